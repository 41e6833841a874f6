/*
 * One page of messages: page size, page number and total count, plus pageData rows with time,
 * status, user, id, name and content.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class MsgInfo {
    public int pageSize;
    public int totals;
    public int pageNo;

    public List<PageDataBean> pageData;

    public static class PageDataBean {
        public String msgTime;
        public String status;
        public String userId;
        public String id;
        public String name;
        public String msgContent;
    }
}
