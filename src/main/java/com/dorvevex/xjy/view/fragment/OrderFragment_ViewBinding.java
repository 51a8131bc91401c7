/*
 * Finds the order fragment's refresh layout, list and empty label by id in the given layout and
 * assigns them to its fields, failing if any is missing or of the wrong type. unbind clears those
 * fields and may run only once.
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

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.oList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'oList'", RecyclerView.class);
        target.oNoMessage = Utils.findRequiredViewAsType(source, R.id.o_noMessage, "field 'oNoMessage'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToLoadLayout = null;
        target.oList = null;
        target.oNoMessage = null;
    }
}
