/*
 * Follows a wash from its start to a paid bill, and checks the machine error screen, reusing
 * MainActivityTest's setup. Washes start by scanning from home, by typing a machine number, or
 * through the order API directly. Tests advance the looper by one second so the washing screen's
 * poll can run. state() and field() reach the server's stored lists by reflection, so tests can
 * read faults or change a member's balance. bill(), pick() and pay() drive SureOrderActivity.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.data;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.row;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A wash started by scan or by number, watched and stopped; the machine error screen; the bill and its payment. */
@RunWith(RobolectricTestRunner.class)
public class WashingActivityTest {
    private final MainActivityTest home = new MainActivityTest();

    @Before
    public void setUp() {
        home.setUp();
    }

    @After
    public void tearDown() {
        home.tearDown();
    }

    @Test
    public void scanStartsAWashThatShowsItsStageAndMoneyAndStopsToTheBill() {
        MainActivity main = MainActivityTest.mainAt(0);
        // Scanning machine XJ1001 starts a wash, and the washing screen receives the orderid as an
        // extra.
        MainActivityTest.scan(main, R.id.m_qrWashCar, "https://www.appserver.example/wash?mc_code=XJ1001");
        Activity washing = AppRun.next(main);
        String orderid = washing.getIntent().getStringExtra("orderid");
        // One second of looper time lets the first status poll run before the stage texts are
        // read.
        shadowOf(washing.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        assertEquals("水枪冲洗\n（1.20元/分钟）|喷洒泡沫\n（1.80元/分钟）|吸尘器\n（0.60元/分钟）",
                text(washing, R.id.w_sprayTv, R.id.w_foamTv, R.id.w_vacuumCleanerTv));
        // Only the spray stage, the active one, uses the highlighted background drawable.
        for (int id : new int[]{R.id.w_sprayLL, R.id.w_foamLL, R.id.w_vacuumCleanerLL}) {
            int look = shadowOf(washing.findViewById(id).getBackground()).getCreatedFromResId();
            assertEquals(id == R.id.w_sprayLL ? R.drawable.xichezhong_s : R.drawable.xichezhong, look);
        }
        // The spray timer has run for under ten seconds, while foam has not started.
        assertTrue(text(washing, R.id.w_spray, R.id.w_foam).matches("00:0\\d\\|00:00"));
        assertTrue(Double.parseDouble(text(washing, R.id.w_sumMoney)) >= 0);
        // Stopping finishes the washing screen and opens the bill with the same orderid, while the
        // server keeps the order at status 1.
        AppRun.click(washing, R.id.w_settlement);
        Activity bill = AppRun.next(washing);
        assertTrue(washing.isFinishing());
        assertEquals(SureOrderActivity.class, bill.getClass());
        assertEquals(orderid, bill.getIntent().getStringExtra("orderid"));
        assertEquals("1", data("Order/Pay", "orderid", orderid).getString("status"));
    }

    @Test
    public void typedNumberMeetsEveryOrderStateAndPollingFollowsAWashEndedAtTheMachine() {
        MainActivity main = MainActivityTest.mainAt(0);
        AppRun.click(main, R.id.m_qrWashCar);
        QrActivity qr = (QrActivity) AppRun.next(main);
        QRCodeView camera = qr.findViewById(R.id.zxingview);
        // The flashlight toggles both the camera's light and the button's selected state on each
        // tap.
        AppRun.click(qr, R.id.open_flashlight);
        assertTrue(camera.isFlashlightOpened() && qr.findViewById(R.id.open_flashlight).isSelected());
        AppRun.click(qr, R.id.open_flashlight);
        assertTrue(!camera.isFlashlightOpened() && !qr.findViewById(R.id.open_flashlight).isSelected());
        AppRun.click(qr, R.id.open_inputNumber);
        assertTrue(qr.isFinishing());
        Activity input = AppRun.next(qr);
        // XJ1003 is in use, so typing it leads to the error screen.
        assertEquals("洗车机正在使用中，暂不能使用...", text(type(input, "XJ1003"), R.id.wce_text));
        Activity washing = type(input, "XJ1002");
        // Settling through the API with off_on 1 ends the wash outside the app; the next poll must
        // route to the bill.
        api("Order/settlement", "orderid", washing.getIntent().getStringExtra("orderid"), "off_on", "1");
        shadowOf(washing.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        assertEquals(SureOrderActivity.class, AppRun.next(washing).getClass());
        // Exactly one bill is started; the next intent must not be a second SureOrderActivity.
        assertFalse(String.valueOf(shadowOf(washing).getNextStartedActivity()).contains("SureOrderActivity"));
        assertTrue(washing.isFinishing());
        ((EditText) input.findViewById(R.id.cp_number)).setText("XJ2001");
        AppRun.click(input, R.id.cp_sure);
        // XJ2001 is met with an unpaid order: a confirm dialog appears, and confirming opens that
        // order's details.
        assertEquals("您有一份订单，暂未支付", MainActivityTest.confirm((FragmentActivity) input));
        assertEquals(OrderDetailsActivity.class, AppRun.next(input).getClass());
    }

    @Test
    public void aPollAnsweredAfterTheScreenClosedIsDropped() {
        String orderid = data("Order/CarWashOrder", "mc_code", "XJ1001").getString("orderid");
        // The wash is created through the API and the screen built directly, so the poll can be
        // cut off by destroying it.
        ActivityController<WashingActivity> washing = Robolectric.buildActivity(WashingActivity.class, new Intent().putExtra("orderid", orderid)).setup();
        AppRun.settle();
        shadowOf(washing.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        washing.pause().stop().destroy();
        AppRun.settle();
        // A poll answered after destroy starts no activity.
        assertNull(shadowOf(washing.get()).getNextStartedActivity());
    }

    private static Activity type(Activity input, String number) {
        ((EditText) input.findViewById(R.id.cp_number)).setText(number);
        AppRun.click(input, R.id.cp_sure);
        return AppRun.next(input);
    }

    @Test
    public void errorScreenTellsTheMachineStateByCodeUnlessAMessageCame() {
        // The text is chosen by code minus 2, so codes 2 and 3 share the fault text; for example,
        // code 4 gives texts[2].
        String[] texts = {"洗车机出现故障", "洗车机出现故障", "洗车机不在线", "洗车机正在使用中", "洗车机正在预定中", "洗车机暂停使用"};
        for (int code = 2; code <= 7; code++) {
            Activity error = AppRun.start(WashCarErrorActivity.class, new Intent().putExtra("code", code));
            assertEquals(texts[code - 2] + "，暂不能使用...", text(error, R.id.wce_text));
        }
        // A msg extra replaces the text built from the code, and no suffix is added.
        Activity error = AppRun.start(WashCarErrorActivity.class, new Intent().putExtra("code", 2).putExtra("msg", "洗车机不存在"));
        assertEquals("洗车机不存在", text(error, R.id.wce_text));
    }

    /** A field of the server stand-in's state (members, faults): read by reflection, it has no API for that. */
    static Object state(String name) {
        try {
            // Reads AppRun's static server, then its store, then the named field of the store.
            Object server = field(AppRun.class, "server").get(null), store = field(server.getClass(), "store").get(server);
            return field(store.getClass(), name).get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that exact class; setAccessible lets
        // private fields be read and written.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The bill of a wash of about a second, stopped, opened as WashingActivity opens it. */
    private static Activity bill() throws InterruptedException {
        String orderid = data("Order/CarWashOrder", "mc_code", "XJ1001").getString("orderid");
        // Sleeping 1100 ms makes the wash last over a second, so the bill has a cost to discount.
        Thread.sleep(1100);
        api("Order/settlement", "orderid", orderid, "off_on", "1");
        return AppRun.start(SureOrderActivity.class, new Intent().putExtra("orderid", orderid).putExtra("id", ""));
    }

    /** Opens the discount picker (asserting the method it is given), taps a coupon row or backs out (null), hands its answer back. */
    private static void pick(Activity bill, Integer coupon, String method) {
        AppRun.click(bill, R.id.so_preferentialWayLl);
        Activity way = AppRun.next(bill);
        // The picker is given the current discount's method, 1 or 2, which the caller asserts.
        assertEquals(method, way.getIntent().getStringExtra("method"));
        if (coupon != null) row((RecyclerView) way.findViewById(R.id.pw_list), coupon).performClick();
        // Replays the picker's result code and intent into the bill, as the platform would on
        // return.
        shadowOf(bill).receiveResult(way.getIntent(), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        AppRun.settle();
    }

    private static void pay(Activity bill, int way) {
        ((RadioButton) bill.findViewById(way)).setChecked(true);
        AppRun.click(bill, R.id.so_pay);
    }

    @Test
    public void billIsPaidByBalanceAfterWechatAndAlipayAnswerUnpaid() throws InterruptedException {
        Activity bill = bill();
        String orderid = bill.getIntent().getStringExtra("orderid");
        JSONObject b = data("Order/Pay", "orderid", orderid);
        // By default the bill applies the member card's 8.5 discount, and shows the card price as
        // the real payment.
        assertEquals("¥ " + b.getString("all_price") + "|黄金卡 8.5折|¥ " + b.getString("real_price"),
                text(bill, R.id.so_cost, R.id.so_preferentialWay, R.id.so_realPayment));
        assertTrue(text(bill, R.id.so_text).startsWith("为您节省"));
        pay(bill, R.id.so_payWechat);
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        OrderActivityTest.installAlipay();
        pay(bill, R.id.so_payAliPay);
        AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat is missing and Alipay answers cancelled, so the bill stays open.
        assertFalse(bill.isFinishing());
        double before = data("Wallet/balance").getDoubleValue("balance");
        pay(bill, R.id.so_payBalance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bill.isFinishing());
        assertEquals("2", data("Order/Pay", "orderid", orderid).getString("status"));
        // A balance payment lowers the balance by exactly the real price, within 0.001.
        assertEquals(before - b.getDoubleValue("real_price"), data("Wallet/balance").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void billKeepsItsDiscountOnBackTakesACouponOnlyOverItsThresholdAndRefusesAShortBalanceUntilToppedUp() throws Exception {
        Activity bill = bill();
        String card = text(bill, R.id.so_preferentialWay, R.id.so_realPayment);
        // Backing out of the picker keeps the card discount and price.
        pick(bill, null, "1");
        assertEquals(card, text(bill, R.id.so_preferentialWay, R.id.so_realPayment));
        pick(bill, 1, "1");
        // Coupon row 1 is the 5 yuan voucher, which covers this short bill, so the real payment is
        // 0.0.
        assertEquals("5元洗车代金券|¥ 0.0", text(bill, R.id.so_preferentialWay, R.id.so_realPayment));
        pick(bill, 0, "2");
        // Now called with method 2; the coupon at row 0 is under its threshold, so the card
        // discount is restored.
        assertEquals(card, text(bill, R.id.so_preferentialWay, R.id.so_realPayment));
        Object member = ((List<?>) state("members")).get(1);
        // The member at index 1 gets a zero balance through reflection, so the balance payment is
        // refused and the order stays at status 1.
        field(member.getClass(), "balance").setDouble(member, 0);
        pay(bill, R.id.so_payBalance);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());
        assertEquals("1", data("Order/Pay", "orderid", bill.getIntent().getStringExtra("orderid")).getString("status"));
        // Topping the balance up to 100 lets the same payment succeed.
        field(member.getClass(), "balance").setDouble(member, 100);
        pay(bill, R.id.so_payBalance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
