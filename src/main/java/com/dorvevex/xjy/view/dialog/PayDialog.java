/*
 * Lets the user pick a payment method from a radio group and reports the choice to an
 * OnSureListener as a number: 0 for the WeChat button, 1 for Alipay and 2 for balance. initData
 * reads type only once, to show or hide the balance option, so setType must be called before that.
 */
package com.dorvevex.xjy.view.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

public class PayDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay;
    }

    private RadioGroup p_payType;
    private AppCompatTextView p_payCancel;
    private AppCompatTextView p_paySure;
    private RadioButton p_payBalance;

    /**
     * 为1时隐藏余额支付
     */
    private int type = 0;

    /**
     * Returns this so the call can be chained when the dialog is built; 1 hides the balance option
     * and any other value shows it.
     */
    public PayDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView(View v) {
        p_payCancel = v.findViewById(R.id.p_payCancel);
        p_paySure = v.findViewById(R.id.p_paySure);
        p_payType = v.findViewById(R.id.p_payType);
        p_payBalance = v.findViewById(R.id.p_payBalance);
    }

    @Override
    public void initData() {
        p_payBalance.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    private OnSureListener onSureListener;

    @Override
    public void initEvent() {
        p_payCancel.setOnClickListener(view -> {
            dismiss();
        });
        p_paySure.setOnClickListener(view -> {
            // The dialog closes first. If no listener is set, or no button in the group is
            // checked, no callback is made.
            dismiss();
            if (onSureListener != null) {
                if (p_payType.getCheckedRadioButtonId() == R.id.p_payWechat) {
                    //微信
                    onSureListener.onSure(0);
                } else if (p_payType.getCheckedRadioButtonId() == R.id.p_payAliPay) {
                    //支付宝
                    onSureListener.onSure(1);
                } else if (p_payType.getCheckedRadioButtonId() == R.id.p_payBalance) {
                    //余额
                    onSureListener.onSure(2);
                }
            }
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onSure(int choose);
    }
}
