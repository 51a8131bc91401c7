/*
 * Binds InvoiceManagementActivity's single list view by id and clears it again on unbind; no click
 * listeners are set here, because taps go through the adapter's listener.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class InvoiceManagementActivity_ViewBinding implements Unbinder {
    private InvoiceManagementActivity target;

    @UiThread
    public InvoiceManagementActivity_ViewBinding(InvoiceManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceManagementActivity_ViewBinding(InvoiceManagementActivity target, View source) {
        this.target = target;

        target.imList = Utils.findRequiredViewAsType(source, R.id.im_list, "field 'imList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceManagementActivity target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imList = null;
    }
}
