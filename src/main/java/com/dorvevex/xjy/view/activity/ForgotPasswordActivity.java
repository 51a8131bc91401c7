/*
 * Resets a password by phone number in two steps. Requesting a code validates the number, starts a
 * one-second timer that shows a countdown on the get-code button and disables it, and asks the
 * server to send the code. Submitting checks the phone, code and new password, posts them all, and
 * finishes only when the server answers with code 1. timer and needTime are shared between the
 * timer thread and the UI, and onDestroy cancels the timer.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.ValidateUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 */
public class ForgotPasswordActivity extends ToolbarBaseActivity {

    @BindView(R.id.fp_phone)
    AppCompatEditText       fpPhone;
    @BindView(R.id.fp_validationCode)
    AppCompatEditText       fpValidationCode;
    @BindView(R.id.fp_getValidationCode)
    AppCompatTextView       fpGetValidationCode;
    @BindView(R.id.fp_newPassword)
    AppCompatEditText       fpNewPassword;
    @BindView(R.id.fp_sureNewPassword)
    AppCompatEditText       fpSureNewPassword;

    /**
     * Created on each code request; onDestroy cancels it if one exists.
     */
    Timer timer;
    /**
     * Seconds left in the countdown; it is reset to 60 when the countdown ends.
     */
    int needTime=60;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void initControls() {
        setBaseTitle("找回密码");
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.fp_getValidationCode, R.id.fp_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fp_getValidationCode:
                getCode();
                break;
            case R.id.fp_sure:
                sure();
                break;
        }
    }

    private void getCode() {
        String phone = fpPhone.getText().toString().trim();
        if(!ValidateUtils.isMobile(phone)){
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // The delay is 0 and the period is 1000 ms. Ticks show "(60)" down to "(1)" with the
        // button disabled, then the tick at 0 shows the plain label, enables the button and
        // cancels, so the button stays locked about 60 seconds.
        timer=new Timer();
        timer.schedule( new TimerTask(){
            @Override
            public void run() {
                // The text and flag are computed on the timer thread and captured as copies,
                // because the view itself may only be touched inside runOnUiThread.
                boolean isTimeOut=needTime<=0;
                String text = isTimeOut?"":(" ("+needTime + ")");
                runOnUiThread(() -> {
                    // Once the bindings are cleared this field is null, and a tick can still
                    // arrive after that.
                    if(fpGetValidationCode!=null){
                        fpGetValidationCode.setText("获取验证码"+text);
                        fpGetValidationCode.setEnabled(isTimeOut);
                    }

                });
                if(isTimeOut){
                    needTime=60;
                    // Cancelling from inside the task stops any later runs of this timer.
                    timer.cancel();
                    return;
                }
                needTime--;
            }
        },0,1000);

        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
        params.put("account",phone);
        params.put("send_type","retrieve");
        // The send result is not acted on; only the countdown shows that a request was made.
        OkHttpUtils.get(true,"https://www.carwash.example/index.php/Api/Sms/sendVerify", params,new OkHttpUtils.ResultCallback<String>(){
            @Override
            public void onSuccess(int code, String result) {

            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void sure() {
        String phone = fpPhone.getText().toString().trim();
        if(!ValidateUtils.isMobile(phone)){
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        String verification = fpValidationCode.getText().toString().trim();
        // The checks run in order and the first failure shows its toast and stops.
        if(verification.equals("")){
            ToastUtils.show("请输入验证码");
            return;
        }
        String password = fpNewPassword.getText().toString().trim();
        String repassword = fpSureNewPassword.getText().toString().trim();
        if(password.equals("")){
            ToastUtils.show("请输入密码");
            return;
        }
        // The password is trimmed before this check, so "12345" is rejected and "123456" passes.
        if(password.length()<6){
            ToastUtils.show("请输入密码至少六位");
            return;
        }
        if(!password.equals(repassword)){
            ToastUtils.show("两次新密码不匹配");
            return;
        }

        // Both callbacks dismiss this progress indicator, whatever the outcome.
        showProgress("正在找回密码...", false, true);
        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
        params.put("account",phone);
        params.put("send_type","retrieve");
        params.put("password",password);
        params.put("repassword",repassword);
        params.put("verify",verification);
        OkHttpUtils.post(true,"https://www.carwash.example/index.php/Api/Member/resetPassword",params,new OkHttpUtils.ResultCallback<String>(){

            @Override
            public void onSuccess(int code, String jsonStrings) {
                dismissProgress();
                // Any code other than 1 leaves the screen open with the entered values.
                if (code == 1) {
                    ToastUtils.show("找回密码成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                dismissProgress();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
