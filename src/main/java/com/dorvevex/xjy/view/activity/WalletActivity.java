/*
 * Runs the wallet screen: it shows the account balance, fills three preset recharge rows from the
 * server, and lets the user pick a row or type a custom amount before paying through a dialog.
 * balance() and rechargeTable() post the stored token when data is obtained, and the rows and pay
 * button stay disabled until the table reply arrives. Picking a payment method runs recharge(),
 * which asks for an order id; getPayParams() then gets the payment payload for that order and
 * hands it to PayUtils. The payment outcome comes back through the PayResultListener callbacks,
 * which refresh the balance and reset the selection.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.RechargeBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PayResultListener;
import com.dorvevex.xjy.util.PayUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.OnTextWatcherAdapter;
import com.dorvevex.xjy.view.dialog.PayDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered with PayListenerUtils in initEvent and removed in onDestroy, so the pay callbacks
 * below reach only a live screen.
 */
public class WalletActivity extends ToolbarBaseActivity implements PayResultListener {
    @BindView(R.id.w_moneyLl1)
    LinearLayout   wMoneyLl1;
    @BindView(R.id.w_moneyLl2)
    LinearLayout   wMoneyLl2;
    @BindView(R.id.w_moneyLl3)
    LinearLayout   wMoneyLl3;
    @BindView(R.id.w_moneyTv1)
    AppCompatTextView    wMoneyTv1;
    @BindView(R.id.w_moneyTv2)
    AppCompatTextView    wMoneyTv2;
    @BindView(R.id.w_moneyTv3)
    AppCompatTextView    wMoneyTv3;
    @BindView(R.id.w_giveMoneyTv1)
    AppCompatTextView    wGiveMoneyTv1;
    @BindView(R.id.w_giveMoneyTv2)
    AppCompatTextView    wGiveMoneyTv2;
    @BindView(R.id.w_giveMoneyTv3)
    AppCompatTextView    wGiveMoneyTv3;
    @BindView(R.id.w_moneyEt)
    AppCompatEditText    wMoneyEt;
    @BindView(R.id.w_balance)
    AppCompatTextView   wBalance;
    @BindView(R.id.w_pay)
    AppCompatTextView   wPay;
    /**
     * Last preset row chosen, 1 to 3; it starts at 1, matching the row selected once the table
     * loads.
     */
    private int                lastType      = 1;
    /**
     * Filled in server order by rechargeTable(); entry i backs preset row i + 1, so the rows must
     * not be clicked before it is filled.
     */
    private List<RechargeBean> rechargeBeans = new ArrayList<>();
    private List<AppCompatTextView>   moneyTvs      = new ArrayList<>();
    private List<AppCompatTextView>   giveMoneyTvs  = new ArrayList<>();
    /**
     * Amount sent to recharge(), kept as text; the edit-text watcher overwrites it on every
     * change, so it follows whatever the field shows.
     */
    private String             rechargeMoney = "0";
    private PayDialog payDialog;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void initControls() {
        setBaseTitle("钱包");
    }

    @Override
    protected void obtainData() {
        payDialog = new PayDialog().setType(1);
        moneyTvs.add(wMoneyTv1);
        moneyTvs.add(wMoneyTv2);
        moneyTvs.add(wMoneyTv3);
        giveMoneyTvs.add(wGiveMoneyTv1);
        giveMoneyTvs.add(wGiveMoneyTv2);
        giveMoneyTvs.add(wGiveMoneyTv3);
        balance();
        rechargeTable();
        // Rows, amount field and pay button start disabled because onViewClicked and
        // setSelectMoney index rechargeBeans, which is empty until rechargeTable() succeeds.
        setEnable(false);
    }

