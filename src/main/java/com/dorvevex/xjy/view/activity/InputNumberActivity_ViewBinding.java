/*
 * Binds InputNumberActivity's code input field and attaches a click listener on the confirm button
 * that calls onViewClicked; unbind clears the field and detaches that listener.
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

public class InputNumberActivity_ViewBinding implements Unbinder {
  private InputNumberActivity target;

  /**
   * Holds the confirm button so that unbind can remove its listener later.
   */
  private View view2131230841;

  @UiThread
  public InputNumberActivity_ViewBinding(InputNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNumberActivity_ViewBinding(final InputNumberActivity target, View source) {
    this.target = target;

    View view;
    target.cpNumber = Utils.findRequiredViewAsType(source, R.id.cp_number, "field 'cpNumber'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.cp_sure, "method 'onViewClicked'");
    view2131230841 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not send two order requests.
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
    InputNumberActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpNumber = null;

    view2131230841.setOnClickListener(null);
    view2131230841 = null;
  }
}
