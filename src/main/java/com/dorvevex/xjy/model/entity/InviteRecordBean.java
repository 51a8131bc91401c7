/*
 * Wraps the invitation records answer in one list field whose nested element type holds each
 * invitee's nickname and join time.
 */
package com.dorvevex.xjy.model.entity;

import java.util.List;

/**
 * 邀请记录（Invitation/Invitationdetails）：被邀请人的列表。
 */
public class InviteRecordBean {
    /**
     * Nothing here initializes the list, so it is null until setList is called and needs a null
     * check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个被邀请人。
     */
    public static class ListBean {
        /**
         * Both fields are raw strings, and no time format is imposed here.
         */
        private String nickname;
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
