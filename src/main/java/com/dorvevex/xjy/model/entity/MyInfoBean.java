/*
 * Holds the member profile filled from several endpoints and handed to the home screen as a
 * Serializable Intent extra, with nine string fields and plain accessors, so any field added must
 * stay serializable.
 */
package com.dorvevex.xjy.model.entity;

import java.io.Serializable;

/**
 * 会员信息（Member/memberCenter、memberBaseData、threelogin），作为Intent参数传给首页。
 */
public class MyInfoBean implements Serializable {
    /**
     * The session token is stored with the profile, so serializing the bean into an Intent carries
     * the token along with it.
     */
    private String token;
    private String m_id;
    /**
     * The avatar value is kept exactly as given, with no path or address handling.
     */
    private String head_pic;
    private String nickname;
    private String realname;
    private String account;
    private String tel;
    /**
     * Codes are compared as text, e.g. "3" rather than 3.
     */
    private String sex;   //1男 2女 3保密
    /**
     * Also compared as text, and no meaning is given here to any value beyond the two listed.
     */
    private String degree;   //1钻石卡 2黄金卡

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
