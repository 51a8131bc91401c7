/*
 * Lets the user choose a discount for an order and hands the choice back to the calling screen as
 * an activity result. The caller's current choice arrives as the "method" and "methodID" extras.
 * These are passed to the coupon adapter, and the no-discount row is marked selected when the
 * method is "3". The coupon list is then fetched from the server using the stored token and
 * appended to the adapter. Tapping a coupon returns method "2" with that coupon's id, tapping the
 * no-discount row returns method "3" with id "0", and both finish the screen with RESULT_OK.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.ProMethodBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.CouponsAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠方式
 */

public class PreferentialWayActivity extends ToolbarBaseActivity {
    @BindView(R.id.pw_card)
    AppCompatTextView pwCard;
    @BindView(R.id.pw_card2)
    AppCompatTextView pwCard2;
    @BindView(R.id.pw_list)
    RecyclerView pwList;
    @BindView(R.id.pw_no)
    AppCompatTextView pwNo;
    private List<AppCompatTextView> appCompatTextViews = new ArrayList<>();

    /**
     * Discount type sent back to the caller: the click handlers set "2" together with a coupon id
     * and "3" together with id "0".
     */
    private String method;

    private String methodID;
    private CouponsAdapter couponsAdapter;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_preferential_way);
    }

    @Override
    protected void initControls() {
        setBaseTitle("优惠方式");
        pwList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only when proMethod's request succeeds.
        couponsAdapter = new CouponsAdapter(getContext(), new ArrayList<>());
        pwList.setAdapter(couponsAdapter);
        appCompatTextViews.add(pwCard);
        appCompatTextViews.add(pwCard2);
    }

    @Override
    protected void obtainData() {
        method = getIntent().getStringExtra("method");
        methodID = getIntent().getStringExtra("methodID");
        LogUtils.i("method: " + method + "---methodID: " + methodID);
        // The adapter gets the caller's current choice before any coupons load.
        couponsAdapter.setMethod(method);
        couponsAdapter.setMethodID(methodID);
        pwNo.setSelected(method.equals("3"));
        // The request is started only after initControls has created couponsAdapter, because its
        // callback inserts into that adapter.
        proMethod();
    }

    @Override
    protected void initEvent() {
        couponsAdapter.setOnClickListener(position -> {
            // The position indexes the adapter's own items, so the id returned is the one for the
            // row the user tapped.
            ProMethodBean.CouponBean couponBean = couponsAdapter.getItem(position);
            method = "2";
            methodID = couponBean.getId();
            Intent intent = new Intent();
            intent.putExtra("method", method);
            intent.putExtra("methodID", methodID);
            // The result intent carries the same two extras this screen reads in obtainData, so
            // the caller can pass them back in on the next visit.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @OnClick(R.id.pw_no)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.pw_no:
                method = "3";
                methodID = "0";
                Intent intent = new Intent();
                intent.putExtra("method", method);
                intent.putExtra("methodID", methodID);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void proMethod() {
        Map<String, Object> map = new LinkedHashMap<>();
        // If no token is stored, an empty string is sent.
        map.put("token", PreferenceUtils.getString(this, "token", ""));
        OkHttpUtils.post(true, "https://www.carwash.example/index.php/Api/Order/proMethod", map, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // Only code 1 is parsed; any other code or a failure leaves the list empty with no
                // message from this screen.
                if (code == 1) {
                    ProMethodBean proMethodBean = JSON.parseObject(result, ProMethodBean.class);

                    List<ProMethodBean.CouponBean> couponBeans = proMethodBean.getCoupon();

                    couponsAdapter.insertItems(couponBeans);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {

            }
        });
    }
}
