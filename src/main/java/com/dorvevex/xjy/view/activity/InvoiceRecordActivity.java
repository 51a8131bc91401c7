/*
 * Shows the user's invoice records in a list and opens a detail screen when one is tapped.
 * obtainData posts the saved token to the invoice-record endpoint. A status-1 reply holds a JSON
 * array, and each element is parsed into an InvoiceRecordBean. The beans are appended to a list
 * that the adapter and the click handler share. The click handler finds the bean by adapter
 * position and passes it to InvoiceDetailActivity as the "invoiceRecordBean" extra.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InvoiceRecordBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.InvoiceAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发票记录
 */

public class InvoiceRecordActivity extends ToolbarBaseActivity {

    @BindView(R.id.ir_list)
    RecyclerView irList;

    /**
     * This same list instance is given to the adapter and read by the click handler, so list
     * indexes must stay in step with adapter positions.
     */
    private List<Object> invoiceRecordBeans = new ArrayList<>();
    private InvoiceAdapter invoiceAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invoice_record);
    }

    @Override
    protected void initControls() {
        setBaseTitle("发票记录");
        irList.setLayoutManager(new LinearLayoutManager(this));
        invoiceAdapter = new InvoiceAdapter(getContext(), invoiceRecordBeans);
        irList.setAdapter(invoiceAdapter);
    }

    @Override
    protected void obtainData() {
        invoiceRecord();
    }

    @Override
    protected void initEvent() {
        // Uses the adapter built in initControls, so initControls must run before this. The cast
        // holds because the only code that adds to the list adds InvoiceRecordBean objects.
        invoiceAdapter.setOnInVoiceListener(i -> {
            Intent intent = new Intent(getContext(), InvoiceDetailActivity.class);
            intent.putExtra("invoiceRecordBean", (InvoiceRecordBean)invoiceRecordBeans.get(i));
            startActivity(intent);
        });
    }

    /**
     * 发票记录
     */
    private void invoiceRecord() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Sends an empty string if no token has been saved.
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));

        OkHttpUtils.post(true , "https://www.app-backend.example/index.php/Api/Invoice/invoiceRecord", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int status, String response) {
                // Other statuses are ignored and the list is left as it was. Each element is
                // turned back into a JSON string and parsed into a bean, so an array of 3 appends
                // 3 beans before replaceData refreshes the list.
                if (status == 1){
                    JSONArray jsonArray = JSON.parseArray(response);
                    int size = jsonArray.size();
                    for (int i = 0 ; i < size ; i++){
                        InvoiceRecordBean invoiceRecordBean = JSON.parseObject(jsonArray.getString(i), InvoiceRecordBean.class);
                        invoiceRecordBeans.add(invoiceRecordBean);
                    }
                    invoiceAdapter.replaceData(invoiceRecordBeans);
                }
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        });
    }
}
