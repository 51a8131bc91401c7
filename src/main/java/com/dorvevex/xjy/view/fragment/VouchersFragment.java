/*
 * Shows a paged, pull-to-refresh list of coupons fetched with GET from the Coupon endpoint,
 * filtered by the status held in typeVouchers. initView sets up a VouchersAdapter with load-more
 * off, and obtainData begins a refresh. initEvent routes refresh and load-more to Coupon. Coupon
 * resets page on refresh, advances it after every full page of 10, and turns load-more on only
 * then. refresh lets outside code reload the list, for example after typeVouchers changes.
 */
package com.dorvevex.xjy.view.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.VouchersBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.adapter.VouchersAdapter;
import com.dorvevex.xjy.view.fragment.base.BaseFragment;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VouchersFragment extends BaseFragment {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView vList;
    @BindView(R.id.v_noMessage)
    AppCompatTextView vNoMessage;

    private VouchersAdapter vouchersAdapter;

    /**
     * Sent as the status parameter on every request. It is read when Coupon runs, so the latest
     * setTypeVouchers value applies to the next request.
     */
    private int typeVouchers = 0;//优惠券类型

    /**
     * Initial backing list for the adapter. Coupon later reassigns it to a fresh list per
     * successful response before handing it to the adapter.
     */
    private List<VouchersBean> vouchersBeans = new ArrayList<>();

    /**
     * Next page to fetch, starting at 1. It is left unchanged on failure, so load-more retries the
     * same page.
     */
    private int page = 1;

    /**
     * Call before the first refresh for the filter to apply to the initial load. Changing it later
     * affects only requests made after the change.
     */
    public void setTypeVouchers(int typeVouchers) {
        this.typeVouchers = typeVouchers;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_vouchers;
    }

    @Override
    protected void initView() {
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vouchersAdapter = new VouchersAdapter(getContext(), vouchersBeans);
        vList.setAdapter(vouchersAdapter);
        // Off until a response of 10 or more items shows there may be more.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void obtainData() {
        swipeToLoadLayout.setRefreshing(true);//开始首次刷新
    }

    @Override
    protected void initEvent() {
        swipeToLoadLayout.setOnRefreshListener(() -> Coupon(true));

        swipeToLoadLayout.setOnLoadMoreListener(() -> Coupon(false));
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The binding assigns swipeToLoadLayout only once the view exists, and unbind sets it back
        // to null. The check makes calls outside that window do nothing instead of throwing.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    private void Coupon(final boolean isRefresh) {
        // A refresh reloads from the first page. Load-more keeps the page advanced by the last
        // full response.
        if (isRefresh) {
            page = 1;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("status", typeVouchers);
        map.put("page", page);

        OkHttpUtils.get(true, "https://www.carwash.example/index.php/Api/Coupon/Coupon", map, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                // The spinner for this request's gesture is stopped first, so a non-1 code does
                // not leave it running.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // Only code 1 changes the list. Other codes keep the rows, page and load-more
                // flag.
                if (code == 1) {
                    JSONArray jsonArray = JSON.parseArray(result);
                    int size = jsonArray.size();

                    vouchersBeans = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        VouchersBean vouchersBean = JSON.parseObject(jsonArray.getString(i), VouchersBean.class);
                        vouchersBeans.add(vouchersBean);
                    }
                    // Refresh replaces the rows and shows the empty-state text only when nothing
                    // came back. Load-more appends non-empty pages and leaves the empty-state view
                    // alone.
                    if (isRefresh) {
                        vouchersAdapter.replaceData(vouchersBeans);
                        if (size > 0) {
                            vNoMessage.setVisibility(View.GONE);
                        } else {
                            vNoMessage.setVisibility(View.VISIBLE);
                        }
                    } else if (size > 0) {
                        vouchersAdapter.insertItems(vouchersBeans);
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
                // Failure only ends the spinner. Data, page and load-more state are kept.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }


}
