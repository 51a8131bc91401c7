/*
 * Connects WashCarErrorActivity to its layout by finding the required message view under the given
 * root and storing it in the activity's wceText field. unbind() clears that field and the target,
 * and can be called only once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class WashCarErrorActivity_ViewBinding implements Unbinder {
  private WashCarErrorActivity target;

  @UiThread
  public WashCarErrorActivity_ViewBinding(WashCarErrorActivity target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WashCarErrorActivity_ViewBinding(WashCarErrorActivity target, View source) {
    this.target = target;

    // Throws if wce_text is missing or is not an AppCompatTextView.
    target.wceText = Utils.findRequiredViewAsType(source, R.id.wce_text, "field 'wceText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WashCarErrorActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wceText = null;
  }
}
