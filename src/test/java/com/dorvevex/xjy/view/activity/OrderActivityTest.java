/*
 * Exercises the order list reached from the main drawer and the order-details screen. A JUnit rule
 * starts the server and stores the demo token around every test. Tests create orders by calling
 * the API directly through api, data and wash, then compare each screen with the server's own
 * answers. The static helpers are shared with other tests. list, row and count reach into a tab's
 * RecyclerView inside the ViewPager. text joins view texts with "|" so that one assertEquals
 * checks several fields. assertStarted checks the next started activity and its string extras, and
 * confirm and payWith press dialog buttons found by fragment tag.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PayListenerUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.adapter.FragmentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.StringJoiner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Orders from the drawer, paging; order details. Holds the helpers of the wallet, card and voucher tests. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Sent first by every api call and stored by the rule for the screens, so direct calls and the
     * app act as the same member.
     */
    static final String TOKEN = "demo-token-13800000000";

    @Rule
    public final ExternalResource server = demo();

    @Test
    public void ordersFromDrawerShowSummaryTabsProgressPayAndDelete() {
        // A settled but unpaid wash, which the all tab lists first.
        JSONObject unpaid = wash(false);
        MainActivity main = AppRun.start(MainActivity.class, null);
        AppRun.click(main, R.id.ml_order);
        Activity orders = AppRun.next(main);
        // The summary shows the calories, energy and offer that Order/useUp reports, in that
        // order.
        JSONObject useUp = data("Order/useUp");
        assertEquals(useUp.getString("calories") + "|" + useUp.getString("energy") + "|" + useUp.getString("offer"),
                text(orders, R.id.o_xiaoHao, R.id.o_jianPai, R.id.o_jieSheng));
        RecyclerView all = list(orders, R.id.o_pager, 0), done = list(orders, R.id.o_pager, 2);
        // The all, middle and done tabs hold 3, 1 and 2 orders here.
        assertEquals("3|1|2", count(all) + "|" + count(list(orders, R.id.o_pager, 1)) + "|" + count(done));
        assertEquals("洗车机编号：XJ1001|待支付|立即支付", text(row(all, 0), R.id.i_o_number, R.id.i_o_status, R.id.i_o_pay));
        row(all, 0).findViewById(R.id.i_o_pay).performClick();
        assertStarted(orders, SureOrderActivity.class, unpaid.getString("orderid") + "|" + unpaid.getString("id"), "orderid", "id");

        assertEquals("已完成|删除订单", text(row(done, 1), R.id.i_o_status, R.id.i_o_pay));
        row(done, 1).findViewById(R.id.i_o_pay).performClick();
        // The delete button opens its confirm dialog inside the done tab's fragment, so the dialog
        // is looked up in that fragment's child manager.
        AppRun.settle();
        confirm(fragment(orders, R.id.o_pager, 2).getChildFragmentManager());
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(done));
        assertEquals(1, api("Order/myOrder", "order_type", "2").getJSONArray("data").size());

        // Paying the unpaid order and starting an unsettled wash on XJ1002 makes a running order;
        // after a pull to refresh, the top row's button reads as the progress view and opens
        // WashingActivity.
        api("Pay/localPay", "orderid", unpaid.getString("orderid"), "o_type", "1");
        String running = data("Order/CarWashOrder", "mc_code", "XJ1002").getString("orderid");
        pull(orders, R.id.o_pager, 0);
        assertEquals("查看进程", text(row(all, 0), R.id.i_o_pay));
        row(all, 0).findViewById(R.id.i_o_pay).performClick();
        assertStarted(orders, WashingActivity.class, running, "orderid");
    }

    @Test
    public void anEmptyNextPageStopsLoadingMore() {
        // Eight more paid washes bring the done tab to 10 rows, so scrolling to the end asks for a
        // next page that comes back empty.
        for (int i = 0; i < 8; i++) wash(true);
        Activity orders = AppRun.start(OrderActivity.class, null);
        RecyclerView done = list(orders, R.id.o_pager, 2);
        assertEquals(10, count(done));
        toEnd(done);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(10, count(done));
        // Once an empty page has been seen, a second scroll to the end shows no new toast, so no
        // further page is requested.
        int toasts = ShadowToast.shownToastCount();
        toEnd(done);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aPaymentAfterTheOrdersScreenClosedReachesNoTab() {
        // The orders screen is destroyed before the pay listener reports a success; the test
        // passes as long as that callback throws nothing.
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        AppRun.settle();
        orders.pause().stop().destroy();
        PayListenerUtils.getInstance(RuntimeEnvironment.getApplication()).addSuccess();
        AppRun.settle();
    }

    @Test
    public void detailsOfADoneOrderShowEveryFieldAndDelete() {
        Activity orders = AppRun.start(OrderActivity.class, null);
        row(list(orders, R.id.o_pager, 2), 0).performClick();
        Activity details = AppRun.next(orders);
        // Expected values come from orderDetails for the id the details screen was opened with.
        JSONObject d = data("Order/orderDetails", "id", details.getIntent().getStringExtra("id"));
        // Order money is "¥" followed directly by the amount, while the paid amount has a space
        // after the sign; the three times are formatted by time().
        assertEquals(String.join("|", d.getString("shop_name"), d.getString("address"), "XJ2001", "¥" + d.getString("money"),
                "¥ " + d.getString("pay_money"), "黄金卡 8.5折", "订单编号：" + d.getString("orderid"), "洗车时间：" + time(d, "create_time"),
                "结束时间：" + time(d, "update_time"), "付款时间：" + time(d, "pay_time"), "支付方式：余额支付", "已完成", "删除订单"),
                text(details, R.id.od_washCarStore, R.id.od_washCarAddress, R.id.od_washCarNumber, R.id.od_orderMoney, R.id.od_realPayment,
                        R.id.od_preferentialWay, R.id.od_orderNumber, R.id.od_washCarTime, R.id.od_endTime, R.id.od_paymentTime,
                        R.id.od_payType, R.id.od_orderStatus, R.id.od_btn));
        RecyclerView wash = details.findViewById(R.id.od_washCarRecord), saved = details.findViewById(R.id.od_xiaohaoRecord);
        String[] names = {"水枪冲洗", "泡沫清洗", "灰尘清洁"}, keys = {"washing", "foam", "cleaner"};
        // Each wash row pairs a fixed label with the server's washing, foam or cleaner value and
        // its matching _money amount.
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i] + "|" + d.getString(keys[i]) + "|¥ " + d.getString(keys[i] + "_money"), text(row(wash, i), R.id.wcr_name, R.id.wcr_value, R.id.wcr_money));
        }
        assertEquals("消耗卡路里|" + d.getString("calories") + " (kCal)", text(row(saved, 0), R.id.wcr_name, R.id.wcr_value));
        assertEquals("小鲸为您节省|" + d.getString("offer") + " (¥)", text(row(saved, 2), R.id.wcr_name, R.id.wcr_value));
        assertEquals(View.GONE, row(saved, 1).findViewById(R.id.wcr_money).getVisibility());

        AppRun.click(details, R.id.od_btn);
        confirm(((FragmentActivity) details).getSupportFragmentManager());
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // Deleting from details finishes the screen and leaves one done order on the server.
        assertTrue(details.isFinishing());
        assertEquals(1, api("Order/myOrder", "order_type", "2").getJSONArray("data").size());
    }

    @Test
    public void detailsButtonFollowsTheOrderState() {
        JSONObject unpaid = wash(false);
        Activity details = details(unpaid);
        assertEquals("待支付|立即支付", text(details, R.id.od_orderStatus, R.id.od_btn));
        // An unpaid order hides the payment time, the pay type and the discount row.
        for (int id : new int[]{R.id.od_paymentTime, R.id.od_payType, R.id.od_preferentialWayLl}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        AppRun.click(details, R.id.od_btn);
        assertStarted(details, SureOrderActivity.class, unpaid.getString("orderid") + "|" + unpaid.getString("id"), "orderid", "id");
        // The bill screen is started directly with the same extras; a balance payment there turns
        // the still-open details screen to the done state, with three rows in each list.
        Activity bill = AppRun.start(SureOrderActivity.class, new Intent().putExtra("orderid", unpaid.getString("orderid")).putExtra("id", unpaid.getString("id")));
        ((RadioButton) bill.findViewById(R.id.so_payBalance)).setChecked(true);
        AppRun.click(bill, R.id.so_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject d = data("Order/orderDetails", "id", unpaid.getString("id"));
        RecyclerView wash = details.findViewById(R.id.od_washCarRecord), saved = details.findViewById(R.id.od_xiaohaoRecord);
        assertEquals("3|3|已完成", count(wash) + "|" + count(saved) + "|" + text(details, R.id.od_orderStatus));
        assertEquals("水枪冲洗|" + d.getString("washing") + "|¥ " + d.getString("washing_money"), text(row(wash, 0), R.id.wcr_name, R.id.wcr_value, R.id.wcr_money));
        assertEquals("小鲸为您节省|" + d.getString("offer") + " (¥)", text(row(saved, 2), R.id.wcr_name, R.id.wcr_value));

        // A started, unsettled wash is unpaid and has no end time, and its button opens
        // WashingActivity.
        JSONObject running = data("Order/CarWashOrder", "mc_code", "XJ1002");
        details = details(running);
        assertEquals("待支付|查看进程", text(details, R.id.od_orderStatus, R.id.od_btn));
        assertEquals(View.GONE, details.findViewById(R.id.od_endTime).getVisibility());
        AppRun.click(details, R.id.od_btn);
        assertStarted(details, WashingActivity.class, running.getString("orderid"), "orderid");
    }

    /** The server stand-in for each test, the demo member logged in. */
    static ExternalResource demo() {
        return new ExternalResource() {
            @Override
            protected void before() {
                AppRun.startServer();
                PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", TOKEN);
            }

            @Override
            protected void after() {
                // Resets the static pay answer a test may have set, so the next test does not
                // inherit it.
                PayTask.answerPaid = false;
                AppRun.stopServer();
            }
        };
    }

    static Activity details(JSONObject order) {
        return AppRun.start(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", order.getString("id")));
    }

    static String time(JSONObject d, String key) {
        // Server times are Unix seconds, so they are multiplied by 1000 for Date and formatted in
        // the JVM's default zone; for example, 60 becomes one minute past the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.getLongValue(key) * 1000));
    }

    /** Calls the server stand-in as the demo member (a later "token" pair overrides it). */
    static JSONObject api(String path, String... pairs) {
        StringBuilder query = new StringBuilder("token=" + TOKEN);
        try {
            // Pairs alternate key and value, and only values are URL-encoded; an odd count throws
            // ArrayIndexOutOfBoundsException, which ends as an AssertionError.
            for (int i = 0; i < pairs.length; i += 2) query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            URL url = new URL(System.getProperty("api.server") + "/index.php/Api/" + path + "?" + query);
            // The \A delimiter makes Scanner return the whole body as one token.
            return JSON.parseObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // Any network, encoding or parse error fails the test, and callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    static JSONObject data(String path, String... pairs) {
        // Gives null when the answer has no data object.
        return api(path, pairs).getJSONObject("data");
    }

    /** A wash on XJ1001, started and stopped, paid from the balance when asked: its id and orderid. */
    static JSONObject wash(boolean pay) {
        JSONObject o = data("Order/CarWashOrder", "mc_code", "XJ1001");
        // Settling with off_on=1 stops the wash; only then does the optional balance payment for
        // o_type 1 run.
        api("Order/settlement", "orderid", o.getString("orderid"), "off_on", "1");
        if (pay) api("Pay/localPay", "orderid", o.getString("orderid"), "o_type", "1");
        return o;
    }

    static Fragment fragment(Activity activity, int pager, int tab) {
        // list and pull call getView on this fragment, so the tab's fragment must already have a
        // view.
        return ((FragmentAdapter) ((ViewPager) activity.findViewById(pager)).getAdapter()).getItem(tab);
    }

    static RecyclerView list(Activity activity, int pager, int tab) {
        return fragment(activity, pager, tab).getView().findViewById(R.id.swipe_target);
    }

    static int count(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so rows scrolled off screen are
        // still counted.
        return list.getAdapter().getItemCount();
    }

    /** Scrolls the tab's list to its top and drags it down by a finger to refresh it. */
    static void pull(Activity activity, int pager, int tab) {
        // The list must be at its top for a drag to refresh rather than scroll.
        list(activity, pager, tab).scrollToPosition(0);
        AppRun.settle();
        View layout = fragment(activity, pager, tab).getView().findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events are 50 ms apart at x 50 with y at 20, 170, 320 and 470, a 450-pixel downward
            // drag ending in a release.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, 20 + i * 150, 0));
        }
        AppRun.settle();
    }

    /** Scrolls to the top, then to the last row (which loads more when the list allows it). */
    static void toEnd(RecyclerView list) {
        // Starting from the top makes the jump to the last row a real scroll on every call, even
        // when the list already sits at its end.
        list.scrollToPosition(0);
        AppRun.settle();
        list.scrollToPosition(count(list) - 1);
        AppRun.settle();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so the
        // row is scrolled into view first.
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the views, joined by "|". */
    static String text(View root, int... ids) {
        StringJoiner out = new StringJoiner("|");
        // Each id must name a TextView under root, or the cast fails; a status and a button id
        // give, for example, "待支付|立即支付".
        for (int id : ids) out.add(((TextView) root.findViewById(id)).getText());
        return out.toString();
    }

    static String text(Activity activity, int... ids) {
        // Searches the whole window, so views inside fragments and included layouts are found.
        return text(activity.getWindow().getDecorView(), ids);
    }

    static void assertStarted(Activity from, Class<?> type, String extras, String... keys) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once; the result is compared as class name, "#", then the extras joined by "|".
        Intent intent = shadowOf(from).getNextStartedActivity();
        StringJoiner got = new StringJoiner("|", intent.getComponent().getClassName() + "#", "");
        for (String key : keys) got.add(intent.getStringExtra(key));
        assertEquals(type.getName() + "#" + extras, got.toString());
    }

    /** Picks a way to pay (R.id.p_pay...) in the PayDialog the activity shows, and confirms. */
    static void payWith(Activity activity, int way) {
        // The PayDialog must already be showing under that tag and have its view.
        View dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PayDialog").getView();
        ((RadioButton) dialog.findViewById(way)).setChecked(true);
        dialog.findViewById(R.id.p_paySure).performClick();
        AppRun.settle();
    }

    static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers the package name with the shadow package manager, so lookups of that package
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** Confirms the PromptDialog "是否删除当前订单" shown through the manager. */
    static void confirm(android.support.v4.app.FragmentManager fm) {
        // The dialog is checked by its title before the right-hand button is pressed.
        View dialog = fm.findFragmentByTag("PromptDialog").getView();
        assertEquals("是否删除当前订单", text(dialog, R.id.pd_title));
        dialog.findViewById(R.id.pd_right).performClick();
        AppRun.settle();
    }
}
