/*
 * Thin wrappers over the default EventBus, so callers never pass an instance around.
 */
package com.dorvevex.xjy.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认实例的注册、注销与发送。
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // Checking isRegistered first makes a repeated register a no-op, whereas EventBus itself
        // rejects the same subscriber registering twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Likewise, unregistering a subscriber that is not registered is skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
