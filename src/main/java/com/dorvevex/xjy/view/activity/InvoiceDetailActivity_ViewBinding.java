/*
 * Binds the nine text views of InvoiceDetailActivity from a root view and routes clicks on the
 * preview and reset views to onViewClicked. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. Each lookup fails at once, naming the
 * quoted field, if the id is missing or the view has another type. unbind clears every field and
 * both listeners, and it may be called only once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
    private InvoiceDetailActivity target;

    /**
     * view2131230950 and view2131230951 keep the two clickable views so that unbind can detach
     * their listeners after the target's fields are nulled.
     */
    private View view2131230950;
    private View view2131230951;

    @UiThread
    public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
        this.target = target;

        View view;
        target.idInvoiceOrOrder = Utils.findRequiredViewAsType(source, R.id.id_invoiceOrOrder, "field 'idInvoiceOrOrder'", AppCompatTextView.class);
        target.idInvoiceType = Utils.findRequiredViewAsType(source, R.id.id_invoiceType, "field 'idInvoiceType'", AppCompatTextView.class);
        // findRequiredView and then castView are used here, rather than findRequiredViewAsType,
        // because the raw view is also needed for the listener and for view2131230950.
        view = Utils.findRequiredView(source, R.id.id_lookInvoice, "field 'idLookInvoice' and method 'onViewClicked'");
        target.idLookInvoice = Utils.castView(view, R.id.id_lookInvoice, "field 'idLookInvoice'", AppCompatTextView.class);
        view2131230950 = view;
        // DebouncingOnClickListener guards against repeated rapid clicks, so a quick double tap
        // does not start two previews or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.idInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.id_invoiceStatus, "field 'idInvoiceStatus'", AppCompatTextView.class);
        target.idInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.id_invoiceMoney, "field 'idInvoiceMoney'", AppCompatTextView.class);
        target.idInvoiceLookUp = Utils.findRequiredViewAsType(source, R.id.id_invoiceLookUp, "field 'idInvoiceLookUp'", AppCompatTextView.class);
        target.idTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'idTime'", AppCompatTextView.class);
        target.idEmail = Utils.findRequiredViewAsType(source, R.id.id_email, "field 'idEmail'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.id_reset, "field 'idReset' and method 'onViewClicked'");
        target.idReset = Utils.castView(view, R.id.id_reset, "field 'idReset'", AppCompatTextView.class);
        view2131230951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceDetailActivity target = this.target;
        // A second unbind throws here instead of working on bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idInvoiceOrOrder = null;
        target.idInvoiceType = null;
        target.idLookInvoice = null;
        target.idInvoiceStatus = null;
        target.idInvoiceMoney = null;
        target.idInvoiceLookUp = null;
        target.idTime = null;
        target.idEmail = null;
        target.idReset = null;

        // Removing the listeners drops the anonymous classes' reference to target, so these views
        // no longer hold the activity.
        view2131230950.setOnClickListener(null);
        view2131230950 = null;
        view2131230951.setOnClickListener(null);
        view2131230951 = null;
    }
}
