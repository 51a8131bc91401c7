/*
 * Receives WeChat pay replies through handleIntent. For a pay reply it shows a toast and reports
 * one of three outcomes to PayListenerUtils: addSuccess, addCancel or addError. Every path,
 * including other reply types and intents that are not WeChat replies, ends in finish, so the
 * activity never stays on screen.
 */
package com.dorvevex.xjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevex.xjy.app.WashCarApp;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页：errCode 0 成功、-2 取消、其余失败，交给 PayListenerUtils 后关闭自己。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that is not a WeChat reply, and the activity
        // closes at once.
        if (!WashCarApp.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest reply when the instance is reused.
        setIntent(intent);
        if (!WashCarApp.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type are not reported; only finish runs.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListenerUtils listeners = PayListenerUtils.getInstance(this);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.show("支付成功");
                listeners.addSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("支付取消");
                listeners.addCancel();
            } else {
                ToastUtils.show("支付失败");
                listeners.addError();
            }
        }
        finish();
    }
}
