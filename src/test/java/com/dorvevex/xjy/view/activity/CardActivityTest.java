/*
 * Tests the member card screen against the server that OrderActivityTest's demo() rule provides,
 * using that class's statically imported helpers to read texts, list rows and server data and to
 * pay. The first test opens the card from the drawer, checks the panel string built by panel(),
 * how selecting a list row changes the price, that the WeChat and Alipay payments fail while those
 * apps are missing, that a cancelled Alipay payment changes nothing, and that paying from the
 * balance upgrades the card on both screens and takes 199 off the balance. The second test swaps
 * in a local HttpServer whose myCard answer is set for each case.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.*;
import static org.junit.Assert.*;

/** The member card from the drawer: tips, my card, the list, buying; the panel by the card's state. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    /**
     * Static so the HttpServer handler, which runs on the server's own thread, can read the answer
     * for the current case; it is set before each activity starts.
     */
    private static String myCard;

    @Rule
    public final ExternalResource server = demo();

    @Test
    public void cardFromDrawerBuysByBalanceAndTheDrawerFollows() {
        // With a null intent Robolectric builds a default one for the class.
        MainActivity main = AppRun.start(MainActivity.class, null);
        assertEquals("黄金卡", text(main, R.id.ml_cardType));
        AppRun.click(main, R.id.ml_card);
        Activity card = AppRun.next(main);
        assertTrue(text(card, R.id.c_buyTipTitle, R.id.c_buyTip).startsWith("购卡须知|1. 会员卡自购买之日起30天内有效"));
        // panel() joins whether the panel is shown with the card type, the discount and the
        // remaining time.
        assertEquals("true|黄金卡|8.5|剩余时间：20天", panel(card));
        RecyclerView list = card.findViewById(R.id.c_buyCardList);
        assertEquals(2, count(list));
        assertEquals("小鲸月卡 · 钻石卡|洗车享受7.5折优惠", text(row(list, 0), R.id.i_c_title, R.id.i_c_discount));
        assertEquals("¥ 199.00", text(card, R.id.c_money));
        // Picking the second row switches the price to the 99 card, and picking the first row
        // switches it back to 199.
        row(list, 1).findViewById(R.id.i_c_bg).performClick();
        assertEquals("¥ 99.00", text(card, R.id.c_money));
        row(list, 0).findViewById(R.id.i_c_bg).performClick();
        assertEquals("¥ 199.00", text(card, R.id.c_money));

        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payWechat);
        // showedToast searches every toast shown so far, while the checks after it read only the
        // latest toast.
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payAliPay);
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        installAlipay();
        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payAliPay);
        // The cancel toast arrives asynchronously, so the test waits for it and then settles the
        // remaining requests.
        AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle();
        // A cancelled payment must leave both the card panel and the drawer's card type as they
        // were.
        assertEquals("true|黄金卡|8.5|剩余时间：20天|黄金卡", panel(card) + "|" + text(main, R.id.ml_cardType));

        // Read before the purchase so the balance check is relative: a balance of 500.0 before
        // must be 301.0 afterwards, within 0.001.
        double before = data("Wallet/balance").getDoubleValue("balance");
        AppRun.click(card, R.id.c_buy);
        payWith(card, R.id.p_payBalance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The drawer on MainActivity shows the new card too, so the purchase reaches the screen
        // underneath.
        assertEquals("true|钻石卡|7.5|剩余时间：30天|钻石卡", panel(card) + "|" + text(main, R.id.ml_cardType));
        assertEquals(before - 199, data("Wallet/balance").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void panelShowsOnlyAValidCard() throws Exception {
        // Port 0 takes a free port, and the handler answers every path with a status 1 envelope:
        // the current myCard for paths ending in myCard, an empty array for cardList, and an empty
        // object for everything else.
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
            // Three cases: a card with five days left, no card at all (an empty object), and an
            // expired card.
            String[] answers = {"{\"date\":\"5天\",\"name\":\"钻石卡\",\"rebate\":\"7.5\"}", "{}", "{\"date\":\"已过期\",\"name\":\"钻石卡\",\"rebate\":\"7.5\"}"};
            for (String answer : answers) {
                myCard = answer;
                Activity card = AppRun.start(CardActivity.class, null);
                // Passing the answer as the message names the failing case; only the card with
                // days left should make the panel VISIBLE.
                assertEquals(answer, answer.contains("5天"), card.findViewById(R.id.c_buyCardRl).getVisibility() == View.VISIBLE);
            }
        } finally {
            fake.stop(0);
        }
    }

    private static String panel(Activity card) {
        // isShown also requires every ancestor to be visible, unlike the plain visibility check in
        // the second test.
        return card.findViewById(R.id.c_buyCardRl).isShown() + "|" + text(card, R.id.c_buyCardTypeTv, R.id.c_buyCardDiscount, R.id.c_buyCardTime);
    }
}
