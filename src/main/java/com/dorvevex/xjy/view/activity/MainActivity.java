/*
 * Runs the home screen of a car-wash app. It shows a Baidu map centred on the user's fix, with a
 * marker for each nearby wash shop, a bottom panel and booking button for the selected shop, and a
 * side drawer holding the member profile. The location client starts after location permission is
 * granted, and its callback refreshes the shop list every 60 fixes. That list fills washCarBeans
 * and markers, which marker taps, the navigation button and placingOrder then read. Navigation
 * goes through EventBus: the button posts a LatLng, latLng() stores it, prepares a storage folder,
 * initialises the navigation engine and plans a route from the current fix.
 */
package com.dorvevex.xjy.view.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MyInfoBean;
import com.dorvevex.xjy.model.entity.WashCarBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.CollectionUtils;
import com.dorvevex.xjy.util.EventBusUtils;
import com.dorvevex.xjy.util.NumberUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.glide.ShowImageUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.WashCarOrderDialog;
import com.dorvevex.xjy.view.receiver.DownloadBroadcast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ToolbarBaseActivity implements SensorEventListener {
    /**
     * Folder created under the external storage root by initDirs and passed to the navigation
     * engine as its folder name.
     */
    private static final String APP_FOLDER_NAME = "WashCar";
    /**
     * Set by initDirs; it stays null when external storage is not mounted, and then latLng() never
     * reaches initNavi.
     */
    private String mSDCardPath = null;
    /**
     * Permissions the navigation engine needs before init; hasBasePhoneAuth checks them and
     * initNavi requests them under authBaseRequestCode.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * onRequestPermissionsResult reacts only to this code, re-entering initNavi once both
     * permissions are granted.
     */
    private static final int authBaseRequestCode = 1;
    /**
     * Shops from the last successful WashshopList response, null until then; an index in this list
     * equals the title of the marker drawn for it.
     */
    private List<WashCarBean> washCarBeans;
    /**
     * Static, so every instance shares it; filled from the intent extra or from memberCenter.
     */
    public static String userId = "";
    /**
     * Null means the profile has not loaded; each time the drawer is fully opened while it is
     * null, memberCenter is retried.
     */
    private MyInfoBean myInfoBean;
    private DownloadBroadcast mDownloadBroadcast;
    @BindView(R.id.m_bg)
    View mBg;
    @BindView(R.id.m_draw)
    DrawerLayout mDraw;
    @BindView(R.id.m_message)
    AppCompatImageView mMessage;
    @BindView(R.id.ml_cardType)
    AppCompatTextView mlCardType;
    @BindView(R.id.ml_name)
    AppCompatTextView mlName;
    @BindView(R.id.ml_head)
    AppCompatImageView mlHead;
    @BindView(R.id.ml_phone)
    AppCompatTextView mlPhone;
    @BindView(R.id.m_map)
    MapView mMapView;
    @BindView(R.id.m_addressName)
    AppCompatTextView mAddressName;
    @BindView(R.id.m_addressDetail)
    AppCompatTextView mAddressDetail;
    @BindView(R.id.m_addressStatus)
    AppCompatTextView mAddressStatus;
    @BindView(R.id.m_appointmentWashCar)
    AppCompatTextView mAppointmentWashCar;
    WashCarOrderDialog washCarOrderDialog;
    /**
     * True only while the drawer is fully open (slide offset exactly 1); the back key uses it to
     * close the drawer first.
     */
    private boolean drawIsOpen;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long mExitTime;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private MyLocationData locData;
    /**
     * Heading in whole degrees from onSensorChanged, written into every MyLocationData built
     * afterwards.
     */
    private int mCurrentDirection;
    /**
     * Last fix; both stay 0.0 until the first location arrives, and are used for the shop query,
     * the my-location button and the route start.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Accuracy radius of the last fix, reused when a sensor update rebuilds the location data
     * without a new fix.
     */
    private float mCurrentAccracy;
    /**
     * Both icons are created once per activity and recycled in onDestroy after the markers that
     * use them are removed.
     */
    private BitmapDescriptor centerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding),
            washCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.xichebianhao);
    /**
     * Destination from the last navigation event; routeplanToNavi does nothing while it is null.
     */
    private LatLng latLng;
    /**
     * One popup view, reused for every info window; its first child is the TextView the marker
     * handler fills.
     */
    private LinearLayout baidumap_infowindow;
    private InfoWindow infoWindow;
    /**
     * Position of the marker whose info window is open, or (0, 0) when none is, so a second tap on
     * the same marker closes the window instead of reopening it.
     */
    private LatLng lastLl;
    private static final int accuracyCircleFillColor = 0x00FFFFFF;
    private static final int accuracyCircleStrokeColor = 0x00FFFFFF;
    /**
     * Previous sensor X reading, compared against to apply the 1-degree redraw threshold.
     */
    private Double lastX = 0.0;
    /**
     * Markers drawn for the current shop list; they are removed from the map on every refresh and
     * in onDestroy.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Cleared after the first fix so that only the first fix moves the camera.
     */
    private boolean isFirstLoc = true;
    /**
     * Zoom level used both for the first-fix camera move and for the my-location button.
     */
    private float zoomSize = 12;

    // 设置页面布局
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initControls() {
        // Needed for the strings() and latLng() subscribers below; onDestroy unregisters it.
        EventBusUtils.register(this);
        goneVisTitleView();
        // 不可滑动
        mDraw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mBaiduMap = mMapView.getMap();
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //添加下载相关的广播动作并注册广播
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // Kept in a field so onDestroy can unregister the same receiver instance.
        this.mDownloadBroadcast = new DownloadBroadcast();
        registerReceiver(this.mDownloadBroadcast, filter);
        // Inflated with no parent, so the view stays detached and can be handed to each
        // InfoWindow.
        baidumap_infowindow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
    }

    // 申请权限并获取数据
    @Override
    protected void obtainData() {
        // Each request has its own code; authorizationSuccess starts the map only for code 4, and
        // codes 5 and 3 have no follow-up here.
        requestPermissions(5, phoneStates);
        requestPermissions(4, locations);
        requestPermissions(3, externals);
        // A profile passed by the launching screen avoids a network call; without it, memberCenter
        // fetches one.
        myInfoBean = (MyInfoBean)getIntent().getSerializableExtra("myInfoBean");
        if (myInfoBean == null) {
            memberCenter();
        } else {
            userId = myInfoBean.getM_id();
            setInfo();
        }
        // Type 1 is requested first; its callback then requests type 2 whatever the outcome.
        info(1);
    }

    // View事件
    @Override
    protected void initEvent() {
        mDraw.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The backdrop alpha scales from 0 to 127 with the slide, for example a half-open
                // drawer at 0.5 gives alpha 63.
                mBg.setBackgroundColor(Color.argb((int)(slideOffset * 127), 35, 36, 38));
                // Exact float comparison, so any partial slide leaves this false.
                drawIsOpen = 1 == slideOffset;
                if (drawIsOpen && myInfoBean == null) {
                    memberCenter();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // After the map loads, a marker is pinned to the screen point of the map centre;
                // fixedScreenPosition keeps it on that point while the map pans beneath it.
                LatLng center = mBaiduMap.getMapStatus().target;
                Point screenLocation = mBaiduMap.getProjection().toScreenLocation(center);
                MarkerOptions ooMarker = new MarkerOptions()
                        .position(center)
                        .icon(centerIcon)
                        .perspective(true)
                        .fixedScreenPosition(screenLocation);
                mBaiduMap.addOverlay(ooMarker);
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // 手势操作地图，设置地图状态等操作导致地图状态开始改变。
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            // 地图状态变化中
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            // 地图状态改变结束
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The new centre is only logged; panning does not reload shops.
                LogUtils.i(mapStatus.target.toString());
            }
        });

        baidumap_infowindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup closes it and clears lastLl, so the next tap on the same
                // marker opens it again.
                if (infoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                    mMapView.postInvalidate();
                }
                lastLl = new LatLng(0, 0);
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Any open window is closed first, so only one info window is ever shown.
                if (infoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                    mMapView.postInvalidate();
                }
                // When the tap does not match lastLl, the window opens for that shop; otherwise
                // the window just closed stays closed and lastLl is cleared.
                if (lastLl != marker.getPosition()) {
                    TextView infoTextView = (TextView) baidumap_infowindow.getChildAt(0);
                    // markerPosition is kept after the click so the navigation button routes to
                    // the shop last tapped. It is 0, the first shop, until a marker is clicked and
                    // again after each list refresh.
                    markerPosition = NumberUtils.toInt(marker.getTitle());
                    // The title holds the list index written in WashshopList; a marker titled "3",
                    // for example, selects washCarBeans.get(3).
                    WashCarBean washCarBean = washCarBeans.get(markerPosition);
                    infoTextView.setText(washCarBean.getShop_name() + "\n" + washCarBean.getAddress());
                    // The negative y offset of 48dp, converted to pixels, lifts the window above
                    // the marker point.
                    infoWindow = new InfoWindow(baidumap_infowindow, marker.getPosition(), -(int) getResources().getDimension(R.dimen.dp48));
                    mBaiduMap.showInfoWindow(infoWindow);
                    lastLl = marker.getPosition();

                    // The bottom panel follows the tapped shop, but the booking button keeps the
                    // state set for the first shop.
                    mAddressName.setText(washCarBean.getShop_name());
                    mAddressDetail.setText(washCarBean.getAddress());
                    mAddressStatus.setText(washCarBean.getIs_yy());
                } else {
                    lastLl = new LatLng(0, 0);
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    /**
     * ButterKnife routes every drawer item and map button listed here to this single handler.
     */
    @OnClick({R.id.m_openDraw, R.id.m_message, R.id.m_myAddress, R.id.m_qrWashCar, R.id.m_repairCar, R.id.m_navigation, R.id.m_appointmentWashCar,
            R.id.ml_personal, R.id.ml_wallet, R.id.ml_card, R.id.ml_vouchers, R.id.ml_invoiceManagement, R.id.ml_order, R.id.ml_invitationFriend,
            R.id.ml_customerServiceCenter, R.id.ml_setting, R.id.main_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ml_personal:
                // Request code 2 makes onActivityResult copy the edited name, phone and avatar
                // back into the drawer.
                startActivityForResult(new Intent(this, PersonalActivity.class), 2);
                break;
            case R.id.main_invite:
                // The main_invite button and the ml_invitationFriend drawer item open the same
                // screen.
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.ml_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.ml_card:
                startActivity(CardActivity.class);
                break;
            case R.id.ml_vouchers:
                startActivity(VouchersActivity.class);
                break;
            case R.id.ml_invoiceManagement:
                startActivity(InvoiceManagementActivity.class);
                break;
            case R.id.ml_order:
                startActivity(OrderActivity.class);
                break;
            case R.id.ml_invitationFriend:
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.ml_customerServiceCenter:
                startActivity(ServiceCenterActivity.class);
                break;
            case R.id.ml_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.m_openDraw:
                mDraw.openDrawer(Gravity.LEFT);
                break;
            case R.id.m_qrWashCar:
                // Request code 2 means authorizationSuccess opens the QR scanner once the camera
                // permission is granted.
                requestPermissions(2, cameras);
                break;
            case R.id.m_message:
                // Request code 1 makes onActivityResult reload the unread flag, whatever result
                // the message screen returns.
                startActivityForResult(new Intent(this, MessageActivity.class), 1);
                break;
            case R.id.m_myAddress:
                try {
                    // Before the first fix this targets (0, 0).
                    LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(zoomSize);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.m_navigation:
                // Uses the shop last tapped, or shop 0 after a refresh; the posted LatLng is
                // received by the latLng() subscriber of this activity.
                if (!CollectionUtils.isEmpty(washCarBeans) && washCarBeans.size() > 0) {
                    WashCarBean washCarBean = washCarBeans.get(markerPosition);
                    double lat = NumberUtils.toDouble(washCarBean.getLat());
                    double lon = NumberUtils.toDouble(washCarBean.getLon());
                    EventBusUtils.postEvent(new LatLng(lat, lon));
                }
                break;
            case R.id.m_repairCar:
                startActivity(RepairCarActivity.class);
                break;
            case R.id.m_appointmentWashCar:
                // The button is selected only while the first shop shows as already booked, so
                // taps are ignored in that state.
                if (!mAppointmentWashCar.isSelected()) {
                    // The dialog's confirm books with type 2 and an empty code; placingOrder
                    // replaces the code with the first shop's mc id.
                    new WashCarOrderDialog().setType(0).setOnSureListener(() -> placingOrder("", 2)).show(fm);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called only from authorizationSuccess once the location permission (request 4) is granted,
     * so the map layer and location client exist only after that grant.
     */
    private void initMap() {
        // 开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 隐藏地图的第二个子控件（图片或缩放控件）
        View child = mMapView.getChildAt(1);
        // The child is hidden only when it is an ImageView or ZoomControls, so a different child
        // at that index is left alone.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 关闭比例尺
        mMapView.showScaleControl(false);
        // 关闭缩放控件
        mMapView.showZoomControls(false);
        // 配置定位图层的显示方式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Created only here; onDestroy stops it when it exists.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        //设置打开gps
        option.setOpenGps(true);
        //设置坐标系类型 百度经纬度坐标系bd09ll
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔时间，单位毫秒
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
    }

    /**
     * Receives each fix. It stores the fix in the shared fields, refreshes shops on schedule,
     * draws the location dot, and centres the camera once.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理接收到的位置
            if (location == null || mMapView == null) {
                return;
            }
            // These fields are read later by onSensorChanged, the my-location button, WashshopList
            // and routeplanToNavi.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // The shop list reloads on fixes 0, 60, 120 and so on; with the 1000 ms scan span that
            // is roughly once a minute, using the coordinates just stored.
            if (count%60 == 0) {
                WashshopList();
            }
            count++;
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())//设置定位数据的精度信息，单位：米
                    .direction(mCurrentDirection)//此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())//设置定位数据的纬度
                    .longitude(location.getLongitude())//设置定位数据的经度
                    .build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera, so later fixes do not override the user's
            // panning.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(zoomSize);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    private int markerPosition = 0;
    /**
     * Number of fixes received, which drives the every-60 shop refresh.
     */
    private int count = 0;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // DATA_X is index 0 of the sensor values and is taken as the heading.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The dot is redrawn only on jumps over 1 degree, for example 10.4 to 11.6; because lastX
        // is updated on every event, a steady drift below 1 degree per event never redraws.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Posts the current coordinates and, on code 1, replaces the shop list, redraws every marker,
     * and resets the panel and booking button from the first shop.
     */
    private void WashshopList() {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("lon", mCurrentLon);
        paramsMap.put("lat", mCurrentLat);
        OkHttpUtils.post("https://www.appserver.example/index.php/Api/Washshop/washcarList", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (1 == code) {
                    // The response body is a JSON array of shop objects; each element is
                    // re-serialised and parsed into a WashCarBean.
                    JSONArray jsonArray = JSONArray.parseArray(response);
                    int size = jsonArray.size();
                    washCarBeans = new ArrayList<>();
                    // The panel shows the first shop again, so navigation routes to it too.
                    markerPosition = 0;
                    // Old markers are removed before new ones are added, so refreshes never stack
                    // duplicates.
                    for (int i = 0; i < markers.size(); i++) {
                        markers.get(i).remove();
                    }
                    markers.clear();
                    for (int i = 0; i < size; i++) {
                        WashCarBean washCarBean = JSON.parseObject(jsonArray.getString(i), WashCarBean.class);
                        washCarBeans.add(washCarBean);
                        LatLng latLng = new LatLng(NumberUtils.toDouble(washCarBean.getLat()), NumberUtils.toDouble(washCarBean.getLon()));
                        // 构建MarkerOptions对象
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(washCarIcon);
                        // 在地图上添加Marker，并显示
                        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                        // The index is stored as the title so the marker click handler can find
                        // the shop again.
                        marker.setTitle(i + "");
                        markers.add(marker);
                        // Only the first shop drives the panel and the booking button after a
                        // refresh.
                        if (0 == i) {
                            mAddressName.setText(washCarBean.getShop_name());
                            mAddressDetail.setText(washCarBean.getAddress());
                            mAddressStatus.setText(washCarBean.getIs_yy());

                            // Type "1" shows the blue bookable button and leaves it unselected;
                            // any other value shows the grey booked state and selects it, so
                            // onViewClicked ignores taps.
                            if (washCarBean.getType().equals("1")) {
                                mAppointmentWashCar.setBackgroundResource(R.drawable.gradient_blue);
                                mAppointmentWashCar.setTextColor(0xffffffff);
                                mAppointmentWashCar.setText("预约洗车");
                                mAppointmentWashCar.setSelected(false);
                            } else {
                                mAppointmentWashCar.setBackgroundResource(R.drawable.juxing_47);
                                mAppointmentWashCar.setTextColor(0xff999999);
                                mAppointmentWashCar.setText("已预约");
                                mAppointmentWashCar.setSelected(true);
                            }
                        }
                    }
                }
            }

            // On failure the previous list and markers stay as they are.
            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Loads the unread flag for one message type. is_read 1 shows the unread icon. A type 1 call
     * always triggers the type 2 call afterwards, which only turns the icon to unread.
     */
    private void info(final int type) {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        paramsMap.put("type", type);
        OkHttpUtils.post("https://www.appserver.example/index.php/Api/Index/Msg", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (1 == code) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int isRead = jsonObject.getIntValue("is_read");
                    // A type 1 reply sets the icon either way, while a type 2 reply can only
                    // switch it to unread; for example, type 1 is_read 1 then type 2 is_read 0
                    // leaves the unread icon.
                    if (type == 1 || 1 == isRead) mMessage.setImageResource(1 == isRead ? R.drawable.weiduxiaoxi : R.drawable.message);
                }
                if (type == 1) {
                    info(2);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // The chain to type 2 also runs on failure, so one info(1) call always leads to an
                // info(2) request.
                if (type == 1) {
                    info(2);
                }
            }
        });
    }

    /**
     * Places an order for a shop: type 2 books the first listed shop, type 1 orders the shop whose
     * mc_code came from a QR scan. Nothing is sent while no shop list has loaded, even for scans.
     */
    private void placingOrder(String mcCode, final int type) {
        if (!CollectionUtils.isEmpty(washCarBeans) && washCarBeans.size() > 0) {
            if (type == 2) {
                // 附近洗车店的mcCode
                mcCode = washCarBeans.get(0).getMc_id();
            }
            LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<String, Object>();
            paramsMap.put("token", PreferenceUtils.getString(MainActivity.this, "token", ""));
            paramsMap.put("mc_code", mcCode);
            paramsMap.put("w_type", type);
            paramsMap.put("o_type", 1);
            // The booking and scan orders go to different endpoints; the type is also sent as
            // w_type.
            final String url = type == 2 ? "https://www.appserver.example/index.php/Api/Order/BookCarWashOrder"
                    : "https://www.appserver.example/index.php/Api/Order/CarWashOrder";
            OkHttpUtils.post(true, url, paramsMap, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    // Code 1 means the order was created: a booking greys the button, shows the
                    // booked status and calls timer, while a scan order opens WashingActivity with
                    // the order id.
                    if (1 == code) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String orderid = jsonObject.getString("orderid");
                        if (type == 2) {
                            mAppointmentWashCar.setBackgroundResource(R.drawable.juxing_47);
                            mAppointmentWashCar.setTextColor(0xff999999);
                            mAppointmentWashCar.setText("已预约");
                            mAppointmentWashCar.setSelected(true);
                            mAddressStatus.setText("预约中");
                            timer(orderid);
                        } else {
                            Intent intent = new Intent(getContext(), WashingActivity.class);
                            intent.putExtra("orderid", orderid);
                            startActivity(intent);
                        }
                    } else if (0 == code) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.containsKey("id")) {
                            final String id = jsonObject.getString("id");
                            if (washCarOrderDialog == null || !washCarOrderDialog.isShowing) {
                                washCarOrderDialog = new WashCarOrderDialog();
                                washCarOrderDialog.setType(1).setOnSureListener(() -> {
                                    Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }).show(fm);
                            }
                        }
                    } else if (code >= 2 && code <= 7) {
                        Intent intent = new Intent(getContext(), WashCarErrorActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(int code, Exception e) {

                }
            });
        }
    }

    /**
     * Sends the order id with the token; both success and failure responses are ignored.
     */
    final void timer(final String orderId) {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        paramsMap.put("orderid", orderId);
        OkHttpUtils.post("https://www.appserver.example/index.php/Api/Order/timer", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) { }

            @Override
            public void onFailure(int code, Exception e) { }
        });
    }

    /**
     * Fetches the profile with the stored token, then sets userId and fills the drawer; on any
     * failure myInfoBean stays unchanged, so the next full drawer open retries.
     */
    private void memberCenter() {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        OkHttpUtils.post(true, "https://www.appserver.example/index.php/Api/Member/memberCenter", paramsMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (1 == code) {
                    myInfoBean = JSON.parseObject(response, MyInfoBean.class);
                    userId = myInfoBean.getM_id();
                    setInfo();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Requires myInfoBean to be non-null. The phone prefers account over tel, each needing more
     * than 7 characters, and is masked to the first 3 and last 4 digits, for example "12345678901"
     * becomes "TEL:123***8901".
     */
    private void setInfo() {
        ShowImageUtils.showHeadCircle(getContext(), myInfoBean.getHead_pic(), mlHead);
        mlName.setText(myInfoBean.getNickname());
        String account = myInfoBean.getAccount();
        String tel = myInfoBean.getTel();
        if (!StringUtils.isEmpty(account) && account.length() > 7) {
            mlPhone.setText("TEL:" + account.substring(0, 3) + "***" + account.substring(account.length() - 4, account.length()));
        } else if (!StringUtils.isEmpty(tel) && tel.length() > 7) {
            mlPhone.setText("TEL:" + tel.substring(0, 3) + "***" + tel.substring(tel.length() - 4, tel.length()));
        }
        String degree = myInfoBean.getDegree();
        // Empty degree clears the card label; "2" and "1" map to the two card names, and other
        // values leave the previous text.
        if (StringUtils.isEmpty(degree)) {
            mlCardType.setText("");
        } else {
            switch (degree) {
                case "2":
                    mlCardType.setText("黄金卡");
                    break;
                case "1":
                    mlCardType.setText("钻石卡");
                    break;
                default: break;
            }
        }
    }

    /**
     * Reached after a permission grant: code 2 opens the scanner with request 99, and code 4
     * starts the map.
     */
    @Override
    protected void authorizationSuccess(int requestCode) {
        if (2 == requestCode) {
            Intent intent = new Intent(this, QrActivity.class);
            intent.putExtra("title", "扫码洗车");
            startActivityForResult(intent, 99);
        } else if (4 == requestCode) {
            initMap();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the scanner and the profile screen are applied.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    try {
                        // The scan result is parsed as a URI, and only a mc_code query parameter
                        // triggers a type 1 order; any exception during parsing, including a
                        // missing result, shows the parse error toast.
                        Uri uri = Uri.parse(data.getStringExtra("result"));
                        Set<String> names = uri.getQueryParameterNames();
                        for (String name : names) {
                            if (name.equals("mc_code")) {
                                placingOrder(uri.getQueryParameter(name), 1);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.show("二维码解析错误");
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Avatar paths starting with "http" or "/dat" are used as they are; any other
                    // path gets the server host prepended, so "/upload/a.png" becomes host plus
                    // "/upload/a.png".
                    if (data != null && myInfoBean != null) {
                        String nickname = data.getStringExtra("nickname");
                        String phone = data.getStringExtra("phone");
                        String head = data.getStringExtra("head");
                        myInfoBean.setNickname(nickname);
                        myInfoBean.setAccount(phone);
                        myInfoBean.setHead_pic(head);
                        String headPrefix = myInfoBean.getHead_pic();
                        if (!headPrefix.startsWith("/dat") && !headPrefix.startsWith("http")) {
                            headPrefix = "http://www.appserver.example";
                        } else {
                            headPrefix = "";
                        }
                        ShowImageUtils.showHeadCircle(getContext(), headPrefix + myInfoBean.getHead_pic(), mlHead);
                        mlName.setText(myInfoBean.getNickname());
                        String account = myInfoBean.getAccount();
                        if (!StringUtils.isEmpty(account) && account.length() > 7) {
                            mlPhone.setText("TEL:" + account.substring(0, 3) + "***" + account.substring(account.length() - 4, account.length()));
                        }
                    }
                    break;
                default: break;
            }
        }
        // Checked outside the RESULT_OK branch, so returning from the message screen by any route
        // refreshes the unread flag.
        if (requestCode == 1) {
            info(1);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With the drawer open, back closes it and the key is consumed instead of reaching the
        // exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawIsOpen) {
            mDraw.closeDrawer(Gravity.LEFT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map SDK needs the view's lifecycle forwarded; the null checks guard against a view
        // that was never bound.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Markers are removed before the icons they use are recycled.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        markers.clear();
        washCarIcon.recycle();
        centerIcon.recycle();
        // Null when the location permission was never granted, because initMap never ran.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unregisters the receiver registered in initControls, matching the EventBus registration
        // removed just below.
        if (mDownloadBroadcast != null) {
            unregisterReceiver(mDownloadBroadcast);
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs two back presses within 2000 ms: a press at t shows the toast, a press at
        // t+1500 exits, and a press at t+2500 shows the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - this.mExitTime) > 2000) {
                ToastUtils.show("再按一次退出示例应用");
                this.mExitTime = currentTime;
                return true;
            }
            // The activity stack is cleared before the process is killed.
            getActivityStackManager().exitApplication();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strings(final String message) {
        switch (message) {
            case "登录失效，请重新登录":
                PreferenceUtils.putString(getContext(), "token", "");
                getActivityStackManager().exitApplication();
                startActivity(LoginActivity.class);
                break;
            case "payCardSuccess":
                memberCenter();
                break;
            default: break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void latLng(LatLng latLng) {
        this.latLng = latLng;
        if (initDirs()) {
            initNavi();
        }
    }


    /**
     * Returns false when storage is not mounted or mkdir throws; otherwise the folder exists or
     * creation was attempted.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Only request 1 is handled here: any denial shows a toast and stops, while a full grant
     * re-enters initNavi, which now passes its permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("缺少导航基本的权限!");
                    return;
                }
            }
            initNavi();
        }
    }

    /**
     * Checks each permission in authBaseArr through the PackageManager and returns false on the
     * first one not granted.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On Android M and later, missing permissions are requested and the method returns; the grant
     * callback calls it again. Once granted, the engine is initialised with the storage folder,
     * and initSuccess plans the route.
     */
    private void initNavi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // Status 0 is only logged; a failed key check is also shown as a toast.
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                            ToastUtils.show(result);
                        }
                        LogUtils.i(result);
                    }

                    @Override
                    public void initStart() {
                        LogUtils.i("百度导航引擎初始化开始");
                    }

                    @Override
                    public void initSuccess() {
                        routeplanToNavi();
                    }

                    @Override
                    public void initFailed() {
                        ToastUtils.show("百度导航引擎初始化失败");
                    }
                });
    }

    /**
     * Plans a route from the current fix to the stored destination. Both nodes are built longitude
     * first and use the same coordinate type value.
     */
    private void routeplanToNavi() {
        if (latLng == null) {
            return;
        }
        final BNRoutePlanNode sNode = new BNRoutePlanNode(mCurrentLon, mCurrentLat, "", "", 3);
        final BNRoutePlanNode eNode = new BNRoutePlanNode(latLng.longitude, latLng.latitude, "", "", 3);
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                list,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // On route failure (1003) only a toast is shown. Only 8000 opens the
                        // guide screen, passing the start node.
                        switch (msg.what) {
                            // 算路开始
                            case 1000:
                                LogUtils.i("算路开始");
                                break;
                            // 算路成功
                            case 1002:
                                LogUtils.i("算路成功");
                                break;
                            // 算路失败
                            case 1003:
                                ToastUtils.show("算路失败");
                                LogUtils.i("算路失败");
                                break;
                            // 算路成功，进入导航
                            case 8000:
                                LogUtils.i("算路成功准备进入导航");
                                Intent intent = new Intent(getContext(), DemoGuideActivity.class);
                                Bundle bundle = new Bundle();
                                // The start node is passed to the guide screen under the
                                // "routePlanNode" key.
                                bundle.putSerializable("routePlanNode", sNode);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }
}
