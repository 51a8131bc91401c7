// Stand-in for the Alipay SDK (stubs/, see README): not the vendor's code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. No payment can be made here: payV2 always answers unpaid,
 * the result of a cancelled payment (resultStatus "6001"). Only tests may set {@link #answerPaid}
 * to get the paid result ("9000").
 */
public class PayTask {
    /** For tests only: true answers paid. */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户中途取消");
        return result;
    }
}
