/*
 * Binds SmallWhaleTicketsFragment's list, swipe layout and empty-state text to its fields by view
 * id, and unbind releases them by setting each field back to null.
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

public class SmallWhaleTicketsFragment_ViewBinding implements Unbinder {
  private SmallWhaleTicketsFragment target;

  @UiThread
  public SmallWhaleTicketsFragment_ViewBinding(SmallWhaleTicketsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not of the requested type. The field name
    // string is only used in that message.
    target.swtList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swtList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.oNoMessage = Utils.findRequiredViewAsType(source, R.id.o_noMessage, "field 'oNoMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallWhaleTicketsFragment target = this.target;
    // A second unbind fails here, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swtList = null;
    target.swipeToLoadLayout = null;
    target.oNoMessage = null;
  }
}
