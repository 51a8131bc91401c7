/*
 * Holds one order list row: ids, shop name and amounts as strings, plus two code strings that
 * decide how the row is shown.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 订单列表一行（Order/myOrder）。button为"0"时洗车未结束，status 1待支付 2已完成 3开票中 4已删除。
 */
public class OrderBean {
    private String id;
    private String orderid;
    /**
     * Compared with the string "0"; a null or any other value does not match it.
     */
    private String button;
    /**
     * Status codes are strings, so equals checks must use text such as "2".
     */
    private String status;
    private String mc_id;   //洗车机编号
    private String shop_name;
    /**
     * Listed amount, kept apart from pay_money; both are text and need parsing before they can be
     * compared.
     */
    private String money;
    private String pay_money;   //实付款

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMc_id() {
        return mc_id;
    }

    public void setMc_id(String mc_id) {
        this.mc_id = mc_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
