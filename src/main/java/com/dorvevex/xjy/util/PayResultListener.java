/*
 * Callback contract with one method for each payment outcome: success, failure and cancel.
 */
package com.dorvevex.xjy.util;

/**
 * 支付结果（微信、支付宝、余额支付）的接收者，经 PayListenerUtils 登记。
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
