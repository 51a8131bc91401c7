/*
 * Holds invitation home data: the user's own code, the inviter, reward text and an invite count,
 * with plain accessors and no conversion.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 邀请首页（Invitation/Invitationindex）。count是邀请人数。
 */
public class InviteFriendsBean {
    private String invite_code;   //推广码
    private String myinviter;   //我的推荐人
    private String couponLiset;   //累计奖励
    /**
     * An int, unlike the string fields, so an absent value reads as 0 rather than null.
     */
    private int count;   //邀请人数

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getMyinviter() {
        return myinviter;
    }

    public void setMyinviter(String myinviter) {
        this.myinviter = myinviter;
    }

    public String getCouponLiset() {
        return couponLiset;
    }

    public void setCouponLiset(String couponLiset) {
        this.couponLiset = couponLiset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
