package com.dorvevex.xjy.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static com.dorvevex.xjy.view.activity.LoginActivityTest.code;
import static com.dorvevex.xjy.view.activity.LoginActivityTest.started;
import static com.dorvevex.xjy.view.activity.LoginActivityTest.token;
import static com.dorvevex.xjy.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: WeChat sign-in; WeChat's answer is played through WXEntryActivity.onResp. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() {
        AppRun.startServer();
        stdout = System.out;
        System.setOut(new PrintStream(console, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        AppRun.stopServer();
    }

    private static WXEntryActivity answer(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        AppRun.settle();
        return entry;
    }

    @Test
    public void weChatSignInBindsAPhoneThenGoesStraightToMain() {
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        AppRun.click(login, R.id.ll_wechat);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertTrue(entry.isFinishing());
        assertEquals("BindMobileNumberActivity", started(entry));
        Activity bind = AppRun.next(entry);
        assertNotNull(bind.getIntent().getStringExtra("bind_id"));
        type(bind, R.id.bmn_phone, "13800000000");
        AppRun.click(bind, R.id.bmn_getValidationCode);
        type(bind, R.id.bmn_validationCode, code(console, "13800000000", "re_bind"));
        AppRun.click(bind, R.id.bmn_bind);
        assertEquals("MainActivity", started(bind));
        PreferenceUtils.putString(bind, "token", "");

        WXEntryActivity again = answer(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertEquals("MainActivity", started(again));
        assertEquals("demo-token-13800000000", token(again));
        assertNotNull(shadowOf(again).getNextStartedActivity().getSerializableExtra("myInfoBean"));
    }

    @Test
    public void aCancelledOrFailedAnswerSignsNobodyIn() {
        WXEntryActivity cancel = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        WXEntryActivity denied = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        for (WXEntryActivity entry : new WXEntryActivity[]{cancel, denied}) {
            assertTrue(entry.isFinishing());
            assertNull(started(entry));
        }
        assertEquals("", token(cancel));
    }
}
