/*
 * Lists the user's invoice headers page by page and opens AddInvoiceLookUpActivity to add one or
 * edit one. obtainData only shows the refresh indicator. invoiceRiseList(true) runs from the
 * refresh listener and invoiceRiseList(false) from load-more. Each response fills titles and ids,
 * replaces or extends the adapter's rows, and uses the number of rows to decide whether load-more
 * stays enabled. Coming back from the editor with result 1 or 2 reloads from page one.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.TextMoreAdapter;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InvoiceLookUpActivity extends ToolbarBaseActivity {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView ilList;
    @BindView(R.id.il_nullRl)
    RelativeLayout ilNullRl;
    private TextMoreAdapter textMoreAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * ids.get(i) is the id of row i: a refresh starts it anew, a load-more appends to it.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * The next page to request. A refresh resets it to 1, and it advances only after a response
     * with ten or more rows.
     */
    private int page = 1;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_invoice_lookup);
    }

    @Override
    protected void initControls() {
        setBaseTitle("发票抬头");

        ilList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Later updates reach the adapter through replaceData and insertItems, because
        // invoiceRiseList assigns new lists to titles.
        textMoreAdapter = new TextMoreAdapter(getContext(), titles, R.drawable.bianji);
        ilList.setAdapter(textMoreAdapter);

        // Load-more stays off until a response returns at least ten rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void obtainData() {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initEvent() {
        // The position indexes ids and the adapter's rows, so the id and title passed to the editor
        // come from the same row.
        textMoreAdapter.setOnClickMoreListener((position) -> {
            Intent intent = new Intent(getContext(), AddInvoiceLookUpActivity.class);
            intent.putExtra("isAdd", false);
            intent.putExtra("id", ids.get(position));
            intent.putExtra("title", textMoreAdapter.getItem(position));
            // Request code 0 sends the editor's result to onActivityResult, which reloads on
            // result 1 or 2.
            startActivityForResult(intent, 0);
        });

        swipeToLoadLayout.setOnRefreshListener(() -> {
            invoiceRiseList(true);
        });
        swipeToLoadLayout.setOnLoadMoreListener(() -> {
            invoiceRiseList(false);
        });
    }

    @OnClick(R.id.il_addLookUp)
    public void onViewClicked() {
        startActivityForResult(new Intent(getContext(), AddInvoiceLookUpActivity.class), 0);
    }

    /**
     * 发票抬头列表
     */
    private void invoiceRiseList(final boolean isRefresh) {
        // A refresh always starts at page 1. A load-more sends the current page, which the
        // previous full response already advanced.
        if (isRefresh)
            page = 1;

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("page", page);
        OkHttpUtils.post(true, "https://api.carwash.example/index.php/Api/InvoiceRise/invoiceRiseList", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int state, String msg) {
                // The indicator for the matching gesture is stopped before state is checked, so it
                // clears even when the server reports an error.
                if (isRefresh)
                    swipeToLoadLayout.setRefreshing(false);
                else
                    swipeToLoadLayout.setLoadingMore(false);

                if (state == 1) {
                    JSONArray jsonArray = JSON.parseArray(msg);
                    int size = jsonArray.size();
                    // titles holds only this response's rows; ids keeps every shown row.
                    titles = new ArrayList<>();
                    if (isRefresh)
                        ids = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        titles.add(jsonObject.getString("title"));
                        ids.add(jsonObject.getString("id"));
                    }

                    if (isRefresh) {
                        textMoreAdapter.replaceData(titles);
                        if (size > 0) {
                            ilNullRl.setVisibility(View.GONE);
                        } else
                            ilNullRl.setVisibility(View.VISIBLE);
                    } else {
                        if (size > 0) {
                            textMoreAdapter.insertItems(titles);
                        }
                    }

                    // For example, 10 rows on page 1 set page to 2 and enable load-more. A later
                    // page with 4 rows keeps page at 2 and disables load-more. An empty load-more
                    // page also shows the no-more-data toast.
                    if (size >= 10) {
                        page++;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        if (!isRefresh && size == 0)
                            ToastUtils.show("没有更多数据了");
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(int state, Exception e) {
                // On failure only the indicator stops. page, the lists and the load-more setting
                // stay unchanged, so the same page can be requested again.
                if (isRefresh)
                    swipeToLoadLayout.setRefreshing(false);
                else
                    swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results 1 and 2 both refresh; any other result code leaves the list as it is.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    invoiceRiseList(true);
                    break;
                case 2:
                    invoiceRiseList(true);
                    break;
            }
        }
    }
}
