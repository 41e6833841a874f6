/*
 * Data holder for a page of abnormal-data alerts: an int count and a list of message items. Only
 * the item status has a setter, so status is the one value callers can change after the object is
 * built.
 */
package com.fenrivan.followup.view;

import java.util.List;

/**
 * 异常数据提醒(分页)
 */
public class AbnormalEntity {
    private int totals;
    /**
     * Null when never set, so callers should check before iterating.
     */
    private List<PageDataBean> pageData;

    public int getTotals() {
        return totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    /**
     * One alert message. Every field is a String, including the time and the status.
     */
    public static class PageDataBean {
        private String msgId;
        private String userId;
        private String docId;
        private String healingId;
        private String userName;
        private String msgTime;
        private String msgContent;
        private String status;

        public String getMsgId() {
            return msgId;
        }

        public String getUserId() {
            return userId;
        }

        public String getDocId() {
            return docId;
        }

        public String getHealingId() {
            return healingId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
