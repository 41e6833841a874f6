/*
 * Standalone response holding its own success flag, message and list of plan entries, without
 * extending BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class UserPlans4Json {

    public boolean success;
    public String msg;
    public List<UserPlans> data;

    /**
     * Non-static inner class; every field, including flags and dates, is a string, so is_now and
     * type_flag are compared as text.
     */
    public class UserPlans {

        public String priority;
        public String kind_name;
        public String owner;
        public String kind_id;
        public String plan_id;
        public String disable;
        public String topic_name;
        public String update_time;
        public String form_desc;
        public String link;
        public String parent_id;
        public String exec_date;
        //0表示表单，1表示计划
        public String type_flag;
        public String plan_exec_date;
        public String id;
        //计划中是否正在进行（0正在进行，1计划已经过时）
        public String is_now;
        public String kindPriority;
        public String title;

        public String writer;
    }
}
