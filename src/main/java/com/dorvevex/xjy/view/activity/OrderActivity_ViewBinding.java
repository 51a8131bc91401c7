/*
 * Binds OrderActivity's three summary text views, its tab strip and its ViewPager from the layout,
 * and sets them back to null on unbind. The one-argument constructor looks them up under the
 * activity's decor view, so the content view must be set before binding. unbind may run once;
 * after that the fields are null and another call throws.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvevex.xjy.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call is detected and rejected.
   */
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The decor view holds the whole window, so every id below must be in the activity's current
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if its id is missing under source or the view has a
    // different type, so a layout mismatch shows up when binding rather than later.
    target.oXiaoHao = Utils.findRequiredViewAsType(source, R.id.o_xiaoHao, "field 'oXiaoHao'", AppCompatTextView.class);
    target.oJianPai = Utils.findRequiredViewAsType(source, R.id.o_jianPai, "field 'oJianPai'", AppCompatTextView.class);
    target.oJieSheng = Utils.findRequiredViewAsType(source, R.id.o_jieSheng, "field 'oJieSheng'", AppCompatTextView.class);
    target.oTab = Utils.findRequiredViewAsType(source, R.id.o_tab, "field 'oTab'", SlidingTabLayout.class);
    target.oPager = Utils.findRequiredViewAsType(source, R.id.o_pager, "field 'oPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared together, so a null check on any one of them tells whether the
    // views are still bound.
    target.oXiaoHao = null;
    target.oJianPai = null;
    target.oJieSheng = null;
    target.oTab = null;
    target.oPager = null;
  }
}
