/*
 * Shows a paged, pull-to-refresh list of records that can be invoiced, fetched from the canInvoice
 * endpoint with o_type 1, and opens MakeInvoiceInfoActivity for a tapped row. initView connects
 * the RecyclerView to an InvoiceAdapter with load-more off, and obtainData starts a refresh.
 * initEvent sends the refresh and load-more gestures to canInvoice. canInvoice shares the page
 * counter across calls: a refresh resets it to 1, and each full page of 10 moves it on and decides
 * whether load-more stays enabled.
 */
package com.dorvevex.xjy.view.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.CanInvoiceBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.MakeInvoiceInfoActivity;
import com.dorvevex.xjy.view.adapter.InvoiceAdapter;
import com.dorvevex.xjy.view.fragment.base.BaseFragment;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderInvoiceFragment extends BaseFragment {
    @BindView(R.id.swipe_target)
    RecyclerView oiList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.o_noMessage)
    AppCompatTextView oNoMessage;

    private InvoiceAdapter invoiceAdapter;
    /**
     * Starts as the adapter's backing list. canInvoice reassigns this field to a fresh list on
     * every successful response and hands that list to the adapter, which is why rows are typed
     * Object and cast back on tap.
     */
    private List<Object> canInvoiceBeans = new ArrayList<>();
    /**
     * Next page to request, counted from 1. Only canInvoice changes it: reset on refresh,
     * incremented after a full page. A failed request leaves it as is, so the next load-more asks
     * for the same page again.
     */
    private int page = 1;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_order_invoice;
    }

    @Override
    protected void initView() {
        oiList.setLayoutManager(new LinearLayoutManager(getContext()));
        invoiceAdapter = new InvoiceAdapter(getContext(), canInvoiceBeans);
        oiList.setAdapter(invoiceAdapter);
        // Load-more stays off until a response shows there may be a further page, that is, 10 or
        // more items.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void obtainData() {
        swipeToLoadLayout.setRefreshing(true);//开始首次刷新
    }


    @Override
    protected void initEvent() {
        invoiceAdapter.setOnInVoiceListener(position -> {
            Intent intent = new Intent(getContext(), MakeInvoiceInfoActivity.class);
            // The cast holds because canInvoice only adds CanInvoiceBean objects. Passing it
            // through putExtra requires the bean to be Serializable or Parcelable.
            intent.putExtra("canInvoiceBean", (CanInvoiceBean) invoiceAdapter.getItem(position));
            startActivity(intent);
        });
        swipeToLoadLayout.setOnRefreshListener(() -> canInvoice(true));

        swipeToLoadLayout.setOnLoadMoreListener(() -> canInvoice(false));
    }

    /**
     * 获取可开发票列表
     *
     * @param isRefresh 是否刷新
     */
    private void canInvoice(final boolean isRefresh) {
        // A refresh restarts from page 1 so the list is rebuilt from the top. A load-more keeps
        // whatever page the last full response left.
        if (isRefresh) {
            page = 1;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("o_type", 1);
        map.put("page", page);

        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Invoice/canInvoice", map, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                // The spinner for the gesture that started this request is stopped before the code
                // is checked, so a non-1 code does not leave it spinning.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // Only code 1 touches the list. Any other code just ends the spinner and keeps the
                // current rows, page and load-more state.
                if (code == 1) {
                    canInvoiceBeans = new ArrayList<>();
                    // result must be a JSON array. Each element is turned back into a string and
                    // parsed into a CanInvoiceBean.
                    JSONArray jsonArray = JSON.parseArray(result);
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        CanInvoiceBean canInvoiceBean = JSON.parseObject(jsonArray.getString(i), CanInvoiceBean.class);
                        canInvoiceBeans.add(canInvoiceBean);
                    }
                    // A refresh replaces all rows and toggles the empty-state text. A load-more
                    // appends only when something came back and leaves the empty-state view
                    // unchanged.
                    if (isRefresh) {
                        invoiceAdapter.replaceData(canInvoiceBeans);
                        if (size > 0) {
                            oNoMessage.setVisibility(View.GONE);
                        } else {
                            oNoMessage.setVisibility(View.VISIBLE);
                        }
                    } else if (size > 0) {
                        invoiceAdapter.insertItems(canInvoiceBeans);
                    }
                    //如果不少于十个显示有更多数据
                    if (size >= 10) {
                        page++;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        if(!isRefresh&&size==0) ToastUtils.show("没有更多数据了");
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // Failure only clears the spinner. Rows, page and load-more state stay as they
                // were.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }



}
