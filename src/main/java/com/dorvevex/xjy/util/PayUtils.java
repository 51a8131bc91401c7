/*
 * Starts a WeChat or Alipay payment from server data and routes the outcome to PayListenerUtils.
 * pay uses the activity stored by the latest getInstance call, so getInstance has to come first.
 * The WeChat path returns at once. The Alipay path blocks a background thread inside the SDK and
 * then posts the outcome to the main thread through a shared handler. Any type value other than 1
 * or 2 does nothing.
 */
package com.dorvevex.xjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dorvevex.xjy.app.WashCarApp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

/**
 * 发起第三方支付：getInstance(activity) 记下发起支付的页面，pay(1, 微信参数 JSON) 调起微信，
 * pay(2, 支付宝订单串) 调起支付宝。支付宝的结果在主线程交给 PayListenerUtils；
 * 微信的结果由 WXPayEntryActivity 交给 PayListenerUtils。
 */
public class PayUtils {

    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static PayUtils instance;
    /**
     * Static and overwritten by every getInstance call, so pay works with the last caller's
     * activity.
     */
    private static Activity activity;
    /**
     * Bound to the main looper, so Alipay results produced on the worker thread reach listeners
     * and toasts on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private PayUtils() {
    }

    public static synchronized PayUtils getInstance(Activity act) {
        activity = act;
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * @param type 1 微信：data 为服务器给的 appid、partnerid、prepayid、package、noncestr、timestamp、sign；
     *             2 支付宝：data 为签好名的订单串
     */
    public static void pay(int type, String data) {
        if (type == PAY_WECHAT) {
            JSONObject json = JSON.parseObject(data);
            PayReq req = new PayReq();
            // Keys are read exactly as the server names them. A missing key leaves that request
            // field null.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // When sendReq returns true, this method returns at once and the outcome arrives
            // later, asynchronously.
            if (!WashCarApp.wxApi.sendReq(req)) {
                // 没有微信可调起，结果不会回到 WXPayEntryActivity
                ToastUtils.show("请先安装微信");
                PayListenerUtils.getInstance(activity).addError();
            }
        } else if (type == PAY_ALIPAY) {
            // Copied into a local so the worker uses the activity current at this call, even if a
            // later getInstance replaces the static field.
            final Activity act = activity;
            new Thread(() -> {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread
                // and not on the main thread.
                Map<String, String> result = new PayTask(act).payV2(data, true);
                // A null result map gives a null status, which falls through to the failure branch
                // below.
                String status = result == null ? null : result.get("resultStatus");
                handler.post(() -> {
                    PayListenerUtils listeners = PayListenerUtils.getInstance(act);
                    // The constant is compared first, so a null status never throws. "9000" goes
                    // to success, "6001" to cancel, and every other value, including null, to
                    // error.
                    if ("9000".equals(status)) {
                        ToastUtils.show("支付成功");
                        listeners.addSuccess();
                    } else if ("6001".equals(status)) {
                        ToastUtils.show("支付取消");
                        listeners.addCancel();
                    } else {
                        ToastUtils.show("支付失败");
                        listeners.addError();
                    }
                });
            }).start();
        }
    }

    /** 是否装有支付宝，没有时提示 */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            // Only whether the package exists matters here; the returned info is discarded.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.show("请先安装支付宝");
            return false;
        }
    }
}
