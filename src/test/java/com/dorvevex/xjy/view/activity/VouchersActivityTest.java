/*
 * Tests the voucher screen against OrderActivityTest's demo() rule, reading each tab's
 * RecyclerView through that class's list, row and count helpers. The first test spends one voucher
 * through the API before opening the screen, so the used tab has a row. It then redeems a code and
 * checks that an empty refresh clears the list. The second test checks that blank and unknown
 * codes are refused.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.*;
import static org.junit.Assert.*;

/** Vouchers from the drawer in three tabs; redeeming a code; an empty refresh. */
@RunWith(RobolectricTestRunner.class)
public class VouchersActivityTest {

    @Rule
    public final ExternalResource server = demo();

    @Test
    public void vouchersFromDrawerInTabsAndRedeemACode() {
        // Takes the second unused voucher and spends it, as methods 2, on a fresh unpaid wash, so
        // it moves to the used tab.
        String used = api("Coupon/Coupon", "status", "0").getJSONArray("data").getJSONObject(1).getString("id");
        api("Pay/localPay", "orderid", wash(false).getString("orderid"), "o_type", "1", "methods", "2", "methods_id", used);
        MainActivity main = AppRun.start(MainActivity.class, null);
        AppRun.click(main, R.id.ml_vouchers);
        Activity vouchers = AppRun.next(main);
        RecyclerView unused = list(vouchers, R.id.v_pager, 0), usedTab = list(vouchers, R.id.v_pager, 1);
        // Each row is flattened to money, name and status; an unused row shows selected and a used
        // one does not.
        assertEquals("1|¥10.00|洗车满减券|未使用|true", count(unused) + "|" + line(row(unused, 0)) + "|" + row(unused, 0).isSelected());
        assertEquals("1|¥5.00|洗车代金券|已使用|false", count(usedTab) + "|" + line(row(usedTab, 0)) + "|" + row(usedTab, 0).isSelected());
        assertTrue(text(row(usedTab, 0), R.id.iv_time).matches("有效期至：\\d{4}/\\d\\d/\\d\\d"));
        // The third tab has no vouchers, so its empty-state view is shown.
        assertTrue(fragment(vouchers, R.id.v_pager, 2).getView().findViewById(R.id.v_noMessage).isShown());

        redeem(vouchers, "welcome3");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(vouchers, R.id.v_code));
        // The redeemed voucher appears first in the unused tab, raising its count from 1 to 2, and
        // the code field is cleared.
        assertEquals("2|¥3.00|新人体验券|未使用", count(unused) + "|" + line(row(unused, 0)));
        ((List<?>) WashingActivityTest.state("coupons")).clear();
        pull(vouchers, R.id.v_pager, 0);
        assertEquals(0, count(unused));
    }

    @Test
    public void emptyOrUnknownCodesAreRefused() {
        Activity vouchers = AppRun.start(VouchersActivity.class, null);
        RecyclerView unused = list(vouchers, R.id.v_pager, 0);
        redeem(vouchers, "   ");
        // A blank code is refused without any toast.
        assertEquals(0, ShadowToast.shownToastCount());
        redeem(vouchers, "NOSUCHCODE");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // An unknown code leaves both the screen's list and the server's unused list at their two
        // vouchers.
        assertEquals(2, count(unused));
        assertEquals(2, api("Coupon/Coupon", "status", "0").getJSONArray("data").size());
    }

    private static void redeem(Activity vouchers, String code) {
        ((EditText) vouchers.findViewById(R.id.v_code)).setText(code);
        AppRun.click(vouchers, R.id.v_exchange);
    }

    private static String line(View row) {
        return text(row, R.id.iv_money, R.id.iv_name, R.id.iv_status);
    }
}
