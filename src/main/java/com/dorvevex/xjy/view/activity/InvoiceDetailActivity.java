/*
 * Shows one invoice record passed in the intent and lets the user preview it or send it to another
 * email address. obtainData reads the InvoiceRecordBean from the "invoiceRecordBean" extra and
 * fills the fixed fields from it. It then calls invoiceDetails, which posts the token and o_id and
 * fills the count line, email and status from the response. The reset button opens SureEmailDialog
 * prefilled with the shown email, and its onSure calls confirmEmail. The preview and both requests
 * use invoiceRecordBean's o_id, so obtainData must have run before any click is handled.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InvoiceDetailBean;
import com.dorvevex.xjy.model.entity.InvoiceRecordBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.SureEmailDialog;

import java.util.LinkedHashMap;
import java.util.List;

public class InvoiceDetailActivity extends ToolbarBaseActivity {
    @BindView(R.id.id_invoiceOrOrder)
    AppCompatTextView idInvoiceOrOrder;
    @BindView(R.id.id_invoiceType)
    AppCompatTextView idInvoiceType;
    @BindView(R.id.id_lookInvoice)
    AppCompatTextView idLookInvoice;
    @BindView(R.id.id_invoiceStatus)
    AppCompatTextView idInvoiceStatus;
    @BindView(R.id.id_invoiceMoney)
    AppCompatTextView idInvoiceMoney;
    @BindView(R.id.id_invoiceLookUp)
    AppCompatTextView idInvoiceLookUp;
    @BindView(R.id.id_time)
    AppCompatTextView idTime;
    @BindView(R.id.id_email)
    AppCompatTextView idEmail;
    @BindView(R.id.id_reset)
    AppCompatTextView idReset;
    /**
     * Set in obtainData from the intent extra, and read again by every click and request.
     */
    private InvoiceRecordBean invoiceRecordBean;
    /**
     * Filled only by an invoiceDetails response with state 1; it stays null if the request fails
     * or returns another state.
     */
    private InvoiceDetailBean invoiceDetailBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invoice_detail);
    }

    @Override
    protected void initControls() {
        setBaseTitle("发票详情");
    }

    @Override
    protected void obtainData() {
        // getSerializableExtra returns null when the extra is missing, and the next line would
        // then throw a NullPointerException.
        invoiceRecordBean = (InvoiceRecordBean) getIntent().getSerializableExtra("invoiceRecordBean");

        // Only content "1" gets a type label; any other value leaves the field empty. A null
        // content or type would throw on equals.
        idInvoiceType.setText(invoiceRecordBean.getContent().equals("1") ? "电子发票" : "");
        idInvoiceMoney.setText("¥ " + invoiceRecordBean.getMoney());
        idTime.setText(invoiceRecordBean.getCreate_time());
        // Type "2" picks the unit label; every other value falls back to the personal label.
        idInvoiceLookUp.setText(invoiceRecordBean.getType().equals("2") ? "单位" : "个人");

        // Both actions are shown before the detail request answers, so the reset dialog may open
        // with whatever idEmail holds at that moment.
        idLookInvoice.setVisibility(View.VISIBLE);
        idReset.setVisibility(View.VISIBLE);

        invoiceDetails();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.id_lookInvoice, R.id.id_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_lookInvoice:
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("title", "发票预览");
                // Only the record's o_id is passed under "o_id", so the preview depends on
                // invoiceRecordBean having been set in obtainData.
                intent.putExtra("o_id", invoiceRecordBean.getO_id());
                startActivity(intent);
                break;
            case R.id.id_reset:
                new SureEmailDialog()
                        .setEmail(idEmail.getText().toString())
                        .setOnSureListener(new SureEmailDialog.OnSureListener() {
                            @Override
                            public void onSure(String email) {
                                confirmEmail(email);
                            }
                        }).show(fm);
                break;
        }
    }

    /**
     * 查看发票详情
     */
    private void invoiceDetails() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("o_id", invoiceRecordBean.getO_id());
        OkHttpUtils.post(true, "https://api.carwash.example/index.php/Api/Invoice/invoiceDetails", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int state, String msg) {
                // Only state 1 parses msg. Other states leave the count line, email and status as
                // they were, and onFailure does nothing.
                if (state == 1) {
                    invoiceDetailBean = JSON.parseObject(msg, InvoiceDetailBean.class);
                    // Html.fromHtml colours both counts #377df2. For example, invoice_count 1 and
                    // order_count 3 give a line with 1 and 3 highlighted.
                    idInvoiceOrOrder.setText(Html.fromHtml("共<font color='#377df2'>" + invoiceDetailBean.getInvoice_count() + "</font>张发票，含<font color='#377df2'>" + invoiceDetailBean.getOrder_count() + "</font>个订单"));

                    List<InvoiceDetailBean.DetailsBean> detailsBeans = invoiceDetailBean.getDetails();
                    // Only the first details entry is read, and an empty list leaves email and
                    // status unset. A null details list would throw here.
                    if (detailsBeans.size() > 0) {
                        InvoiceDetailBean.DetailsBean detailsBean = detailsBeans.get(0);
                        idEmail.setText(detailsBean.getEmail());

                        // Codes other than 1, 3, 4 and 9 match no case and leave idInvoiceStatus
                        // unchanged. A null status would throw, because a String switch calls
                        // hashCode.
                        switch (detailsBean.getStatus()) {
                            case "1":
                                idInvoiceStatus.setText("正常");
                                break;
                            case "3":
                                idInvoiceStatus.setText("已申请");
                                break;
                            case "4":
                                idInvoiceStatus.setText("已开票");
                                break;
                            case "9":
                                idInvoiceStatus.setText("删除");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int state, Exception e) {

            }
        });
    }

    /**
     * 确认邮箱
     */
    private void confirmEmail(final String email) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("o_id", invoiceRecordBean.getO_id());
        map.put("email", email);
        OkHttpUtils.post(true, "https://api.carwash.example/index.php/Api/Invoice/confirmEmail", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int state, String msg) {
                if (state == 1) {
                    // The label changes to the address the dialog returned only after the server
                    // answers with state 1; on any other state or a failure, the old email stays.
                    idEmail.setText(email);
                }
            }

            @Override
            public void onFailure(int state, Exception e) {

            }
        });
    }
}
