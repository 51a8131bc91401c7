/*
 * Runs the sign-in screen, switching between a password-login panel and an SMS registration panel,
 * and starting QQ, Weibo and WeChat sign-in. Password login, registration and bound third-party
 * login each store the returned token in preferences, set it as the JPush alias and open
 * MainActivity. An unbound third-party account is sent to BindMobileNumberActivity instead. QQ and
 * Weibo results come back through onActivityResult into the two listener classes, which call
 * login(openid, type). getCode starts a Timer running CountdownTask, which reads and writes timer
 * and needTime directly, and onDestroy cancels that timer.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MyInfoBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.ValidateUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.wxapi.WXUtils;

import java.util.LinkedHashMap;
import java.util.Timer;

public class LoginActivity extends ToolbarBaseActivity {

    @BindView(R.id.l_left)
    AppCompatTextView lLeft;
    @BindView(R.id.l_right)
    AppCompatTextView lRight; //注册
    @BindView(R.id.l_loginLl)
    LinearLayout lLoginLl;
    @BindView(R.id.ll_phone)
    AppCompatEditText llPhone;//登录的手机
    @BindView(R.id.ll_password)
    AppCompatEditText llPassword;//登录的密码

    @BindView(R.id.l_registeredLl)
    LinearLayout lRegisteredLl;
    @BindView(R.id.lr_phone)
    AppCompatEditText lrPhone; //注册的手机
    @BindView(R.id.lr_getValidationCode)
    AppCompatTextView lrGetValidationCode; //验证码获取
    @BindView(R.id.lr_validationCode)
    AppCompatEditText lrValidationCode; //注册的验证码
    @BindView(R.id.lr_password)
    AppCompatEditText lrPassword; //注册的密码
    @BindView(R.id.lr_surePassword)
    AppCompatEditText lrSurePassword;
    @BindView(R.id.lr_agreementCb)
    AppCompatCheckBox lrAgreementCb;

    /**
     * Created on the first QQ tap and reused after that.
     */
    private Tencent tencent;
    private QQLoginListener qqLoginListener;
    /**
     * Kept as a field so onActivityResult can pass the Weibo authorization result back to it. It
     * stays null until the Weibo button is tapped.
     */
    private SsoHandler mSsoHandler;
    /**
     * Package-visible because CountdownTask cancels the timer and counts needTime down by one each
     * second, then sets it back to 60 at zero.
     */
    Timer timer;
    int needTime = 60; //倒计时60秒

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initControls() {
        goneVisTitleView();
        lLoginLl.setVisibility(View.VISIBLE);
        lRegisteredLl.setVisibility(View.GONE);
        // Prefills the account that register() saved last time and puts the cursor after it. It is
        // empty if nothing was saved.
        String account = PreferenceUtils.getString(getContext(), "account", "");
        llPhone.setText(account);
        llPhone.setSelection(account.length());

        // One listener serves both tencent.login and the result handling in onActivityResult.
        qqLoginListener = new QQLoginListener();
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.l_right, R.id.ll_login, R.id.ll_forgotPassword, R.id.ll_wechat, R.id.ll_qq,
            R.id.ll_sina,R.id.lr_getValidationCode,R.id.lr_registered, R.id.lr_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l_right:
                // Which panel is showing is known only from lLeft's text. If it reads "登录", this
                // tap shows registration and swaps the labels to "注册"/"登录". The next tap reads
                // "注册" and switches back. Changing these strings breaks the toggle.
                boolean isRegistered = lLeft.getText().toString().equals("登录");
                lLeft.setText(isRegistered ? "注册" : "登录");
                lRight.setText(isRegistered ? "登录" : "注册");

                lLoginLl.setVisibility(isRegistered ? View.GONE : View.VISIBLE);
                lRegisteredLl.setVisibility(isRegistered ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_login:
                login();
                break;
            case R.id.ll_wechat: //微信
                WXUtils.WxLogin();
                break;
            case R.id.ll_qq:  //qq
                if (tencent == null) {
                    tencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id), this);
                }
                // The progress dialog stays up until a QQLoginListener callback or the
                // login(openid, type) request closes it.
                showProgress("正在QQ登录...", false, true);
                tencent.login(this, "all", qqLoginListener);
                break;
            case R.id.ll_sina: //新浪微博
                showProgress("正在微博登录...", false, true);
                // A new handler is made on each tap and stored, so onActivityResult sends the
                // result to the latest one.
                mSsoHandler = new SsoHandler(this, new AuthInfo(this, getResources().getString(R.string.xinlang_app_id), "http://www.sina.com", ""));
                mSsoHandler.authorize(new AuthListener());
                break;

            case R.id.ll_forgotPassword: //忘记密码
                startActivity(ForgotPasswordActivity.class);
                break;

            case R.id.lr_getValidationCode: //获取验证码
                getCode();
                break;

            case R.id.lr_registered: //注册
                register();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every result to the QQ SDK. For the QQ request code 10100 with RESULT_OK, the data
        // is also passed to handleResultData, and any Weibo handler is then given the same result.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        // 10100: QQ SDK 的请求码
        if (requestCode == 10100) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqLoginListener);
            }
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 三方登录接口
     *
     * @param openid
     * @param type   类型 1QQ 3微博
     */
    private void login(String openid, int type) {
        // A status-1 reply that contains "token" means the account is already bound. It is parsed
        // as a MyInfoBean, the token is saved and set as the push alias, and MainActivity opens
        // with the bean. Without "token", the reply's bind_id goes to BindMobileNumberActivity.
        // The progress dialog is dismissed before either branch, including on failure.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("openid", openid);
        params.put("type", type);
        OkHttpUtils.post(true, "https://www.app-backend.example/index.php/Api/Member/threelogin", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String response) {
                dismissProgress();
                if (status == 1) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.containsKey("token")) { //已绑定，直接登录
                        MyInfoBean infoBean = JSON.parseObject(response, MyInfoBean.class);
                        PreferenceUtils.putString(getContext(), "token", infoBean.getToken());
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("myInfoBean", infoBean);
                        JPushInterface.setAlias(LoginActivity.this, infoBean.getToken(), null);
                        startActivity(intent);
                    } else { //绑定
                        Intent intent = new Intent(getContext(), BindMobileNumberActivity.class);
                        intent.putExtra("bind_id", jsonObject.getString("bind_id"));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                dismissProgress();
            }
        });
    }


    /**
     * 登录
     */
    private void login() {
        // Checks run in order: the mobile format first, then a non-empty password. Unlike
        // register(), the password is not trimmed, so a password of only spaces gets through.
        String phone = llPhone.getText().toString();
        if(!ValidateUtils.isMobile(phone)){
            ToastUtils.show("请输入正确手机号");
            return;
        }
        String password = llPassword.getText().toString();
        if (password.equals("")) {
            ToastUtils.show("请输入密码");
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", phone);
        params.put("password", password);
        showProgress("正在登录...", false, true);
        OkHttpUtils.post(true, "https://www.app-backend.example/index.php/Api/Member/login", params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int status, String response) {
                dismissProgress();
                if (status == 1) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String token = jsonObject.getString("token");
                    // A reply without a token stores an empty string, which replaces any token
                    // saved earlier.
                    if (token == null) {
                        token = "";
                    }
                    PreferenceUtils.putString(getContext(), "token", token);
                    JPushInterface.setAlias(LoginActivity.this, token, null);
                    startActivity(MainActivity.class);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                dismissProgress();
            }
        });
    }

    /**
     * 注册
     */
    private void register(){
        // Checks run in this order and stop at the first failure with a toast: agreement ticked,
        // valid mobile, non-empty code, both passwords non-empty, length at least 6, then the two
        // passwords match. For example, "12345" typed twice stops at the length check. All fields
        // are trimmed first.
        if (!lrAgreementCb.isChecked()) {
            ToastUtils.show("请您同意并阅读《快捷汽车服务注册协议》");
            return;
        }
        String phone = lrPhone.getText().toString().trim(); //获取的手机号码
        if(!ValidateUtils.isMobile(phone)){
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        String mCode =  lrValidationCode.getText().toString().trim(); //验证码
        if(mCode.equals("")){
            ToastUtils.show("请输入验证码");
            return;
        }

        String newPsd = lrPassword.getText().toString().trim(); //密码
        String sureNewPsd = lrSurePassword.getText().toString().trim(); //确认密码
        if(newPsd.equals("") || sureNewPsd.equals("")) {
            ToastUtils.show("请输入密码");
            return;
        }
        if(newPsd.length() < 6){
            ToastUtils.show("密码至少6位");
            return;
        }
        if(!newPsd.equals(sureNewPsd)){
            ToastUtils.show("两次密码不匹配");
            return;
        }

        // One progress dialog covers both requests. It is dismissed at each path's end: code-check
        // failure, code rejected, register result or register failure.
        showProgress("正在注册...", false, true);

        //验证码 检查
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", phone);
        params.put("send_type", "register");
        params.put("verify", mCode);

        OkHttpUtils.get(true ,"https://www.app-backend.example/index.php/Api/Sms/checkVerify", params, new OkHttpUtils.ResultCallback<String>(){
            @Override
            public void onFailure(int status, Exception e) {
                dismissProgress();
            }

            @Override
            public void onSuccess(int status, String response) {
                // The code is confirmed first, and only then is the register request sent. It
                // reuses the phone, code and password values taken before the first request.
                if(status == 1){ //正确通过
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("account", phone);
                    // The invite code is always sent empty.
                    params.put("invite_code", ""); //邀请码
                    params.put("password", newPsd);
                    params.put("repassword", sureNewPsd);
                    params.put("verify", mCode);

                    OkHttpUtils.post(true ,"https://www.app-backend.example/index.php/Api/Member/register", params, new OkHttpUtils.ResultCallback<String>(){
                        @Override
                        public void onSuccess(int status, String response) {
                            dismissProgress();
                            if (status == 1){
                                JSONObject jsonObject = JSON.parseObject(response);
                                String token = jsonObject.getString("token");
                                if (token == null) {
                                    token = "";
                                }
                                PreferenceUtils.putString(getContext(), "token", token);
                                // Saving the phone lets initControls prefill it on the next visit.
                                PreferenceUtils.putString(getContext(), "account", phone); //保存当前注册的手机 为 账号
                                JPushInterface.setAlias(LoginActivity.this, token, null);
                                startActivity(MainActivity.class);
                            }

                        }

                        @Override
                        public void onFailure(int status, Exception e) {
                            dismissProgress();
                        }
                    });

                }else{
                    dismissProgress();
                }

            }
        });

    }

    /**
     * 获取验证码
     */
    private void getCode(){
        // Only a valid phone starts the countdown and the SMS request. The countdown begins before
        // the request is sent and runs whatever the reply is.
        String phone = lrPhone.getText().toString().trim();
        if(!ValidateUtils.isMobile(phone)){
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        timer = new Timer();
        // Zero delay and a 1000 ms period. Starting from 60, the button shows 60 down to 1, then
        // is re-enabled on the 61st tick, about 60 seconds later.
        timer.schedule(new CountdownTask(this), 0, 1000);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", phone);
        params.put("send_type", "register");

        OkHttpUtils.get(true , "https://www.app-backend.example/index.php/Api/Sms/sendVerify", params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int status, String response) {
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so ticks no longer reach the activity's views after it is gone.
        // timer is null if no code was requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * On success it reads "openid" from the SDK's JSON result and logs in with type 1, and that
     * request dismisses the progress dialog. Error and cancel show a toast and dismiss the dialog
     * themselves.
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            String openId = JSON.parseObject(o.toString()).getString("openid");
            login(openId, 1);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("登录失败");
            dismissProgress();
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消登录");
            dismissProgress();
        }
    }

    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // Parses the access token from the bundle. Its token and uid are sent to the Weibo
            // user-info API.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("access_token", mAccessToken.getToken());
            params.put("uid", mAccessToken.getUid());
            OkHttpUtils.get("https://api.weibo.com/2/users/show.json", params, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(int status, String response) {
                    // The user-info reply is only logged. The uid itself is what goes to login
                    // with type 3, whose request then dismisses the progress dialog.
                    LogUtils.i(response);

                    login(mAccessToken.getUid(), 3);
                }

                @Override
                public void onFailure(int status, Exception e) {
                    dismissProgress();
                }
            });
        }

        @Override
        public void onCancel() {
            ToastUtils.show("登录取消");
            dismissProgress();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.show("登录异常：" + e.getMessage());
            dismissProgress();
        }
    }



}
