/*
 * Finds the fragment's three views in the given layout by id and assigns them to its bound fields,
 * failing if any view is missing or of the wrong type. unbind nulls those fields again and may run
 * only once.
 */
package com.dorvevex.xjy.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

public class AccountDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as released.
     */
    private AccountDetailsFragment target;

    @UiThread
    public AccountDetailsFragment_ViewBinding(AccountDetailsFragment target, View source) {
        this.target = target;

        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.adList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'adList'", RecyclerView.class);
        target.adNoMessage = Utils.findRequiredViewAsType(source, R.id.ad_noMessage, "field 'adNoMessage'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToLoadLayout = null;
        target.adList = null;
        target.adNoMessage = null;
    }
}
