/*
 * Keeps one process-wide list of payment listeners and fans each payment outcome out to every
 * listener registered at that moment. Pages add themselves before paying and remove themselves
 * when done. The three notify methods each iterate over a snapshot of the list.
 */
package com.dorvevex.xjy.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果分发：页面登记 PayResultListener，支付完成处（PayUtils、WXPayEntryActivity、余额支付）
 * 调 addSuccess / addError / addCancel 通知当前登记的全部页面。在主线程使用。
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    /**
     * A plain ArrayList with no locking, which is why the class is main-thread only. Listeners are
     * notified in the order they registered.
     */
    private final List<PayResultListener> listeners = new ArrayList<>();

    private PayListenerUtils() {
    }

    /**
     * Creates the single instance on the first call. The method is synchronized, so two first
     * callers cannot build two instances.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // contains compares with equals, so adding the same listener twice keeps one entry and it
        // is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    public void addSuccess() {
        // 复制一份再通知：收到结果的页面可能在回调里 finish 并注销自己
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        // Iterates over the same kind of snapshot as addSuccess, for the same reason.
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayCancel();
        }
    }
}
