/*
 * Lets the user fill in and submit the invoice request for one order that the previous screen
 * passed in. The shared order bean is read in obtainData and its order id goes into both requests.
 * invoicePage posts token and order id, and on code 1 it overwrites the amount and pre-fills every
 * field. The radio listener from initEvent shows or hides the company section. A tap on submit
 * validates the input, posts it through invoice(), and closes the screen on code 1.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.app.UrlConstants;
import com.dorvevex.xjy.model.entity.CanInvoiceBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.util.LinkedHashMap;

/**
 * 开具发票：为一笔可开票订单（"canInvoiceBean" 参数）填写抬头与邮箱并提交；打开时用默认抬头预填。
 * 个人抬头只需抬头名称；单位抬头另需税号，注册地址、电话、开户行与账号收在可折叠的"更多信息"里。
 */
public class MakeInvoiceInfoActivity extends ToolbarBaseActivity {
    @BindView(R.id.mii_invoiceType)
    AppCompatTextView miiInvoiceType;
    @BindView(R.id.mii_invoiceMoney)
    AppCompatTextView miiInvoiceMoney;
    @BindView(R.id.mii_invoiceMethods)
    RadioGroup miiInvoiceMethods;
    @BindView(R.id.mii_invoiceLookUp)
    RadioGroup miiInvoiceLookUp;
    @BindView(R.id.mii_invoiceCompanyLookUp)
    AppCompatEditText miiInvoiceCompanyLookUp;
    @BindView(R.id.mii_taxpayerIdentificationNumber)
    AppCompatEditText miiTaxpayerIdentificationNumber;
    @BindView(R.id.mii_registerAddress)
    AppCompatEditText miiRegisterAddress;
    @BindView(R.id.mii_registerTelephone)
    AppCompatEditText miiRegisterTelephone;
    @BindView(R.id.mii_bank)
    AppCompatEditText miiBank;
    @BindView(R.id.mii_bankAccount)
    AppCompatEditText miiBankAccount;
    @BindView(R.id.mii_otherInvoiceInfoLl)
    LinearLayout miiOtherInvoiceInfoLl;
    @BindView(R.id.mii_otherInvoiceInfoIv)
    AppCompatImageView miiOtherInvoiceInfoIv;
    @BindView(R.id.mii_invoiceCompanyLl)
    LinearLayout miiInvoiceCompanyLl;
    @BindView(R.id.mii_email)
    AppCompatEditText miiEmail;

