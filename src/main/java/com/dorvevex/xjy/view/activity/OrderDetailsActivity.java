/*
 * Shows one wash order whose id arrives as the intent extra "id". initControls reads that id, sets
 * up two three-column record grids and registers the activity as a payment listener. obtainData
 * calls orderDetails, whose success callback stores the parsed OrderDetailsBean and fills the
 * screen from it. onViewClicked acts on that stored bean: it opens the progress or payment screen,
 * asks before deleting the order through orderCancel, or posts the order's coordinates on the
 * event bus. A successful payment reloads the details, and onDestroy removes the listener that
 * initControls added.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.OrderDetailsBean;
import com.dorvevex.xjy.model.entity.WashCarRecordBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.EventBusUtils;
import com.dorvevex.xjy.util.NumberUtils;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PayResultListener;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.TimeUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.WashCarRecordAdapter;
import com.dorvevex.xjy.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderDetailsActivity extends ToolbarBaseActivity implements PayResultListener {

    @BindView(R.id.od_washCarAddress)
    AppCompatTextView odWashCarAddress;
    @BindView(R.id.od_washCarNumber)
    AppCompatTextView odWashCarNumber;
    @BindView(R.id.od_orderStatus)
    AppCompatTextView odOrderStatus;
    @BindView(R.id.od_orderNumber)
    AppCompatTextView odOrderNumber;
    @BindView(R.id.od_washCarStore)
    AppCompatTextView odWashCarStore;
    @BindView(R.id.od_orderMoney)
    AppCompatTextView odOrderMoney;
    @BindView(R.id.od_washCarRecord)
    RecyclerView odWashCarRecord;
    @BindView(R.id.od_xiaohaoRecord)
    RecyclerView odXiaoHaoRecord;
    @BindView(R.id.od_preferentialWay)
    AppCompatTextView odPreferentialWay;
    @BindView(R.id.od_preferentialWayLl)
    LinearLayout odPreferentialWayLl;
    @BindView(R.id.od_realPayment)
    AppCompatTextView odRealPayment;
    @BindView(R.id.od_realPaymentLl)
    LinearLayout odRealPaymentLl;
    @BindView(R.id.od_payType)
    AppCompatTextView odPayType;
    @BindView(R.id.od_washCarTime)
    AppCompatTextView odWashCarTime;
    @BindView(R.id.od_endTime)
    AppCompatTextView odEndTime;
    @BindView(R.id.od_paymentTime)
    AppCompatTextView odPaymentTime;
    @BindView(R.id.od_btn)
    AppCompatTextView odBtn;

    /**
     * Both grids use the same adapter type: the first holds wash steps with a price column, the
     * second holds consumption and saving figures whose price argument is null.
     */
    private WashCarRecordAdapter washCarRecordAdapter, xiaoHaoRecordAdapter;

    private String id;//订单id
    /**
     * Null until the first load with code 1 succeeds; onViewClicked checks it, so taps made before
     * the data arrives do nothing.
     */
    private OrderDetailsBean orderDetailsBean;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    protected void initControls() {
        setBaseTitle("订单详情");

        Intent intent = getIntent();
        // The same id is sent to the details request and passed on to SureOrderActivity; if the
        // extra is missing it stays null and is sent as is.
        id = intent.getStringExtra("id");

        // Nested scrolling and focus are turned off so the grid does not scroll by itself or take
        // focus, which leaves scrolling to its parent.
        odWashCarRecord.setNestedScrollingEnabled(false);
        odWashCarRecord.setFocusable(false);
        odWashCarRecord.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts with an empty list; rows are inserted only in the orderDetails success callback.
        washCarRecordAdapter = new WashCarRecordAdapter(getContext(), new ArrayList<>());
        odWashCarRecord.setAdapter(washCarRecordAdapter);

        odXiaoHaoRecord.setNestedScrollingEnabled(false);
        odXiaoHaoRecord.setFocusable(false);
        odXiaoHaoRecord.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xiaoHaoRecordAdapter = new WashCarRecordAdapter(getContext(), new ArrayList<>());
        odXiaoHaoRecord.setAdapter(xiaoHaoRecordAdapter);

        /**
         * 支付结果监听
         */
        PayListenerUtils.getInstance(OrderDetailsActivity.this).addListener(this);
    }

    @Override
    protected void obtainData() {
        // The same load runs again from onPaySuccess, so it must tolerate being called on a screen
        // that is already filled.
        orderDetails();
    }

    /**
     * One handler serves both views, and the view id picks the branch.
     */
    @OnClick({R.id.od_btn, R.id.od_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.od_btn:
                if (orderDetailsBean != null) {
                    // A button flag of "0" takes priority over the status, matching orderDetails,
                    // which labels the button for viewing progress in that case.
                    if (orderDetailsBean.getButton().equals("0")) {// 0:查看进程
                        Intent intent = new Intent(getContext(), WashingActivity.class);
                        intent.putExtra("orderid", orderDetailsBean.getOrderid());
                        startActivity(intent);
                    } else {
                        // Status "1" opens payment with both the order number and the original id,
                        // and "2" asks before deleting; any other status does nothing, because
                        // orderDetails hides the button for "3" and "4".
                        switch (orderDetailsBean.getStatus()) {
                            case "1":// 1:待支付
                                Intent intent = new Intent(getContext(), SureOrderActivity.class);
                                intent.putExtra("orderid", orderDetailsBean.getOrderid());
                                intent.putExtra("id", id);
                                startActivity(intent);
                                break;
                            case "2":// 2:已完成
                                PromptDialog promptDialog = new PromptDialog();
                                promptDialog.setTitle("是否删除当前订单");
                                // Only the right button gets a handler here: it sends the delete
                                // request and then closes the dialog.
                                promptDialog.setLeft("取消").setRight("确定").setOnRightClick(() -> {
                                    orderCancel(orderDetailsBean.getOrderid());
                                    promptDialog.dismiss();
                                }).show(fm);
                                break;
                        }
                    }
                }
                break;
            case R.id.od_navigation:
                if (orderDetailsBean != null) {
                    String lon = orderDetailsBean.getLon();
                    String lat = orderDetailsBean.getLat();
                    EventBusUtils.postEvent(new LatLng(NumberUtils.toDouble(lat), NumberUtils.toDouble(lon)));
                }
                break;
        }
    }

    /**
     * 订单详情
     */
    private void orderDetails() {
        // The token comes from preferences, with an empty string when none is stored, and is sent
        // together with the order id.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("id", id);
        OkHttpUtils.post(true, "https://api.example/index.php/Api/Order/orderDetails", map, new OkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 updates the screen; any other code leaves the previous content
                // unchanged.
                if (code == 1) {
                    // Replacing the stored bean means later clicks act on the latest status and
                    // button flag.
                    orderDetailsBean = JSON.parseObject(response, OrderDetailsBean.class);
                    /**
                     * 基本信息
                     */
                    odWashCarStore.setText(orderDetailsBean.getShop_name());
                    odWashCarNumber.setText(orderDetailsBean.getMc_id());
                    odOrderMoney.setText("¥" + orderDetailsBean.getMoney());
                    odRealPayment.setText("¥ " + orderDetailsBean.getPay_money());
                    odWashCarAddress.setText(orderDetailsBean.getAddress());
                    /**
                     * 洗车记录
                     */
                    washCarRecordAdapter.replaceData(null);
                    xiaoHaoRecordAdapter.replaceData(null);
                    washCarRecordAdapter.insertItem(new WashCarRecordBean("水枪冲洗", orderDetailsBean.getWashing(), "¥ " + orderDetailsBean.getWashing_money()));
                    washCarRecordAdapter.insertItem(new WashCarRecordBean("泡沫清洗", orderDetailsBean.getFoam(), "¥ " + orderDetailsBean.getFoam_money()));
                    washCarRecordAdapter.insertItem(new WashCarRecordBean("灰尘清洁", orderDetailsBean.getCleaner(), "¥ " + orderDetailsBean.getCleaner_money()));
                    /**
                     * 小鲸为您节省
                     */
                    xiaoHaoRecordAdapter.insertItem(new WashCarRecordBean("消耗卡路里", orderDetailsBean.getCalories() + " (kCal)", null));
                    xiaoHaoRecordAdapter.insertItem(new WashCarRecordBean("节能减排", orderDetailsBean.getEnergy() + " (g)", null));
                    xiaoHaoRecordAdapter.insertItem(new WashCarRecordBean("小鲸为您节省", orderDetailsBean.getOffer() + " (¥)", null));
                    /**
                     * 优惠方式
                     */
                    String is_dis = orderDetailsBean.getIs_dis();
                    // The discount row is hidden when is_dis is empty or "0"; any other value
                    // shows the discount text.
                    if (StringUtils.isEmpty(is_dis) || is_dis.equals("0")) {
                        odPreferentialWayLl.setVisibility(View.GONE);
                    } else {
                        odPreferentialWayLl.setVisibility(View.VISIBLE);
                        odPreferentialWay.setText(orderDetailsBean.getDiscount());
                    }
                    /**
                     * 订单编号
                     */
                    String orderid = orderDetailsBean.getOrderid();
                    odOrderNumber.setText("订单编号：" + orderid);
                    // The text is set even when the id is empty, but the row is hidden in that
                    // case.
                    odOrderNumber.setVisibility(StringUtils.isEmpty(orderid) ? View.GONE : View.VISIBLE);
                    /**
                     * 洗车时间
                     */
                    String create_time = orderDetailsBean.getCreate_time();
                    String createTimeText = TimeUtils.transferLongToDate(NumberUtils.toLong(create_time) * 1000, "yyyy-MM-dd HH:mm:ss");
                    String w_type = orderDetailsBean.getW_type();/* 洗车方式 1实时下单 2预约洗车 */
                    // A w_type of "1" (order placed now) uses the wash-time label; any other
                    // value, including "2" (booking), uses the appointment label.
                    odWashCarTime.setText((w_type.equals("1") ? "洗车时间：" : "预约时间：") + createTimeText);
                    odWashCarTime.setVisibility(StringUtils.isEmpty(create_time) || create_time.equals("0") ? View.GONE : View.VISIBLE);
                    /**
                     * 结束时间
                     */
                    String update_time = orderDetailsBean.getUpdate_time();
                    // This uses the same seconds-to-milliseconds conversion and empty-or-"0"
                    // hiding rule as the wash time.
                    String updateTimeText = TimeUtils.transferLongToDate(NumberUtils.toLong(update_time) * 1000, "yyyy-MM-dd HH:mm:ss");
                    odEndTime.setText("结束时间：" + updateTimeText);
                    odEndTime.setVisibility(StringUtils.isEmpty(update_time) || update_time.equals("0") ? View.GONE : View.VISIBLE);
                    /**
                     * 支付时间
                     */
                    String pay_time = orderDetailsBean.getPay_time();
                    // The payment time follows the same conversion and hiding rule.
                    String payTimeText = TimeUtils.transferLongToDate(NumberUtils.toLong(pay_time) * 1000, "yyyy-MM-dd HH:mm:ss");
                    odPaymentTime.setText("付款时间：" + payTimeText);
                    odPaymentTime.setVisibility(StringUtils.isEmpty(pay_time) || pay_time.equals("0") ? View.GONE : View.VISIBLE);
                    /**
                     * 订单状态
                     */
                    if (orderDetailsBean.getButton().equals("0")) {
                        odOrderStatus.setText("待支付");
                        odBtn.setText("查看进程");
                        odBtn.setVisibility(View.VISIBLE);
                        odBtn.setBackgroundResource(R.drawable.juxing_47);
                        odBtn.setTextColor(0xff999999);
                    } else {
                        // Status "1" gives a pay button with white text on a blue gradient, and
                        // "2" gives a grey delete button. "3" and "4" hide the button, and an
                        // unlisted status leaves the text and button as they were.
                        switch (orderDetailsBean.getStatus()) {
                            case "1"://1:待支付
                                odOrderStatus.setText("待支付");
                                odBtn.setText("立即支付");
                                odBtn.setVisibility(View.VISIBLE);
                                odBtn.setBackgroundResource(R.drawable.gradient_blue);
                                odBtn.setTextColor(0xffffffff);
                                break;
                            case "2"://2:已完成
                                odOrderStatus.setText("已完成");
                                odBtn.setText("删除订单");
                                odBtn.setVisibility(View.VISIBLE);
                                odBtn.setBackgroundResource(R.drawable.juxing_47);
                                odBtn.setTextColor(0xff999999);
                                break;
                            case "3"://3:开票中
                                odOrderStatus.setText("开票中");
                                odBtn.setVisibility(View.GONE);
                                break;
                            case "4"://4:删除订单
                                odOrderStatus.setText("删除订单");
                                odBtn.setVisibility(View.GONE);
                                break;
                        }
                    }
                    /**
                     * 支付方式
                     */
                    String pay_type = orderDetailsBean.getPay_type();
                    // The row is made visible first and hidden only in the default branch, so
                    // codes outside 1, 2, 3 and 9 hide it.
                    odPayType.setVisibility(View.VISIBLE);
                    switch (pay_type) {
                        case "1":
                            odPayType.setText("支付方式：微信支付");
                            break;
                        case "2":
                            odPayType.setText("支付方式：支付宝支付");
                            break;
                        case "3":
                            odPayType.setText("支付方式：余额支付");
                            break;
                        case "9":
                            odPayType.setText("支付方式：取消订单");
                            break;
                        default:
                            odPayType.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            // Failures are ignored, and the screen keeps whatever it showed before.
            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void orderCancel(String orderid) {
        // The request is sent with the token and the order number (orderid), not the list id. On
        // code 1 it shows a toast and finishes, returning to the previous screen; other codes and
        // failures do nothing.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("orderid", orderid);
        OkHttpUtils.post(true, "https://api.example/index.php/Api/Order/orderCancel", map, new OkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(int code, String response) {
                if (code == 1) {
                    ToastUtils.show("删除订单成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Removing the listener here pairs with addListener in initControls, so payment results no
     * longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 支付结果监听
         */
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * A successful payment reloads the order so the status, button and payment rows reflect the
     * new state.
     */
    @Override
    public void onPaySuccess() {
        orderDetails();
    }

    /**
     * Cancelled or failed payments leave the screen unchanged.
     */
    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }

}
