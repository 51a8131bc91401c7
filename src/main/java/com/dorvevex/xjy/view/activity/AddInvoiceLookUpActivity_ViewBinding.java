/*
 * Connects the add-invoice-title screen's views to its fields and its save handler, and
 * disconnects them again. The constructor looks up eight views by resource id, seven as text
 * inputs and one as a checkbox, and writes them into the activity's fields. It then sets a click
 * listener on the save button that calls the activity's onViewClicked. unbind must run at most
 * once after construction: it nulls the activity fields and removes the listener, and a second
 * call throws.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class AddInvoiceLookUpActivity_ViewBinding implements Unbinder {
  private AddInvoiceLookUpActivity target;

  /**
   * Kept only so unbind can remove the click listener from the save button; the activity has no
   * field for it.
   */
  private View ailSaveView;

  @UiThread
  public AddInvoiceLookUpActivity_ViewBinding(AddInvoiceLookUpActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceLookUpActivity_ViewBinding(final AddInvoiceLookUpActivity target, View source) {
    this.target = target;

    View view;
    target.ailInvoiceCompanyLookUp = Utils.findRequiredViewAsType(source, R.id.ail_invoiceCompanyLookUp, "field 'ailInvoiceCompanyLookUp'", AppCompatEditText.class);
    target.ailTaxpayerIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.ail_taxpayerIdentificationNumber, "field 'ailTaxpayerIdentificationNumber'", AppCompatEditText.class);
    target.ailEmail = Utils.findRequiredViewAsType(source, R.id.ail_email, "field 'ailEmail'", AppCompatEditText.class);
    target.ailRegisterAddress = Utils.findRequiredViewAsType(source, R.id.ail_registerAddress, "field 'ailRegisterAddress'", AppCompatEditText.class);
    target.ailRegisterTelephone = Utils.findRequiredViewAsType(source, R.id.ail_registerTelephone, "field 'ailRegisterTelephone'", AppCompatEditText.class);
    target.ailBank = Utils.findRequiredViewAsType(source, R.id.ail_bank, "field 'ailBank'", AppCompatEditText.class);
    target.ailBankAccount = Utils.findRequiredViewAsType(source, R.id.ail_bankAccount, "field 'ailBankAccount'", AppCompatEditText.class);
    target.ailSetDefault = Utils.findRequiredViewAsType(source, R.id.ail_setDefault, "field 'ailSetDefault'", AppCompatCheckBox.class);
    // The description string ends up in the error message if the id is missing from the layout, so
    // a renamed id fails loudly here rather than later.
    view = Utils.findRequiredView(source, R.id.ail_save, "method 'onViewClicked'");
    ailSaveView = view;
    // The debouncing listener merges rapid repeated taps, which helps keep one save from starting
    // twice.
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
    AddInvoiceLookUpActivity target = this.target;
    // A null target means unbind already ran, so clearing twice is reported instead of silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ailInvoiceCompanyLookUp = null;
    target.ailTaxpayerIdentificationNumber = null;
    target.ailEmail = null;
    target.ailRegisterAddress = null;
    target.ailRegisterTelephone = null;
    target.ailBank = null;
    target.ailBankAccount = null;
    target.ailSetDefault = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    ailSaveView.setOnClickListener(null);
    ailSaveView = null;
  }
}
