package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.api;
import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16–J17: starting a wash by scan or by number, watching it and stopping it; the machine error screen. */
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

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scanStartsAWashThatShowsItsStageAndMoneyAndStopsToTheBill() {
        MainActivity main = MainActivityTest.mainAt(0);
        MainActivityTest.scan(main, R.id.m_qrWashCar, "https://www.appserver.example/wash?mc_code=XJ1001");
        Activity washing = AppRun.next(main);
        String orderid = washing.getIntent().getStringExtra("orderid");
        shadowOf(washing.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        assertEquals("水枪冲洗\n（1.20元/分钟）|喷洒泡沫\n（1.80元/分钟）|吸尘器\n（0.60元/分钟）",
                text(washing, R.id.w_sprayTv) + "|" + text(washing, R.id.w_foamTv) + "|" + text(washing, R.id.w_vacuumCleanerTv));
        assertEquals(R.drawable.xichezhong_s, background(washing, R.id.w_sprayLL));
        assertEquals(R.drawable.xichezhong, background(washing, R.id.w_foamLL));
        assertTrue(text(washing, R.id.w_spray).matches("00:0\\d") && "00:00".equals(text(washing, R.id.w_foam)));
        assertTrue(Double.parseDouble(text(washing, R.id.w_sumMoney)) >= 0);
        AppRun.click(washing, R.id.w_settlement);
        Activity bill = AppRun.next(washing);
        assertTrue(washing.isFinishing());
        assertEquals(SureOrderActivity.class, bill.getClass());
        assertEquals(orderid, bill.getIntent().getStringExtra("orderid"));
        assertEquals("1", api("Order/Pay", "orderid", orderid).getJSONObject("data").getString("status"));
    }

    @Test
    public void typedNumberMeetsEveryOrderStateAndPollingFollowsAWashEndedAtTheMachine() {
        MainActivity main = MainActivityTest.mainAt(0);
        AppRun.click(main, R.id.m_qrWashCar);
        QrActivity qr = (QrActivity) AppRun.next(main);
        QRCodeView camera = qr.findViewById(R.id.zxingview);
        AppRun.click(qr, R.id.open_flashlight);
        assertTrue(camera.isFlashlightOpened() && qr.findViewById(R.id.open_flashlight).isSelected());
        AppRun.click(qr, R.id.open_flashlight);
        assertTrue(!camera.isFlashlightOpened() && !qr.findViewById(R.id.open_flashlight).isSelected());
        AppRun.click(qr, R.id.open_inputNumber);
        assertTrue(qr.isFinishing());
        Activity input = AppRun.next(qr);
        assertEquals("洗车机正在使用中，暂不能使用...", text(type(input, "XJ1003"), R.id.wce_text));
        Activity washing = type(input, "XJ1002");
        api("Order/settlement", "orderid", washing.getIntent().getStringExtra("orderid"), "off_on", "1");
        shadowOf(washing.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
        assertEquals(SureOrderActivity.class, AppRun.next(washing).getClass());
        assertTrue(washing.isFinishing());
        ((EditText) input.findViewById(R.id.cp_number)).setText("XJ2001");
        AppRun.click(input, R.id.cp_sure);
        ((android.support.v4.app.FragmentActivity) input).getSupportFragmentManager().findFragmentByTag("WashCarOrderDialog")
                .getView().findViewById(R.id.wco_sure).performClick();
        Activity details = AppRun.next(input);
        assertEquals(OrderDetailsActivity.class, details.getClass());
    }

    private static Activity type(Activity input, String number) {
        ((EditText) input.findViewById(R.id.cp_number)).setText(number);
        AppRun.click(input, R.id.cp_sure);
        return AppRun.next(input);
    }

    @Test
    public void errorScreenTellsTheMachineStateByCodeUnlessAMessageCame() {
        String[] texts = {"洗车机出现故障", "洗车机出现故障", "洗车机不在线", "洗车机正在使用中", "洗车机正在预定中", "洗车机暂停使用"};
        for (int code = 2; code <= 7; code++) {
            Activity error = AppRun.start(WashCarErrorActivity.class, new Intent().putExtra("code", code));
            assertEquals(texts[code - 2] + "，暂不能使用...", text(error, R.id.wce_text));
        }
        Activity error = AppRun.start(WashCarErrorActivity.class, new Intent().putExtra("code", 2).putExtra("msg", "洗车机不存在"));
        assertEquals("洗车机不存在", text(error, R.id.wce_text));
    }
}
