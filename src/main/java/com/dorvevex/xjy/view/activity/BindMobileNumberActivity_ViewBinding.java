/*
 * Connects the bind-number screen's two text inputs and its code button to the activity's fields,
 * and routes clicks on the code and bind buttons to onViewClicked. The code button is both a field
 * and a click source, while the bind button only gets a listener. unbind clears the fields and
 * detaches both listeners, and it throws if the bindings were already cleared.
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

public class BindMobileNumberActivity_ViewBinding implements Unbinder {
  private BindMobileNumberActivity target;

  /**
   * Both button views are stored only so unbind can remove their listeners.
   */
  private View getValidationCodeView;

  private View bindView;

  @UiThread
  public BindMobileNumberActivity_ViewBinding(BindMobileNumberActivity target) {
    // The lookup root is the decor view, so construct this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileNumberActivity_ViewBinding(final BindMobileNumberActivity target, View source) {
    this.target = target;

    View view;
    target.bmnPhone = Utils.findRequiredViewAsType(source, R.id.bmn_phone, "field 'bmnPhone'", AppCompatEditText.class);
    target.bmnValidationCode = Utils.findRequiredViewAsType(source, R.id.bmn_validationCode, "field 'bmnValidationCode'", AppCompatEditText.class);
    // One lookup covers both uses: the view is stored as a field after the cast and also gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.bmn_getValidationCode, "field 'bmnGetValidationCode' and method 'onViewClicked'");
    target.bmnGetValidationCode = Utils.castView(view, R.id.bmn_getValidationCode, "field 'bmnGetValidationCode'", AppCompatTextView.class);
    getValidationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the handler's switch on its id can pick bind or
        // getCode.
        target.onViewClicked(p0);
      }
    });
    // The bind button is used only for clicks and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.bmn_bind, "method 'onViewClicked'");
    bindView = view;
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
    BindMobileNumberActivity target = this.target;
    // A null target means unbind already ran, and repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmnPhone = null;
    target.bmnValidationCode = null;
    target.bmnGetValidationCode = null;

    // Clearing the listeners stops the views from keeping the activity reachable through them.
    getValidationCodeView.setOnClickListener(null);
    getValidationCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
