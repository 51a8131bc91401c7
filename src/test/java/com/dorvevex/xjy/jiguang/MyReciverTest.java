package com.dorvevex.xjy.jiguang;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.MessageActivity;
import com.dorvevex.xjy.view.activity.OrderActivity;
import com.dorvevex.xjy.view.activity.VouchersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyReciver on the push service's broadcasts; an opened notification leads by msg_type. */
@RunWith(RobolectricTestRunner.class)
public class MyReciverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.startServer();
        // Stored before any screen starts, so MessageActivity's first request already carries the
        // demo member's token.
        PreferenceUtils.putString(app, "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void openedMessageNotificationShowsTheMessages() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msg_type\":\"1\"}");
        // A notification that is only received must start nothing; only the opened action leads
        // anywhere.
        assertNull(shadowOf(app).getNextStartedActivity());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"1\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // The start comes from outside an activity, so the test checks that the NEW_TASK bit is
        // set, using a mask because other flags may be set as well.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MessageActivity messages = AppRun.start(MessageActivity.class, opened);
        RecyclerView list = messages.findViewById(R.id.m_messageList);
        AppRun.waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void receivedNotificationPlaysTheNotificationSoundAndLogsItsExtras() {
        // The device holds its default notification sound, a second long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msg_type\":\"1\"}");
        // Looks up the manifest-registered receiver for the same action and category to read its
        // mediaPlayer; this relies on MyReciver being the first match.
        MyReciver receiver = (MyReciver) shadowOf(app).getReceiversForIntent(
                new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())).get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(receiver.mediaPlayer).getState());
        assertTrue(ShadowLog.getLogsForTag("MyReceiver").stream().anyMatch(l -> l.msg.equals("extras : {\"msg_type\":\"1\"}")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time reaches the end of the 1000 ms sound, after which the player
        // is expected to have reached END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(receiver.mediaPlayer).getState());
    }

    @Test
    public void openedNotificationLeadsByMsgType() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"2\",\"myKey\":\"o\"}");
        assertEquals(OrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"3\"}");
        assertEquals(VouchersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An unknown msg_type, a missing msg_type, an extra that isn't JSON, no extra at all and a
        // custom message action must each start nothing; the single assertNull at the end catches
        // any of them, since the queue would still hold its intent.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"9\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"myKey\":\"x\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msg_type\":\"1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Sends a broadcast as the push service does, to the receiver the manifest registers. */
    private void push(String action, String extra) {
        // The category is the package name the receiver filters on, and setPackage keeps the
        // broadcast inside this app.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_ALERT, "您有新的消息");
        if (extra != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Lets any request or activity start that the receiver triggers finish before the caller
        // asserts.
        AppRun.settle();
    }
}
