/*
 * Holds the form items recorded for one plan of a user, as a flat list under data. The success
 * flag and message come from BaseBeanMy through the only constructor.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 根据用户某一次具体计划 查找签约记录的所有集合
 *
 */
public class FindCourseForm4Json extends BaseBeanMy {
    public List<FindCourseForm> data;

    public FindCourseForm4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Hierarchy is expressed by parent_id and ordering by priority, both as strings; the list
     * itself is not nested.
     */
    public class FindCourseForm {
        public String id;
        public String owner;
        public String writer;
        public String update_time;
        public String form_desc;
        public String is_now;
        public String disable;
        public String priority;
        public String parent_id;
        public String flag;
        public String title;
        public String kind_id;
        public String check_item_id;
        /**
         * Camel-case unlike its snake-case neighbours, so a name-keyed mapper expects the key
         * spelled exactly isCheck.
         */
        public String isCheck;
    }

}
