/*
 * Binds CardActivity's annotated fields to views found by id under a root view. It also routes
 * clicks on c_buy to onViewClicked through a debouncing listener. unbind reverses both so the
 * activity's fields and the button listener no longer refer to each other.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View cBuyView;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // Uses the window decor view as the root, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.cBuyCardList = Utils.findRequiredViewAsType(source, R.id.c_buyCardList, "field 'cBuyCardList'", RecyclerView.class);
    target.cBuyTipTitle = Utils.findRequiredViewAsType(source, R.id.c_buyTipTitle, "field 'cBuyTipTitle'", AppCompatTextView.class);
    target.cBuyTip = Utils.findRequiredViewAsType(source, R.id.c_buyTip, "field 'cBuyTip'", AppCompatTextView.class);
    target.cMoney = Utils.findRequiredViewAsType(source, R.id.c_money, "field 'cMoney'", AppCompatTextView.class);
    target.cBuyCardTypeIv = Utils.findRequiredViewAsType(source, R.id.c_buyCardTypeIv, "field 'cBuyCardTypeIv'", AppCompatImageView.class);
    target.cBuyCardDiscount = Utils.findRequiredViewAsType(source, R.id.c_buyCardDiscount, "field 'cBuyCardDiscount'", AppCompatTextView.class);
    target.cBuyCardTypeTv = Utils.findRequiredViewAsType(source, R.id.c_buyCardTypeTv, "field 'cBuyCardTypeTv'", AppCompatTextView.class);
    target.cBuyCardTime = Utils.findRequiredViewAsType(source, R.id.c_buyCardTime, "field 'cBuyCardTime'", AppCompatTextView.class);
    target.cBuyCardRl = Utils.findRequiredViewAsType(source, R.id.c_buyCardRl, "field 'cBuyCardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.c_buy, "method 'onViewClicked'");
    cBuyView = view;
    // The debouncing listener drops a second click that arrives while the first one is still being
    // handled.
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
    CardActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cBuyCardList = null;
    target.cBuyTipTitle = null;
    target.cBuyTip = null;
    target.cMoney = null;
    target.cBuyCardTypeIv = null;
    target.cBuyCardDiscount = null;
    target.cBuyCardTypeTv = null;
    target.cBuyCardTime = null;
    target.cBuyCardRl = null;

    // Removing the listener keeps the button from calling back into a destroyed activity.
    cBuyView.setOnClickListener(null);
    cBuyView = null;
  }
}
