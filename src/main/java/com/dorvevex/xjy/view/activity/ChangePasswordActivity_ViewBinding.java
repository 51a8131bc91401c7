/*
 * Binds ChangePasswordActivity's three password fields by id. It also routes clicks on
 * cp_sureChange to onViewClicked, which takes no view argument. unbind nulls the fields and
 * removes the click listener.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View cpSureChangeView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the decor view as the root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or an id with the wrong view type throws here, naming the field in the message.
    target.cpOldPassword = Utils.findRequiredViewAsType(source, R.id.cp_oldPassword, "field 'cpOldPassword'", AppCompatEditText.class);
    target.cpNewPassword = Utils.findRequiredViewAsType(source, R.id.cp_newPassword, "field 'cpNewPassword'", AppCompatEditText.class);
    target.cpSureNewPassword = Utils.findRequiredViewAsType(source, R.id.cp_sureNewPassword, "field 'cpSureNewPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.cp_sureChange, "method 'onViewClicked'");
    cpSureChangeView = view;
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
    ChangePasswordActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpOldPassword = null;
    target.cpNewPassword = null;
    target.cpSureNewPassword = null;

    cpSureChangeView.setOnClickListener(null);
    cpSureChangeView = null;
  }
}
