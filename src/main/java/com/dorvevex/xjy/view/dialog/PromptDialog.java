/*
 * Holds the dialog's texts and right-button callback in fields set by chained setters before
 * showing. BaseDialog copies them into the views in initData, which runs once when the view is
 * created, so a setter called afterwards does not change what is on screen. The three overrides at
 * the end replace BaseDialog's full-width bottom sheet with a centred box at 80% of the screen
 * width.
 */
package com.dorvevex.xjy.view.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

/**
 * 提示对话框：一行提示和左右两个按钮。左按钮关闭对话框，右按钮交给OnRightClick（未设置时关闭）。
 */
public class PromptDialog extends BaseDialog {
    /**
     * An unset text stays an empty string, so its view shows blank.
     */
    private String title = "";
    private String left = "";
    private String right = "";
    private OnRightClick onRightClick;

    /**
     * These views are found in initView and stay null until BaseDialog has inflated the layout.
     */
    private AppCompatTextView pd_title;
    private AppCompatTextView pd_left;
    private AppCompatTextView pd_right;

    /**
     * Each setter returns this so calls chain, as in new
     * PromptDialog().setTitle(a).setRight(b).setOnRightClick(c).
     */
    public PromptDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PromptDialog setLeft(String left) {
        this.left = left;
        return this;
    }

    public PromptDialog setRight(String right) {
        this.right = right;
        return this;
    }

    public PromptDialog setOnRightClick(OnRightClick onRightClick) {
        this.onRightClick = onRightClick;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void initView(View v) {
        pd_title = v.findViewById(R.id.pd_title);
        pd_left = v.findViewById(R.id.pd_left);
        pd_right = v.findViewById(R.id.pd_right);
    }

    @Override
    public void initData() {
        pd_title.setText(title);
        pd_left.setText(left);
        pd_right.setText(right);
    }

    @Override
    public void initEvent() {
        pd_left.setOnClickListener(view -> dismiss());
        pd_right.setOnClickListener(view -> {
            // The caller decides when to close, e.g. after sending its request.
            if (onRightClick != null) {
                onRightClick.onClick();
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected int getDialogWidth() {
        // The cast truncates; a 1080 px wide screen gives an 864 px dialog.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
    }

    @Override
    protected int getDialogStyle() {
        // The style and gravity here override BaseDialog's bottom style and Gravity.BOTTOM.
        return R.style.ScaleDialogStyle;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    public interface OnRightClick {
        void onClick();
    }
}
