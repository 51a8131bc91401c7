/*
 * Connects ForgotPasswordActivity's five annotated fields to views under a root. The get-code and
 * confirm views both send taps to onViewClicked, passing the tapped view, which switches on its
 * id. The get-code view is looked up once and serves both as a field and as a click target. unbind
 * clears the fields and listeners and may run only once.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * This field and the next keep the two click targets so unbind can remove their listeners.
   */
  private View view2131230880;

  private View view2131230883;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.fpPhone = Utils.findRequiredViewAsType(source, R.id.fp_phone, "field 'fpPhone'", AppCompatEditText.class);
    target.fpValidationCode = Utils.findRequiredViewAsType(source, R.id.fp_validationCode, "field 'fpValidationCode'", AppCompatEditText.class);
    // Found once, then cast to the field type, with the listener set on that same view.
    view = Utils.findRequiredView(source, R.id.fp_getValidationCode, "field 'fpGetValidationCode' and method 'onViewClicked'");
    target.fpGetValidationCode = Utils.castView(view, R.id.fp_getValidationCode, "field 'fpGetValidationCode'", AppCompatTextView.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onViewClicked can tell the two buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.fpNewPassword = Utils.findRequiredViewAsType(source, R.id.fp_newPassword, "field 'fpNewPassword'", AppCompatEditText.class);
    target.fpSureNewPassword = Utils.findRequiredViewAsType(source, R.id.fp_sureNewPassword, "field 'fpSureNewPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.fp_sure, "method 'onViewClicked'");
    view2131230883 = view;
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
    ForgotPasswordActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpPhone = null;
    target.fpValidationCode = null;
    // After this the countdown's UI updates see null and skip the button.
    target.fpGetValidationCode = null;
    target.fpNewPassword = null;
    target.fpSureNewPassword = null;

    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
  }
}
