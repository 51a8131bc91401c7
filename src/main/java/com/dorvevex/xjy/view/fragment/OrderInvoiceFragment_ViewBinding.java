/*
 * Looks up the three views of OrderInvoiceFragment's layout by id and assigns them to the
 * fragment's package-visible fields, then nulls those fields again on unbind, so they are only
 * usable between the two calls.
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

public class OrderInvoiceFragment_ViewBinding implements Unbinder {
  private OrderInvoiceFragment target;

  @UiThread
  public OrderInvoiceFragment_ViewBinding(OrderInvoiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.oiList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'oiList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.oNoMessage = Utils.findRequiredViewAsType(source, R.id.o_noMessage, "field 'oNoMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInvoiceFragment target = this.target;
    // unbind works once only. target is cleared before the fields, so a second call fails here
    // rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oiList = null;
    target.swipeToLoadLayout = null;
    target.oNoMessage = null;
  }
}
