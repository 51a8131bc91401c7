package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.row;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: an order's details from its row, every field, the record grids and the action button by state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", OrderActivityTest.TOKEN);
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void doneOrderShowsEveryFieldAndDeletes() {
        Activity orders = AppRun.start(OrderActivity.class, null);
        row(OrderActivityTest.list(orders, R.id.o_pager, 2), 0).performClick();
        Activity details = AppRun.next(orders);
        JSONObject d = api("Order/orderDetails", "id", details.getIntent().getStringExtra("id")).getJSONObject("data");
        assertEquals("XJ2001", d.getString("mc_id"));
        assertEquals(d.getString("shop_name"), text(details, R.id.od_washCarStore));
        assertEquals(d.getString("address"), text(details, R.id.od_washCarAddress));
        assertEquals("XJ2001", text(details, R.id.od_washCarNumber));
        assertEquals("¥" + d.getString("money"), text(details, R.id.od_orderMoney));
        assertEquals("¥ " + d.getString("pay_money"), text(details, R.id.od_realPayment));
        assertEquals("黄金卡 8.5折", text(details, R.id.od_preferentialWay));
        assertTrue(details.findViewById(R.id.od_preferentialWayLl).isShown());
        assertEquals("订单编号：" + d.getString("orderid"), text(details, R.id.od_orderNumber));
        assertEquals("洗车时间：" + time(d, "create_time"), text(details, R.id.od_washCarTime));
        assertEquals("结束时间：" + time(d, "update_time"), text(details, R.id.od_endTime));
        assertEquals("付款时间：" + time(d, "pay_time"), text(details, R.id.od_paymentTime));
        assertEquals("支付方式：余额支付", text(details, R.id.od_payType));
        assertEquals("已完成", text(details, R.id.od_orderStatus));
        assertEquals("删除订单", text(details, R.id.od_btn));

        RecyclerView wash = details.findViewById(R.id.od_washCarRecord), saved = details.findViewById(R.id.od_xiaohaoRecord);
        String[] names = {"水枪冲洗", "泡沫清洗", "灰尘清洁"}, keys = {"washing", "foam", "cleaner"};
        for (int i = 0; i < 3; i++) {
            View cell = row(wash, i);
            assertEquals(names[i] + "|" + d.getString(keys[i]) + "|¥ " + d.getString(keys[i] + "_money"),
                    text(cell, R.id.wcr_name) + "|" + text(cell, R.id.wcr_value) + "|" + text(cell, R.id.wcr_money));
        }
        assertEquals("消耗卡路里|" + d.getString("calories") + " (kCal)", text(row(saved, 0), R.id.wcr_name) + "|" + text(row(saved, 0), R.id.wcr_value));
        assertEquals("小鲸为您节省|" + d.getString("offer") + " (¥)", text(row(saved, 2), R.id.wcr_name) + "|" + text(row(saved, 2), R.id.wcr_value));
        assertEquals(View.GONE, row(saved, 1).findViewById(R.id.wcr_money).getVisibility());

        AppRun.click(details, R.id.od_btn);
        OrderActivityTest.confirm(details);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertEquals(1, api("Order/myOrder", "order_type", "2").getJSONArray("data").size());
    }

    @Test
    public void buttonFollowsTheOrderState() {
        JSONObject unpaid = OrderActivityTest.wash(false);
        Activity details = open(unpaid);
        assertEquals("待支付", text(details, R.id.od_orderStatus));
        assertEquals("立即支付", text(details, R.id.od_btn));
        assertEquals(View.GONE, details.findViewById(R.id.od_paymentTime).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.od_payType).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.od_preferentialWayLl).getVisibility());
        AppRun.click(details, R.id.od_btn);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("orderid") + "|" + unpaid.getString("id"), pay.getStringExtra("orderid") + "|" + pay.getStringExtra("id"));

        api("Pay/localPay", "orderid", unpaid.getString("orderid"), "o_type", "1");
        JSONObject running = api("Order/CarWashOrder", "mc_code", "XJ1002").getJSONObject("data");
        details = open(running);
        assertEquals("待支付", text(details, R.id.od_orderStatus));
        assertEquals("查看进程", text(details, R.id.od_btn));
        assertEquals(View.GONE, details.findViewById(R.id.od_endTime).getVisibility());
        AppRun.click(details, R.id.od_btn);
        Intent progress = shadowOf(details).getNextStartedActivity();
        assertEquals(WashingActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(running.getString("orderid"), progress.getStringExtra("orderid"));
    }

    private static Activity open(JSONObject order) {
        return AppRun.start(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", order.getString("id")));
    }

    private static String time(JSONObject d, String key) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.getLongValue(key) * 1000));
    }
}
