/*
 * Share request fields: conversation, user and business ids, plus share type, channel and source
 * codes, all held as text.
 */
package com.fenrivan.followup.entity;

/**
 * @Description 分享相关
 */

public class ShareParam {
    /**
     * 会话Id
     */
    public String id;
    public String userId;
    /**
     * 表单id或计划id
     */
    public String businessId;
    /**
     * 0表单，2计划
     */
    public String shareType;
    /**
     * W:微信，Q:QQ，AB:支付宝朋友，AC:支付宝，SMS：短信
     */
    public String userFlag;
    /**
     * 是否是后台分享，0表示否；1表示是
     */
    public String createFlag;
    /**
     * 发送者id
     */
    public String createId;
    /**
     * 分享时间
     */
    public String createDate;
    /**
     * 是否是文本id
     */
    public String msg;
}
