/*
 * Lists discount options for an order: a card offering as a single string and a list of coupons,
 * each with id, discount and expiry.
 */
package com.dorvevex.xjy.model.entity;

import java.util.List;

/**
 * 可用的优惠方式（Order/proMethod）：会员卡和优惠券。
 */
public class ProMethodBean {
    /**
     * The card offering is a single string, not an object, so any structure in it must be parsed
     * by the caller.
     */
    private String card;
    /**
     * Nothing here initializes the list, so it stays null until set and needs a null check before
     * iterating.
     */
    private List<CouponBean> coupon;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    /**
     * 一张优惠券，end_time是秒。
     */
    public static class CouponBean {
        private String id;
        /**
         * Discount is text and is not validated here.
         */
        private String discount;
        /**
         * Seconds as text, so millisecond APIs need it multiplied by 1000, e.g. 1700000000 becomes
         * 1700000000000.
         */
        private String end_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
