/*
 * Confirms the user owns the current phone number before that number is rebound. The masked number
 * is shown from the "phone" extra. A tap on the code button starts a 60-second countdown and asks
 * the server to text a "mod_bind" code. A tap on verify sends the typed code for checking. After a
 * successful check, BindMobileNumberActivity opens with request code 11. When it returns
 * RESULT_OK, the new number is passed back to this screen's caller and the screen closes. The
 * countdown timer is shared by getCode and onDestroy.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证身份
 *
 */
public class AuthenticateActivity extends ToolbarBaseActivity {

    @BindView(R.id.a_phone)
    AppCompatTextView aPhone;
    @BindView(R.id.a_validationCode)
    AppCompatEditText aValidationCode;
    @BindView(R.id.a_getValidationCode)
    AppCompatTextView aGetValidationCode;

    /**
     * Taken from the launching intent and used as the account for both the send and the check
     * requests; it may be null if the extra is absent.
     */
    private String phone;
    /**
     * Seconds left in the resend countdown. The timer thread counts it down to zero, and it is
     * reset to 60 when the countdown ends.
     */
    int needTime = 60;
    Timer timer;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_authenticate);
    }

    @Override
    protected void initControls() {
        setBaseTitle("验证身份");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        phone = getIntent().getStringExtra("phone");
        // Masks only numbers longer than 7 characters, keeping the first 4 and last 3:
        // "13812345678" becomes "1381" + "***" + "678". Shorter or empty values leave the layout's
        // text unchanged.
        if (!StringUtils.isEmpty(phone)&&phone.length()>7)
        aPhone.setText(phone.substring(0,4)+"***"+phone.substring(phone.length()-3,phone.length()));
    }


    @OnClick({R.id.a_getValidationCode, R.id.a_validation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_getValidationCode:
                getCode();
                break;
            case R.id.a_validation:
                validation();
                break;
            default:
                break;
        }
    }

    private void validation() {
        String verify = aValidationCode.getText().toString().trim();
        // Only an empty code is rejected locally; any other input goes to the server to be judged.
        if (verify.equals("")) {
            ToastUtils.show("请输入验证码");
            return;
        }
        showProgress("正在验证身份...", false, true);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", phone);
        params.put("send_type", "mod_bind");
        params.put("verify", verify);
        OkHttpUtils.get(true, "https://api.shop.example/index.php/Api/Sms/checkVerify", params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, final String json) {
                dismissProgress();
                // Only result code 1 moves on to binding. Any other code just hides the progress
                // dialog, so the user stays here and can try again.
                if (code == 1) {
                    Intent intent = new Intent(getContext(),BindMobileNumberActivity.class);
                    // Request code 11 is the one onActivityResult matches to forward the new
                    // number.
                    startActivityForResult(intent,11);
                }
            }

            @Override
            public void onFailure(int code, final Exception e) {
                dismissProgress();
            }
        });
    }

    /**
     * Starts the countdown at once and sends the request in parallel, so the button is locked
     * whatever the send's result is.
     */
    private void getCode() {

        timer = new Timer();
        // The first tick runs immediately and shows "(60)". Each later tick, one second apart,
        // counts down. The 61st tick finds needTime at 0, restores the plain label, re-enables the
        // button, resets to 60 and cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isTimeOut = needTime <= 0;
                final String text = isTimeOut ? "" : " (" + needTime + ")";
                final boolean isEnable = isTimeOut;
                // Ticks run on the Timer's own thread, so view changes are posted to the UI
                // thread. The null check covers views already cleared by unbind.
                runOnUiThread(() -> {
                    if (aGetValidationCode != null) {
                        aGetValidationCode.setText("获取验证码" + text);
                        aGetValidationCode.setEnabled(isEnable);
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
        params.put("send_type", "mod_bind");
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
        // Stops the ticks so they don't keep posting updates after the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result is ignored, so backing out of the bind screen leaves this
        // screen open.
        if (requestCode == 11&&resultCode==RESULT_OK){
            Intent intent = new Intent();
            intent.putExtra("phone",data.getStringExtra("phone"));
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
