/*
 * Holds one page of dossier rows from a list reply, plus optional counts per dossier type. Lookup
 * goes from data to pageData for the rows and from data to userTypeData for the counts. Its only
 * constructor needs the success flag and message, which BaseBeanMy keeps.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class DossierList4Json extends BaseBeanMy {
    /**
     * Fixes the serialized form's version number, so changing fields does not by itself change the
     * id.
     */
    private static final long serialVersionUID = 1L;
    public DossierData data;

    public DossierList4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Paging state sits beside the rows: totals is the full count, and pageNo with pageSize locate
     * this slice.
     */
    public class DossierData{
        public int totals;
        public int pageSize;
        public int pageNo;
        /**
         * 显示档案类型数量 0 不显示 1 显示
         */
        public String showUserTypeOrNot;
        /**
         * Read together with showUserTypeOrNot, which holds "0" or "1" to say whether these counts
         * are shown.
         */
        public UserTypeData userTypeData;
        public List<DossierInfo> pageData;
    }

    public class UserTypeData{
        /**
         * 住院总人数
         */
        public int inHosSum;
        /**
         * 出院总人数
         */
        public int outHosSum;

        /**
         * Received as its own value; nothing here derives it from inHosSum and outHosSum.
         */
        public int sum;
    }

    /**
     * One patient row. Dates, age and gender code all arrive as strings and are not parsed here.
     */
    public class DossierInfo{
        public String dossier_id;
        public String user_id;
        /**
         * 就诊卡号
         */
        public String card_no;
        public String name;
        public String gender_code;
        public String telephone;
        public String birth_date;
        public String reg_no;
        public String dayPartId;
        public String appDate;
        /**
         * 重点属性
         */
        public String emphase;
        public String timeRange;
        public List<String> topics;
        public String age;
        /**
         * 最近一次住院 患者床号
         */
        public String recently_bed_no;
        /**
         * 最近一次住院 患者科室id
         */
        public String recently_healing_id;
        /**
         * 最近一次住院 患者科室
         */
        public String recently_healing_name;
        public String recently_healing_date;
        /**
         * 最近一次住院 患者离院日期
         */
        public String recently_leave_date;
        /**
         * 最近一次住院 患者诊断
         */
        public String recently_diagnose;
        /**
         * 出院 是否完成出院宣教
         */
        public String finish_csm_flag;
    }
}