    /**
     * Set once in obtainData before any request starts; invoicePage and invoice both take the
     * order id from it.
     */
    private CanInvoiceBean canInvoiceBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_make_invoice_info);
    }

    @Override
    protected void initControls() {
        setBaseTitle("开具发票");
    }

    @Override
    protected void obtainData() {
        // The caller must pass the order to invoice.
        canInvoiceBean = (CanInvoiceBean) getIntent().getSerializableExtra("canInvoiceBean");
        // Shows the passed order's amount at once; if invoicePage succeeds, its "money" value
        // replaces this text.
        miiInvoiceMoney.setText("¥ " + canInvoiceBean.getPay_money());
        invoicePage();
    }

    @Override
    protected void initEvent() {
        // 单位抬头才显示税号与更多信息
        miiInvoiceLookUp.setOnCheckedChangeListener((group, checkedId) ->
                miiInvoiceCompanyLl.setVisibility(checkedId == R.id.mii_lookUpCompany ? View.VISIBLE : View.GONE));
    }

    @OnClick({R.id.mii_otherInvoiceInfo, R.id.mii_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mii_otherInvoiceInfo:
                // open is true when the section is currently hidden, so one tap shows it and turns
                // the arrow 90 degrees, and the next tap hides it and turns the arrow back to 0.
                boolean open = miiOtherInvoiceInfoLl.getVisibility() != View.VISIBLE;
                miiOtherInvoiceInfoLl.setVisibility(open ? View.VISIBLE : View.GONE);
                miiOtherInvoiceInfoIv.setRotation(open ? 90 : 0);
                break;
            case R.id.mii_submit:
                invoice();
                break;
        }
    }

    /**
     * 开票页数据：发票类型、金额，并用默认抬头预填；有税号的默认抬头按单位填写。
     */
    private void invoicePage() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("orderid", canInvoiceBean.getOrderid());
        OkHttpUtils.post(UrlConstants.url_invoicePage, map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 fills the page; any other code leaves the fields empty and keeps the
                // amount taken from the intent.
                if (code == 1) {
                    JSONObject page = JSON.parseObject(response);
                    miiInvoiceType.setText(page.getString("invoice_type"));
                    miiInvoiceMoney.setText("¥ " + page.getString("money"));
                    String tiNum = page.getString("ti_num");
                    // Checking the company button fires the listener set in initEvent, which shows
                    // the company section. An empty or missing ti_num leaves the title choice as
                    // it was.
                    if (!StringUtils.isEmpty(tiNum)) {
                        miiInvoiceLookUp.check(R.id.mii_lookUpCompany);
                    }
                    // All fields are filled whichever title type is checked; with a personal title
                    // the company values stay hidden, and invoice() sends empty strings for them
                    // anyway.
                    miiInvoiceCompanyLookUp.setText(page.getString("title"));
                    miiTaxpayerIdentificationNumber.setText(tiNum);
                    miiRegisterAddress.setText(page.getString("r_adddress"));
                    miiRegisterTelephone.setText(page.getString("r_tel"));
                    miiBank.setText(page.getString("bank"));
                    miiBankAccount.setText(page.getString("b_account"));
                    miiEmail.setText(page.getString("email"));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * 提交开票信息；抬头、邮箱必填，单位另需税号。成功后关闭页面。
     */
    private void invoice() {
        // The type is read from the checked button at submit time, so what is sent follows what
        // the user last chose, not what was pre-filled.
        boolean company = miiInvoiceLookUp.getCheckedRadioButtonId() == R.id.mii_lookUpCompany;
        String title = miiInvoiceCompanyLookUp.getText().toString().trim();
        String tiNum = miiTaxpayerIdentificationNumber.getText().toString().trim();
        String email = miiEmail.getText().toString().trim();
        // The checks run in the order title, tax number, email, and the first one that fails shows
        // one toast and returns without a request. For example, a personal title "A" with an empty
        // email gets only the email toast.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("请填写发票抬头");
            return;
        }
        if (company && StringUtils.isEmpty(tiNum)) {
            ToastUtils.show("请填写纳税人识别号");
            return;
        }
        if (StringUtils.isEmpty(email)) {
            ToastUtils.show("请填写邮箱地址");
            return;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("orderid", canInvoiceBean.getOrderid());
        // content 1 = 电子发票；type 1 = 个人，2 = 单位（与开票记录的取值一致）
        map.put("content", 1);
        map.put("type", company ? 2 : 1);
        map.put("title", title);
        // 个人抬头不带单位信息
        map.put("ti_num", company ? tiNum : "");
        // The remaining company fields follow the same rule: trimmed text for a company, an empty
        // string for a person; unlike the tax number, they may be empty for a company.
        map.put("r_adddress", company ? miiRegisterAddress.getText().toString().trim() : "");
        map.put("r_tel", company ? miiRegisterTelephone.getText().toString().trim() : "");
        map.put("bank", company ? miiBank.getText().toString().trim() : "");
        map.put("b_account", company ? miiBankAccount.getText().toString().trim() : "");
        map.put("email", email);

        OkHttpUtils.post(true, UrlConstants.url_invoice, map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 shows the toast and closes the screen; otherwise the screen stays
                // open with the input intact, so the user can submit again.
                if (code == 1) {
                    ToastUtils.show("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }
}
