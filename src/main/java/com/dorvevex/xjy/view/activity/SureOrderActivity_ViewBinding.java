/*
 * Connects SureOrderActivity's annotated fields and click handler to the views of its layout, and
 * undoes this on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each required view by id, stores it in the activity's field and
 * attaches a debouncing click listener to the two clickable views. Both listeners pass the clicked
 * view to onViewClicked, whose switch on its id tells them apart. unbind drops these references so
 * the views and the activity can be released.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class SureOrderActivity_ViewBinding implements Unbinder {
  private SureOrderActivity target;

  /**
   * These two views are kept only so unbind can detach their listeners.
   */
  private View soPreferentialWayLlView;

  private View soPayView;

  @UiThread
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type, so a layout mismatch shows up at bind time.
    target.soCost = Utils.findRequiredViewAsType(source, R.id.so_cost, "field 'soCost'", AppCompatTextView.class);
    target.soPreferentialWay = Utils.findRequiredViewAsType(source, R.id.so_preferentialWay, "field 'soPreferentialWay'", AppCompatTextView.class);
    target.soRealPayment = Utils.findRequiredViewAsType(source, R.id.so_realPayment, "field 'soRealPayment'", AppCompatTextView.class);
    target.pPayType = Utils.findRequiredViewAsType(source, R.id.p_payType, "field 'pPayType'", RadioGroup.class);
    target.soWash = Utils.findRequiredViewAsType(source, R.id.so_wash, "field 'soWash'", AppCompatTextView.class);
    target.soFoam = Utils.findRequiredViewAsType(source, R.id.so_foam, "field 'soFoam'", AppCompatTextView.class);
    target.soCleaner = Utils.findRequiredViewAsType(source, R.id.so_cleaner, "field 'soCleaner'", AppCompatTextView.class);
    target.soWashPrice = Utils.findRequiredViewAsType(source, R.id.so_wash_price, "field 'soWashPrice'", AppCompatTextView.class);
    target.soFoamPrice = Utils.findRequiredViewAsType(source, R.id.so_foam_price, "field 'soFoamPrice'", AppCompatTextView.class);
    target.soCleanerPrice = Utils.findRequiredViewAsType(source, R.id.so_cleaner_price, "field 'soCleanerPrice'", AppCompatTextView.class);
    target.so_text = Utils.findRequiredViewAsType(source, R.id.so_text, "field 'so_text'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.so_preferentialWayLl, "method 'onViewClicked'");
    soPreferentialWayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.so_pay, "method 'onViewClicked'");
    soPayView = view;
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
    SureOrderActivity target = this.target;
    // A second unbind is rejected, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soCost = null;
    target.soPreferentialWay = null;
    target.soRealPayment = null;
    target.pPayType = null;
    target.soWash = null;
    target.soFoam = null;
    target.soCleaner = null;
    target.soWashPrice = null;
    target.soFoamPrice = null;
    target.soCleanerPrice = null;
    target.so_text = null;

    // Removing the listeners ends the views' references to the activity.
    soPreferentialWayLlView.setOnClickListener(null);
    soPreferentialWayLlView = null;
    soPayView.setOnClickListener(null);
    soPayView = null;
  }
}
