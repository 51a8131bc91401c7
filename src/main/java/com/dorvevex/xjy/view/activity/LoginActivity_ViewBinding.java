/*
 * Wires LoginActivity's login and register panels by looking up each id under the given root. It
 * stores typed views in the activity's fields and attaches a debouncing listener to each clickable
 * view that forwards the tap to onViewClicked. Clickable views are also kept in this class's own
 * fields so unbind can detach their listeners. unbind clears the activity fields first, then the
 * listeners, and throws if called twice.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

/**
 * Binds LoginActivity's login and register panels and its nine click targets. Every click goes to
 * onViewClicked, which switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each *View field keeps the view a listener was set on, so unbind can remove that listener even
   * when the activity has no field for the view.
   */
  private View lRightView;

  private View llLoginView;

  private View llForgotPasswordView;

  private View llWechatView;

  private View llQqView;

  private View llSinaView;

  private View lrGetValidationCodeView;

  private View lrRegisteredView;

  private View lrAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so every id must be inside this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. Each block reads it, stores it and sets its
    // listener before the next lookup overwrites it.
    View view;
    target.lLeft = Utils.findRequiredViewAsType(source, R.id.l_left, "field 'lLeft'", AppCompatTextView.class);
    // findRequiredView checks only that the view exists, and castView then checks its type. The
    // work is split because the same view is also needed untyped for the listener.
    view = Utils.findRequiredView(source, R.id.l_right, "field 'lRight' and method 'onViewClicked'");
    target.lRight = Utils.castView(view, R.id.l_right, "field 'lRight'", AppCompatTextView.class);
    lRightView = view;
    // The debouncing listener ignores taps that arrive before the main thread has finished the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views below that need no click handling are looked up with their type in a single step.
    target.lLoginLl = Utils.findRequiredViewAsType(source, R.id.l_loginLl, "field 'lLoginLl'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", AppCompatEditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", AppCompatEditText.class);
    target.lRegisteredLl = Utils.findRequiredViewAsType(source, R.id.l_registeredLl, "field 'lRegisteredLl'", LinearLayout.class);
    target.lrPhone = Utils.findRequiredViewAsType(source, R.id.lr_phone, "field 'lrPhone'", AppCompatEditText.class);
    // The code button is both a field (the countdown writes to it) and a click target.
    view = Utils.findRequiredView(source, R.id.lr_getValidationCode, "field 'lrGetValidationCode' and method 'onViewClicked'");
    target.lrGetValidationCode = Utils.castView(view, R.id.lr_getValidationCode, "field 'lrGetValidationCode'", AppCompatTextView.class);
    lrGetValidationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lrValidationCode = Utils.findRequiredViewAsType(source, R.id.lr_validationCode, "field 'lrValidationCode'", AppCompatEditText.class);
    target.lrPassword = Utils.findRequiredViewAsType(source, R.id.lr_password, "field 'lrPassword'", AppCompatEditText.class);
    target.lrSurePassword = Utils.findRequiredViewAsType(source, R.id.lr_surePassword, "field 'lrSurePassword'", AppCompatEditText.class);
    target.lrAgreementCb = Utils.findRequiredViewAsType(source, R.id.lr_agreementCb, "field 'lrAgreementCb'", AppCompatCheckBox.class);
    // The login button, forgot-password link and three social entries are click-only, so no
    // activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Forgot-password link: it is kept only in the holder, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_forgotPassword, "method 'onViewClicked'");
    llForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three social entries gets its own listener, all forwarding to the same method.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sina, "method 'onViewClicked'");
    llSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register submit button is click-only, like the login button.
    view = Utils.findRequiredView(source, R.id.lr_registered, "method 'onViewClicked'");
    lrRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lr_agreement: onViewClicked has no case for it, so a tap on the agreement does nothing more.
    view = Utils.findRequiredView(source, R.id.lr_agreement, "method 'onViewClicked'");
    lrAgreementView = view;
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
    LoginActivity target = this.target;
    // target serves as the bound flag and is cleared before the fields are, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first. lLeft has no listener, so it appears only in this group.
    target.lLeft = null;
    target.lRight = null;
    target.lLoginLl = null;
    target.llPhone = null;
    target.llPassword = null;
    target.lRegisteredLl = null;
    target.lrPhone = null;
    // Once this is null, CountdownTask's null check skips further label updates.
    target.lrGetValidationCode = null;
    target.lrValidationCode = null;
    target.lrPassword = null;
    target.lrSurePassword = null;
    target.lrAgreementCb = null;

    // Each listener is removed before its held view is dropped, so these views no longer call into
    // the activity after unbind.
    lRightView.setOnClickListener(null);
    lRightView = null;
    lrGetValidationCodeView.setOnClickListener(null);
    lrGetValidationCodeView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    llForgotPasswordView.setOnClickListener(null);
    llForgotPasswordView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llSinaView.setOnClickListener(null);
    llSinaView = null;
    lrRegisteredView.setOnClickListener(null);
    lrRegisteredView = null;
    lrAgreementView.setOnClickListener(null);
    lrAgreementView = null;
  }
}
