/*
 * Binds VouchersActivity's tab strip, pager and code field to their layout views. It also routes
 * clicks on the exchange button, through a debouncing listener, to the activity's no-argument
 * onViewClicked. The one-argument constructor searches the window's decor view. unbind clears the
 * fields and the listener, and it throws if called twice.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;

public class VouchersActivity_ViewBinding implements Unbinder {
  private VouchersActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View vExchangeView;

  @UiThread
  public VouchersActivity_ViewBinding(VouchersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VouchersActivity_ViewBinding(final VouchersActivity target, View source) {
    this.target = target;

    View view;
    target.vTab = Utils.findRequiredViewAsType(source, R.id.v_tab, "field 'vTab'", SlidingTabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager.class);
    target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.v_exchange, "method 'onViewClicked'");
    vExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VouchersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTab = null;
    target.vPager = null;
    target.vCode = null;

    vExchangeView.setOnClickListener(null);
    vExchangeView = null;
  }
}
