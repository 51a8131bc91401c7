// Stand-in for the Baidu navigation SDK (stubs/, see README): not the vendor's code.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * Stand-in for the Baidu navigation SDK. Its engine checks the app's key with Baidu's licence
 * server, which can't be reached here: init always refuses the key (onAuthResult non-zero) and
 * reports initFailed(); it never succeeds, so no route can be planned (1003).
 */
public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        @Override
        public void init(Activity activity, String sdcardPath, String appFolderName, INaviInitListener listener) {
            listener.initStart();
            listener.onAuthResult(1, "无法连接百度授权服务器");
            listener.initFailed();
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        @Override
        public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
            // 导航引擎未初始化，算路失败
            if (handler != null) handler.sendEmptyMessage(1003);
            return false;
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }
}
