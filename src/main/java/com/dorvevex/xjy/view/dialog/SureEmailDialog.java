/*
 * Shows an editable email field prefilled with the value from setEmail. On submit it closes and
 * passes the edited text, trimmed of surrounding whitespace, to the OnSureListener.
 */
package com.dorvevex.xjy.view.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

public class SureEmailDialog extends BaseDialog {

    private AppCompatEditText etEmail;
    private AppCompatTextView tvSubmit;
    /**
     * Empty by default, so the field starts blank when setEmail is not called; it must be set
     * before initData copies it into the field.
     */
    private String email = "";

    public SureEmailDialog setEmail(String email) {
        this.email = email;
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_email;
    }


    @Override
    public void initView(View v) {
        etEmail = v.findViewById(R.id.se_email);
        tvSubmit = v.findViewById(R.id.se_submit);
    }

    @Override
    public void initData() {
        etEmail.setText(email);
    }

    @Override
    public void initEvent() {
        tvSubmit.setOnClickListener((View view) -> {
            dismiss();
            if (onSureListener != null) {
                // Trimming turns input "  text " into "text", and an empty field gives an empty
                // string rather than null.
                onSureListener.onSure(etEmail.getText().toString().trim());
            }
        });
    }

    private OnSureListener onSureListener;

    public SureEmailDialog setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }

    public interface OnSureListener {
        void onSure(String s);
    }
}
