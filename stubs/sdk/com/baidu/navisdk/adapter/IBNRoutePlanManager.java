// Stand-in for the Baidu navigation SDK (stubs/, see README): not the vendor's code.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/** Stand-in for the Baidu navigation SDK's route planner. */
public interface IBNRoutePlanManager {
    /** Reports to handler: 1000 started, 1002 planned, 1003 failed, 8000 ready to guide. */
    boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler);
}
