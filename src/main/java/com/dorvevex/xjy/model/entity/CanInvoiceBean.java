/*
 * Carries one invoiceable order between screens as a Serializable Intent extra, so every field
 * added here must also be serializable or passing it would fail.
 */
package com.dorvevex.xjy.model.entity;

import java.io.Serializable;

/**
 * 可开发票的订单（Invoice/canInvoice），作为Intent参数传给开票界面。
 */
public class CanInvoiceBean implements Serializable {
    private String orderid;
    private String pay_money;
    /**
     * Creation time stays raw text; no unit or format is applied here.
     */
    private String create_time;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
