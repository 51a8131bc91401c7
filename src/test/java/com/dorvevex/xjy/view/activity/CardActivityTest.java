package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.payWith;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.row;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: the member card from the drawer: tips, my card, the list, buying; the panel by the card's state. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    private static String myCard;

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
    public void cardFromDrawerBuysByBalanceAndTheDrawerFollows() {
        MainActivity main = AppRun.start(MainActivity.class, null);
        assertEquals("黄金卡", text(main, R.id.ml_cardType));
        AppRun.click(main, R.id.ml_card);
        Activity card = AppRun.next(main);
        assertEquals("购卡须知", text(card, R.id.c_buyTipTitle));
        assertTrue(text(card, R.id.c_buyTip).startsWith("1. 会员卡自购买之日起30天内有效"));
        assertPanel(card, "黄金卡", "8.5", "剩余时间：20天");
        RecyclerView list = card.findViewById(R.id.c_buyCardList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("小鲸月卡 · 钻石卡|洗车享受7.5折优惠", text(row(list, 0), R.id.i_c_title) + "|" + text(row(list, 0), R.id.i_c_discount));
        assertEquals("¥ 199.00", text(card, R.id.c_money));
        row(list, 1).findViewById(R.id.i_c_bg).performClick();
        assertEquals("¥ 99.00", text(card, R.id.c_money));
        row(list, 0).findViewById(R.id.i_c_bg).performClick();
        assertEquals("¥ 199.00", text(card, R.id.c_money));

        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payWechat);
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        payWith(card, R.id.p_payAliPay);
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        OrderActivityTest.installAlipay();
        payWith(card, R.id.p_payAliPay);
        AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle();
        assertPanel(card, "黄金卡", "8.5", "剩余时间：20天");
        assertEquals("黄金卡", text(main, R.id.ml_cardType));

        String before = api("Wallet/balance").getJSONObject("data").getString("balance");
        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payBalance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertPanel(card, "钻石卡", "7.5", "剩余时间：30天");
        assertEquals("钻石卡", text(main, R.id.ml_cardType));
        assertEquals(Double.parseDouble(before) - 199, api("Wallet/balance").getJSONObject("data").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void panelShowsOnlyAValidCard() throws Exception {
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = ("{\"status\":1,\"msg\":\"\",\"data\":" + (path.endsWith("myCard") ? myCard : path.endsWith("cardList") ? "[]" : "{}") + "}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        System.setProperty("api.server", "http://127.0.0.1:" + fake.getAddress().getPort());
        try {
            String[] answers = {"{\"date\":\"5天\",\"name\":\"钻石卡\",\"rebate\":\"7.5\"}", "{}", "{\"date\":\"已过期\",\"name\":\"钻石卡\",\"rebate\":\"7.5\"}"};
            for (String answer : answers) {
                myCard = answer;
                Activity card = AppRun.start(CardActivity.class, null);
                assertEquals(answer, answer.contains("5天"), card.findViewById(R.id.c_buyCardRl).getVisibility() == View.VISIBLE);
            }
        } finally {
            fake.stop(0);
        }
    }

    private static void assertPanel(Activity card, String name, String rebate, String time) {
        assertTrue(card.findViewById(R.id.c_buyCardRl).isShown());
        assertEquals(name + "|" + rebate + "|" + time,
                text(card, R.id.c_buyCardTypeTv) + "|" + text(card, R.id.c_buyCardDiscount) + "|" + text(card, R.id.c_buyCardTime));
    }
}
