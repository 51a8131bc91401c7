/*
 * Shows the price breakdown of one order and takes its payment. obtainData reads the order ids
 * from the intent, loads the breakdown with getPay and registers the activity as a payment
 * listener. Choosing a discount opens PreferentialWayActivity, and its result triggers another
 * getPay. The pay button picks WeChat Pay, Alipay or local payment from the radio group and posts
 * to the matching endpoint. The isPayEnd flag stops a second payment from starting until the
 * listener callbacks or a failed request clear it.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.SureOrderBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PayResultListener;
import com.dorvevex.xjy.util.PayUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class SureOrderActivity extends ToolbarBaseActivity implements PayResultListener {
    @BindView(R.id.so_cost)
    AppCompatTextView soCost;
    @BindView(R.id.so_preferentialWay)
    AppCompatTextView soPreferentialWay;
    @BindView(R.id.so_realPayment)
    AppCompatTextView soRealPayment;
    @BindView(R.id.p_payType)
    RadioGroup pPayType;
    @BindView(R.id.so_text)
    AppCompatTextView so_text;
    @BindView(R.id.so_wash)
    AppCompatTextView soWash;
    @BindView(R.id.so_wash_price)
    AppCompatTextView soWashPrice;
    @BindView(R.id.so_foam)
    AppCompatTextView soFoam;
    @BindView(R.id.so_foam_price)
    AppCompatTextView soFoamPrice;
    @BindView(R.id.so_cleaner)
    AppCompatTextView soCleaner;
    @BindView(R.id.so_cleaner_price)
    AppCompatTextView soCleanerPrice;

    private String orderid;
    /**
     * The discount method and its id go out with every request. They start with these fixed values
     * and are replaced by the server's reply in getPay or by PreferentialWayActivity's result.
     */
    private String method = "3";
    private String methodID = "0";
    private String id;
    private SureOrderBean sureOrderBean;

    /**
     * True while no payment is in progress. getPayParams sets it false before posting, and only a
     * failed or refused request or a PayResultListener callback sets it back.
     */
    private boolean isPayEnd = true;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_sure_order);
    }

    @Override
    protected void initControls() {
        setBaseTitle("确认订单");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        id = intent.getStringExtra("id");
        getPay();
        // Paired with removeListener in onDestroy, so this activity leaves the listeners when it
        // is destroyed.
        PayListenerUtils.getInstance(this).addListener(this);
    }

    @OnClick({R.id.so_preferentialWayLl, R.id.so_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.so_preferentialWayLl:
                Intent intent = new Intent(this,PreferentialWayActivity.class);
                intent.putExtra("method",method);
                intent.putExtra("methodID",methodID);
                // Request code 22 is the one onActivityResult checks. The current method and
                // methodID are passed along as that screen's starting values.
                startActivityForResult(intent,22);
                break;
            case R.id.so_pay:
                int checkedId = pPayType.getCheckedRadioButtonId();
                // Maps the checked button to a pay type: so_payWechat gives 0 and so_payAliPay
                // gives 1. Any other id, including -1 when nothing is checked, gives 2 for local
                // payment.
                getPayParams(checkedId == R.id.so_payWechat ? 0 : checkedId == R.id.so_payAliPay ? 1 : 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
            method = data.getStringExtra("method");
            methodID = data.getStringExtra("methodID");
            getPay();
        }
    }

    // type: 0 = WeChat Pay, 1 = Alipay, otherwise local payment
    private void getPayParams(final int type) {
        // The Alipay check runs before the isPayEnd guard, so a missing app returns without
        // locking out later payments.
        if (type == 1 && !PayUtils.checkAliPayInstalled(this)) {
            return;
        }
        if (!isPayEnd) {
            return;
        }
        // Set before the request leaves, so a second tap during the request returns at the guard
        // above.
        isPayEnd = false;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("orderid", orderid);
        // Only local payment sends the token and o_type 2. The WeChat and Alipay requests carry
        // just the order and discount fields.
        if (type == 2) {
            map.put("token", PreferenceUtils.getString(this, "token", ""));
            map.put("o_type", 2);
        }
        map.put("methods", method);
        map.put("methods_id", methodID);
        OkHttpUtils.post(true,
                type == 0 ? "https://www.carwash.example/index.php/Api/Pay/Wechat"
                        : type == 1 ? "https://www.carwash.example/index.php/Api/Pay/Alipay"
                        : "https://www.carwash.example/index.php/Api/Pay/localPay",
                map, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(int responseCode, String responseString) {
                        if (responseCode == 1) {
                            PayUtils.getInstance(SureOrderActivity.this);
                            if (type == 0) {
                                // WeChat Pay gets the whole response string, while Alipay gets
                                // only its pay_string field. In both cases isPayEnd stays false
                                // until a listener callback arrives.
                                PayUtils.pay(PayUtils.PAY_WECHAT, responseString);
                            } else if (type == 1) {
                                PayUtils.pay(PayUtils.PAY_ALIPAY, JSON.parseObject(responseString).getString("pay_string"));
                            } else {
                                // Local payment needs no external app: a code of 1 counts as paid
                                // and is reported to the payment listeners with addSuccess.
                                ToastUtils.show("支付成功");
                                PayListenerUtils.getInstance(getContext()).addSuccess();
                            }
                        } else {
                            // A refused payment (its msg is already toasted) may be tried again.
                            isPayEnd = true;
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, Exception e) {
                        isPayEnd = true;
                    }
                });
    }

    /**
     * Posts the order id, token and current discount choice. On a code of 1 it fills the per-item
     * times and prices, the savings text and the totals, then adopts the server's methods and
     * methods_id, so the next payment sends what the server returned. A failure leaves the views
     * as they were.
     */
    private void getPay() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("methodID", methodID);
        map.put("method", method);
        map.put("orderid", orderid);
        map.put("token", PreferenceUtils.getString(this, "token", ""));
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Order/Pay", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (responseCode == 1) {
                    sureOrderBean = JSON.parseObject(responseString, SureOrderBean.class);
                    SureOrderBean.TimeBean timeBean = sureOrderBean.getTime();
                    if (timeBean != null) {
                        soWash.setText(timeBean.getWash());
                        soFoam.setText(timeBean.getFoam());
                        soCleaner.setText(timeBean.getCleaner());
                    }
                    SureOrderBean.NowPriceBean priceBean = sureOrderBean.getNow_price();
                    if (priceBean != null) {
                        soWashPrice.setText("" + priceBean.getWash_price());
                        soFoamPrice.setText("" + priceBean.getFoam_price());
                        soCleanerPrice.setText("" + priceBean.getCleaner_price());
                    }
                    // The three %s slots take offer, calories and energy in that order. For
                    // example, 5, 120 and 300 fill the first, second and third line.
                    so_text.setText(String.format("为您节省%s元；\n消耗您身体卡路里%s大卡；\n您帮助地球节能减排%s克。",
                            sureOrderBean.getOffer(), sureOrderBean.getCalories(), sureOrderBean.getEnergy()));
                    soCost.setText("¥ " + sureOrderBean.getAll_price());
                    soPreferentialWay.setText(sureOrderBean.getMethod());
                    soRealPayment.setText("¥ " + sureOrderBean.getReal_price());
                    method = sureOrderBean.getMethods();
                    methodID = sureOrderBean.getMethods_id();
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public void onPaySuccess() {
        // Unlocks payment and closes the order screen.
        isPayEnd = true;
        finish();
    }

    /**
     * Error and cancel only reset isPayEnd, which leaves the screen open so the user can pay
     * again.
     */
    @Override
    public void onPayError() {
        isPayEnd = true;
    }

    @Override
    public void onPayCancel() {
        isPayEnd = true;
    }
}
