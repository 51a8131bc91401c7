/*
 * Tests the login screen's login, registration, password reset, and QQ/Weibo sign-in with phone
 * binding, using Robolectric. The Server rule starts the server through AppRun before each test
 * and routes System.out into a buffer, so code() can read the verify codes the server prints.
 * Afterwards, the rule restores the console first and then stops the server. Tests type into
 * fields, click through AppRun, and judge outcomes by the latest toast, the token in preferences
 * and the short class name of the next started activity.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten password, QQ / Weibo sign-in with binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit requires a public rule field; a new test instance per method gives each test a fresh
     * Server and console buffer.
     */
    @Rule
    public final Server server = new Server();

    /** The server stand-in for each test, with its console kept to read the verify codes it prints. */
    public static class Server extends ExternalResource {
        /**
         * Holds everything printed during one test, so codes from several requests accumulate and
         * code() picks the latest matching one.
         */
        private final ByteArrayOutputStream console = new ByteArrayOutputStream();
        private PrintStream stdout;

        @Override
        protected void before() {
            AppRun.startServer();
            stdout = System.out;
            // Autoflush pushes each printed line into the buffer at once, so waitFor in code() can
            // see it.
            System.setOut(new PrintStream(console, true));
        }

        @Override
        protected void after() {
            System.setOut(stdout);
            AppRun.stopServer();
        }

        /** The code the server printed last for this phone and type. */
        public String code(String phone, String type) {
            // For example, "verify code for 13912345678 (register): " followed by the digits.
            String line = "verify code for " + phone + " (" + type + "): ";
            // The code may be printed after the request returns, so this waits until the prefix
            // appears.
            AppRun.waitFor(() -> console.toString().contains(line));
            // Pattern.quote escapes the parentheses in the prefix; the loop keeps the last match,
            // so a resent code replaces an earlier one.
            Matcher m = Pattern.compile(Pattern.quote(line) + "(\\d+)").matcher(console.toString());
            String code = null;
            while (m.find()) code = m.group(1);
            return code;
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String started(Activity a) {
        Intent intent = shadowOf(a).peekNextStartedActivity();
        // Strips the package, turning "com.dorvevex.xjy.view.activity.MainActivity" into
        // "MainActivity"; peek leaves the intent queued and gives null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    public static String token(Activity a) {
        // The empty-string default lets tests assert "" when no login stored a token.
        return PreferenceUtils.getString(a, "token", "");
    }

    private LoginActivity login() {
        return AppRun.start(LoginActivity.class, null);
    }

    @Test
    public void logInOpensMainWithTheToken() {
        LoginActivity login = login();
        type(login, R.id.ll_phone, "13800000000");
        type(login, R.id.ll_password, "123456");
        AppRun.click(login, R.id.ll_login);
        // The token and the started MainActivity are expected to be in place as soon as the click
        // returns.
        assertEquals("demo-token-13800000000", token(login));
        assertEquals("MainActivity", started(login));
    }

    @Test
    public void logInRefusesABadPhoneAnEmptyOrWrongPassword() {
        LoginActivity login = login();
        // The checks run in order: a phone starting 12 fails the phone check, then an empty
        // password, then a wrong one.
        type(login, R.id.ll_phone, "12800000000");
        type(login, R.id.ll_password, "123456");
        AppRun.click(login, R.id.ll_login);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ll_phone, "13800000000");
        type(login, R.id.ll_password, "");
        AppRun.click(login, R.id.ll_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ll_password, "654321");
        AppRun.click(login, R.id.ll_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may store a token or start a screen.
        assertEquals("", token(login));
        assertNull(started(login));
    }

    @Test
    public void registerWithACodeOpensMain() {
        LoginActivity login = login();
        AppRun.click(login, R.id.l_right);
        assertTrue(login.findViewById(R.id.l_registeredLl).isShown());
        type(login, R.id.lr_phone, "13912345678");
        AppRun.click(login, R.id.lr_getValidationCode);
        TextView button = login.findViewById(R.id.lr_getValidationCode);
        // After a code is requested, the button shows a countdown starting at 60 and stays
        // disabled.
        AppRun.waitFor(() -> button.getText().toString().equals("获取验证码 (60)"));
        assertFalse(button.isEnabled());
        type(login, R.id.lr_validationCode, server.code("13912345678", "register"));
        type(login, R.id.lr_password, "abcdef");
        type(login, R.id.lr_surePassword, "abcdef");
        ((CheckBox) login.findViewById(R.id.lr_agreementCb)).setChecked(true);
        AppRun.click(login, R.id.lr_registered);
        // Registration finishes asynchronously, so the test waits for the token before checking
        // the saved account.
        AppRun.waitFor(() -> !token(login).isEmpty());
        assertEquals("13912345678", PreferenceUtils.getString(login, "account", ""));
        assertEquals("MainActivity", started(login));
    }

    @Test
    public void registerRefusesBadInput() {
        LoginActivity login = login();
        AppRun.click(login, R.id.l_right);
        type(login, R.id.lr_phone, "13912345678");
        type(login, R.id.lr_validationCode, "000000");
        type(login, R.id.lr_password, "abcdef");
        type(login, R.id.lr_surePassword, "abcdef");
        AppRun.click(login, R.id.lr_registered);
        // Without the agreement box checked, the agreement toast comes before any other check.
        assertEquals("请您同意并阅读《快捷汽车服务注册协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.lr_agreementCb)).setChecked(true);
        // Each row is phone, code, password, confirmation and expected toast, and each fails one
        // check in order: a 10-digit phone, an empty code, a 5-character password, a mismatched
        // confirmation, and finally input that passes locally but whose code the server rejects.
        String[][] cases = {
                {"1391234567", "000000", "abcdef", "abcdef", "请输入正确的手机号"},
                {"13912345678", "", "abcdef", "abcdef", "请输入验证码"},
                {"13912345678", "000000", "abcde", "abcde", "密码至少6位"},
                {"13912345678", "000000", "abcdef", "abcdeg", "两次密码不匹配"},
                {"13912345678", "000000", "abcdef", "abcdef", "验证码错误或已过期"}};
        for (String[] c : cases) {
            type(login, R.id.lr_phone, c[0]);
            type(login, R.id.lr_validationCode, c[1]);
            type(login, R.id.lr_password, c[2]);
            type(login, R.id.lr_surePassword, c[3]);
            AppRun.click(login, R.id.lr_registered);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", token(login));
        assertNull(started(login));
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        LoginActivity login = login();
        AppRun.click(login, R.id.ll_forgotPassword);
        Activity forgot = AppRun.next(login);
        type(forgot, R.id.fp_phone, "13800000000");
        AppRun.click(forgot, R.id.fp_getValidationCode);
        type(forgot, R.id.fp_validationCode, server.code("13800000000", "retrieve"));
        type(forgot, R.id.fp_newPassword, "654321");
        type(forgot, R.id.fp_sureNewPassword, "654321");
        AppRun.click(forgot, R.id.fp_sure);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        // The reset screen finishes, leaving the login screen to log in with the new password.
        assertTrue(forgot.isFinishing());

        type(login, R.id.ll_phone, "13800000000");
        type(login, R.id.ll_password, "654321");
        AppRun.click(login, R.id.ll_login);
        // 654321 was the wrong password in the refusal test; after the reset it logs in as the
        // same member.
        assertEquals("demo-token-13800000000", token(login));
    }

    @Test
    public void qqAndWeiboSignInBindAPhoneOnce() {
        LoginActivity login = login();
        AppRun.click(login, R.id.ll_qq);
        // The first QQ sign-in has no bound phone, so it opens the binding screen.
        assertEquals("BindMobileNumberActivity", started(login));
        Activity bind = AppRun.next(login);
        type(bind, R.id.bmn_phone, "13800000000");
        AppRun.click(bind, R.id.bmn_getValidationCode);
        type(bind, R.id.bmn_validationCode, server.code("13800000000", "re_bind"));
        AppRun.click(bind, R.id.bmn_bind);
        assertEquals("demo-token-13800000000", token(bind));
        assertEquals("MainActivity", started(bind));
        assertTrue(bind.isFinishing());

        // Clearing the token makes the second QQ sign-in get one by itself; with the phone now
        // bound it goes straight to Main.
        PreferenceUtils.putString(login, "token", "");
        AppRun.click(login, R.id.ll_qq);
        assertEquals("MainActivity", started(login));
        assertEquals("demo-token-13800000000", token(login));
        // Consumes the queued Main intent so the next started() call reports the Weibo flow's
        // screen.
        shadowOf(login).getNextStartedActivity();

        AppRun.click(login, R.id.ll_sina);
        assertEquals("BindMobileNumberActivity", started(login));
        Activity weibo = AppRun.next(login);
        type(weibo, R.id.bmn_phone, "13700000000");
        AppRun.click(weibo, R.id.bmn_getValidationCode);
        type(weibo, R.id.bmn_validationCode, server.code("13700000000", "re_bind"));
        AppRun.click(weibo, R.id.bmn_bind);
        assertEquals("MainActivity", started(weibo));
        // Weibo bound to another phone must get a token other than the first member's.
        assertFalse(token(weibo).equals("demo-token-13800000000"));
    }
}
