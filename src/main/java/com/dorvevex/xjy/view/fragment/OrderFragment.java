/*
 * Lists the user's orders of one order_type in a paged, pull-to-refresh RecyclerView inside an
 * OrderActivity, and handles the row actions: opening details, viewing washing progress, paying,
 * and deleting after the user confirms. myOrder posts the token, type and page, then replaces or
 * appends rows using the same paging rule as the wallet detail list. orderCancel deletes one order
 * on the server and drops its row. The fragment registers as a pay listener in initView and
 * unregisters in onDestroyView, and in between a reported payment success reloads the list from
 * page 1.
 */
package com.dorvevex.xjy.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.OrderBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PayResultListener;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.OrderActivity;
import com.dorvevex.xjy.view.activity.OrderDetailsActivity;
import com.dorvevex.xjy.view.activity.SureOrderActivity;
import com.dorvevex.xjy.view.activity.WashingActivity;
import com.dorvevex.xjy.view.adapter.OrderAdapter;
import com.dorvevex.xjy.view.dialog.PromptDialog;
import com.dorvevex.xjy.view.fragment.base.BaseFragment;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 显示订单内容Fragment
 */

public class OrderFragment extends BaseFragment implements PayResultListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView oList;
    @BindView(R.id.o_noMessage)
    AppCompatTextView oNoMessage;
    private List<OrderBean> orderBeans = new ArrayList<>();
    OrderAdapter orderAdapter;
    private int type = 0;
    private int page = 1;
    /**
     * Host set in onAttach; after each successful order fetch it is told through useUp.
     */
    private OrderActivity orderActivity;

    /**
     * Returns this so the call can be chained after construction; type goes out as order_type with
     * every request.
     */
    public OrderFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        orderActivity = (OrderActivity) context;
    }

    @Override
    protected void initView() {
        oList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter(getContext(), orderBeans);
        oList.setAdapter(orderAdapter);
        // Load-more stays off until a reply brings a full page of ten rows.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Paired with removeListener in onDestroyView, so the registration lasts as long as the
        // view.
        PayListenerUtils.getInstance(getActivity()).addListener(this);
    }

    @Override
    protected void obtainData() {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initEvent() {
        orderAdapter.setOnOrderListener(new OrderAdapter.OnOrderListener() {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                // Each row is looked up by adapter position at click time: its id opens the
                // details, and its orderid is used for progress and payment.
                intent.putExtra("id", orderAdapter.getItem(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLookProgress(int position) {
                Intent intent = new Intent(getContext(), WashingActivity.class);
                intent.putExtra("orderid", orderAdapter.getItem(position).getOrderid());
                startActivity(intent);
            }

            @Override
            public void onPayOrDel(int position, String status) {
                // status is "1" to pay and "2" to delete; any other value does nothing.
                if (status.equals("1")) {//付款
                    Intent intent = new Intent(getContext(), SureOrderActivity.class);
                    intent.putExtra("orderid", orderAdapter.getItem(position).getOrderid());
                    intent.putExtra("id", orderAdapter.getItem(position).getId());
                    startActivity(intent);
                } else if (status.equals("2")) {//删除订单
                    // The order is deleted only after the user taps the right button; the left
                    // button gets no action here.
                    final PromptDialog promptDialog = new PromptDialog();
                    promptDialog.setTitle("是否删除当前订单");
                    promptDialog.setLeft("取消").setRight("确定").setOnRightClick(() -> {
                        orderCancel(position);
                        promptDialog.dismiss();
                    }).show(fm);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(() -> myOrder(true));
        swipeToLoadLayout.setOnLoadMoreListener(() -> myOrder(false));
    }

    /**
     * Paging works as in the wallet list: a refresh resets page to 1, and load-more asks for the
     * current page.
     */
    private void myOrder(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("order_type", type);
        map.put("page", page);
        OkHttpUtils.post(true, "https://www.shop.example/index.php/Api/Order/myOrder", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String info) {
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                if (code == 1) {
                    if (orderActivity != null) {
                        // useUp runs on the host after every successful reply, before the rows are
                        // parsed.
                        orderActivity.useUp();
                    }
                    int length;
                    JSONArray jsonArray = JSON.parseArray(info);
                    // A null array counts as an empty page, so a refresh shows the empty message
                    // and a load-more shows the no-more-data toast.
                    if (jsonArray == null) {
                        length = 0;
                    } else {
                        length = jsonArray.size();
                    }
                    orderBeans = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        OrderBean orderBean = JSON.parseObject(jsonArray.getString(i), OrderBean.class);
                        orderBeans.add(orderBean);
                    }
                    if (isRefresh) {
                        orderAdapter.replaceData(orderBeans);
                        if (length > 0) {
                            oNoMessage.setVisibility(View.GONE);
                        } else {
                            oNoMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (length > 0) {
                            orderAdapter.insertItems(orderBeans);
                        }
                    }
                    // The adapter is notified after both a refresh and an append.
                    orderAdapter.notifyDataSetChanged();
                    // For example, a load-more of page 2 that returns 10 rows moves page to 3 and
                    // keeps load-more on, while 4 rows turns it off.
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
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Removes the row at the same position only when the server returns code 1; on any other code
     * or on failure the list stays as it is, with no message.
     */
    final void orderCancel(final int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        map.put("orderid", orderAdapter.getItem(position).getOrderid());
        OkHttpUtils.post(true, "https://www.shop.example/index.php/Api/Order/orderCancel", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String info) {
                if (code == 1) {
                    ToastUtils.show("删除订单成功");
                    orderAdapter.removeItem(position);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView.
        PayListenerUtils.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onPaySuccess() {
        // A completed payment reloads from page 1, so the list is fetched again from the server.
        myOrder(true);
    }

    /**
     * Cancel and error leave the list as it is.
     */
    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }
}