    @Override
    protected void initEvent() {
        PayListenerUtils.getInstance(this).addListener(this);
        wMoneyEt.addTextChangedListener(new OnTextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including clearing the field, is treated as the custom amount
                // (type 4), which drops the highlight from all three preset rows.
                int type = s.length() >= 0 ? 4 : lastType;
                rechargeMoney = s.toString();
                setSelectMoney(type);
            }
        });

        wMoneyEt.setOnFocusChangeListener((v, hasFocus) -> {
            String words = wMoneyEt.getText().toString().trim();
            // Focusing a field that already holds text marks the custom amount as chosen; an empty
            // field leaves the current selection alone.
            if (hasFocus && !words.equals("")) {
                rechargeMoney = words;
                setSelectMoney(4);
            }
        });

        // payDialog is created in obtainData(), so this relies on obtainData() having run before
        // initEvent().
        payDialog.setOnSureListener(type -> {
            switch (type){
                case 0:
                    recharge(0);
                    break;
                case 1:
                    // Choice 1 is Alipay; if the app is not installed, no order is created and no
                    // request is sent.
                    if (!PayUtils.checkAliPayInstalled(this)) return;
                    recharge(1);
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.w_moneyLl1, R.id.w_moneyLl2, R.id.w_moneyLl3, R.id.w_pay, R.id.w_invite, R.id.w_checkDetails})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.w_moneyLl1:
                // Assigned before setSelectMoney so the amount is set even when the row's money is
                // empty and the field text is not updated.
                rechargeMoney = rechargeBeans.get(0).getMoney();
                setSelectMoney(1);
                break;
            case R.id.w_moneyLl2:
                rechargeMoney = rechargeBeans.get(1).getMoney();
                setSelectMoney(2);
                break;
            case R.id.w_moneyLl3:
                rechargeMoney = rechargeBeans.get(2).getMoney();
                setSelectMoney(3);
                break;
            case R.id.w_invite:
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.w_checkDetails:
                startActivity(AccountDetailsActivity.class);
                break;
            case R.id.w_pay:
                payDialog.show(fm);
                break;
            default:
                break;
        }
    }

    private void setEnable(boolean enabled){
        wMoneyLl1.setEnabled(enabled);
        wMoneyLl2.setEnabled(enabled);
        wMoneyLl3.setEnabled(enabled);
        wMoneyEt.setEnabled(enabled);
        wPay.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    private void setSelectMoney(int type) {
        // Types 1 to 3 are preset rows; type 4 (custom amount) skips this block and only clears
        // the row highlights below.
        if (type != 4) {
            lastType = type;

            // Focus and keyboard are dropped so a preset pick does not leave the custom field
            // being edited.
            wMoneyEt.clearFocus();
            //隐藏软键盘
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Needs at least type entries in rechargeBeans. setText fires the watcher, which sets
            // rechargeMoney and calls setSelectMoney(4), briefly clearing every row; the flags
            // below run afterwards, so row type ends up selected. Example: clicking row 2 leaves
            // row 2 highlighted and rechargeMoney equal to row 2's money.
            String money = rechargeBeans.get(type - 1).getMoney();
            if (!StringUtils.isEmpty(money)) {
                wMoneyEt.setText(money);
            }
        }
        // Sets the selected state of row, amount text and bonus text together; with type 4 all
        // nine become unselected.
        wMoneyTv1.setSelected(type == 1);
        wMoneyLl1.setSelected(type == 1);
        wGiveMoneyTv1.setSelected(type == 1);
        wMoneyTv2.setSelected(type == 2);
        wMoneyLl2.setSelected(type == 2);
        wGiveMoneyTv2.setSelected(type == 2);
        wMoneyTv3.setSelected(type == 3);
        wMoneyLl3.setSelected(type == 3);
        wGiveMoneyTv3.setSelected(type == 3);
    }

    private void balance() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String data) {
                // Only status 1 updates the label; other statuses and failures leave the previous
                // balance text unchanged.
                if (status == 1) {
                    String balance = JSON.parseObject(data).getString("balance");
                    wBalance.setText("¥ " + balance);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        };
        OkHttpUtils.post(true, "https://www.carwash-api.example/index.php/Api/Wallet/balance", params, callback);
    }

    private void rechargeTable() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String data) {
                if (status == 1) {
                    JSONArray resultArray = JSON.parseArray(data);
                    for (int i = 0, size = resultArray.size(); i < size; i++) {
                        RechargeBean rechargeBean = JSON.parseObject(resultArray.getString(i), RechargeBean.class);
                        rechargeBeans.add(rechargeBean);
                        // Entry i fills row i, so the number of rows bounds how many entries can
                        // be shown.
                        moneyTvs.get(i).setText(rechargeBean.getMoney() + "元");
                        giveMoneyTvs.get(i)
                                .setText("赠送" + rechargeBean.getPre_money() + "元");
                    }
                    // Once the table exists, the first row is chosen and input is enabled, which
                    // is what makes the click handlers usable.
                    setSelectMoney(1);
                    setEnable(true);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
            }
        };
        OkHttpUtils.post(true, "https://www.carwash-api.example/index.php/Api/Wallet/rechargeTable", params, callback);
    }

    private void recharge(int type){
        // Empty after the user clears the field; the check stops a request with no amount.
        if(rechargeMoney.equals(""))
        {
            ToastUtils.show("请选择充值的金额");
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token",PreferenceUtils.getString(getContext(),"token",""));
        params.put("money",rechargeMoney);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String data) {
                if (status == 1) {
                    String orderid = JSON.parseObject(data).getString("orderid");
                    // The order id from the server links this recharge to the payment request, and
                    // the chosen method (0 or 1) is carried through.
                    getPayParams(orderid, type);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        };
        OkHttpUtils.post(true, "https://www.carwash-api.example/index.php/Api/Wallet/recharge", params, callback);
    }

    private void getPayParams(String orderId, int type){
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("orderid", orderId);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String data) {
                if (status == 1) {
                    // WeChat (type 0) receives the whole reply body, while Alipay takes only its
                    // pay_string field; both go through the static pay call after the helper is
                    // obtained with this activity.
                    PayUtils.getInstance(WalletActivity.this);
                    if (type == 0) {
                        PayUtils.pay(PayUtils.PAY_WECHAT,data);
                    } else {
                        String payString = JSON.parseObject(data).getString("pay_string");
                        PayUtils.pay(PayUtils.PAY_ALIPAY,payString);
                    }
                }
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        };
        String url = type == 0 ? "https://www.carwash-api.example/index.php/Api/Pay/Wechat"
                : "https://www.carwash-api.example/index.php/Api/Pay/Alipay";
        OkHttpUtils.post(true, url, params, callback);
    }

    @Override
    public void onPaySuccess() {
        // Clearing the field fires the watcher (rechargeMoney becomes empty, rows clear);
        // setSelectMoney(1) then refills the field with row 1's amount, so the next recharge has a
        // value again.
        balance();
        wMoneyEt.setText("");
        setSelectMoney(1);
        ToastUtils.show("支付成功");
    }

    @Override
    public void onPayError() {
        ToastUtils.show("支付失败");
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("支付取消");
    }
}
