package com.dorvevex.xjy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the server stand-in on 127.0.0.1 and the app from its manifest, from
 * the launcher activity through the guide and the demo member's log-in to the home screen, whose
 * permission requests it allows, printing each screen it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        AppRun.startServer();
        System.out.println("server stand-in: " + System.getProperty("api.server"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppRun.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        print(splash);
        ViewPager guide = splash.findViewById(R.id.g_viewPager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        print(splash);
        AppRun.click(splash, R.id.g_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = AppRun.next(splash);
        print(login);
        ((EditText) login.findViewById(R.id.ll_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ll_password)).setText("123456");
        AppRun.click(login, R.id.ll_login);
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = AppRun.next(login);
        print(main);
        // As a user would: allow each permission request in turn; the device's GPS has a fix near the shops.
        AppRun.allowPermissions(main);
        AppRun.fix(30.2760, 120.1620);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.waitFor(() -> !((TextView) main.findViewById(R.id.m_addressName)).getText().toString().equals("附近洗车点"));
        print(main);
        // The drawer's slide is drawn frame by frame, which Robolectric doesn't do: open it at once.
        ((DrawerLayout) main.findViewById(R.id.m_draw)).openDrawer(Gravity.START, false);
        print(main);
        AppRun.stopServer();
    }

    private static void print(Activity activity) {
        TextView title = activity.findViewById(R.id.tb_title);
        System.out.println("== " + activity.getClass().getSimpleName()
                + (title != null && title.isShown() ? " [" + title.getText() + "]" : ""));
        System.out.println("   " + String.join(" | ", AppRun.texts(activity)));
    }
}
