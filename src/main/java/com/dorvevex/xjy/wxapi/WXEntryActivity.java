/*
 * The WeChat SDK's handleIntent hands each incoming reply to onReq or onResp. A successful login
 * reply starts a chain of two network calls. The first is a GET to url_wxaccess that trades the
 * code for an openid. The second is a POST to url_threelogin whose answer leads to either
 * MainActivity or BindMobileNumberActivity. The activity stays open while those requests run, and
 * every branch, including failures, ends in finish.
 */
package com.dorvevex.xjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.app.UrlConstants;
import com.dorvevex.xjy.app.WashCarApp;
import com.dorvevex.xjy.model.entity.MyInfoBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.BindMobileNumberActivity;
import com.dorvevex.xjy.view.activity.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.LinkedHashMap;

import cn.jpush.android.api.JPushInterface;

/**
 * 微信登录与分享的答复页。登录：用授权 code 换 openid（access_token 接口），再以 type 2 走三方登录，
 * 已绑定则保存 token 进入首页，未绑定则去绑定手机号；分享：提示结果。处理完关闭自己。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 微信开放平台应用的 AppSecret（占位，与 weixin_app_id 配套） */
    private static final String APP_SECRET = "00000000000000000000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a WeChat reply. No callback will
        // follow, so the activity closes.
        if (!WashCarApp.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest reply when this instance is reused.
        setIntent(intent);
        if (!WashCarApp.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login and share replies are acted on; any other type falls through to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) resp).code;
            // A login counts only with ERR_OK and a non-empty code. A user cancel shows the "login
            // cancelled" toast, and any other error shows "login failed".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && !StringUtils.isEmpty(code)) {
                // Returning here skips the finish below, so the activity lives until a network
                // callback closes it.
                getAccessToken(code); // 请求结束后关闭
                return;
            }
            ToastUtils.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消登录" : "登录失败");
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtils.show(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享取消" : "分享失败");
        }
        finish();
    }

    /**
     * 用授权 code 换取 openid
     */
    private void getAccessToken(String code) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("appid", getString(R.string.weixin_app_id));
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        OkHttpUtils.get(true, UrlConstants.url_wxaccess, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int status, String response) {
                // Only status 1 is parsed. Any other status, or an empty or missing openid, ends
                // the flow by closing.
                String openid = status == 1 ? JSON.parseObject(response).getString("openid") : null;
                if (StringUtils.isEmpty(openid)) {
                    finish();
                } else {
                    threeLogin(openid);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                finish();
            }
        });
    }

    /**
     * 三方登录接口，type 2 微信（同 LoginActivity 的 QQ、微博登录）
     */
    private void threeLogin(String openid) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("openid", openid);
        params.put("type", 2);
        OkHttpUtils.post(true, UrlConstants.url_threelogin, params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String response) {
                if (status == 1) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Whether the answer has a "token" key decides between logged-in and not yet
                    // bound; the key's value is not checked.
                    if (jsonObject.containsKey("token")) { //已绑定，直接登录
                        MyInfoBean infoBean = JSON.parseObject(response, MyInfoBean.class);
                        // The token is saved before MainActivity starts, so it is already in
                        // preferences when MainActivity runs.
                        PreferenceUtils.putString(WXEntryActivity.this, "token", infoBean.getToken());
                        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                        intent.putExtra("myInfoBean", infoBean);
                        // The JPush alias is the login token. The callback is null, so the result
                        // of setting it is not observed.
                        JPushInterface.setAlias(WXEntryActivity.this, infoBean.getToken(), null);
                        startActivity(intent);
                    } else { //绑定
                        Intent intent = new Intent(WXEntryActivity.this, BindMobileNumberActivity.class);
                        // BindMobileNumberActivity receives the server's bind_id to finish linking
                        // the account.
                        intent.putExtra("bind_id", jsonObject.getString("bind_id"));
                        startActivity(intent);
                    }
                }
                // finish runs on both branches and on any status other than 1. Activities started
                // above are not affected.
                finish();
            }

            @Override
            public void onFailure(int status, Exception e) {
                finish();
            }
        });
    }
}
