/*
 * Binds GenerateInvoiceActivity's tab strip and pager fields from a view tree and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * tree.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;

public class GenerateInvoiceActivity_ViewBinding implements Unbinder {
  private GenerateInvoiceActivity target;

  @UiThread
  public GenerateInvoiceActivity_ViewBinding(GenerateInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateInvoiceActivity_ViewBinding(GenerateInvoiceActivity target, View source) {
    this.target = target;

    target.giTab = Utils.findRequiredViewAsType(source, R.id.gi_tab, "field 'giTab'", SlidingTabLayout.class);
    target.giPager = Utils.findRequiredViewAsType(source, R.id.gi_pager, "field 'giPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateInvoiceActivity target = this.target;
    // A second unbind call fails here because the first one nulls target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giTab = null;
    target.giPager = null;
  }
}
