package com.dorvevex.xjy.view.adapter.base;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.view.adapter.TextMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** replaceData as the screens call it: with the adapter's own grown list, or with a page's new list. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerBaseAdapterTest {

    @Test
    public void replaceDataKeepsItsOwnListAndCopiesAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
        List<String> rows = new ArrayList<>(Collections.singletonList("a"));
        TextMoreAdapter adapter = new TextMoreAdapter(activity, rows);
        recycler.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), AppRun.texts(activity));

        // CardActivity, InvoiceRecordActivity: rows added to the list the adapter holds, then replaceData(it)
        rows.add("b");
        adapter.replaceData(rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), AppRun.texts(activity));

        // the list fragments: a new list per page; the adapter keeps its own list, now with those rows
        List<String> page = new ArrayList<>(Arrays.asList("c", "d", "e"));
        adapter.replaceData(page);
        page.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("c", "d", "e"), AppRun.texts(activity));
        assertSame(rows, adapter.getDataList());
        assertEquals(Arrays.asList("c", "d", "e"), rows);
    }
}
