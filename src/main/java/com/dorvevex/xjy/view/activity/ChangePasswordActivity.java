/*
 * Checks the old, new and confirm password entries in a fixed order and posts a password change
 * request. The order is: each entry must be non-empty, the new one must have at least 6
 * characters, it must differ from the old one, and the confirm entry must match it. The first
 * failing check shows its toast and stops. A success response shows a toast and closes the screen.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class ChangePasswordActivity extends ToolbarBaseActivity {
    @BindView(R.id.cp_oldPassword)
    AppCompatEditText cpOldPassword;
    @BindView(R.id.cp_newPassword)
    AppCompatEditText cpNewPassword;
    @BindView(R.id.cp_sureNewPassword)
    AppCompatEditText cpSureNewPassword;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initControls() {
        setBaseTitle("修改密码");
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.cp_sureChange)
    public void onViewClicked() {
        //修改密码
        String oldPassword = cpOldPassword.getText().toString().trim();
        // Trimming means surrounding spaces are not part of the password; "  abc123 " is checked
        // and sent as "abc123".
        String newPassword = cpNewPassword.getText().toString().trim();
        String sureNewPassword = cpSureNewPassword.getText().toString().trim();

        if (oldPassword.equals("")) {
            // The field's hint text serves as the error message, so changing a hint changes this
            // message too.
            ToastUtils.show(cpOldPassword.getHint());
            return;
        }

        if (newPassword.equals("")) {
            ToastUtils.show(cpNewPassword.getHint());
            return;
        }

        if (sureNewPassword.equals("")) {
            ToastUtils.show(cpSureNewPassword.getHint());
            return;
        }

        // Only the new password is length-checked; "12345" is rejected. The later match check
        // makes the confirm entry meet the same length.
        if (newPassword.length() < 6) {
            ToastUtils.show("密码至少6位");
            return;
        }

        // The comparison uses the trimmed values, so " abc123" and "abc123" count as the same
        // password.
        if (oldPassword.equals(newPassword)) {
            ToastUtils.show("新旧密码一致");
            return;
        }

        if (!sureNewPassword.equals(newPassword)) {
            ToastUtils.show("两次新旧密码不匹配");
            return;
        }

        String url = "https://www.carwash.example/index.php/Api/Member/modPassword";

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        params.put("repassword", sureNewPassword);

        OkHttpUtils.post(true, url, params, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                // Any code other than 1, and any failure, keeps the screen open without a message
                // from this class.
                if (code == 1) {
                    ToastUtils.show("修改密码成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
