/*
 * Reply list response: BaseBeanMy plus one data block holding patient and doctor details and the
 * list of ReplyInfo messages.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @describe 回复列表实体类
 */
public class ReplyList4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;
    public ReplyData data;

    /**
     * Sets the inherited success and msg fields directly; data stays null.
     */
    public ReplyList4Json(Boolean bool, String msg) {
        success = bool;
        this.msg = msg;
    }

    public class ReplyData {
        public String healingId;
        public String docPassword;
        public String docUnifiedUserId;
        public String doctorName;
        public String unifiedUserId;
        public String userAge;
        public String userName;
        public String userProfilePhotoUrl;
        public List<ReplyInfo> replyList;
    }
}
