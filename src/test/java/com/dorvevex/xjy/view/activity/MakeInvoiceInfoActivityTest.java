/*
 * Drives the invoice-details screen under Robolectric against the server that setUp starts. The
 * tests check two things: a submit with missing required fields is refused with a toast and leaves
 * no record, and the tax number and address are sent only under a company header. Each test opens
 * the screen through open, which fetches the invoiceable wash orders and passes one as the
 * "canInvoiceBean" extra. It then reads the result back from the server through records and
 * fields.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.CanInvoiceBean;
import com.dorvevex.xjy.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvevex.xjy.view.activity.InvoiceManagementActivityTest.api;
import static com.dorvevex.xjy.view.activity.InvoiceManagementActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MakeInvoiceInfoActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        // The screens read this stored token for their calls, so it is written after the server
        // starts and before any screen opens.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        // Paired with setUp, so each test runs against a server it started itself.
        AppRun.stopServer();
    }

    @Test
    public void emptyRequiredFieldsAreRefused() throws Exception {
        Activity make = open(0);
        AppRun.click(make, R.id.mii_submit);
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        // With a title typed and the company header chosen, the next required field is the tax
        // number; the personal header drops that rule, and the email becomes the next one asked
        // for.
        type(make, R.id.mii_invoiceCompanyLookUp, "杭州小鲸科技有限公司");
        AppRun.click(make, R.id.mii_lookUpCompany);
        AppRun.click(make, R.id.mii_submit);
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        AppRun.click(make, R.id.mii_lookUpPersonal);
        AppRun.click(make, R.id.mii_submit);
        assertEquals("请填写邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
        // No refused submit reached the server: the record list is still an empty JSON array.
        assertEquals("[]", records().toJSONString());
    }

    @Test
    public void companyFieldsGoOnlyWithACompanyHeader() throws Exception {
        // A saved default header with company details makes the screen open prefilled, with the
        // company block shown and the other-info block collapsed.
        api("InvoiceRise/invoiceRise", "default=1&title=杭州小鲸科技有限公司&ti_num=91330100MA2B0001X&email=fin@xj.cn&r_adddress=西湖区1号&bank=工商银行");
        Activity make = open(0);
        View company = make.findViewById(R.id.mii_invoiceCompanyLl), other = make.findViewById(R.id.mii_otherInvoiceInfoLl);
        assertEquals(View.VISIBLE, company.getVisibility());
        assertEquals(View.GONE, other.getVisibility());
        AppRun.click(make, R.id.mii_otherInvoiceInfo);
        assertEquals(View.VISIBLE, other.getVisibility());
        AppRun.click(make, R.id.mii_otherInvoiceInfo);
        assertEquals(View.GONE, other.getVisibility());
        AppRun.click(make, R.id.mii_lookUpPersonal);
        assertEquals(View.GONE, company.getVisibility());
        type(make, R.id.mii_invoiceCompanyLookUp, "张三");
        AppRun.click(make, R.id.mii_submit);
        // A personal submit sends type 1 with empty tax number and address, which leaves a double
        // space and a trailing space in the joined string.
        assertEquals("1 张三  fin@xj.cn ", fields(records().getJSONObject(0)));

        AppRun.click(open(0), R.id.mii_submit);
        // A fresh screen refills from the default header; its record, now first in the list,
        // carries type 2 and every company field.
        assertEquals("2 杭州小鲸科技有限公司 91330100MA2B0001X fin@xj.cn 西湖区1号", fields(records().getJSONObject(0)));
    }

    /** Opens the page for the n-th invoiceable wash order as the order tab does. */
    private static Activity open(int n) throws Exception {
        JSONArray rows = JSON.parseObject(api("Invoice/canInvoice", "o_type=1")).getJSONArray("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeInvoiceInfoActivity.class);
        // fastjson maps row n onto CanInvoiceBean; an n past the end of the array throws and fails
        // the test.
        intent.putExtra("canInvoiceBean", rows.getObject(n, CanInvoiceBean.class));
        return AppRun.start(MakeInvoiceInfoActivity.class, intent);
    }

    private static JSONArray records() throws Exception {
        return JSON.parseObject(api("Invoice/invoiceRecord", "")).getJSONArray("data");
    }

    private static String fields(JSONObject inv) {
        // String.join writes "null" for a missing key, so an absent field would show as that word
        // rather than as an empty string.
        return String.join(" ", inv.getString("type"), inv.getString("title"), inv.getString("ti_num"), inv.getString("email"), inv.getString("r_adddress"));
    }
}
