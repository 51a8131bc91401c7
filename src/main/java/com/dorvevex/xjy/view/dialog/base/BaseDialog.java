/*
 * Calls the subclass hooks in a fixed order. getDialogStyle is read in onCreate. getLayoutId and
 * the three init hooks run in onCreateView. Width and gravity are read in onStart, once the dialog
 * window exists. show(fm) and onDismiss share the isShowing flag, which stops the same instance
 * from being added twice.
 */
package com.dorvevex.xjy.view.dialog.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvevex.xjy.R;

/**
 * Base of the app's dialogs: a DialogFragment that inflates getLayoutId, then runs initView →
 * initData → initEvent. By default it spans the screen width at the bottom; subclasses override
 * the width, style and gravity. isShowing is true from show until the dialog is dismissed.
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * This flag is set before the fragment transaction commits, and DialogFragment.show commits
     * asynchronously. That way a second show call in the same frame is refused even while isAdded
     * is still false.
     */
    public boolean isShowing = false;

    public abstract int getLayoutId();

    public abstract void initView(View v);

    public abstract void initData();

    public abstract void initEvent();

    /**
     * 对话框宽度，默认全屏宽
     */
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getDialogStyle() {
        return R.style.BottomDialogStyle;
    }

    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, or it has no effect.
        // STYLE_NO_TITLE removes the window title bar.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView must run first because initData and initEvent use the views it looks up.
        initView(view);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, so the window is fetched only when a dialog exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent background removes the default window frame, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The height always wraps the content. The width comes from the subclass and is
            // MATCH_PARENT unless overridden.
            window.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getDialogGravity());
        }
    }

    /**
     * 显示对话框，已显示时不重复显示
     */
    public void show(FragmentManager fm) {
        // isAdded catches an instance that is already attached by other means, even when the flag
        // is false.
        if (isShowing || isAdded()) {
            return;
        }
        isShowing = true;
        // The class's simple name is used as the fragment tag.
        show(fm, getClass().getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the same instance be shown again with show(fm).
        isShowing = false;
    }
}
