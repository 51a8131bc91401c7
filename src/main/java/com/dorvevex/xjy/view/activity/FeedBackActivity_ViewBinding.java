/*
 * Connects FeedBackActivity's annotated fields to the views with matching ids under a root view.
 * It also sends taps on the submit view to onViewClicked. unbind undoes both and may run only
 * once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.widget.flowlayout.TagFlowLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Keeps the submit view so unbind can remove its click listener.
   */
  private View view2131230873;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or the view has a different type.
    target.fHot = Utils.findRequiredViewAsType(source, R.id.f_hot, "field 'fHot'", TagFlowLayout.class);
    target.fContent = Utils.findRequiredViewAsType(source, R.id.f_content, "field 'fContent'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.f_submit, "method 'onViewClicked'");
    view2131230873 = view;
    // The debouncing listener ignores rapid repeated taps, so one burst submits once.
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
    FeedBackActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fHot = null;
    target.fContent = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
  }
}
