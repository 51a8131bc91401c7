/*
 * Walks the invoice screens reached from the main drawer and InvoiceManagementActivity's menu with
 * Robolectric, against the server AppRun starts in setUp and stops in tearDown. Each test drives
 * the UI through AppRun's start, next, click, settle and waitFor, then reads the server's state
 * through api, so both what is shown and what was stored are checked. Menu row 0 opens invoicing
 * by order, row 1 the records and row 2 the headers. The static helpers back, row, type and api
 * are package-visible for the other activity tests.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.dialog.SureEmailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoices from Main's drawer: invoice by order, records with detail / picture / resend, headers. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceManagementActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        // Matches the token api() builds into each query, so UI calls and direct calls share one
        // member's data.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void invoiceByOrderFromTheDrawer() throws Exception {
        Activity main = AppRun.start(MainActivity.class, null);
        AppRun.click(main, R.id.ml_invoiceManagement);
        Activity menu = AppRun.next(main);
        row(menu, R.id.im_list, 0);
        GenerateInvoiceActivity gen = (GenerateInvoiceActivity) AppRun.next(menu);
        List<Fragment> tabs = gen.getSupportFragmentManager().getFragments();
        // Tab 1's list is waited for, until it shows its one card, before texts are read, so both
        // tabs have loaded.
        RecyclerView cards = tabs.get(1).getView().findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        assertTrue(AppRun.texts(gen).containsAll(List.of("按订单开票", "按会员卡开票", "开票金额：¥ 99.00")));

        row(tabs.get(0).getView(), R.id.swipe_target, 0);
        Activity make = AppRun.next(gen);
        assertTrue(AppRun.texts(make).containsAll(List.of("电子发票", "¥ 3.70")));
        AppRun.click(make, R.id.mii_lookUpCompany);
        AppRun.click(make, R.id.mii_otherInvoiceInfo);
        type(make, R.id.mii_invoiceCompanyLookUp, "杭州小鲸科技有限公司");
        type(make, R.id.mii_taxpayerIdentificationNumber, "91330100MA2B0001X");
        type(make, R.id.mii_registerAddress, "杭州市西湖区1号");
        type(make, R.id.mii_email, "fin@xj.cn");
        AppRun.click(make, R.id.mii_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(make.isFinishing());
        // Index 0 of the record list is taken as the invoice just submitted.
        JSONObject inv = JSON.parseObject(api("Invoice/invoiceRecord", "")).getJSONArray("data").getJSONObject(0);
        // Joining the fields gives one assertion whose failure message shows the whole record.
        assertEquals("2 杭州小鲸科技有限公司 91330100MA2B0001X 杭州市西湖区1号 fin@xj.cn 3.70", String.join(" ",
                inv.getString("type"), inv.getString("title"), inv.getString("ti_num"), inv.getString("r_adddress"), inv.getString("email"), inv.getString("money")));
        // For each tab, the tab index plus one is the o_type: every order still open is invoiced
        // directly, then the tab is pulled to refresh and must be empty.
        for (int tab = 0; tab < 2; tab++) {
            for (Object left : JSON.parseObject(api("Invoice/canInvoice", "o_type=" + (tab + 1))).getJSONArray("data")) {
                api("Invoice/invoice", "type=1&title=张三&email=a@xj.cn&orderid=" + ((JSONObject) left).getString("orderid"));
            }
            OrderActivityTest.pull(gen, R.id.gi_pager, tab);
            assertEquals(0, OrderActivityTest.count(OrderActivityTest.list(gen, R.id.gi_pager, tab)));
        }

        // The toolbar's right text opens the rules screen, whose first text is its title.
        AppRun.click(gen, R.id.tb_rightTv);
        Activity rules = AppRun.next(gen);
        assertEquals("开票说明", AppRun.texts(rules).get(0));
    }

    @Test
    public void recordDetailPictureAndResend() throws Exception {
        // Invoices the first member-card order (o_type=2) directly, so one record exists before
        // the menu opens.
        String orderid = JSON.parseObject(api("Invoice/canInvoice", "o_type=2")).getJSONArray("data").getJSONObject(0).getString("orderid");
        api("Invoice/invoice", "type=1&title=张三&email=a@xj.cn&orderid=" + orderid);
        Activity menu = AppRun.start(InvoiceManagementActivity.class, null);
        row(menu, R.id.im_list, 1);
        Activity records = AppRun.next(menu);
        row(records, R.id.ir_list, 0);
        InvoiceDetailActivity detail = (InvoiceDetailActivity) AppRun.next(records);
        assertTrue(AppRun.texts(detail).containsAll(List.of("已申请", "¥ 99.00", "个人", "a@xj.cn", "共1张发票，含1个订单")));

        AppRun.click(detail, R.id.id_lookInvoice);
        Activity picture = AppRun.next(detail);
        ImageView image = picture.findViewById(R.id.i_img);
        // The picture loads asynchronously, so the test waits until the ImageView has a drawable.
        AppRun.waitFor(() -> image.getDrawable() != null);
        assertEquals("发票预览", AppRun.texts(picture).get(0));

        AppRun.click(detail, R.id.id_reset);
        // The resend dialog is found by its tag and must start with the record's current email.
        SureEmailDialog dialog = (SureEmailDialog) detail.getSupportFragmentManager().findFragmentByTag("SureEmailDialog");
        EditText email = dialog.getView().findViewById(R.id.se_email);
        assertEquals("a@xj.cn", email.getText().toString());
        email.setText("b@xj.cn");
        dialog.getView().findViewById(R.id.se_submit).performClick();
        // Settling lets the resend request finish and the detail refresh before the new email is
        // checked on screen and in the raw record JSON.
        AppRun.settle();
        assertTrue(AppRun.texts(detail).contains("b@xj.cn"));
        assertTrue(api("Invoice/invoiceRecord", "").contains("\"email\":\"b@xj.cn\""));
    }

    @Test
    public void headersAddAndEdit() throws Exception {
        Activity menu = AppRun.start(InvoiceManagementActivity.class, null);
        row(menu, R.id.im_list, 2);
        Activity list = AppRun.next(menu);
        // The list shows its empty-state text before any header exists.
        assertTrue(AppRun.texts(list).contains("暂无发票抬头"));
        AppRun.click(list, R.id.il_addLookUp);
        Activity add = AppRun.next(list);
        type(add, R.id.ail_invoiceCompanyLookUp, "杭州小鲸科技有限公司");
        type(add, R.id.ail_taxpayerIdentificationNumber, "91330100MA2B0001X");
        type(add, R.id.ail_email, "fin@xj.cn");
        AppRun.click(add, R.id.ail_save);
        // The add screen's result is replayed into the list so it reloads and shows the new
        // header.
        back(list, add);
        assertTrue(AppRun.texts(list).contains("杭州小鲸科技有限公司"));

        row(list, R.id.swipe_target, 0);
        Activity edit = AppRun.next(list);
        assertTrue(AppRun.texts(edit).containsAll(List.of("编辑发票抬头", "91330100MA2B0001X", "fin@xj.cn")));
        type(edit, R.id.ail_invoiceCompanyLookUp, "杭州大鲸科技有限公司");
        AppRun.click(edit, R.id.ail_save);
        // An edit save shows its own success toast, distinct from the add flow.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        back(list, edit);
        assertTrue(AppRun.texts(list).contains("杭州大鲸科技有限公司"));
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    static void back(Activity to, Activity from) {
        // Robolectric does not deliver results on its own, so this replays the finishing screen's
        // result code and data into to, using the intent to started for a result. from must be
        // finishing, and to must have a queued for-result start, which
        // getNextStartedActivityForResult consumes.
        ShadowActivity shadow = shadowOf(from);
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        AppRun.settle();
    }

    /** Taps row i of the list (in the given activity or view) once it is shown. */
    static void row(Object in, int listId, int i) {
        // A View is accepted so fragment tabs can pass their root view; any other type fails the
        // cast.
        RecyclerView list = in instanceof Activity ? ((Activity) in).findViewById(listId) : ((View) in).findViewById(listId);
        // A holder exists only once the row is laid out, so an index past the list keeps this wait
        // from ever succeeding.
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppRun.settle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Calls the server stand-in directly as the demo member. */
    static String api(String path, String query) throws Exception {
        // The token always comes first, then each pair with its value URL-encoded; for example
        // "id=5" becomes "token=demo-token-13800000000&id=5". An empty query splits to one empty
        // string, which is skipped. A limit of 2 keeps any '=' inside a value, and a pair with no
        // '=' throws ArrayIndexOutOfBoundsException.
        StringBuilder q = new StringBuilder("token=demo-token-13800000000");
        for (String kv : query.split("&")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            q.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        // The base URL comes from the api.server system property; keys and the path are not
        // encoded, and the raw body is returned as UTF-8 text.
        try (InputStream in = new URL(System.getProperty("api.server") + "/index.php/Api/" + path + "?" + q).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
