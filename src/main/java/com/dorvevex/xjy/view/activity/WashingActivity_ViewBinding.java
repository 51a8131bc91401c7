/*
 * Connects the ten annotated view fields of WashingActivity and its settle button to the views of
 * a layout. The constructor looks up each id and casts the view to the field's type. unbind undoes
 * this by nulling every field and removing the button's listener, and it may run only once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class WashingActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. null here means the bindings were cleared.
   */
  private WashingActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewSettlement;

  @UiThread
  public WashingActivity_ViewBinding(WashingActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WashingActivity_ViewBinding(final WashingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view has a different class.
    target.wSpray = Utils.findRequiredViewAsType(source, R.id.w_spray, "field 'wSpray'", AppCompatTextView.class);
    target.wSprayTv = Utils.findRequiredViewAsType(source, R.id.w_sprayTv, "field 'wSprayTv'", AppCompatTextView.class);
    target.wSprayLL = Utils.findRequiredViewAsType(source, R.id.w_sprayLL, "field 'wSprayLL'", LinearLayout.class);
    target.wFoam = Utils.findRequiredViewAsType(source, R.id.w_foam, "field 'wFoam'", AppCompatTextView.class);
    target.wFoamTv = Utils.findRequiredViewAsType(source, R.id.w_foamTv, "field 'wFoamTv'", AppCompatTextView.class);
    target.wFoamLL = Utils.findRequiredViewAsType(source, R.id.w_foamLL, "field 'wFoamLL'", LinearLayout.class);
    target.wVacuumCleaner = Utils.findRequiredViewAsType(source, R.id.w_vacuumCleaner, "field 'wVacuumCleaner'", AppCompatTextView.class);
    target.wVacuumCleanerTv = Utils.findRequiredViewAsType(source, R.id.w_vacuumCleanerTv, "field 'wVacuumCleanerTv'", AppCompatTextView.class);
    target.wVacuumCleanerLL = Utils.findRequiredViewAsType(source, R.id.w_vacuumCleanerLL, "field 'wVacuumCleanerLL'", LinearLayout.class);
    target.wSumMoney = Utils.findRequiredViewAsType(source, R.id.w_sumMoney, "field 'wSumMoney'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.w_settlement, "method 'onViewClicked'");
    viewSettlement = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // starts at most one settle request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WashingActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wSpray = null;
    target.wSprayTv = null;
    target.wSprayLL = null;
    target.wFoam = null;
    target.wFoamTv = null;
    target.wFoamLL = null;
    target.wVacuumCleaner = null;
    target.wVacuumCleanerTv = null;
    target.wVacuumCleanerLL = null;
    target.wSumMoney = null;

    // Removing the listener stops the button from keeping a reference to the activity through
    // target.
    viewSettlement.setOnClickListener(null);
    viewSettlement = null;
  }
}
