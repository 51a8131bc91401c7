/*
 * Holds one message's full body, which needs HTML rendering rather than plain text display.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 消息详情（Msg/actMsgInfo）。
 */
public class MsgDetailBean {
    private String msg_content;   //HTML

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }
}
