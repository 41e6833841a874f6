/*
 * Holds the single signed course record returned for a user. It combines text fields, an
 * attachment list and an embedded plan form, and keeps the success flag and message through
 * BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 查找该用户所有签约 计划集合
 *
 */
public class FindCourse4Json extends BaseBeanMy {
    public FindCourse data;

    public FindCourse4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class FindCourse {
        public String content;
        public String happeningDate;
        public String uuid;
        public String planId;
        public String zhuSu;
        public String name;
        public String healingId;
        /**
         * Each entry uses the AttachmentList type, which HealingInfo4Json.DisCourse also uses.
         */
        public List<AttachmentList> attachmentList;
        public String dcId;
        public String signs;
        public String disabled;
        public String symptoms;
        public String business_id;
        /**
         * Typed as PlanForm, so the form content arrives as a nested object instead of text.
         */
        public PlanForm plan_form;
    }

}
