/*
 * Pairs an id with display text, and one shape serves both feedback types and fault reasons, so
 * any change here affects both lists.
 */
package com.dorvevex.xjy.model.entity;

/**
 * 反馈类型或故障原因（Feedback/problem、Fault/issue）。
 */
public class FeedBackBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
