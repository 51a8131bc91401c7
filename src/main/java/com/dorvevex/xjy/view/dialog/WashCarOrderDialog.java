/*
 * Centered confirmation dialog for a car wash order, with three modes chosen by type, each with
 * its own header image, title, message and button text. Type 0 is a booking confirmation whose
 * message says the slot is held for 15 minutes, type 1 is an unpaid-order prompt, and any other
 * value is a booking-timeout payment prompt. The confirm button closes the dialog and calls onSure
 * with no arguments, so the caller must track which mode it opened; close only dismisses.
 */
package com.dorvevex.xjy.view.dialog;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.StatusBarUtils;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

public class WashCarOrderDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_wash_car_order;
    }

    private AppCompatImageView wco_close;
    private AppCompatImageView wco_bgTop;
    private AppCompatTextView wco_title;
    private AppCompatTextView wco_content;
    private AppCompatTextView wco_sure;

    /**
     * Read only by initData, so setType has to be called before initData runs. Every value other
     * than 0 or 1, including negative ones, falls through to the timeout mode.
     */
    private int type = 0;

    @Override
    protected int getDialogWidth() {
        // The cast truncates, so a 720 px wide screen gives (int)(720 * 0.90) = 648 px.
        return (int) (StatusBarUtils.getScreenWidth(getContext()) * 0.90);
    }

    public WashCarOrderDialog setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }

    public WashCarOrderDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView(View v) {
        wco_close = v.findViewById(R.id.wco_close);
        wco_bgTop = v.findViewById(R.id.wco_bgTop);
        wco_title = v.findViewById(R.id.wco_title);
        wco_content = v.findViewById(R.id.wco_content);
        wco_sure = v.findViewById(R.id.wco_sure);
    }

    @Override
    public void initData() {
        if (type == 0) {
            wco_bgTop.setImageResource(R.drawable.yuyuechenggong);
            wco_title.setText("预约洗车");
            wco_content.setText("确认预约后将为您保留15分钟，请尽快前往洗车～");
            wco_sure.setText("确认");
        } else if (type == 1) {
            wco_bgTop.setImageResource(R.drawable.weizhifu);
            wco_title.setText("您有一份订单，暂未支付");
            wco_content.setText("订单未结束，将会影响您的下次使用哦～");
            wco_sure.setText("立即支付");
        } else {
            wco_bgTop.setImageResource(R.drawable.yuyuechaoshi);
            wco_title.setText("预约超时");
            wco_content.setText("请您支付预约费用，方便您进行下次使用");
            wco_sure.setText("立即支付");
        }
    }

    private OnSureListener onSureListener;

    @Override
    public void initEvent() {
        wco_close.setOnClickListener(view -> {
            dismiss();
        });
        wco_sure.setOnClickListener(view -> {
            dismiss();
            if (onSureListener != null) {
                onSureListener.onSure();
            }
        });
    }


    public interface OnSureListener {
        void onSure();
    }


    @Override
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }
}
