/*
 * Connects WalletActivity to its layout: the constructor finds each required view under the given
 * root, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners to all six clickable views, and each forwards to onViewClicked. unbind() undoes all of
 * this once, clearing the activity fields and the listeners, and the stored view references let it
 * reach the clickable views after the activity fields are cleared.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind() so a second unbind can be detected.
   */
  private WalletActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind() can remove its listener.
   */
  private View view7f0800dd;

  private View view7f0800df;

  private View view7f0800e0;

  private View view7f0800e6;

  private View view7f0800ea;

  private View view7f080043;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root, so every view must be present in the activity's
    // content when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without this row
    // fails here, not at click time.
    view = Utils.findRequiredView(source, R.id.w_moneyLl1, "field 'wMoneyLl1' and method 'onViewClicked'");
    target.wMoneyLl1 = Utils.castView(view, R.id.w_moneyLl1, "field 'wMoneyLl1'", LinearLayout.class);
    view7f0800dd = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked, which guards
    // against double dialogs or duplicate activity starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_moneyLl2, "field 'wMoneyLl2' and method 'onViewClicked'");
    target.wMoneyLl2 = Utils.castView(view, R.id.w_moneyLl2, "field 'wMoneyLl2'", LinearLayout.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_moneyLl3, "field 'wMoneyLl3' and method 'onViewClicked'");
    target.wMoneyLl3 = Utils.castView(view, R.id.w_moneyLl3, "field 'wMoneyLl3'", LinearLayout.class);
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need a field and carry no click handling.
    target.wMoneyTv1 = Utils.findRequiredViewAsType(source, R.id.w_moneyTv1, "field 'wMoneyTv1'", AppCompatTextView.class);
    target.wMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.w_moneyTv2, "field 'wMoneyTv2'", AppCompatTextView.class);
    target.wMoneyTv3 = Utils.findRequiredViewAsType(source, R.id.w_moneyTv3, "field 'wMoneyTv3'", AppCompatTextView.class);
    target.wGiveMoneyTv1 = Utils.findRequiredViewAsType(source, R.id.w_giveMoneyTv1, "field 'wGiveMoneyTv1'", AppCompatTextView.class);
    target.wGiveMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.w_giveMoneyTv2, "field 'wGiveMoneyTv2'", AppCompatTextView.class);
    target.wGiveMoneyTv3 = Utils.findRequiredViewAsType(source, R.id.w_giveMoneyTv3, "field 'wGiveMoneyTv3'", AppCompatTextView.class);
    target.wMoneyEt = Utils.findRequiredViewAsType(source, R.id.w_moneyEt, "field 'wMoneyEt'", AppCompatEditText.class);
    target.wBalance = Utils.findRequiredViewAsType(source, R.id.w_balance, "field 'wBalance'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.w_pay, "field 'wPay' and method 'onViewClicked'");
    target.wPay = Utils.castView(view, R.id.w_pay, "field 'wPay'", AppCompatTextView.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Invite and details have no field in the activity; only their listener is kept through the
    // stored view.
    view = Utils.findRequiredView(source, R.id.w_invite, "method 'onViewClicked'");
    view7f0800ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_checkDetails, "method 'onViewClicked'");
    view7f080043 = view;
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
    WalletActivity target = this.target;
    // Calling unbind() twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so its views are not reached through them after unbinding.
    target.wMoneyLl1 = null;
    target.wMoneyLl2 = null;
    target.wMoneyLl3 = null;
    target.wMoneyTv1 = null;
    target.wMoneyTv2 = null;
    target.wMoneyTv3 = null;
    target.wGiveMoneyTv1 = null;
    target.wGiveMoneyTv2 = null;
    target.wGiveMoneyTv3 = null;
    target.wMoneyEt = null;
    target.wBalance = null;
    target.wPay = null;

    // Listeners are removed through the stored views because the activity fields are already null.
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f080043.setOnClickListener(null);
    view7f080043 = null;
  }
}
