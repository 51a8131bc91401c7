package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.dialog.AppUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorvevex.xjy.view.activity.LoginActivityTest.started;
import static com.dorvevex.xjy.view.activity.LoginActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 settings (cache, update check and download, rows, log out); J12 join-us and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsClearCacheOfferTheUpdateAndLogOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getCacheDir(), "junk/old.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[8192]);
        }
        SettingActivity s = AppRun.start(SettingActivity.class, null);
        assertFalse(text(s, R.id.p_cacheSize).equals("0.0B"));

        AppUpdateDialog update = (AppUpdateDialog) s.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        assertEquals("升级到1.1.0新版本", ((TextView) update.getView().findViewById(R.id.au_title)).getText().toString());
        assertTrue(((TextView) update.getView().findViewById(R.id.au_content)).getText().toString().startsWith("1. 新增预约洗车倒计时"));
        update.getView().findViewById(R.id.au_sure).performClick();
        AppRun.settle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://www.washservice.example/download/xjy_1.1.0.apk", shadowOf(downloads.getRequest(1)).getUri().toString());
        assertNull(s.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog"));

        AppRun.click(s, R.id.p_clearCache);
        assertEquals("0.0B", text(s, R.id.p_cacheSize));
        AppRun.waitFor(() -> !junk.exists());

        int[] rows = {R.id.p_feedback, R.id.p_checkVersionUpdates, R.id.p_aboutMe};
        String[] opens = {"FeedBackActivity", "TextActivity", "AboutActivity"};
        for (int i = 0; i < rows.length; i++) {
            AppRun.click(s, rows[i]);
            assertEquals(opens[i], started(s));
            shadowOf(s).getNextStartedActivity();
        }
        AppRun.click(s, R.id.s_outLogin);
        assertEquals("", token(s));
        assertEquals("LoginActivity", started(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void joinUsAndAboutShowTheServerTexts() {
        SettingActivity s = AppRun.start(SettingActivity.class, null);
        AppRun.click(s, R.id.p_checkVersionUpdates);
        Activity join = AppRun.next(s);
        assertEquals("加盟我们", text(join, R.id.tb_title));
        assertTrue(text(join, R.id.t_text).startsWith("小鲸洗车诚邀合作伙伴共建24小时自助洗车网点。"));
        assertFalse(text(join, R.id.t_text).contains("<p>"));

        AppRun.click(s, R.id.p_aboutMe);
        Activity about = AppRun.next(s);
        assertEquals("关于我们", text(about, R.id.tb_title));
        assertEquals("小鲸洗车", text(about, R.id.a_title));
        assertTrue(text(about, R.id.a_tip).startsWith("小鲸洗车提供24小时自助洗车服务"));
    }
}
