package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.row;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the bill after a wash, its discount and its payment. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {
    @Before
    public void setUp() {
        AppRun.startServer();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", OrderActivityTest.TOKEN);
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** A field of the server stand-in's state (its members, faults): read by reflection, the state has no API for it. */
    static Object state(String name) {
        try {
            Object server = field(AppRun.class, "server").get(null), store = field(server.getClass(), "store").get(server);
            return field(store.getClass(), name).get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The bill of a stopped wash that lasted about a second, as WashingActivity opens it. */
    private static Activity bill() throws InterruptedException {
        String orderid = api("Order/CarWashOrder", "mc_code", "XJ1001").getJSONObject("data").getString("orderid");
        Thread.sleep(1100);
        api("Order/settlement", "orderid", orderid, "off_on", "1");
        return AppRun.start(SureOrderActivity.class, new Intent().putExtra("orderid", orderid).putExtra("id", ""));
    }

    private static String shown(Activity bill) {
        return text(bill, R.id.so_cost) + "|" + text(bill, R.id.so_preferentialWay) + "|" + text(bill, R.id.so_realPayment);
    }

    /** Opens the discount picker, lets the choice run on it (null: back out) and hands its answer back. */
    private static Activity pick(Activity bill, Integer coupon, String method) {
        AppRun.click(bill, R.id.so_preferentialWayLl);
        Activity way = AppRun.next(bill);
        assertEquals(method, way.getIntent().getStringExtra("method"));
        if (coupon != null) row((RecyclerView) way.findViewById(R.id.pw_list), coupon).performClick();
        shadowOf(bill).receiveResult(way.getIntent(), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        AppRun.settle();
        return way;
    }

    private static void pay(Activity bill, int way) {
        ((RadioButton) bill.findViewById(way)).setChecked(true);
        AppRun.click(bill, R.id.so_pay);
    }

    @Test
    public void billTakesACouponAndIsPaidByBalanceAfterWechatAndAlipayAnswerUnpaid() throws InterruptedException {
        Activity bill = bill();
        String orderid = bill.getIntent().getStringExtra("orderid");
        JSONObject b = api("Order/Pay", "orderid", orderid, "method", "3", "methodID", "0").getJSONObject("data");
        assertEquals("¥ " + b.getString("all_price") + "|黄金卡 8.5折|¥ " + b.getString("real_price"), shown(bill));
        assertTrue(text(bill, R.id.so_text).startsWith("为您节省"));
        pick(bill, 1, "1");
        assertEquals("¥ " + b.getString("all_price") + "|5元洗车代金券|¥ 0.0", shown(bill));
        pay(bill, R.id.so_payWechat);
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        OrderActivityTest.installAlipay();
        pay(bill, R.id.so_payAliPay);
        AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill.isFinishing());
        String before = api("Wallet/balance").getJSONObject("data").getString("balance");
        pay(bill, R.id.so_payBalance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bill.isFinishing());
        assertEquals("2", api("Order/Pay", "orderid", orderid).getJSONObject("data").getString("status"));
        assertEquals(before, api("Wallet/balance").getJSONObject("data").getString("balance"));
        assertEquals(1, api("Order/proMethod").getJSONObject("data").getJSONArray("coupon").size());
    }

    @Test
    public void billKeepsItsDiscountOnBackFallsBackToTheCardAndRefusesAShortBalance() throws Exception {
        Activity bill = bill();
        String card = shown(bill);
        assertTrue(card.contains("|黄金卡 8.5折|"));
        pick(bill, null, "1");
        assertEquals(card, shown(bill));
        pick(bill, 0, "1");
        assertEquals(card, shown(bill));
        Activity way = pick(bill, null, "1");
        assertFalse(way.findViewById(R.id.pw_no).isSelected());
        Object member = ((List<?>) state("members")).get(1);
        field(member.getClass(), "balance").setDouble(member, 0);
        pay(bill, R.id.so_payBalance);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());
        assertEquals("1", api("Order/Pay", "orderid", bill.getIntent().getStringExtra("orderid")).getJSONObject("data").getString("status"));
    }
}
