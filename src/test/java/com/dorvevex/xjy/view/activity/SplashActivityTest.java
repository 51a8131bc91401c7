/*
 * Runs the splash screen twice in one test: first with no token and the guide not yet seen, then
 * after Start was tapped and a token was saved. Each route is read from the next started intent
 * after the main looper is advanced by two seconds, the delay the splash waits before it routes.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide on first launch, remembered by Start; the splash then routes by the token. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsGuideAndLaterLaunchesSkipIt() {
        SplashActivity splash = AppRun.start(SplashActivity.class, null);
        ViewPager pager = splash.findViewById(R.id.g_viewPager);
        View start = splash.findViewById(R.id.g_start);
        // The guide has three pages, and Start shows only on the last one, index 2, hiding again
        // when the user pages back.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        start.performClick();
        // Start hides the pager; after the two-second delay, a launch without a token goes to
        // login.
        assertEquals(View.GONE, pager.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));

        PreferenceUtils.putString(splash, "token", "t");
        // The relaunch skips the guide because Start was remembered, shows the splash, and routes
        // to main since a token now exists.
        SplashActivity again = AppRun.start(SplashActivity.class, null);
        assertEquals(View.GONE, again.findViewById(R.id.g_viewPager).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.g_splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted(again));
    }

    private static String nextStarted(SplashActivity activity) {
        // Returns the started class name, or null when no activity was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
