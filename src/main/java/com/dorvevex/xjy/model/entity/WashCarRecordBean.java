/*
 * Holds an immutable triple of label, value and money: values are set once in the constructor and
 * afterwards only read.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 订单详情里的一格记录：名称、数值和金额（金额可为null，不显示）。
 */
public class WashCarRecordBean {
    private String name;
    private String value;
    private String money;

    /**
     * Takes every argument as given, with no null checks.
     */
    public WashCarRecordBean(String name, String value, String money) {
        this.name = name;
        this.value = value;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getMoney() {
        return money;
    }
}
