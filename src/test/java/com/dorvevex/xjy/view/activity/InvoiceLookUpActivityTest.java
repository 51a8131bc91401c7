/*
 * Drives the invoice-header list and its add/edit screen with Robolectric, against the server
 * AppRun starts before each test and stops after. The paging test seeds twenty headers through api
 * and scrolls the list to load each page. It then taps a row, checks the edit screen's intent
 * extras and reads the saved title back from the server. The second test presses save on an empty
 * add screen, filling one field at a time, and then confirms the server holds no headers.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvevex.xjy.view.activity.InvoiceManagementActivityTest.api;
import static com.dorvevex.xjy.view.activity.InvoiceManagementActivityTest.row;
import static com.dorvevex.xjy.view.activity.InvoiceManagementActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceLookUpActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        // The same token api() puts in every query, so the screens and the direct calls act on one
        // member's data.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void pagesByTenAndEditsTheTappedRowsHeader() throws Exception {
        for (int i = 1; i <= 20; i++) api("InvoiceRise/invoiceRise", "title=公司" + i + "&ti_num=TI" + i + "&email=f" + i + "@xj.cn");
        Activity list = AppRun.start(InvoiceLookUpActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row asks for the next page of ten.
        rows.scrollToPosition(9);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // A full second page must not count as the end of the list, so no toast may have appeared
        // yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        rows.scrollToPosition(19);
        // The third load brings nothing, so the no-more-data toast appears and the count stays at
        // 20.
        AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, rows.getAdapter().getItemCount());

        // The assertion expects newest first: row 15 of 20 is the fifth header seeded (20 − 15 =
        // 5).
        row(list, R.id.swipe_target, 15);
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        // isAdd defaults to true here, so reading false proves the extra was set to false for an
        // edit.
        assertEquals("5 公司5 false", intent.getStringExtra("id") + " " + intent.getStringExtra("title") + " " + intent.getBooleanExtra("isAdd", true));
        Activity edit = AppRun.next(list);
        assertTrue(AppRun.texts(edit).containsAll(List.of("TI5", "f5@xj.cn")));
        type(edit, R.id.ail_invoiceCompanyLookUp, "公司5改");
        AppRun.click(edit, R.id.ail_save);
        // Reading the detail from the server proves the edit was stored, not only shown.
        assertEquals("公司5改", JSON.parseObject(api("InvoiceRise/invoiceRiseDetails", "id=5")).getJSONArray("data").getJSONObject(0).getString("title"));
    }

    @Test
    public void headerNeedsTitleTaxNumberAndEmail() throws Exception {
        Activity add = AppRun.start(AddInvoiceLookUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddInvoiceLookUpActivity.class));
        AppRun.click(add, R.id.ail_save);
        // Each save with one more field filled shows the next missing-field toast: title, then tax
        // number, then email.
        assertEquals("请填写公司抬头", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ail_invoiceCompanyLookUp, "杭州小鲸科技有限公司");
        AppRun.click(add, R.id.ail_save);
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ail_taxpayerIdentificationNumber, "91330100MA2B0001X");
        AppRun.click(add, R.id.ail_save);
        assertEquals("请填写邮箱地址", ShadowToast.getTextOfLatestToast());
        // None of the refused saves created a header, so the list data is an empty JSON array.
        assertEquals("[]", JSON.parseObject(api("InvoiceRise/invoiceRiseList", "")).getString("data"));
    }
}
