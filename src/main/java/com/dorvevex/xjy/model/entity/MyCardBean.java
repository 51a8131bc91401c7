/*
 * Describes the user's own membership card as three display strings, with no date parsing here.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 我的会员卡（Card/myCard）。date为剩余时间或"已过期"。
 */
public class MyCardBean {
    /**
     * Holds either remaining-time text or an expired marker, so it cannot be parsed as a date
     * reliably.
     */
    private String date;
    private String name;
    private String rebate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
