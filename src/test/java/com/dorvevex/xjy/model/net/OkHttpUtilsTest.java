package com.dorvevex.xjy.model.net;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.EventBusUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.activity.LoginActivity;
import com.dorvevex.xjy.view.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OkHttpUtils against the server stand-in: envelope split, refusals, session expiry, failures. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    /** URLs as the app writes them: another host, sent to the stand-in by api.server. */
    private static final String API = "https://www.elsewhere.example:8443/index.php/Api/";
    /**
     * Filled by on() only while the test is registered, which happens only in the refusal and
     * expiry test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Every field stays null until a callback fires, which is why a status that is no longer null
     * serves as the wait condition.
     */
    static class Answer implements OkHttpUtils.ResultCallback<String> {
        Integer status;
        String data;
        Exception error;
        Thread thread;

        @Override
        public void onSuccess(int status, String data) {
            this.status = status;
            this.data = data;
            // Kept so the tests can check that the callback is delivered on the main thread and
            // not on the HTTP client's worker thread.
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(int status, Exception e) {
            this.status = status;
            error = e;
            thread = Thread.currentThread();
        }
    }

    /**
     * MAIN mode delivers events on the main looper, which waitFor and settle drive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
        AppRun.stopServer();
    }

    @Test
    public void answersSplitIntoStatusAndDataOnTheMainThread() {
        Answer login = post("Member/login", "account", "13800000000", "password", "123456");
        assertEquals(1, (int) login.status);
        assertEquals("demo-token-13800000000", JSON.parseObject(login.data).getString("token"));
        assertSame(Looper.getMainLooper().getThread(), login.thread);
        // A successful answer shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        Answer shops = new Answer();
        OkHttpUtils.get(API + "Washshop/washcarList", params("lon", "116.4", "lat", "39.9"), shops);
        AppRun.waitFor(() -> shops.status != null);
        assertEquals(1, (int) shops.status);
        assertEquals(4, JSON.parseArray(shops.data).size());
    }

    @Test
    public void refusalShowsItsMsgAndExpiryIsPostedOnEventBus() {
        EventBusUtils.register(this);
        Answer refused = post("Member/login", "account", "13800000000", "password", "wrong");
        assertEquals(0, (int) refused.status);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A plain refusal, status 0, posts no event.
        assertTrue(events.isEmpty());

        Answer expired = post("Member/memberCenter", "token", "no-such-token");
        assertEquals(-1, (int) expired.status);
        // shownToastCount counts every toast in the test, so a count of 1 means the refusal's
        // toast was the only one and the expiry showed none of its own.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(OkHttpUtils.SESSION_EXPIRED, events.get(0));
        assertEquals(1, events.size());
    }

    @Test
    public void noServerCallsOnFailureWithTheNetworkToast() {
        // Stopping the server inside the test leaves api.server on a port that no longer answers;
        // the second stopServer in tearDown finds no server and stops nothing.
        AppRun.stopServer();
        Answer answer = post("Member/login", "account", "13800000000", "password", "123456");
        // A connection failure reaches onFailure with status 0 and the IOException, still on the
        // main thread.
        assertEquals(0, (int) answer.status);
        assertTrue(answer.error instanceof IOException);
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.no_found_network), ShadowToast.getTextOfLatestToast());
    }

    /** An expired log-in: Main, started by the splash with a token the server does not know. */
    @Test
    public void expiredSessionOnMainClearsTheTokenAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A token the server does not know makes MainActivity's first request come back as
        // expired.
        PreferenceUtils.putString(app, "token", "no-such-token");
        MainActivity main = AppRun.start(MainActivity.class, new Intent(app, MainActivity.class));
        AppRun.waitFor(main::isFinishing);
        // The default "x" tells a cleared token apart from a missing key: only a token stored as
        // the empty string reads back as "".
        assertEquals("", PreferenceUtils.getString(app, "token", "x"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private Answer post(String path, String... keyValues) {
        Answer answer = new Answer();
        OkHttpUtils.post(API + path, params(keyValues), answer);
        AppRun.waitFor(() -> answer.status != null);
        return answer;
    }

    private static Map<String, Object> params(String... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads the arguments in key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException; LinkedHashMap keeps the order the pairs were given in.
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }
}
