/*
 * Static helpers that send login and share requests through the shared WashCarApp.wxApi. Each
 * first checks that the WeChat app is installed and shows a toast and returns if it is not. The
 * calls return nothing; WeChat's answer arrives later, asynchronously, in WXEntryActivity.onResp.
 */
package com.dorvevex.xjy.wxapi;

import com.dorvevex.xjy.app.WashCarApp;
import com.dorvevex.xjy.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信登录与分享的请求，经 WashCarApp.wxApi 发给微信；微信的答复回到 WXEntryActivity。
 */
public class WXUtils {

    /** 邀请分享页，m_id 为邀请人 */
    private static final String SHARE_URL = "https://www.carwash.example/index.php/Home/Integral/integral?m_id=";

    /** 请求微信授权登录（snsapi_userinfo） */
    public static void WxLogin() {
        if (!WashCarApp.wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile, not just the openid.
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value unchanged with its reply.
        req.state = "wash_car_login";
        WashCarApp.wxApi.sendReq(req);
    }

    /**
     * 分享邀请网页。
     *
     * @param flag   0 微信好友，1 朋友圈
     * @param userId 邀请人的会员 id
     */
    public static void wechatShare(int flag, String userId) {
        if (!WashCarApp.wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // userId is appended without encoding, so a null userId puts the text "null" into the URL.
        webpage.webpageUrl = SHARE_URL + userId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "好友送您5元洗车代金券，速来领取！";
        msg.description = "快洁洗车，24小时自助洗车新选择！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string different, so each request can be matched to
        // its reply.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only a flag of 0 shares to a friend chat; any other value, such as 2, shares to the
        // Moments timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WashCarApp.wxApi.sendReq(req);
    }
}
