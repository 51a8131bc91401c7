package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;
import com.dorvevex.xjy.view.dialog.PromptDialog;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25: the order lists from the drawer; paging. Also holds the helpers of the wallet/card/order tests. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    public static final String TOKEN = "demo-token-13800000000";

    @Before
    public void setUp() {
        AppRun.startServer();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", TOKEN);
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void ordersFromDrawerShowSummaryTabsProgressPayAndDelete() {
        JSONObject unpaid = wash(false);
        MainActivity main = AppRun.start(MainActivity.class, null);
        AppRun.click(main, R.id.ml_order);
        Activity orders = AppRun.next(main);
        JSONObject useUp = api("Order/useUp").getJSONObject("data");
        assertEquals(useUp.getString("calories"), text(orders, R.id.o_xiaoHao));
        assertEquals(useUp.getString("energy"), text(orders, R.id.o_jianPai));
        assertEquals(useUp.getString("offer"), text(orders, R.id.o_jieSheng));
        RecyclerView all = list(orders, R.id.o_pager, 0);
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(1, list(orders, R.id.o_pager, 1).getAdapter().getItemCount());
        RecyclerView done = list(orders, R.id.o_pager, 2);
        assertEquals(2, done.getAdapter().getItemCount());

        assertEquals("待支付", text(row(all, 0), R.id.i_o_status));
        assertEquals("洗车机编号：XJ1001", text(row(all, 0), R.id.i_o_number));
        row(all, 0).findViewById(R.id.i_o_pay).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("orderid"), pay.getStringExtra("orderid"));
        assertEquals(unpaid.getString("id"), pay.getStringExtra("id"));

        assertEquals("已完成", text(row(done, 1), R.id.i_o_status));
        assertEquals("删除订单", text(row(done, 1), R.id.i_o_pay));
        row(done, 1).findViewById(R.id.i_o_pay).performClick();
        AppRun.settle();
        confirm(fragment(orders, R.id.o_pager, 2));
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, done.getAdapter().getItemCount());
        assertEquals(1, api("Order/myOrder", "order_type", "2").getJSONArray("data").size());

        api("Pay/localPay", "orderid", unpaid.getString("orderid"), "o_type", "1");
        String running = api("Order/CarWashOrder", "mc_code", "XJ1002").getJSONObject("data").getString("orderid");
        pull(orders, R.id.o_pager, 0);
        assertEquals("查看进程", text(row(all, 0), R.id.i_o_pay));
        row(all, 0).findViewById(R.id.i_o_pay).performClick();
        Intent progress = shadowOf(orders).getNextStartedActivity();
        assertEquals(WashingActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(running, progress.getStringExtra("orderid"));
    }

    @Test
    public void pagingAddsTenAtATimeAndStopsOnAShortOrEmptyPage() {
        for (int i = 0; i < 9; i++) wash(true);
        Activity orders = AppRun.start(OrderActivity.class, null);
        RecyclerView done = list(orders, R.id.o_pager, 2);
        assertEquals(10, done.getAdapter().getItemCount());
        toEnd(done);
        assertEquals(11, done.getAdapter().getItemCount());
        int toasts = ShadowToast.shownToastCount();
        toEnd(done);
        assertEquals(11, done.getAdapter().getItemCount());
        assertEquals(toasts, ShadowToast.shownToastCount());

        api("Order/orderCancel", "orderid", api("Order/myOrder", "order_type", "2").getJSONArray("data").getJSONObject(0).getString("orderid"));
        pull(orders, R.id.o_pager, 2);
        assertEquals(10, done.getAdapter().getItemCount());
        toEnd(done);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(10, done.getAdapter().getItemCount());
        toasts = ShadowToast.shownToastCount();
        toEnd(done);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Calls the server stand-in as the demo member (a later "token" pair overrides it); the whole answer. */
    public static JSONObject api(String path, String... pairs) {
        StringBuilder query = new StringBuilder("token=" + TOKEN);
        try {
            for (int i = 0; i < pairs.length; i += 2) query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            try (InputStream in = new URL(System.getProperty("api.server") + "/index.php/Api/" + path + "?" + query).openStream()) {
                return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A wash on XJ1001, started and stopped; paid from the balance when asked. Its id and orderid. */
    public static JSONObject wash(boolean pay) {
        JSONObject o = api("Order/CarWashOrder", "mc_code", "XJ1001").getJSONObject("data");
        api("Order/settlement", "orderid", o.getString("orderid"), "off_on", "1");
        if (pay) api("Pay/localPay", "orderid", o.getString("orderid"), "o_type", "1");
        return o;
    }

    public static Fragment fragment(Activity activity, int pager, int tab) {
        return ((FragmentAdapter) ((ViewPager) activity.findViewById(pager)).getAdapter()).getItem(tab);
    }

    public static RecyclerView list(Activity activity, int pager, int tab) {
        return fragment(activity, pager, tab).getView().findViewById(R.id.swipe_target);
    }

    /** Pulls the tab's list down to refresh. */
    public static void pull(Activity activity, int pager, int tab) {
        ((SwipeToLoadLayout) fragment(activity, pager, tab).getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        AppRun.settle();
    }

    /** Scrolls to the top, then to the last row (which loads more when the list allows it). */
    public static void toEnd(RecyclerView list) {
        list.scrollToPosition(0);
        AppRun.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle();
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Picks a way to pay (R.id.p_pay...) in the PayDialog the activity shows, and confirms. */
    public static void payWith(Activity activity, int way) {
        View dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PayDialog").getView();
        ((RadioButton) dialog.findViewById(way)).setChecked(true);
        dialog.findViewById(R.id.p_paySure).performClick();
        AppRun.settle();
    }

    public static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** Taps the right button of the PromptDialog shown through the fragment's or activity's manager. */
    public static void confirm(Object host) {
        PromptDialog dialog = (PromptDialog) (host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager()).findFragmentByTag("PromptDialog");
        assertEquals("是否删除当前订单", text(dialog.getView(), R.id.pd_title));
        dialog.getView().findViewById(R.id.pd_right).performClick();
        AppRun.settle();
    }
}
