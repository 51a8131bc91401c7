/*
 * Connects the identity-check screen's views to its fields and wires its two buttons to one shared
 * click handler. The get-code view is both stored in a field and given a listener, while the
 * verify button only gets a listener. Each listener passes the clicked view on, so onViewClicked
 * can switch on its id. unbind nulls the fields and detaches both listeners, and it throws if
 * called a second time.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class AuthenticateActivity_ViewBinding implements Unbinder {
  private AuthenticateActivity target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View getValidationCodeView;

  private View validationView;

  @UiThread
  public AuthenticateActivity_ViewBinding(AuthenticateActivity target) {
    // The decor view is the search root, so lookups happen only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticateActivity_ViewBinding(final AuthenticateActivity target, View source) {
    this.target = target;

    View view;
    target.aPhone = Utils.findRequiredViewAsType(source, R.id.a_phone, "field 'aPhone'", AppCompatTextView.class);
    target.aValidationCode = Utils.findRequiredViewAsType(source, R.id.a_validationCode, "field 'aValidationCode'", AppCompatEditText.class);
    // The view is found once and then cast, because the same view serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.a_getValidationCode, "field 'aGetValidationCode' and method 'onViewClicked'");
    target.aGetValidationCode = Utils.castView(view, R.id.a_getValidationCode, "field 'aGetValidationCode'", AppCompatTextView.class);
    getValidationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the two buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    // No field receives this view; it exists here only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.a_validation, "method 'onViewClicked'");
    validationView = view;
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
    AuthenticateActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aPhone = null;
    target.aValidationCode = null;
    target.aGetValidationCode = null;

    // Detaching the listeners removes the lambdas' hold on the activity once the bindings are
    // cleared.
    getValidationCodeView.setOnClickListener(null);
    getValidationCodeView = null;
    validationView.setOnClickListener(null);
    validationView = null;
  }
}
