/*
 * Holds one row of wallet account history as plain strings, read and written only through getter
 * and setter pairs, with no parsing or checking here.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 账户明细一行（Wallet/detail）。detail为"2"是支出，pay_time是秒。
 */
public class AccountDetailsBean {
    private String title;
    /**
     * Compared as text, so a caller tests for the string "2" and not for a number.
     */
    private String detail;   //1收入 2支出
    private String pay_money;
    /**
     * Kept as a string in seconds, so millisecond-based date APIs need it multiplied by 1000, e.g.
     * 1500000000 becomes 1500000000000.
     */
    private String pay_time;   //秒

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
