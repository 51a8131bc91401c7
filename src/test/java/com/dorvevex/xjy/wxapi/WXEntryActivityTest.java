/*
 * Plays WeChat sign-in end to end against the Server rule and helpers from LoginActivityTest. The
 * login screen's WeChat button only toasts, so WeChat's answer is fed straight into
 * WXEntryActivity.onResp. The first code is expected to lead through binding a phone number to the
 * main screen. After the saved token is blanked, a second code is expected to go straight to main
 * with a token tied to that phone.
 */
package com.dorvevex.xjy.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorvevex.xjy.view.activity.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in; WeChat's answer is played through WXEntryActivity.onResp. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final Server server = new Server();

    /**
     * Builds the entry screen with an empty intent, hands it a successful auth response with the
     * given code, and settles so that its requests and started screens are done before the checks.
     */
    private static WXEntryActivity answer(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        AppRun.settle();
        return entry;
    }

    @Test
    public void weChatSignInBindsAPhoneThenGoesStraightToMain() {
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        AppRun.click(login, R.id.ll_wechat);
        // WeChat is not installed under the test runner, so the button only gives this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = answer("wx-code-1");
        assertTrue(entry.isFinishing());
        assertEquals("BindMobileNumberActivity", started(entry));
        Activity bind = AppRun.next(entry);
        assertNotNull(bind.getIntent().getStringExtra("bind_id"));
        type(bind, R.id.bmn_phone, "13800000000");
        AppRun.click(bind, R.id.bmn_getValidationCode);
        type(bind, R.id.bmn_validationCode, server.code("13800000000", "re_bind"));
        AppRun.click(bind, R.id.bmn_bind);
        assertEquals("MainActivity", started(bind));
        // Blanking the token makes the later token check prove that the second sign-in wrote a new
        // one.
        PreferenceUtils.putString(bind, "token", "");

        WXEntryActivity again = answer("wx-code-2");
        assertEquals("MainActivity", started(again));
        assertEquals("demo-token-13800000000", token(again));
        // The next started screen is expected to carry the user's info as the myInfoBean extra.
        assertNotNull(shadowOf(again).getNextStartedActivity().getSerializableExtra("myInfoBean"));
    }
}
