/*
 * Paged message-log result with totals and counts of failures and successes; each pageData entry
 * is one sent message whose list holds every recipient's name, telephone and result.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class MsgLogStatus {
    public int totals;
    public int pageNo;
    public int pageSize;
    public int failNo;
    public int sucNo;
    public List<PageDataEntity> pageData;

    public static class PageDataEntity {
        public String msgType;
        public String msgTime;
        public String msgContent;
        public List<ListEntity> list;

        public static class ListEntity {
            public String name;
            public String telephone;
            public String msgResult;
        }
    }
}
