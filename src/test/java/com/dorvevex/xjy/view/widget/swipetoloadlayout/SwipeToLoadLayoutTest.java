/*
 * Drives SwipeToLoadLayout on the service centre layout, whose swipe_target list holds 40 rows,
 * and counts listener calls in refreshes and loads. After each scroll, and after setup, the main
 * looper is drained so that posted work runs before the asserts. The tests expect refreshing to
 * call a listener that is set afterwards and to block loading, and load-more to fire once per load
 * and only while enabled.
 */
package com.dorvevex.xjy.view.widget.swipetoloadlayout;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.adapter.TextMoreAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Refresh and load-more as the list screens use them, on the user guide's layout with 40 rows. */
@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {
    private SwipeToLoadLayout swipe;
    private RecyclerView list;
    /**
     * Bumped only by the listeners; JUnit makes a new instance per test, so each test starts at 0.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_service_center);
        swipe = activity.findViewById(R.id.swipeToLoadLayout);
        list = activity.findViewById(R.id.swipe_target);
        List<String> rows = new ArrayList<>();
        // Enough rows for the list to outrun the screen, so a 300 px scroll is expected to stay
        // short of the end.
        for (int i = 0; i < 40; i++) rows.add("row " + i);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TextMoreAdapter(activity, rows));
        idle();
    }

    @Test
    public void setRefreshingCallsTheListenerSetRightAfterIt() {
        // obtainData sets refreshing before initEvent sets the listener
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(() -> refreshes++);
        swipe.setOnLoadMoreListener(() -> loads++);
        // A second true while refreshing is expected to reach the listener set in between exactly
        // once.
        swipe.setRefreshing(true);
        idle();
        assertEquals(1, refreshes);
        // Reaching the end while refreshing must not load more.
        scroll(10000);
        assertEquals(0, loads);
        // Only an off-then-on change refreshes again, bringing the count to 2.
        swipe.setRefreshing(false);
        swipe.setRefreshing(true);
        idle();
        assertEquals(2, refreshes);
    }

    @Test
    public void reachingTheEndLoadsMoreOncePerLoadAndOnlyWhenEnabled() {
        swipe.setOnLoadMoreListener(() -> loads++);
        scroll(300);
        assertEquals(0, loads);
        scroll(10000);
        assertEquals(1, loads);
        // The first load has not been ended with setLoadingMore(false), so reaching the end again
        // must not call the listener.
        scroll(-10000);
        scroll(10000);
        assertEquals(1, loads);
        swipe.setLoadingMore(false);
        swipe.setLoadMoreEnabled(false);
        scroll(-10000);
        scroll(10000);
        assertEquals(1, loads);
        // Re-enabled and not loading, so the next end-of-list brings loads to 2.
        swipe.setLoadMoreEnabled(true);
        scroll(-10000);
        scroll(10000);
        assertEquals(2, loads);
    }

    private void scroll(int dy) {
        list.scrollBy(0, dy);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
