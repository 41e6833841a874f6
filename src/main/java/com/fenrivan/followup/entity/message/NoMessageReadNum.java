/*
 * Holds four unread counters, one per screen section, as private strings behind getters and
 * setters.
 */
package com.fenrivan.followup.entity.message;

/**
 * 获取主要界面消息的未读条数
 */

public class NoMessageReadNum {

    private String teamCsmMsgNum; // 团队关注 未读条数
    private String errCsmMsgNum; // 患者关注 未读条数
    private String userCsmMsgNum; // 我的关注 未读条数
    private String docCsmMsgNum; // 消息 未读条数

    /**
     * Counts are strings, so a caller parsing with Integer.parseInt gets NumberFormatException on
     * null or non-numeric text and must guard for it.
     */
    public String getTeamCsmMsgNum() {
        return teamCsmMsgNum;
    }

    public void setTeamCsmMsgNum(String teamCsmMsgNum) {
        this.teamCsmMsgNum = teamCsmMsgNum;
    }

    public String getUserCsmMsgNum() {
        return userCsmMsgNum;
    }

    public void setUserCsmMsgNum(String userCsmMsgNum) {
        this.userCsmMsgNum = userCsmMsgNum;
    }

    public String getDocCsmMsgNum() {
        return docCsmMsgNum;
    }

    public void setDocCsmMsgNum(String docCsmMsgNum) {
        this.docCsmMsgNum = docCsmMsgNum;
    }

    public String getErrCsmMsgNum() {
        return errCsmMsgNum;
    }

    public void setErrCsmMsgNum(String errCsmMsgNum) {
        this.errCsmMsgNum = errCsmMsgNum;
    }
}
