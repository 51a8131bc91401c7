/*
 * Checks the settings screen and the two text pages it opens, using LoginActivityTest's Server
 * rule and a token saved before each test. The first test seeds the cache and accepts the update
 * dialog shown at start. It then queues the download twice, clears the cache, walks the row links
 * and logs out. The second test reads the server texts shown on the join-us and about pages.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.dialog.AppUpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorvevex.xjy.view.activity.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings (cache, update check and download, rows, log out); the join-us and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final Server server = new Server();

    @Before
    public void logIn() {
        // Saved before each test so the screen starts as a logged-in user and logging out has a
        // token to clear.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @Test
    public void settingsClearCacheOfferTheUpdateAndLogOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 8192 zero bytes in a nested cache folder; the screen must report them as 8.00KB, that is
        // 8192 / 1024 with two decimals.
        File junk = new File(app.getCacheDir(), "junk/old.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[8192]);
        }
        SettingActivity s = AppRun.start(SettingActivity.class, null);
        assertEquals("8.00KB", text(s, R.id.p_cacheSize));

        // The update dialog is already showing once start returns, so the version check ran during
        // startup.
        AppUpdateDialog update = (AppUpdateDialog) s.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        assertEquals("升级到1.1.0新版本", ((TextView) update.getView().findViewById(R.id.au_title)).getText().toString());
        assertTrue(((TextView) update.getView().findViewById(R.id.au_content)).getText().toString().startsWith("1. 新增预约洗车倒计时"));
        // Confirming queues exactly one download, with the versioned apk URI, and dismisses the
        // dialog.
        update.getView().findViewById(R.id.au_sure).performClick();
        AppRun.settle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals("https://www.washservice.example/download/xjy_1.1.0.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertFalse(download.moveToNext());
        assertNull(s.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog"));
        // Calling download() directly queues a second request, so the query then returns two rows
        // with the same URI.
        s.download();
        download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst() && download.moveToNext());
        assertEquals("https://www.washservice.example/download/xjy_1.1.0.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));

        AppRun.click(s, R.id.p_clearCache);
        // The label drops to 0.0B at once, while the deletion of the file itself is awaited
        // separately.
        assertEquals("0.0B", text(s, R.id.p_cacheSize));
        AppRun.waitFor(() -> !junk.exists());

        // Each row is paired by index with the simple class name it should start; the extra
        // getNextStartedActivity call drains an intent before the next row is clicked.
        int[] rows = {R.id.p_feedback, R.id.p_checkVersionUpdates, R.id.p_aboutMe};
        String[] opens = {"FeedBackActivity", "TextActivity", "AboutActivity"};
        for (int i = 0; i < rows.length; i++) {
            AppRun.click(s, rows[i]);
            assertEquals(opens[i], started(s));
            shadowOf(s).getNextStartedActivity();
        }
        // Logging out empties the saved token, starts the login screen and finishes settings.
        AppRun.click(s, R.id.s_outLogin);
        assertEquals("", token(s));
        assertEquals("LoginActivity", started(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void joinUsAndAboutShowTheServerTexts() {
        SettingActivity s = AppRun.start(SettingActivity.class, null);
        // In this build the version-updates row opens the join-us text page.
        AppRun.click(s, R.id.p_checkVersionUpdates);
        Activity join = AppRun.next(s);
        assertEquals("加盟我们", text(join, R.id.tb_title));
        assertTrue(text(join, R.id.t_text).startsWith("小鲸洗车诚邀合作伙伴共建24小时自助洗车网点。"));
        // The server text is HTML; the page must show it rendered, with no raw paragraph tags
        // left.
        assertFalse(text(join, R.id.t_text).contains("<p>"));

        AppRun.click(s, R.id.p_aboutMe);
        Activity about = AppRun.next(s);
        assertEquals("关于我们", text(about, R.id.tb_title));
        assertEquals("小鲸洗车", text(about, R.id.a_title));
        assertTrue(text(about, R.id.a_tip).startsWith("小鲸洗车提供24小时自助洗车服务"));
    }
}
