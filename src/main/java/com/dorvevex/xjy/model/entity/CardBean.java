/*
 * Describes one purchasable membership card as four strings, with plain accessors and no
 * conversion.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 可购买的会员卡（Card/cardList）。
 */
public class CardBean {
    private String id;
    private String name;
    /**
     * Price is text, so callers must parse it before doing arithmetic, and a blank or non-numeric
     * value would fail to parse.
     */
    private String card_price;   //价格
    /**
     * Discount is also text and is not validated here.
     */
    private String rebate;   //折扣

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_price() {
        return card_price;
    }

    public void setCard_price(String card_price) {
        this.card_price = card_price;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
