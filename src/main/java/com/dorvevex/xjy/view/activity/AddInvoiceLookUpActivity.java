/*
 * Form screen for adding or editing an invoice header: company title, tax number, email,
 * registered address and phone, bank, account and a default flag. The isAdd extra picks the mode;
 * in edit mode obtainData takes id and title from the intent and loads the other fields from the
 * details endpoint. Saving copies every field into the string fields, requires title, tax number
 * and email, shows a progress dialog, then posts either to invoiceRise or, with the id, to
 * invoiceRiseDetails. Every request sends the stored token; on code 1 the screen finishes with
 * result 2 after an add or 1 after an edit.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InvoiceLookUpBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

public class AddInvoiceLookUpActivity extends ToolbarBaseActivity {
  @BindView(R.id.ail_invoiceCompanyLookUp)
  AppCompatEditText ailInvoiceCompanyLookUp;
  @BindView(R.id.ail_taxpayerIdentificationNumber)
  AppCompatEditText ailTaxpayerIdentificationNumber;
  @BindView(R.id.ail_email)
  AppCompatEditText ailEmail;
  @BindView(R.id.ail_registerAddress)
  AppCompatEditText ailRegisterAddress;
  @BindView(R.id.ail_registerTelephone)
  AppCompatEditText ailRegisterTelephone;
  @BindView(R.id.ail_bank)
  AppCompatEditText ailBank;
  @BindView(R.id.ail_bankAccount)
  AppCompatEditText ailBankAccount;
  @BindView(R.id.ail_setDefault)
  AppCompatCheckBox ailSetDefault;
  private boolean isAdd;
  private String id;

  @Override protected void setContentLayout() {
    setContentView(R.layout.activity_add_invoice_lookup);
  }

  @Override protected void initControls() {
    // A missing extra means add mode, which also leaves the right-hand title text empty.
    isAdd = getIntent().getBooleanExtra("isAdd", true);
    setBaseTitle(isAdd ? "添加发票抬头" : "编辑发票抬头");
    setBaseTitleRightTV(isAdd ? "" : "删除");
  }

  @Override protected void obtainData() {
    if (!isAdd) {
      // Edit mode needs the title extra, since title.length() throws a NullPointerException when
      // it is absent.
      id = getIntent().getStringExtra("id");
      String title = getIntent().getStringExtra("title");
      ailInvoiceCompanyLookUp.setText(title);
      // Puts the cursor after the prefilled text.
      ailInvoiceCompanyLookUp.setSelection(title.length());
      invoiceRiseDetails();
    }
  }

  @Override protected void initEvent() {
    // Tapping the right-hand title text closes the screen without setting a result.
    getBaseTitleRightTV().setOnClickListener(view -> finish());
  }

  /**
   * Snapshot of the form taken by onViewClicked just before a request; invoiceRise and
   * editInvoiceRiseDetails read these fields, not the views.
   */
  private String invoiceCompanyLookUp, taxpayerIdentificationNumber, email, registerAddress,
      registerTelephone, bank, bankAccount;
  private boolean setDefault;

  @OnClick(R.id.ail_save)
  public void onViewClicked() {
    // Values are trimmed, so text made only of spaces counts as empty in the checks below.
    invoiceCompanyLookUp = ailInvoiceCompanyLookUp.getText().toString().trim();
    taxpayerIdentificationNumber = ailTaxpayerIdentificationNumber.getText().toString().trim();
    email = ailEmail.getText().toString().trim();
    registerAddress = ailRegisterAddress.getText().toString().trim();
    registerTelephone = ailRegisterTelephone.getText().toString().trim();
    bank = ailBank.getText().toString().trim();
    bankAccount = ailBankAccount.getText().toString().trim();
    setDefault = ailSetDefault.isChecked();

    // Checks run in on-screen order and stop with a toast at the first empty required field; the
    // other four fields may be empty.
    if (StringUtils.isEmpty(invoiceCompanyLookUp)) {
      ToastUtils.show("请填写公司抬头");
      return;
    }
    if (StringUtils.isEmpty(taxpayerIdentificationNumber)) {
      ToastUtils.show("请填写纳税人识别号");
      return;
    }
    if (StringUtils.isEmpty(email)) {
      ToastUtils.show("请填写邮箱地址");
      return;
    }

    // The dialog is closed by dismissProgress in each callback of the request that follows.
    showProgress("正在保存发票抬头...",false,true);
    if (isAdd) {
      invoiceRise();
    } else {
      editInvoiceRiseDetails();
    }
  }

  /**
   * Loads one header by id. The reply is a JSON array of which only the first element is used; an
   * empty array leaves the form unchanged.
   */
  private void invoiceRiseDetails() {
    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
    hashMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
    hashMap.put("id", id);

    OkHttpUtils.post(true, "https://www.api.example/index.php/Api/InvoiceRise/invoiceRiseDetails", hashMap, new OkHttpUtils.ResultCallback() {
      @Override public void onSuccess(int code, String response) {
        dismissProgress();
        if (code == 1) {
          JSONArray jsonArray = JSON.parseArray(response);
          if (jsonArray.size() > 0) {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // The object is turned back into a string and bound to InvoiceLookUpBean for the named
            // fields.
            InvoiceLookUpBean invoiceLookUpBean = JSON.parseObject(jsonObject.toString(), InvoiceLookUpBean.class);
            ailInvoiceCompanyLookUp.setText(invoiceLookUpBean.getTitle());
            ailInvoiceCompanyLookUp.setSelection(invoiceLookUpBean.getTitle().length());
            ailTaxpayerIdentificationNumber.setText(invoiceLookUpBean.getTi_num());
            ailEmail.setText(invoiceLookUpBean.getEmail());
            ailRegisterAddress.setText(invoiceLookUpBean.getR_adddress());
            ailRegisterTelephone.setText(invoiceLookUpBean.getR_tel());
            ailBank.setText(invoiceLookUpBean.getBank());
            ailBankAccount.setText(invoiceLookUpBean.getB_account());
            // The default flag is read from the raw object, and only the string "1" checks the
            // box.
            ailSetDefault.setChecked(jsonObject.getString("default").equals("1"));
          }
        }
      }

      @Override public void onFailure(int code, Exception e) {
        dismissProgress();
      }
    });
  }

  /**
   * Creates a header; default is sent as 1 or 0 from the checkbox.
   */
  private void invoiceRise() {
    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
    hashMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
    hashMap.put("email", email);
    hashMap.put("title", invoiceCompanyLookUp);
    hashMap.put("ti_num", taxpayerIdentificationNumber);
    hashMap.put("r_adddress", registerAddress);
    hashMap.put("r_tel", registerTelephone);
    hashMap.put("bank", bank);
    hashMap.put("b_account", bankAccount);
    hashMap.put("default", (setDefault ? 1 : 0));

    OkHttpUtils.post(true, "https://www.api.example/index.php/Api/InvoiceRise/invoiceRise", hashMap, new OkHttpUtils.ResultCallback() {
      @Override public void onSuccess(int code, String response) {
        dismissProgress();
        if (code == 1) {
          ToastUtils.show("添加成功");
          // Result 2 tells the caller a header was added, and result 1 tells it a header was
          // edited.
          setResult(2);
          finish();
        }
      }

      // On failure only the dialog closes, and the form stays open with its input for another try.
      @Override public void onFailure(int code, Exception e) {
        dismissProgress();
      }
    });
  }

  /**
   * Same payload as invoiceRise plus id, posted to the same URL that invoiceRiseDetails uses to
   * load; only the extra form fields set this request apart.
   */
  private void editInvoiceRiseDetails() {
    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
    hashMap.put("token", PreferenceUtils.getString(getContext(), "token", ""));
    hashMap.put("id", id);
    hashMap.put("email", email);
    hashMap.put("title", invoiceCompanyLookUp);
    hashMap.put("ti_num", taxpayerIdentificationNumber);
    hashMap.put("r_adddress", registerAddress);
    hashMap.put("r_tel", registerTelephone);
    hashMap.put("bank", bank);
    hashMap.put("b_account", bankAccount);
    hashMap.put("default", (setDefault ? 1 : 0));

    OkHttpUtils.post(true, "https://www.api.example/index.php/Api/InvoiceRise/invoiceRiseDetails", hashMap, new OkHttpUtils.ResultCallback() {
      @Override public void onSuccess(int code, String response) {
        dismissProgress();
        if (code == 1) {
          ToastUtils.show("修改成功");
          setResult(1);
          finish();
        }
      }

      // As with adding, a failure keeps the screen open with its input.
      @Override public void onFailure(int code, Exception e) {
        dismissProgress();
      }
    });
  }
}
