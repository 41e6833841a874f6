/*
 * Paged aggregation of forms: each page row holds a user's details and topics, each topic holds
 * its forms, and each row has a checked flag.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @Description 聚合计划中的form数据对象
 */
public class TheForm {

    public int totals;
    public int pageNo;
    public int pageSize;
    /**
     * Nesting is page row, then topic, then form; any level's list is null until set.
     */
    public List<PageDataBean> pageData;

    public static class PageDataBean {

        public String userName;
        public String dossierId;
        public String bedNo;
        public String leaveDate;
        public String userId;
        public String userPhone;
        public String formNum;
        public List<TopicListBean> topicList;
        /**
         * Defaults to false; nothing here ties it to the nested forms.
         */
        public boolean isChecked;

        public static class TopicListBean {

            public String topicName;
            public String topicId;
            public List<FormListBean> formList;

            public static class FormListBean {

                public String healingDoctorName;
                public String formName;
                public String execDate;
                public String writer;
                public String formId;
                public String link;
                public String planId;
                public String typeFlag;
                public String planExecDate;
            }
        }
    }
}
