/*
 * Binds the invoice form's views into MakeInvoiceInfoActivity's fields and sends clicks from two
 * views to the activity's onViewClicked. The constructor looks up each required view by id under
 * the given root and stores it on the target. It keeps the two clickable views so that unbind can
 * remove their listeners. unbind may be called only once: it sets every bound field back to null,
 * and a second call throws.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class MakeInvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private MakeInvoiceInfoActivity target;

  /**
   * Held only so unbind can remove the click listener that the constructor attached to this view.
   */
  private View otherInvoiceInfoView;

  private View submitView;

  /**
   * Uses the activity window's decor view as the lookup root, so every id must already be in the
   * activity's content view; call this after setContentView.
   */
  @UiThread
  public MakeInvoiceInfoActivity_ViewBinding(MakeInvoiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeInvoiceInfoActivity_ViewBinding(final MakeInvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is not under source or the view
    // has another type. A layout change that drops or retypes one of these views therefore fails
    // at bind time, not on first use.
    target.miiInvoiceType = Utils.findRequiredViewAsType(source, R.id.mii_invoiceType, "field 'miiInvoiceType'", AppCompatTextView.class);
    target.miiInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.mii_invoiceMoney, "field 'miiInvoiceMoney'", AppCompatTextView.class);
    target.miiInvoiceMethods = Utils.findRequiredViewAsType(source, R.id.mii_invoiceMethods, "field 'miiInvoiceMethods'", RadioGroup.class);
    target.miiInvoiceLookUp = Utils.findRequiredViewAsType(source, R.id.mii_invoiceLookUp, "field 'miiInvoiceLookUp'", RadioGroup.class);
    target.miiInvoiceCompanyLookUp = Utils.findRequiredViewAsType(source, R.id.mii_invoiceCompanyLookUp, "field 'miiInvoiceCompanyLookUp'", AppCompatEditText.class);
    target.miiTaxpayerIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.mii_taxpayerIdentificationNumber, "field 'miiTaxpayerIdentificationNumber'", AppCompatEditText.class);
    target.miiRegisterAddress = Utils.findRequiredViewAsType(source, R.id.mii_registerAddress, "field 'miiRegisterAddress'", AppCompatEditText.class);
    target.miiRegisterTelephone = Utils.findRequiredViewAsType(source, R.id.mii_registerTelephone, "field 'miiRegisterTelephone'", AppCompatEditText.class);
    target.miiBank = Utils.findRequiredViewAsType(source, R.id.mii_bank, "field 'miiBank'", AppCompatEditText.class);
    target.miiBankAccount = Utils.findRequiredViewAsType(source, R.id.mii_bankAccount, "field 'miiBankAccount'", AppCompatEditText.class);
    target.miiOtherInvoiceInfoLl = Utils.findRequiredViewAsType(source, R.id.mii_otherInvoiceInfoLl, "field 'miiOtherInvoiceInfoLl'", LinearLayout.class);
    target.miiOtherInvoiceInfoIv = Utils.findRequiredViewAsType(source, R.id.mii_otherInvoiceInfoIv, "field 'miiOtherInvoiceInfoIv'", AppCompatImageView.class);
    target.miiInvoiceCompanyLl = Utils.findRequiredViewAsType(source, R.id.mii_invoiceCompanyLl, "field 'miiInvoiceCompanyLl'", LinearLayout.class);
    target.miiEmail = Utils.findRequiredViewAsType(source, R.id.mii_email, "field 'miiEmail'", AppCompatEditText.class);
    // Both clickable views call the same onViewClicked with the clicked view, so the activity has
    // to branch on that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.mii_otherInvoiceInfo, "method 'onViewClicked'");
    otherInvoiceInfoView = view;
    // A debouncing listener drops a click that arrives too soon after an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mii_submit, "method 'onViewClicked'");
    submitView = view;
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
    MakeInvoiceInfoActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views, and any code that reads the fields
    // later has to expect null.
    target.miiInvoiceType = null;
    target.miiInvoiceMoney = null;
    target.miiInvoiceMethods = null;
    target.miiInvoiceLookUp = null;
    target.miiInvoiceCompanyLookUp = null;
    target.miiTaxpayerIdentificationNumber = null;
    target.miiRegisterAddress = null;
    target.miiRegisterTelephone = null;
    target.miiBank = null;
    target.miiBankAccount = null;
    target.miiOtherInvoiceInfoLl = null;
    target.miiOtherInvoiceInfoIv = null;
    target.miiInvoiceCompanyLl = null;
    target.miiEmail = null;

    // The listeners capture target, so they are removed before the references are dropped;
    // otherwise the views would keep the activity reachable.
    otherInvoiceInfoView.setOnClickListener(null);
    otherInvoiceInfoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
