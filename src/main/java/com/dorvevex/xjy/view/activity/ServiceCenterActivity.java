/*
 * Shows a list of guide titles fetched page by page from the customerCenter endpoint, and opens
 * the matching entry in TextActivity when a row is clicked. A pull to refresh calls
 * customerCenter(true), which restarts at page 1 and replaces the list, while loading more calls
 * customerCenter(false), which appends the next page. The activity keeps the parsed beans in
 * serviceCenterBeans and hands their titles to the adapter in the same order, so a row position
 * also indexes its bean. The page counter advances and loading more is enabled only after a page
 * of at least 10 items arrives.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.TextMoreAdapter;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ServiceCenterActivity extends ToolbarBaseActivity {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView scList;
    private TextMoreAdapter serviceCenterAdapter;
    private int page = 1;
    private List<ServiceCenterBean> serviceCenterBeans = new ArrayList<>();
    private List<String> strings = new ArrayList<>();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_service_center);
    }

    @Override
    protected void initControls() {
        setBaseTitle("用户指南");
        // Loading more stays off until a response returns a full page of 10 or more items.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void obtainData() {
        scList.setLayoutManager(new LinearLayoutManager(this));
        serviceCenterAdapter = new TextMoreAdapter(getContext(), strings);
        scList.setAdapter(serviceCenterAdapter);
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initEvent() {
        // initEvent uses the adapter created in obtainData, so obtainData has to run before it.
        serviceCenterAdapter.setOnClickMoreListener(position -> {
            // The row position doubles as the bean index, so beans and rows must stay in the same
            // order.
            ServiceCenterBean serviceCenterBean = serviceCenterBeans.get(position);
            Intent intent = new Intent(getContext(), TextActivity.class);
            intent.putExtra("id", serviceCenterBean.getId());
            // Mode 1 is passed here with an id, while SettingActivity opens the same screen with
            // mode 2 and no id.
            intent.putExtra("mode", 1);
            startActivity(intent);
        });
        swipeToLoadLayout.setOnRefreshListener(() -> customerCenter(true));
        swipeToLoadLayout.setOnLoadMoreListener(() -> customerCenter(false));
    }

    private void customerCenter(final boolean isRefresh) {
        if (isRefresh) {
            // Loading more reuses the current page, which the previous response advanced only if
            // that page was full.
            page = 1;
        }
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("page", page);
        OkHttpUtils.post(true, "https://api.carwash.example/index.php/Api/Feedback/customerCenter", parameters, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // The indicator is stopped before the code check, so a response with any code clears
                // the spinner.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // Any code other than 1 leaves the rows, the beans and the page unchanged.
                if (code == 1) {
                    // The response is parsed as a JSON array of objects, each with an id and a
                    // title.
                    JSONArray rArray = JSON.parseArray(response);
                    int count = rArray.size();
                    if (isRefresh) {
                        // A refresh starts a new bean list, while loading more appends to the
                        // existing one.
                        serviceCenterBeans = new ArrayList<>();
                    }
                    // strings is rebuilt for each response, so it holds only the titles of this
                    // page.
                    strings = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ServiceCenterBean bean = JSON.parseObject(rArray.getString(i), ServiceCenterBean.class);
                        serviceCenterBeans.add(bean);
                        strings.add(bean.getTitle());
                    }
                    if (isRefresh) {
                        // A refresh replaces the rows as it replaced the beans, so an empty one
                        // clears them.
                        serviceCenterAdapter.replaceData(strings);
                    } else {
                        // An empty load-more response leaves the existing rows untouched.
                        if (count > 0) {
                            serviceCenterAdapter.insertItems(strings);
                        }
                    }
                    // For example, a refresh that returns 10 items sets page to 2 and enables
                    // loading more. A load that then returns 4 items keeps page at 2 and disables
                    // loading more again.
                    if (count >= 10) {
                        page++;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        if (!isRefresh && count == 0) {
                            // This toast appears only when loading more returns nothing. A short
                            // refresh just turns loading more off.
                            ToastUtils.show("没有更多数据了");
                        }
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // A failed request only stops the active indicator, so the list and the page stay
                // as they were.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * fastjson fills this bean through its setters from each array element. Only its id and title
     * are read.
     */
    public static class ServiceCenterBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
