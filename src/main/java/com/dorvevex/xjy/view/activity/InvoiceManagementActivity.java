/*
 * Shows a fixed menu of three rows and opens the invoice screen that matches the tapped row.
 * obtainData sets up the list and adds the rows, and initEvent maps each position to its activity.
 */
package com.dorvevex.xjy.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.TextMoreAdapter;

import java.util.ArrayList;

public class InvoiceManagementActivity extends ToolbarBaseActivity {
    @BindView(R.id.im_list)
    RecyclerView imList;
    private TextMoreAdapter invoiceManagementAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invoice_management);
    }

    @Override
    protected void initControls() {
        setBaseTitle("发票管理");
    }

    @Override
    protected void obtainData() {
        imList.setLayoutManager(new LinearLayoutManager(InvoiceManagementActivity.this));
        // The adapter starts from an empty list and gets its rows from insertItem. This
        // two-argument constructor is given no drawable, unlike the three-argument call in
        // InvoiceLookUpActivity.
        invoiceManagementAdapter = new TextMoreAdapter(getContext(), new ArrayList<String>());
        imList.setAdapter(invoiceManagementAdapter);

        // Row order defines navigation: position 0 opens GenerateInvoiceActivity, position 1
        // InvoiceRecordActivity and position 2 InvoiceLookUpActivity. Keep initEvent in step if rows change.
        invoiceManagementAdapter.insertItem("开具发票");
        invoiceManagementAdapter.insertItem("开票记录");
        invoiceManagementAdapter.insertItem("发票抬头");
    }

    @Override
    protected void initEvent() {
        // Positions outside 0 to 2 start nothing. invoiceManagementAdapter must already exist
        // here, so obtainData has to run before initEvent.
        invoiceManagementAdapter.setOnClickMoreListener((position) -> {
            if (position==0)
                startActivity(GenerateInvoiceActivity.class);
            else if (position==1)
                startActivity(InvoiceRecordActivity.class);
            else if (position==2)
                startActivity(InvoiceLookUpActivity.class);
        });
    }
}
