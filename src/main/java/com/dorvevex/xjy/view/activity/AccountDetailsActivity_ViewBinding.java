/*
 * Binds AccountDetailsActivity's tab strip and pager fields to their views by id, and nulls them
 * on unbind.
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

public class AccountDetailsActivity_ViewBinding implements Unbinder {
  private AccountDetailsActivity target;

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    // The root is the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
    this.target = target;

    target.adTab = Utils.findRequiredViewAsType(source, R.id.ad_tab, "field 'adTab'", SlidingTabLayout.class);
    target.adPager = Utils.findRequiredViewAsType(source, R.id.ad_pager, "field 'adPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adTab = null;
    target.adPager = null;
  }
}
