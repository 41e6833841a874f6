/*
 * Fixed string keys for named app events; as interface fields each is implicitly public static
 * final. Every value is its constant's name in lowercase, so keys never collide.
 */
package com.fenrivan.followup.entity;

/**
 * 友盟事件
 */
public interface UMengEvent {
    /**
     * These are compile-time constants, inlined into callers; changing a value requires
     * recompiling every class that uses it.
     */
    String TODO = "todo";
    String REVIEW_REMIND = "review_remind";
    String MSG = "msg";
    String FOLLOWUP = "followup";
    String BLOOD_SUGAR = "blood_sugar";
    String BALANCE = "balance";
    String QR_CODE = "qr_code";
    String ORDER = "order";
    String STATISTICS = "statistics";
    String STATISTICS_QUERY = "statistics_query";
    String STATISTICS_FINISHED = "statistics_finished";
    String STATISTICS_UNFINISHED = "statistics_unfinished";
    String DOSSIER = "dossier";
    String EXPERT = "expert";
    String EXPERT_MESSAGE = "expert_message";
    String MORE = "more";
    String SETTING = "setting";
    String SEND_MSG = "send_msg";
    String TEAM_MSG = "team_msg";
    String SMS = "sms";
    String MASS_LOG = "mass_log";
    String LOG_QUERY = "log_query";
    String LEAVE_MSG = "leave_msg";
    String STATISTICS_MASS = "statistics_mass";
    //yike
    String YIKE = "yike";
    /**
     * SHARE equals "share"; a new key reusing an existing value would be indistinguishable from
     * it.
     */
    String SHARE = "share";
    /*--------------------用户档案---------------------*/
    /*添加档案*/
    String ADD_DOSSIER = "add_dossier";


    /*添加计划*/
    String ADD_PLAN= "add_plan";
    /*添加内容*/
    String ADD_CONTENT = "add_content";
    /*病程事件*/
    String COURSE_OF_DISEASE = "course_of_disease";

    /*--------------------添加血压-----------------*/
    String ADD_BLOOD_PRESSURE = "add_blood_pressure";

    /**
     * The last key, "add_course", follows the same name-to-value pattern.
     */
    String ADD_COURSE = "add_course"; //添加自定义事件
}
