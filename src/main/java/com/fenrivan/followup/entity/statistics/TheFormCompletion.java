/*
 * One page of patients, each carrying its own list of plans, with every value a string. In the
 * sample, totals 5 with pageSize 10 fits on pageNo 1, so no further page is needed; more pages
 * follow only while pageNo times pageSize is below totals.
 */
package com.fenrivan.followup.entity.statistics;

import java.util.List;

public class TheFormCompletion {

    /**
     * totals : 5
     * pageNo : 1
     * pageSize : 10
     */

    public int totals;
    public int pageNo;
    public int pageSize;
    public List<PageDataBean> pageData;

    public static class PageDataBean {
        /**
         * userId : u_XXyiPoEUm4_KsIMKE
         * dossierId : d105e4612509441cb407ed14d0219599
         * bedNo : 4324
         * leaveDate :
         * topicId :
         * topicName : 未分组
         * formNum : 3
         */

        public String userId;
        public String dossierId;
        public String userName;
        public String userTel;
        public String phone;
        public String bedNo;
        public String leaveDate;
        public String topicId;
        public String topicName;
        /**
         * Plan count as text, 3 in the sample; nothing here ties it to plans.size(), so the two
         * can differ.
         */
        public String formNum;
        /**
         * Selection state kept on the client; it starts false and is not part of the sample
         * payload.
         */
        public boolean isChecked; // 标记是否选中
        /**
         * Per-patient plans; each plan repeats dossierId, topicId and userId, so a plan row can be
         * handled without its parent.
         */
        public List<PlansBean> plans;

        public static class PlansBean {
            /**
             * planId : aa653bbcbee947ffbd50d4585f91e7c9
             * formId : fm_mMG_ThFQEVxZdP_-O
             * formTitle : 测试表单电脑输入55
             * execDate :
             * planExecDate :
             * writer :
             * healingDoctor : f
             * typeFlag : 0
             * dossierId : d105e4612509441cb407ed14d0219599
             * topicId :
             * topicName : 未分组
             * userId : u_XXyiPoEUm4_KsIMKE
             */

            public String planId;
            public String formId;
            public String formTitle;
            public String execDate;
            public String planExecDate;
            public String link;
            public String writer;
            public String healingDoctor;
            public String typeFlag;
            public String userTel;
            public String dossierId;
            public String userName;
            public String topicId;
            public String topicName;
            public String userId;
        }
    }
}
