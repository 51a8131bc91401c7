package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.app.WashCarApp;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite screen, sharing through ShareDialog, and the invite records. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Before
    public void setUp() {
        AppRun.startServer();
        // Every screen in these tests loads the demo member's data with this token.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void invitePageSharesAndListsRecords() {
        InviteFriendsActivity invite = AppRun.start(InviteFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class));
        // The invite code arrives with the server's answer, so the test waits until it is on
        // screen before reading the other texts.
        AppRun.waitFor(() -> AppRun.texts(invite).contains("推广码：XJ8888"));
        List<String> texts = AppRun.texts(invite);
        assertTrue(texts.containsAll(Arrays.asList("鲸鱼老王", "5元", "1", "邀请规则")));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("1. 好友通过您的推广码注册")));

        share(invite, R.id.weixin);
        // Without the WeChat client the app's own API reports it as not installed and the share
        // ends in this toast; for the QQ target the test expects a success toast, and for Weibo it
        // checks only that the dialog closes.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        share(invite, R.id.qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        share(invite, R.id.weibo);

        AppRun.click(invite, R.id.if_invitePeople);
        InviteRecordActivity records = (InviteRecordActivity) AppRun.next(invite);
        RecyclerView list = records.findViewById(R.id.ir_list);
        AppRun.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppRun.texts(records).containsAll(Arrays.asList("邀请记录", "昵称：洗车达人", "+ 1")));
    }

    @Test
    public void shareLinkCarriesTheMembersId() {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy keeps each sendReq request and answers true to any boolean call and null to
        // everything else, so sharing goes ahead without a real WeChat client.
        WashCarApp.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // Reset so that the wait below sees the id MainActivity loads in this test, not a value
        // left by an earlier one.
        MainActivity.userId = "";
        MainActivity main = AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The test expects "2" as the demo member's id from the server.
        AppRun.waitFor(() -> "2".equals(MainActivity.userId));
        AppRun.click(main, R.id.ml_invitationFriend);
        InviteFriendsActivity invite = (InviteFriendsActivity) AppRun.next(main);
        share(invite, R.id.weixin);
        share(invite, R.id.pengyouquan);

        assertEquals(2, sent.size());
        // Requests are recorded in click order: the chat share first, then the timeline share.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        for (SendMessageToWX.Req req : sent) {
            String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
            // The URL is the assertion message, so a failure shows the link that was actually
            // sent.
            assertTrue(url, url.endsWith("?m_id=2"));
        }
    }

    /** Opens ShareDialog with the invite button and taps one of its targets. */
    private static void share(InviteFriendsActivity invite, int target) {
        AppRun.click(invite, R.id.if_invite);
        // ShareDialog is looked up by the tag it is shown under.
        ShareDialog dialog = (ShareDialog) invite.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        dialog.getView().findViewById(target).performClick();
        AppRun.settle();
        // No fragment left after the tap means the dialog dismissed itself.
        assertTrue(invite.getSupportFragmentManager().getFragments().isEmpty());
    }
}
