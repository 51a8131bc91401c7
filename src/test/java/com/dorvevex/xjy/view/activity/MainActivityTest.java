/*
 * Exercises MainActivity's map home screen with Robolectric, against the server AppRun starts
 * before each test, with location, camera and storage permissions granted. It covers shop markers
 * and the info panel, timed location refreshes, navigation, booking by button or scan, the drawer
 * and the unread-message icon. fix moves the GPS fix to a shop, and mainAt opens Main there and
 * waits for its data. Timed work is triggered by advancing the main looper with idleFor, and
 * AppRun.settle runs pending work before each check. scan and confirm are package helpers that
 * drive QrActivity and the WashCarOrderDialog.
 */
package com.dorvevex.xjy.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map, navigation, booking, the drawer; also the fix and scan helpers of the wash and fault tests. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parallel to NAMES: row i is the (latitude, longitude) of shop i, and tests refer to shops
     * only by this index.
     */
    static final double[][] SHOPS = {{30.2775, 120.1630}, {30.2100, 120.2120}, {30.3050, 120.1420}, {30.3160, 120.3420}};
    static final String[] NAMES = {"小鲸洗车·西湖文化广场店", "小鲸洗车·滨江星光店", "小鲸洗车·拱墅运河店", "小鲸洗车·下沙高教店"};

    @Before
    public void setUp() {
        AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "token", OrderActivityTest.TOKEN);
        // Granted up front so Main does not stop to ask; the first test denies some again to check
        // the request flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Sets the device's GPS fix at a shop. */
    static void fix(int shop) {
        AppRun.fix(SHOPS[shop][0], SHOPS[shop][1]);
    }

    static MainActivity mainAt(int shop) {
        fix(shop);
        MainActivity main = AppRun.start(MainActivity.class, null);
        // Waits until the panel replaces its default name and the drawer's card type is filled,
        // meaning both the nearest shop and the member have loaded.
        AppRun.waitFor(() -> !text(main, R.id.m_addressName).equals("附近洗车点") && !text(main, R.id.ml_cardType).isEmpty());
        return main;
    }

    /** Opens the scanner by the button, plays its camera with the text and hands the result back as Android would. */
    static void scan(Activity from, int button, String text) {
        AppRun.click(from, button);
        QrActivity qr = (QrActivity) AppRun.next(from);
        ((QRCodeView) qr.findViewById(R.id.zxingview)).getDelegate().onScanQRCodeSuccess(text);
        assertTrue(qr.isFinishing());
        // Replays QrActivity's result into from, since Robolectric does not deliver it, passing
        // the scanner's own intent as the request.
        shadowOf(from).receiveResult(qr.getIntent(), shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        AppRun.settle();
    }

    private static void tap(MainActivity main, int shop) {
        MapView map = main.findViewById(R.id.m_map);
        // Projects the shop's coordinates to a screen point, where an ACTION_UP event acts as a
        // marker tap.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(SHOPS[shop][0], SHOPS[shop][1]));
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        AppRun.settle();
    }

    private static String panel(MainActivity main) {
        // Name, status and button text joined by "|", then whether the button is selected; for
        // example "…|可预约|预约洗车|false".
        return text(main, R.id.m_addressName, R.id.m_addressStatus, R.id.m_appointmentWashCar) + "|" + main.findViewById(R.id.m_appointmentWashCar).isSelected();
    }

    @Test
    public void mapShowsTheShopsNearTheFixAndAMarkerTapShowsItsShop() {
        String[] all = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Denied first so Main must request them; AppRun.allowPermissions answers that request,
        // and each permission is then checked as granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(all);
        MainActivity main = AppRun.start(MainActivity.class, null);
        AppRun.allowPermissions(main);
        for (String permission : all) assertEquals(PackageManager.PERMISSION_GRANTED, main.checkSelfPermission(permission));
        fix(0);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.waitFor(() -> !text(main, R.id.m_addressName).equals("附近洗车点") && !text(main, R.id.ml_cardType).isEmpty());
        assertEquals(NAMES[0] + "|可预约|预约洗车|false", panel(main));
        assertEquals("杭州市下城区西湖文化广场B1停车场", text(main, R.id.m_addressDetail));
        tap(main, 2);
        assertTrue(AppRun.texts(main).contains(NAMES[2] + "\n杭州市拱墅区湖墅南路88号"));
        assertEquals(NAMES[2] + "|已预约|预约洗车|false", panel(main));
        MapView map = main.findViewById(R.id.m_map);
        // Moves the camera away to (31, 121) at zoom 15; the my-location button must bring it back
        // to shop 0's latitude at zoom 12.
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(31, 121)).zoom(15).build()));
        AppRun.click(main, R.id.m_myAddress);
        assertEquals(SHOPS[0][0] + "|12.0", map.getMap().getMapStatus().target.latitude + "|" + map.getMap().getMapStatus().zoom);
    }

    @Test
    public void everySixtiethFixRefreshesTheListAndTheMarkersAndNavigationFollowIt() {
        MainActivity main = mainAt(0);
        fix(3);
        // After 59 seconds at shop 3's fix, the panel still shows shop 0; one more second, 60 in
        // all, triggers the refresh that switches to shop 3.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(59));
        AppRun.settle();
        assertEquals(NAMES[0] + "|可预约|预约洗车|false", panel(main));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        assertEquals(NAMES[3] + "|暂停营业|已预约|true", panel(main));
        for (int shop : new int[]{0, 2, 1, 3}) {
            tap(main, shop);
            assertEquals(NAMES[shop], text(main, R.id.m_addressName));
        }
        tap(main, 2);
        ((List<?>) WashingActivityTest.state("shops")).subList(1, 4).clear();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppRun.settle();
        assertEquals(NAMES[0], text(main, R.id.m_addressName));
        // With external storage mounted, navigation is expected to end in the engine-init failure
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRun.click(main, R.id.m_navigation);
        assertEquals("百度导航引擎初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationFromHomeOrAnOrderIsRefusedByTheNavigationEngine() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mainAt(0);
        AppRun.click(main, R.id.m_navigation);
        // showedToast searches every toast shown so far, while the latest one is the init failure.
        assertTrue(ShadowToast.showedToast("key校验失败, 无法连接百度授权服务器"));
        assertEquals("百度导航引擎初始化失败", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only the order details screen's toast.
        ShadowToast.reset();
        String id = api("Order/myOrder", "order_type", "0", "page", "1").getJSONArray("data").getJSONObject(0).getString("id");
        AppRun.click(AppRun.start(OrderDetailsActivity.class, new Intent().putExtra("id", id)), R.id.od_navigation);
        assertEquals("百度导航引擎初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingAWashAndTheOrderStatesAScanMeets() {
        MainActivity main = mainAt(0);
        // Scanning machine XJ3002 opens the offline notice.
        scan(main, R.id.m_qrWashCar, "https://www.appserver.example/wash?mc_code=XJ3002");
        assertEquals("洗车机不在线，暂不能使用...", text(AppRun.next(main), R.id.wce_text));
        AppRun.click(main, R.id.m_appointmentWashCar);
        assertEquals("预约洗车", confirm(main));
        assertEquals(NAMES[0] + "|预约中|已预约|true", panel(main));
        // The server's list for shop 0's position now marks its first shop as booked.
        assertEquals("已预约", api("Washshop/washcarList", "lat", "30.2775", "lon", "120.163").getJSONArray("data").getJSONObject(0).getString("is_yy"));
        AppRun.click(main, R.id.m_appointmentWashCar);
        // A second tap while booked must not open the order dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WashCarOrderDialog"));
        scan(main, R.id.m_qrWashCar, "https://www.appserver.example/wash?mc_code=XJ2001");
        // Scanning XJ2001 with an unpaid order shows the unpaid dialog; confirming it opens
        // details for the newest order_type 1 order.
        assertEquals("您有一份订单，暂未支付", confirm(main));
        Activity details = AppRun.next(main);
        assertEquals(OrderDetailsActivity.class, details.getClass());
        assertEquals(api("Order/myOrder", "order_type", "1", "page", "1").getJSONArray("data").getJSONObject(0).getString("id"),
                details.getIntent().getStringExtra("id"));
    }

    /** Confirms the WashCarOrderDialog the activity shows; its title. */
    static String confirm(android.support.v4.app.FragmentActivity activity) {
        // The dialog must be showing under this tag; its title is read after the sure click has
        // settled.
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("WashCarOrderDialog").getView();
        dialog.findViewById(R.id.wco_sure).performClick();
        AppRun.settle();
        return text(dialog, R.id.wco_title);
    }

    @Test
    public void drawerShowsTheMemberOpensEveryRowAndBackClosesThenExits() throws InterruptedException {
        MainActivity main = mainAt(0);
        // Several ids are read into one string joined with "|".
        assertEquals("小鲸用户|TEL:138***0000|黄金卡", text(main, R.id.ml_name, R.id.ml_phone, R.id.ml_cardType));
        int[] rows = {R.id.ml_personal, R.id.ml_wallet, R.id.ml_card, R.id.ml_vouchers, R.id.ml_invoiceManagement, R.id.ml_order,
                R.id.ml_invitationFriend, R.id.ml_customerServiceCenter, R.id.ml_setting, R.id.main_invite, R.id.m_message, R.id.m_repairCar};
        String[] screens = {"Personal", "Wallet", "Card", "Vouchers", "InvoiceManagement", "Order", "InviteFriends", "ServiceCenter",
                "Setting", "InviteFriends", "Message", "RepairCar"};
        // getNextStartedActivity consumes each intent, so every click is matched to its own
        // screen; two rows open InviteFriends.
        for (int i = 0; i < rows.length; i++) {
            AppRun.click(main, rows[i]);
            assertEquals(screens[i] + "Activity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        AppRun.click(main, R.id.m_openDraw);
        assertTrue(slide(main).isDrawerOpen(Gravity.LEFT));
        // With the drawer open, the first back only closes it.
        back(main);
        assertFalse(slide(main).isDrawerOpen(Gravity.LEFT));
        // Waits over two seconds so the next back counts as a fresh first press, which shows the
        // press-again toast instead of exiting.
        Thread.sleep(2100);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back soon after that toast finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Lets the drawer's slide run to its end. */
    private static DrawerLayout slide(MainActivity main) {
        // One second of looper time plus computeScroll lets the slide animation finish before the
        // drawer state is read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout draw = main.findViewById(R.id.m_draw);
        draw.computeScroll();
        AppRun.settle();
        return draw;
    }

    private static void back(Activity activity) {
        // Sends both halves of a key press, since a back press is a down event followed by an up
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void unreadIconShowsWhileEitherTypeHasAnUnreadMessage() {
        // After message 2 is fetched, the icon must still show unread; once message 3 is fetched
        // too and Main gets a result back from the message screen, it shows the plain icon.
        api("Msg/actMsgInfo", "msg_id", "2");
        MainActivity main = mainAt(0);
        AppRun.settle();
        assertEquals(R.drawable.weiduxiaoxi, icon(main));
        api("Msg/actMsgInfo", "msg_id", "3");
        AppRun.click(main, R.id.m_message);
        // A cancelled result is enough for Main to re-check unread messages.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertEquals(R.drawable.message, icon(main));
    }

    private static int icon(MainActivity main) {
        // Robolectric's shadow records the resource id the drawable was created from, which
        // identifies the icon being shown.
        return shadowOf(((ImageView) main.findViewById(R.id.m_message)).getDrawable()).getCreatedFromResId();
    }
}
