/*
 * Binds SettingActivity's three text views and attaches a debounced click listener to each of the
 * five ids named in its @OnClick, each forwarding to onViewClicked. Every clickable view is kept
 * in a field so unbind can detach its listener. unbind clears the bound fields and the listeners
 * and throws if it is called a second time.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One field per clickable view, held only so unbind can remove that view's listener.
   */
  private View view2131231179;

  private View view2131231106;

  private View view2131231107;

  private View view2131231105;

  private View view2131231099;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With only the activity given, the views are looked up in its whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.pCacheSize = Utils.findRequiredViewAsType(source, R.id.p_cacheSize, "field 'pCacheSize'", AppCompatTextView.class);
    target.sVersion = Utils.findRequiredViewAsType(source, R.id.s_version, "field 'sVersion'", AppCompatTextView.class);
    // s_outLogin is both a bound field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.s_outLogin, "field 'sOutLogin' and method 'onViewClicked'");
    target.sOutLogin = Utils.castView(view, R.id.s_outLogin, "field 'sOutLogin'", AppCompatTextView.class);
    view2131231179 = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous click has
    // been posted through, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_clearCache, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_feedback, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_checkVersionUpdates, "method 'onViewClicked'");
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_aboutMe, "method 'onViewClicked'");
    view2131231099 = view;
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
    SettingActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pCacheSize = null;
    target.sVersion = null;
    target.sOutLogin = null;

    // Removing each listener drops the views' references to the activity held by the anonymous
    // listeners.
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
  }
}
