/*
 * Finds VouchersFragment's swipe layout, list and empty-state text by id and stores them in its
 * fields. unbind sets them back to null, which is what VouchersFragment.refresh checks for.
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

public class VouchersFragment_ViewBinding implements Unbinder {
  private VouchersFragment target;

  @UiThread
  public VouchersFragment_ViewBinding(VouchersFragment target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing from the layout or the view has a different
    // type. The quoted field name is only for that message.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'vList'", RecyclerView.class);
    target.vNoMessage = Utils.findRequiredViewAsType(source, R.id.v_noMessage, "field 'vNoMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VouchersFragment target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.vList = null;
    target.vNoMessage = null;
  }
}
