/*
 * Holds one message list entry that goes to the detail screen as a Serializable Intent extra, with
 * id, title, HTML summary, time and a read flag.
 */
package com.dorvevex.xjy.model.entity;

import java.io.Serializable;

/**
 * 一条消息（Msg/myMsgList），作为Intent参数传给消息详情。
 */
public class MessageBean implements Serializable {
    private String id;
    private String mgs_type;   //标题
    /**
     * Contains markup, so showing it as plain text would display the tags; it needs HTML
     * rendering.
     */
    private String mgs_tip;   //摘要，HTML
    private String create_time;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMgs_type() {
        return mgs_type;
    }

    public void setMgs_type(String mgs_type) {
        this.mgs_type = mgs_type;
    }

    public String getMgs_tip() {
        return mgs_tip;
    }

    public void setMgs_tip(String mgs_tip) {
        this.mgs_tip = mgs_tip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
