/*
 * Exercises the help centre list and the feedback form against the server that AppRun starts
 * before each test and stops after. A token saved in preferences makes requests carry a logged-in
 * account, and the feedback's stored account matches the digits at this token's end. The guide
 * test opens one entry, then empties the seeded help data and refreshes. The feedback test checks
 * the category rule and offline handling, then reads the stored row by reflection.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The help centre's guide list and one entry, an empty refresh; feedback with one category, text and submit. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void guideListOpensAnEntry() {
        ServiceCenterActivity center = AppRun.start(ServiceCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceCenterActivity.class));
        RecyclerView list = center.findViewById(R.id.swipe_target);
        // Waits for the asynchronous load to bind six rows before any are clicked.
        AppRun.waitFor(() -> list.getChildCount() == 6);
        assertTrue(AppRun.texts(center).containsAll(Arrays.asList("用户指南", "如何开始洗车？", "洗车机故障怎么办？")));
        // The row at index 1 opens a TextActivity, which AppRun.next returns.
        list.getChildAt(1).performClick();
        TextActivity entry = (TextActivity) AppRun.next(center);
        AppRun.waitFor(() -> AppRun.texts(entry).contains("问题解答"));
        // The answer body is the last text on the entry screen, read only once its title has
        // appeared.
        String text = AppRun.texts(entry).get(AppRun.texts(entry).size() - 1);
        assertTrue(text, text.startsWith("洗车如何计费？\n按各项服务实际使用时长计费"));

        ((JSONObject) WashingActivityTest.state("seed")).getJSONArray("help").clear();
        ((SwipeToLoadLayout) center.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        AppRun.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackNeedsOneCategoryAndIsStored() {
        FeedBackActivity feedback = AppRun.start(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        ViewGroup tags = feedback.findViewById(R.id.f_hot);
        AppRun.waitFor(() -> tags.getChildCount() == 4);
        assertTrue(AppRun.texts(feedback).containsAll(Arrays.asList("功能建议", "支付问题", "门店服务", "其他")));
        ((EditText) feedback.findViewById(R.id.f_content)).setText(" 希望增加夜间门店 ");

        // A submit with text but no category is refused, and the screen stays open.
        AppRun.click(feedback, R.id.f_submit);
        assertEquals("请选择你反馈的类型", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        View first = tags.getChildAt(0), third = tags.getChildAt(2);
        // Tapping a second tag clears the first, so only one category is selected; the third tag
        // later shows up as pro_id 3.
        first.performClick();
        third.performClick();
        assertFalse(first.isSelected());
        assertTrue(third.isSelected());
        AppRun.offline(() -> AppRun.click(feedback, R.id.f_submit));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        AppRun.click(feedback, R.id.f_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The stored feedbacks are reached by reflection through AppRun's static server field,
        // then its store, then the store's feedbacks list.
        Object server = AppRun.field(AppRun.class, "server", null), store = AppRun.field(server.getClass(), "store", server);
        List<?> stored = (List<?>) AppRun.field(store.getClass(), "feedbacks", store);
        AppRun.waitFor(() -> stored.size() == 1);
        JSONObject row = (JSONObject) stored.get(0);
        assertEquals("3", row.getString("pro_id"));
        assertEquals("希望增加夜间门店", row.getString("content"));
        assertEquals("13800000000", row.getString("account"));
    }
}
