/*
 * Holds one invoice record that goes to the invoice detail screen as a Serializable Intent extra,
 * with order id, content type, amount, holder type and creation time as raw strings.
 */
package com.dorvevex.xjy.model.entity;

import java.io.Serializable;

/**
 * 开票记录（Invoice/invoiceRecord），作为Intent参数传给发票详情。
 */
public class InvoiceRecordBean implements Serializable {
    private String o_id;
    private String content;   //1电子发票
    /**
     * Amount is text and must be parsed before any arithmetic.
     */
    private String money;
    /**
     * Compared as text codes, and this class gives no meaning to any value beyond the two listed.
     */
    private String type;   //1个人 2单位
    private String create_time;

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
