/*
 * Connects PreferentialWayActivity's annotated fields to the views in its layout and routes taps
 * on the no-discount row to its onViewClicked. The constructor looks up each view by id and fails
 * at once if the layout lacks one. unbind reverses this by clearing the fields and the listener,
 * and may run only once per binding.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class PreferentialWayActivity_ViewBinding implements Unbinder {
  private PreferentialWayActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View pwNoView;

  @UiThread
  public PreferentialWayActivity_ViewBinding(PreferentialWayActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferentialWayActivity_ViewBinding(final PreferentialWayActivity target, View source) {
    this.target = target;

    View view;
    target.pwCard = Utils.findRequiredViewAsType(source, R.id.pw_card, "field 'pwCard'", AppCompatTextView.class);
    target.pwCard2 = Utils.findRequiredViewAsType(source, R.id.pw_card2, "field 'pwCard2'", AppCompatTextView.class);
    target.pwList = Utils.findRequiredViewAsType(source, R.id.pw_list, "field 'pwList'", RecyclerView.class);
    // The same view serves as both the pwNo field and the click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.pw_no, "field 'pwNo' and method 'onViewClicked'");
    target.pwNo = Utils.castView(view, R.id.pw_no, "field 'pwNo'", AppCompatTextView.class);
    pwNoView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into one call, so
    // onViewClicked runs once per tap burst.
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
    PreferentialWayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwCard = null;
    target.pwCard2 = null;
    target.pwList = null;
    target.pwNo = null;

    pwNoView.setOnClickListener(null);
    pwNoView = null;
  }
}
