/*
 * Paged reminder data: a time window, paging counts and a list of rows due for review, each row
 * also carrying a selection flag.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @Description 待复诊提醒
 */

public class RemindPatient {

    /**
     * startTime : //起始时间
     * endTime : //结束时间
     * totals : //总条数
     * pageNo : //当前页号
     * pageSize : //当前页容量
     */

    public String startTime;
    public String endTime;
    /**
     * The three counts are ints and start at 0 when not set.
     */
    public int totals;
    public int pageNo;
    public int pageSize;
    public List<RecheckListBean> recheckList;

    public static class RecheckListBean {

        public String name;
        public String telephone;
        public String healing_doctor;
        public String title;
        public String link;
        public String user_id;
        public String plan_id;
        public String plan_exec_date;
        public String writer;
        public String type_flag;//0表示表单；1带表计划
        /**
         * Defaults to false until set.
         */
        public boolean checked;//选中状态
    }

}
