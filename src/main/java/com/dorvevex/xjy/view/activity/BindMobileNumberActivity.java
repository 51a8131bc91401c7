/*
 * Binds a phone number to an account in one of two modes, chosen by whether a "bind_id" extra was
 * supplied. With no bind_id, it changes the logged-in account's number using the stored token and
 * returns the number to its caller. With a bind_id, it completes a third-party login bind: it
 * saves the returned token, registers it as the push alias and opens MainActivity. The get-code
 * button runs a 60-second countdown timer, which onDestroy cancels. It also sends an SMS request
 * whose send_type matches the mode.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MyInfoBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.ValidateUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 *
 */
public class BindMobileNumberActivity extends ToolbarBaseActivity {


    @BindView(R.id.bmn_phone)
    AppCompatEditText bmnPhone;
    @BindView(R.id.bmn_validationCode)
    AppCompatEditText bmnValidationCode;
    @BindView(R.id.bmn_getValidationCode)
    AppCompatTextView bmnGetValidationCode;

    /**
     * Decides the mode for both bind and getCode: empty or null means changing the account's
     * number, and non-empty means a third-party login bind.
     */
    private String bind_id;
    /**
     * Countdown seconds for the resend button. The Timer thread decrements it and resets it to 60
     * when the countdown finishes.
     */
    int needTime = 60;
    Timer timer;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_bind_mobile_number);

    }

    @Override
    protected void initControls() {
        setBaseTitle("绑定手机号");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        bind_id = getIntent().getStringExtra("bind_id");
        LogUtils.i("绑定手机号: "+bind_id);

    }

    @OnClick({R.id.bmn_bind,R.id.bmn_getValidationCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bmn_bind:
                bind();
                break;
            case R.id.bmn_getValidationCode:
                getCode();
                break;
            default:
                break;
        }
    }

    private void bind() {
        final String phone = bmnPhone.getText().toString().trim();
        String verify = bmnValidationCode.getText().toString().trim();
        // The format check runs first, so a bad number gets a message. A valid number with an
        // empty code then returns silently, with no prompt.
        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        if (phone.equals("") || verify.equals("")) {
            return;
        }
        showProgress("正在绑定手机号", false, true);
        // This mode relies on a token already saved in preferences. If none is stored, an empty
        // string is sent.
        if (StringUtils.isEmpty(bind_id)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
            params.put("account", phone);
            params.put("verify", verify);
            OkHttpUtils.post(true, "https://api.shop.example/index.php/Api/Member/changeAccount", params, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(int code, final String json) {
                    dismissProgress();
                    // Only result code 1 counts as success. The number goes back with RESULT_OK,
                    // and AuthenticateActivity picks it up through request 11 and returns it
                    // further up.
                    if (code == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("phone",phone);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, final Exception e) {
                    dismissProgress();
                }
            });
        } else {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("bind_id", bind_id);
            params.put("account", phone);
            params.put("verify", verify);
            OkHttpUtils.post(true, "https://api.shop.example/index.php/Api/Member/threeLoginBind", params, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(int code, final String json) {
                    dismissProgress();
                    // On success the response body is parsed as the user's info. Its token
                    // replaces the stored one and is set as the push alias before MainActivity
                    // opens with that info.
                    if (code == 1) {
                        MyInfoBean myInfoBean = JSON.parseObject(json, MyInfoBean.class);
                        PreferenceUtils.putString(getContext(), "token", myInfoBean.getToken());
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("myInfoBean", myInfoBean);
                        JPushInterface.setAlias(BindMobileNumberActivity.this,myInfoBean.getToken(),null);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, final Exception e) {
                    dismissProgress();
                }
            });
        }

    }

    /**
     * Only a number that passes the format check starts the countdown and the SMS request.
     */
    private void getCode() {
        String phone = bmnPhone.getText().toString().trim();
        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        timer = new Timer();
        // The first tick shows "(60)" immediately, and later ticks come once a second. When
        // needTime reaches 0, the 61st tick re-enables the button, resets the counter to 60 and
        // cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isTimeOut = needTime <= 0;
                final String text = isTimeOut ? "" : " (" + needTime + ")";
                final boolean isEnable = isTimeOut;
                // The update is posted to the UI thread because ticks run on the Timer thread. The
                // null check skips it after unbind has cleared the view.
                runOnUiThread(() -> {
                    if (bmnGetValidationCode != null) {
                        bmnGetValidationCode.setText("获取验证码" + text);
                        bmnGetValidationCode.setEnabled(isEnable);
                    }
                });
                if (isTimeOut) {
                    needTime = 60;
                    timer.cancel();
                    return;
                }
                needTime--;
            }
        }, 0, 1000);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", phone);
        // The code type matches the mode that bind will later use: "mod_bind" for a number change,
        // "re_bind" for a third-party bind.
        params.put("send_type", StringUtils.isEmpty(bind_id) ? "mod_bind" : "re_bind");
        OkHttpUtils.get(true, "https://api.shop.example/index.php/Api/Sms/sendVerify", params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, final String json) {
            }

            @Override
            public void onFailure(int code, final Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so its ticks stop with the activity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
