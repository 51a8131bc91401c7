/*
 * Tests the wallet's recharge form, the account details pages, and how a pay result reaches the
 * other open screens, against OrderActivityTest's demo() rule. Payments go through the PayDialog
 * with WeChat or Alipay. The Alipay PayTask answers cancelled until its answerPaid flag is set.
 * The last test opens several screens, changes orders on the server, and checks that only a paid
 * result makes them reload.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.*;
import static org.junit.Assert.*;

/** The wallet from the drawer, its account details; pay results (PayListenerUtils) reaching the open screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Rule
    public final ExternalResource server = demo();

    @Test
    public void walletFromDrawerRechargesATierOrOwnAmount() {
        MainActivity main = AppRun.start(MainActivity.class, null);
        AppRun.click(main, R.id.ml_wallet);
        Activity wallet = AppRun.next(main);
        // The balance label is the server's balance prefixed with the yuan sign and a space.
        String balance = "¥ " + data("Wallet/balance").getString("balance");
        // Three tiers of 50, 100 and 200 with their gifts; the own-amount field starts at 50,
        // matching the first tier being selected.
        assertEquals(balance + "|50元|赠送5元|100元|赠送15元|200元|赠送40元|50", text(wallet, R.id.w_balance, R.id.w_moneyTv1,
                R.id.w_giveMoneyTv1, R.id.w_moneyTv2, R.id.w_giveMoneyTv2, R.id.w_moneyTv3, R.id.w_giveMoneyTv3, R.id.w_moneyEt));
        assertEquals("true|false", selected(wallet));
        AppRun.click(wallet, R.id.w_moneyLl3);
        // Tapping tier 3 copies 200 into the field and moves the selection from tier 1 to tier 3.
        assertEquals("200|false|true", text(wallet, R.id.w_moneyEt) + "|" + selected(wallet));
        EditText own = wallet.findViewById(R.id.w_moneyEt);
        // With the field emptied, paying is refused with the prompt to choose an amount.
        own.setText("");
        AppRun.click(wallet, R.id.w_pay);
        payWith(wallet, R.id.p_payWechat);
        assertEquals("请选择充值的金额", ShadowToast.getTextOfLatestToast());
        own.setText("88");
        // Typing an own amount deselects every tier.
        assertEquals("false|false", selected(wallet));

        AppRun.click(wallet, R.id.w_pay);
        // The balance option is hidden in the pay dialog, since a recharge cannot be paid from the
        // balance.
        assertEquals(View.GONE, ((WalletActivity) wallet).getSupportFragmentManager().findFragmentByTag("PayDialog").getView()
                .findViewById(R.id.p_payBalance).getVisibility());
        payWith(wallet, R.id.p_payWechat);
        // Without WeChat installed, the install prompt is shown and the failure toast comes last.
        assertTrue(ShadowToast.showedToast("请先安装微信"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        AppRun.click(wallet, R.id.w_pay);
        payWith(wallet, R.id.p_payAliPay);
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt changed the server balance.
        assertEquals(balance, "¥ " + data("Wallet/balance").getString("balance"));

        AppRun.click(wallet, R.id.w_invite);
        assertStarted(wallet, InviteFriendsActivity.class, "");
        AppRun.click(wallet, R.id.w_checkDetails);
        assertStarted(wallet, AccountDetailsActivity.class, "");
    }

    @Test
    public void accountDetailsArePagedSignedDatedAndRefreshed() {
        // The eight paid washes give enough rows to need paging: the all tab shows 10 at first and
        // 12 after one scroll to the end, and a further scroll adds none.
        for (int i = 0; i < 8; i++) wash(true);
        Activity wallet = AppRun.start(WalletActivity.class, null);
        AppRun.click(wallet, R.id.w_checkDetails);
        Activity details = AppRun.next(wallet);
        assertTrue(AppRun.texts(details).containsAll(java.util.Arrays.asList("账户明细", "全部", "收入", "支出")));
        RecyclerView all = list(details, R.id.ad_pager, 0), income = list(details, R.id.ad_pager, 1), expense = list(details, R.id.ad_pager, 2);
        assertEquals(10, count(all));
        toEnd(all);
        assertEquals(12, count(all));
        toEnd(all);
        assertEquals(12, count(all));
        // The only income row is the recharge; it is last in the all tab and first in income, with
        // a plus sign.
        JSONObject recharge = api("Wallet/detail", "order_type", "1").getJSONArray("data").getJSONObject(0);
        assertRow(row(all, 11), recharge, "+");
        // The last row's divider is hidden.
        assertEquals(View.GONE, row(all, 11).findViewById(R.id.i_ir_line).getVisibility());
        assertEquals(1, count(income));
        assertRow(row(income, 0), recharge, "+");
        assertEquals(10, count(expense));
        // Row 9 of the expense tab must equal the tenth entry the API returns for order type 2.
        assertRow(row(expense, 9), api("Wallet/detail", "order_type", "2").getJSONArray("data").getJSONObject(9), "-");

        // Paying a diamond card order and then refreshing keeps the expense page at 10 rows, with
        // the new purchase at the top as -199.00.
        api("Pay/localPay", "orderid", data("Order/MembershipCardOrder", "o_type", "2", "id", "1").getString("orderid"), "o_type", "2");
        pull(details, R.id.ad_pager, 2);
        assertEquals(10, count(expense));
        assertEquals("购买会员卡·钻石卡|-199.00", text(row(expense, 0), R.id.i_ir_name, R.id.i_ir_number));
    }

    @Test
    public void onlyAPaidResultReloadsTheOpenScreens() {
        JSONObject unpaid = wash(false);
        MainActivity main = AppRun.start(MainActivity.class, null);
        Activity orders = AppRun.start(OrderActivity.class, null), details = details(unpaid), card = AppRun.start(CardActivity.class, null);
        Activity wallet = AppRun.start(WalletActivity.class, null);
        // A second order screen is built and destroyed, so the pay result must not reach a screen
        // that is already gone.
        ActivityController<OrderActivity> gone = Robolectric.buildActivity(OrderActivity.class).setup();
        AppRun.settle();
        gone.destroy();
        String before = text(wallet, R.id.w_balance);
        // Both orders are paid on the server directly; the screens only show this once they
        // reload.
        api("Pay/localPay", "orderid", unpaid.getString("orderid"), "o_type", "1");
        api("Pay/localPay", "orderid", data("Order/MembershipCardOrder", "o_type", "2", "id", "1").getString("orderid"), "o_type", "2");
        ((EditText) wallet.findViewById(R.id.w_moneyEt)).setText("88");

        installAlipay();
        AppRun.click(wallet, R.id.w_pay);
        payWith(wallet, R.id.p_payAliPay);
        // The default PayTask answer is a cancel, so after it every screen must still show its old
        // state.
        AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle();
        RecyclerView unpaidTab = list(orders, R.id.o_pager, 1);
        assertEquals(before + "|88|1|待支付|黄金卡|黄金卡", text(wallet, R.id.w_balance, R.id.w_moneyEt) + "|" + count(unpaidTab)
                + "|" + text(details, R.id.od_orderStatus) + "|" + text(card, R.id.c_buyCardTypeTv) + "|" + text(main, R.id.ml_cardType));

        // With a paid answer, all the open screens reload: the balance updates, the field resets
        // to 50, the unpaid tab empties, and the card type becomes diamond.
        PayTask.answerPaid = true;
        AppRun.click(wallet, R.id.w_pay);
        payWith(wallet, R.id.p_payAliPay);
        AppRun.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle();
        String now = "¥ " + data("Wallet/balance").getString("balance");
        assertEquals(now + "|50|0|已完成|删除订单|钻石卡|钻石卡", text(wallet, R.id.w_balance, R.id.w_moneyEt) + "|" + count(unpaidTab)
                + "|" + text(details, R.id.od_orderStatus, R.id.od_btn) + "|" + text(card, R.id.c_buyCardTypeTv) + "|" + text(main, R.id.ml_cardType));
    }

    private static String selected(Activity wallet) {
        // Reports whether tiers 1 and 3 are selected, joined as true or false with a bar.
        return wallet.findViewById(R.id.w_moneyLl1).isSelected() + "|" + wallet.findViewById(R.id.w_moneyLl3).isSelected();
    }

    private static void assertRow(View row, JSONObject detail, String sign) {
        // pay_time is in seconds, so it is multiplied by 1000 to milliseconds before being
        // formatted as yyyy/MM/dd, the format the row shows.
        assertEquals(detail.getString("title") + "|" + sign + detail.getString("pay_money") + "|"
                        + new SimpleDateFormat("yyyy/MM/dd").format(new Date(detail.getLongValue("pay_time") * 1000)),
                text(row, R.id.i_ir_name, R.id.i_ir_number, R.id.i_ir_time));
    }
}
