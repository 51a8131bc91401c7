/*
 * Holds one wash coupon's name, value, expiry and status as strings, with plain accessors.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 洗车券（Coupon/Coupon）。status 0未使用 1已使用 2已过期，end_time是秒。
 */
public class VouchersBean {
    private String name;
    private String money;
    /**
     * Seconds as text, so millisecond APIs need it multiplied by 1000.
     */
    private String end_time;
    /**
     * Compared as text codes such as "2" rather than numbers.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
