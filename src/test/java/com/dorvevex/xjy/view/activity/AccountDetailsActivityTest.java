package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.list;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.row;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22: account details from the wallet: three tabs, signed amounts with dates, paged, refreshed. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsActivityTest {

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
    public void detailsFromWalletArePagedSignedAndRefreshed() {
        for (int i = 0; i < 8; i++) OrderActivityTest.wash(true);
        Activity wallet = AppRun.start(WalletActivity.class, null);
        AppRun.click(wallet, R.id.w_checkDetails);
        Activity details = AppRun.next(wallet);
        assertTrue(AppRun.texts(details).containsAll(java.util.Arrays.asList("账户明细", "全部", "收入", "支出")));

        RecyclerView all = list(details, R.id.ad_pager, 0), income = list(details, R.id.ad_pager, 1), expense = list(details, R.id.ad_pager, 2);
        assertEquals(10, all.getAdapter().getItemCount());
        OrderActivityTest.toEnd(all);
        assertEquals(12, all.getAdapter().getItemCount());
        JSONObject recharge = api("Wallet/detail", "order_type", "1").getJSONArray("data").getJSONObject(0);
        assertRow(row(all, 11), recharge, "+");
        assertEquals(View.GONE, row(all, 11).findViewById(R.id.i_ir_line).getVisibility());

        assertEquals(1, income.getAdapter().getItemCount());
        assertRow(row(income, 0), recharge, "+");
        JSONArray spent = api("Wallet/detail", "order_type", "2").getJSONArray("data");
        assertEquals(10, expense.getAdapter().getItemCount());
        assertRow(row(expense, 9), spent.getJSONObject(9), "-");

        api("Pay/localPay", "orderid", api("Order/MembershipCardOrder", "o_type", "2", "id", "1").getJSONObject("data").getString("orderid"), "o_type", "2");
        OrderActivityTest.pull(details, R.id.ad_pager, 2);
        assertEquals(10, expense.getAdapter().getItemCount());
        assertEquals("购买会员卡·钻石卡", text(row(expense, 0), R.id.i_ir_name));
        assertEquals("-199.00", text(row(expense, 0), R.id.i_ir_number));
    }

    private static void assertRow(View row, JSONObject detail, String sign) {
        assertEquals(detail.getString("title"), text(row, R.id.i_ir_name));
        assertEquals(sign + detail.getString("pay_money"), text(row, R.id.i_ir_number));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(detail.getLongValue("pay_time") * 1000)), text(row, R.id.i_ir_time));
    }
}
