/*
 * Shows up to three action rows plus cancel. The top and bottom texts, and whether an extra first
 * row is shown, are set through chained setters before the dialog is displayed. Each action row
 * closes the dialog and then calls the matching OnPersonalListener method, while cancel only
 * closes it. The setters only store fields, which initData copies into the views, so values set
 * after that are not shown unless initData runs again.
 */
package com.dorvevex.xjy.view.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

public class PersonalDialog extends BaseDialog {

    /**
     * When false, the row holding p_top1 is set to GONE, so onTop1 cannot be reached.
     */
    private boolean isSex = false;

    public PersonalDialog setSex(boolean sex) {
        isSex = sex;
        return this;
    }

    /**
     * Starts empty, so the text view shows nothing rather than layout text when setTop is never
     * called.
     */
    private String topStr = "";

    public PersonalDialog setTop(String top) {
        topStr = top;
        return this;
    }

    private String bottomStr = "";

    public PersonalDialog setBottom(String bottom) {
        bottomStr = bottom;
        return this;
    }

    private AppCompatTextView p_top1;
    private AppCompatTextView p_top;
    private AppCompatTextView p_bottom;
    private AppCompatTextView p_cancel;
    private LinearLayout p_top1Ll;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_personal;
    }


    @Override
    public void initView(View v) {
        p_top1Ll = v.findViewById(R.id.p_top1Ll);

        p_top1 = v.findViewById(R.id.p_top1);
        p_top = v.findViewById(R.id.p_top);
        p_bottom = v.findViewById(R.id.p_bottom);
        p_cancel = v.findViewById(R.id.p_cancel);
    }

    @Override
    public void initData() {
        p_top1Ll.setVisibility(isSex ? View.VISIBLE : View.GONE);
        p_top.setText(topStr);
        p_bottom.setText(bottomStr);
    }

    private OnPersonalListener onPersonalListener;

    @Override
    public void initEvent() {
        // The listener is optional, hence the null check; the dialog closes either way.
        p_top1.setOnClickListener(view -> {
            dismiss();
            if (onPersonalListener != null) {
                onPersonalListener.onTop1();
            }
        });
        p_top.setOnClickListener(view -> {
            dismiss();
            if (onPersonalListener != null) {
                onPersonalListener.onTop();
            }
        });
        p_bottom.setOnClickListener(view -> {
            dismiss();
            if (onPersonalListener != null) {
                onPersonalListener.onBottom();
            }
        });
        p_cancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    public PersonalDialog setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
        return this;
    }

    public interface OnPersonalListener {
        void onTop1();

        void onTop();

        void onBottom();
    }
}
