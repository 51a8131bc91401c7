package com.dorvevex.xjy.view.activity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens in start order, so the current one can be found and all can be closed
 * at once (logout, session expiry, exit).
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（最上层）的界面，没有时为null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * 关闭所有界面
     */
    public void exitApplication() {
        // A copy is walked because each finished screen removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
