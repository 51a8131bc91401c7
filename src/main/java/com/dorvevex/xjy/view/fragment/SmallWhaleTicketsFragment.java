/*
 * Lists records that can be invoiced for the ticket type, requesting the canInvoice endpoint with
 * o_type 2, and opens MakeInvoiceInfoActivity with the tapped bean. initView attaches an
 * InvoiceAdapter with load-more disabled, and obtainData triggers the first refresh. initEvent
 * maps pull-to-refresh to canInvoice(true) and load-more to canInvoice(false). The page field
 * carries state between requests: it is reset by refresh and advanced only after a response of at
 * least 10 items, which is also the condition for offering load-more.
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

public class SmallWhaleTicketsFragment extends BaseFragment {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swtList;
    @BindView(R.id.o_noMessage)
    AppCompatTextView oNoMessage;

    private InvoiceAdapter invoiceAdapter;
    /**
     * Initial backing list for the adapter. Each successful response reassigns it to a new list of
     * that response's beans, which is then given to the adapter.
     */
    private List<Object> canInvoiceBeans = new ArrayList<>();
    /**
     * Page to send next, starting at 1. A failure leaves it unchanged, so retrying load-more
     * requests the same page.
     */
    private int page = 1;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_small_whale_tickets;
    }

    @Override
    protected void initView() {
        swtList.setLayoutManager(new LinearLayoutManager(getContext()));
        invoiceAdapter = new InvoiceAdapter(getContext(), canInvoiceBeans);
        swtList.setAdapter(invoiceAdapter);
        // Disabled until a response of 10 or more items suggests another page exists.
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
            // Safe to cast because canInvoice only adds CanInvoiceBean objects. putExtra needs the
            // bean to be Serializable or Parcelable.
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
        // Refresh always restarts at page 1. A load-more uses the page advanced by the previous
        // full response.
        if (isRefresh) {
            page = 1;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("o_type", 2);//小鲸鲸券
        map.put("page", page);

        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Invoice/canInvoice", map, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code,String result) {
                // Ends whichever spinner started this request before looking at the code, so a
                // non-success code still stops it.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // Any code other than 1 leaves the rows, page and load-more flag as they were.
                if (code == 1) {
                    canInvoiceBeans=new ArrayList<>();
                    // Expects result to be a JSON array. Each element is re-read as a string and
                    // mapped onto CanInvoiceBean.
                    JSONArray jsonArray = JSON.parseArray(result);
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        CanInvoiceBean canInvoiceBean = JSON.parseObject(jsonArray.getString(i), CanInvoiceBean.class);
                        canInvoiceBeans.add(canInvoiceBean);
                    }
                    // Refresh replaces the rows and shows the empty-state text only for zero
                    // items. Load-more appends non-empty pages and does not touch the empty-state
                    // view.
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
            public void onFailure(int code,Exception e) {
                // Failure just stops the spinner and keeps the list, page and load-more state.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }



}
