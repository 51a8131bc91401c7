/*
 * Shows a paged list of wallet detail records in a RecyclerView, filtered by the order_type set
 * through setType. initView attaches the adapter, initEvent routes pull-to-refresh to detail(true)
 * and load-more to detail(false), and obtainData only puts the layout into its refreshing state.
 * detail posts the saved token, the type and the current page, parses the JSON array reply into
 * beans, and either replaces or appends the adapter's rows. The page counter is shared between
 * calls: a refresh resets it to 1, and each reply of ten or more rows advances it.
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
import com.dorvevex.xjy.model.entity.AccountDetailsBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.adapter.AccountDetailsAdapter;
import com.dorvevex.xjy.view.fragment.base.BaseFragment;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 账户明细
 */

public class AccountDetailsFragment extends BaseFragment {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView adList;
    @BindView(R.id.ad_noMessage)
    AppCompatTextView adNoMessage;
    /**
     * Sent as order_type on every request and read each time detail runs, so setType must be
     * called before the first load.
     */
    private int type = 0;
    /**
     * Next page to ask for; reset to 1 by a refresh and advanced only after a reply of at least
     * ten rows.
     */
    private int page = 1;
    /**
     * After a request this holds only the latest reply's rows, not the whole list; initView hands
     * its first instance to the adapter.
     */
    private List<AccountDetailsBean> accountDetailsBeans = new ArrayList<>();
    private AccountDetailsAdapter accountDetailsAdapter;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_account_details;
    }

    @Override
    protected void initView() {
        adList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountDetailsAdapter = new AccountDetailsAdapter(getContext(), accountDetailsBeans);
        adList.setAdapter(accountDetailsAdapter);
    }

    @Override
    protected void obtainData() {
        // Makes no request itself; requests go out from the listeners set in initEvent.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initEvent() {
        swipeToLoadLayout.setOnRefreshListener(() -> detail(true));
        swipeToLoadLayout.setOnLoadMoreListener(() -> detail(false));
    }

    /**
     * isRefresh picks between reloading from page 1 and fetching the next page, and it later
     * decides which spinner to stop and whether rows are replaced or appended.
     */
    private void detail(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("order_type", type);
        map.put("page", page);
        OkHttpUtils.post(true, "https://www.shop.example/index.php/Api/Wallet/detail", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String info) {
                // The spinner stops before code is checked, so it stops even when the server
                // reports failure.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                if (code == 1) {
                    JSONArray jsonArray = JSON.parseArray(info);
                    int length = jsonArray.size();
                    // A fresh list for each reply, so an appended page carries no rows from
                    // earlier ones.
                    accountDetailsBeans = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        AccountDetailsBean accountDetailsBean = JSON.parseObject(jsonArray.getString(i), AccountDetailsBean.class);
                        accountDetailsBeans.add(accountDetailsBean);
                    }
                    if (isRefresh) {
                        accountDetailsAdapter.replaceData(accountDetailsBeans);
                        // Only a refresh decides the empty label: zero rows shows it and any rows
                        // hide it.
                        if (length > 0) {
                            adNoMessage.setVisibility(View.GONE);
                        } else {
                            adNoMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (length > 0) {
                            accountDetailsAdapter.insertItems(accountDetailsBeans);
                        }
                        accountDetailsAdapter.notifyDataSetChanged();
                    }
                    // Ten rows count as a full page: if page 1 returns 10 rows, page becomes 2 and
                    // load-more stays on, while 7 rows turns it off. A load-more that returns 0
                    // rows also shows a no-more-data toast.
                    if (length >= 10) {
                        page++;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        if (!isRefresh && length == 0) {
                            ToastUtils.show("没有更多数据了");
                        }
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // On failure only the spinner stops; page and rows are unchanged, so the next
                // load-more asks for the same page again.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }
}
