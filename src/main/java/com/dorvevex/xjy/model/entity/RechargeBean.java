/*
 * Holds one recharge tier, the amount and the bonus, as strings that need parsing before any sum,
 * e.g. "100" and "20" total 120.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 充值档位（Wallet/rechargeTable）：充值金额和赠送金额。
 */
public class RechargeBean {
    private String money;
    private String pre_money;   //赠送

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPre_money() {
        return pre_money;
    }

    public void setPre_money(String pre_money) {
        this.pre_money = pre_money;
    }
}
