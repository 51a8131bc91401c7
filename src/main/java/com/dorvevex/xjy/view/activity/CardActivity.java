/*
 * Shows the membership card offers, the user's current card and a buy flow on one screen. card(),
 * myCard() and cardList() fill the tip text, the current-card panel and the offer list. The first
 * loaded card or a tapped one becomes cardBeanSel and sets the price. The buy button opens
 * PayDialog, whose confirm calls placingOrder, which creates an order and then getPayParams, which
 * fetches payment data for the chosen type. Results of external payments come back through the
 * PayResultListener methods, registered in initControls and removed in onDestroy.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.CardBean;
import com.dorvevex.xjy.model.entity.MyCardBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.EventBusUtils;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PayResultListener;
import com.dorvevex.xjy.util.PayUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.CardAdapter;
import com.dorvevex.xjy.view.dialog.PayDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CardActivity extends ToolbarBaseActivity implements PayResultListener {
    @BindView(R.id.c_buyCardList)
    RecyclerView cBuyCardList;
    @BindView(R.id.c_buyCardTypeIv)
    AppCompatImageView cBuyCardTypeIv;
    @BindView(R.id.c_buyCardTypeTv)
    AppCompatTextView cBuyCardTypeTv;
    @BindView(R.id.c_buyCardTime)
    AppCompatTextView cBuyCardTime;
    @BindView(R.id.c_buyTipTitle)
    AppCompatTextView cBuyTipTitle;
    @BindView(R.id.c_buyTip)
    AppCompatTextView cBuyTip;
    @BindView(R.id.c_buyCardDiscount)
    AppCompatTextView cBuyCardDiscount;
    @BindView(R.id.c_money)
    AppCompatTextView cMoney;
    @BindView(R.id.c_buyCardRl)
    RelativeLayout cBuyCardRl;

    private PayDialog payDialog;
    private CardAdapter cardAdapter;
    /**
     * The same list instance is handed to the adapter and appended to by cardList, which never
     * clears it first.
     */
    private List<CardBean> cardBeans = new ArrayList<>();
    /**
     * Stays null until the list loads or the user taps a card; placingOrder does nothing while it
     * is null.
     */
    private CardBean cardBeanSel;



    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_card);
    }

    @Override
    protected void initControls() {
        setBaseTitle("小鲸卡");
        // Registration lets onPaySuccess refresh this screen after an external payment; it is
        // paired with removeListener in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);
        payDialog = new PayDialog();
        cBuyCardList.setLayoutManager(new LinearLayoutManager(getContext()));
        cardAdapter = new CardAdapter(getContext(), cardBeans);
        cBuyCardList.setAdapter(cardAdapter);
        cBuyCardList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void obtainData() {
        // The three requests are independent and their responses may arrive in any order, because
        // each one updates only its own views.
        card();
        myCard();
        cardList();
    }

    @Override
    protected void initEvent() {
        // initEvent relies on payDialog and cardAdapter already being created in initControls. The
        // confirm listener supplies the pay type int that placingOrder uses to pick the endpoint.
        payDialog.setOnSureListener(this::placingOrder);
        // A tap overrides the default selection that cardList made from the first card.
        cardAdapter.setOnCardListener((position) -> {
            cardBeanSel = cardAdapter.getItem(position);
            cMoney.setText("¥ " + cardBeanSel.getCard_price());
        });
    }

    @OnClick(R.id.c_buy)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_buy:
                // Opening the dialog places no order; the order is placed only when the dialog's
                // confirm listener fires.
                payDialog.show(fm);
                break;
        }
    }

    private void card() {
        String url = "https://www.carwash.example/index.php/Api/Card/card";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        OkHttpUtils.get(url, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 counts as success; any other code, and every failure, leaves the tip
                // views unchanged.
                if (code == 1) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");

                    cBuyTipTitle.setText(title);
                    cBuyTip.setText(content);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void cardList() {
        String url = "https://www.carwash.example/index.php/Api/Card/cardList";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        params.put("page", 1);

        OkHttpUtils.post(true, url, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if (code == 1) {
                    // The response must be a JSON array; each element is parsed to a CardBean.
                    // Index 0 is preselected, so a price shows without a tap. An empty array
                    // selects nothing and leaves cMoney as it was.
                    JSONArray jsonArray = JSON.parseArray(response);
                    CardBean cardBean;
                    for (int i = 0, length = jsonArray.size(); i < length; i++) {
                        cardBean = JSON.parseObject(jsonArray.getString(i), CardBean.class);
                        if (i == 0) {
                            cardBeanSel = cardBean;
                            cMoney.setText("¥ " + cardBean.getCard_price());
                        }
                        cardBeans.add(cardBean);
                    }

                    // This passes the list the adapter was built with, now holding the appended
                    // cards.
                    cardAdapter.replaceData(cardBeans);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void myCard() {
        String url = "https://www.carwash.example/index.php/Api/Card/myCard";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));

        OkHttpUtils.post(true, url, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                // The panel is shown only when code is 1, the body is a non-empty JSON object and
                // the date is not "已过期". For example, "{}", "[]" or an expired date all fall
                // through and hide the panel. This method runs again after a payment to refresh
                // the panel.
                if (code == 1 && !response.equals("{}") && response.startsWith("{")) {
                    MyCardBean myCardBean = JSON.parseObject(response, MyCardBean.class);

                    String date = myCardBean.getDate();
                    if (!date.equals("已过期")) {
                        cBuyCardTime.setText("剩余时间：" + date);
                        cBuyCardTypeTv.setText(myCardBean.getName());
                        cBuyCardDiscount.setText(myCardBean.getRebate());

                        cBuyCardRl.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                cBuyCardRl.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * type 0 uses WeChat, 1 uses Alipay, and any other value uses local pay, as getPayParams maps
     * them.
     */
    private void placingOrder(int type){
        if (cardBeanSel == null) {
            return;
        }

        // An Alipay order is not created when the Alipay install check fails.
        if(type == 1 && !PayUtils.checkAliPayInstalled(CardActivity.this)){
            return;
        }

        String url = "https://www.carwash.example/index.php/Api/Order/MembershipCardOrder";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        params.put("o_type", 2);
        params.put("id", cardBeanSel.getId());

        OkHttpUtils.post(true, url, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                if(code == 1){
                    JSONObject jsonObject = JSON.parseObject(response);
                    String orderid = jsonObject.getString("orderid");

                    // The order id from this response is the only link between the order request
                    // and the payment request.
                    getPayParams(orderid, type);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void getPayParams(String orderId, int type){
        // For example, type 0 goes to Pay/Wechat, 1 to Pay/Alipay, and 2 or any other value goes
        // to Pay/localPay.
        String url = type == 0 ? "https://www.carwash.example/index.php/Api/Pay/Wechat":
                type == 1? "https://www.carwash.example/index.php/Api/Pay/Alipay":
                        "https://www.carwash.example/index.php/Api/Pay/localPay";

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("orderid", orderId);
        // Only the local pay request also carries the token and o_type, matching the order
        // request.
        if(type == 2){
            params.put("token", PreferenceUtils.getString(this, "token", ""));
            params.put("o_type", 2);
        }

        OkHttpUtils.post(true, url, params, new OkHttpUtils.ResultCallback<String>(){

            @Override
            public void onSuccess(int code, String response) {
                if(code == 1){
                    PayUtils payUtils = PayUtils.getInstance(CardActivity.this);

                    if(type == 0){
                        // WeChat gets the whole response body, while Alipay gets only its
                        // pay_string field. Their outcome arrives later through onPaySuccess.
                        payUtils.pay(PayUtils.PAY_WECHAT, response);
                    }else if(type == 1){
                        String pay_string = JSON.parseObject(response).getString("pay_string");
                        payUtils.pay(PayUtils.PAY_ALIPAY, pay_string);
                    }else{
                        // Local pay completes within this response, so it does here what
                        // onPaySuccess does for the external methods, plus a toast.
                        EventBusUtils.postEvent("payCardSuccess");
                        myCard();
                        ToastUtils.show("支付成功");
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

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
        // Refreshing myCard shows the new card panel; the event lets other listeners react to the
        // purchase.
        myCard();
        EventBusUtils.postEvent("payCardSuccess");
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }
}
