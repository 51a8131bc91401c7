/*
 * Checks the message list and its detail screen under Robolectric against the server that setUp
 * starts. start opens the list and waits for its three rows, and tip reads a row's message view,
 * whose selected state and colour show read or unread. open taps a row and waits for the detail
 * text. unread asks Index/Msg directly through OkHttpUtils, so the tests can compare the server's
 * is_read value per message type before and after a detail is opened.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The message list with its unread look, a message's detail with pictures, and the read state. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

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
    public void listOpensDetailWithPictures() {
        MessageActivity list = start();
        RecyclerView rows = list.findViewById(R.id.m_messageList);
        assertTrue(AppRun.texts(list).contains("充值200元送40元，限时进行中"));
        assertTrue(AppRun.texts(list).contains("欢迎使用小鲸洗车，祝您用车愉快！"));
        // Row 1 starts unread and row 2 read; both the selected flag and the text colour differ
        // between them.
        TextView unread = tip(rows, 1), read = tip(rows, 2);
        assertFalse(unread.isSelected());
        assertTrue(read.isSelected());
        assertNotEquals(unread.getCurrentTextColor(), read.getCurrentTextColor());

        // Opening row 1 updates that list row in place: it becomes selected and takes the read
        // row's colour.
        TextView web = open(list, 1);
        assertTrue(unread.isSelected());
        assertEquals(read.getCurrentTextColor(), unread.getCurrentTextColor());
        assertTrue(AppRun.texts((MessageDetailActivity) web.getContext()).contains("活动通知"));
        assertTrue(web.getText().toString().contains("活动期间充值200元即送40元余额"));
        // The detail body carries exactly one ImageSpan; its drawable gets non-zero bounds only
        // once the picture has loaded, hence the wait.
        ImageSpan[] pictures = ((Spanned) web.getText()).getSpans(0, web.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        AppRun.waitFor(() -> pictures[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void openingAMessageMarksItReadOnTheServer() {
        // Before anything opens, types 1 and 2 both report is_read 1; opening row 1 brings type 2
        // to 0 while type 1 stays at 1.
        assertEquals(1, unread(1));
        assertEquals(1, unread(2));
        MessageActivity list = start();
        open(list, 1);
        assertEquals(1, unread(1));
        assertEquals(0, unread(2));

        // A new list reflects the server: row 1 now shows read and row 0 unread, and opening row 0
        // brings type 1 to 0 as well.
        MessageActivity again = start();
        RecyclerView rows = again.findViewById(R.id.m_messageList);
        assertTrue(tip(rows, 1).isSelected());
        assertFalse(tip(rows, 0).isSelected());
        open(again, 0);
        assertEquals(0, unread(1));
    }

    private static MessageActivity start() {
        MessageActivity list = AppRun.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        RecyclerView rows = list.findViewById(R.id.m_messageList);
        // The rows arrive asynchronously; waiting for all three keeps the row indexes used by tip
        // and open valid.
        AppRun.waitFor(() -> rows.getChildCount() == 3);
        return list;
    }

    /** Taps a row and returns the detail's text once the server answered. */
    private static TextView open(MessageActivity list, int row) {
        ((RecyclerView) list.findViewById(R.id.m_messageList)).getChildAt(row).performClick();
        // The detail is the activity started from the list; its text view stays empty until the
        // server answers.
        TextView web = AppRun.next(list).findViewById(R.id.md_web);
        AppRun.waitFor(() -> web.length() > 0);
        return web;
    }

    private static TextView tip(RecyclerView rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.i_m_message);
    }

    /** The Index/Msg answer Main's unread icon shows for a message type. */
    private static int unread(int type) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", "demo-token-13800000000");
        params.put("type", type);
        // -1 means no answer yet; the one-element array lets the callback write the value out, and
        // onFailure leaves it at -1, so waitFor's condition is never met.
        int[] isRead = {-1};
        // The LinkedHashMap keeps token ahead of type in the parameters that are posted.
        OkHttpUtils.post("https://www.appserver.example/index.php/Api/Index/Msg", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                isRead[0] = JSON.parseObject(response).getIntValue("is_read");
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
        AppRun.waitFor(() -> isRead[0] >= 0);
        return isRead[0];
    }
}
