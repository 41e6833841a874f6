/*
 * Request body for entering a health record: ids, a status flag, dates of care events and clinical
 * details, all as strings, plus topic ids as a list.
 */
package com.fenrivan.followup.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 健康档案录入
 */

public class SaveHealingInfo {
    public String createId;
    /**
     * 状态标记：0产生，1修改，2删除，3备份
     */
    public String disabled;
    //备份档案备注
    public String remark;
    /**
     * Starts as an empty list, so callers can add ids without a null check; topicId beside it is a
     * separate single value that starts null.
     */
    public List<String> topicIds = new ArrayList<>();
    public String topicId;
    public String teamId;

    public String uuid;
    public String dossierId;
    public String id;
    //手术日期
    public String surgeDate;
    //住院日期
    public String inHosDate;
    //出院日期
    public String leaveDate;
    //最近一次月经日期
    public String lastMenstDate;
    //分娩日期
    public String childbirthDate;
    /**
     * 主治医生
     */
    public String healingDoctor;
    /**
     * 科室
     */
    public String department;
    /**
     * 住院号
     */
    public String inHosNo;
    /**
     * 腕带条码
     */
    public String wristbandNo;
    /**
     * 医院
     */
    public String hospital;
    /**
     * 诊断
     */
    public String diagnose;
    /**
     * 健康档案一卡通号
     */
    public String healingcardNo;
    /**
     * 就诊卡号
     */
    public String regNo;
    /**
     * 根据随访计划类型确定
     */
    public String dossierType;

    /**
     * 基础疾病
     */
    public String baseDisease;
    /**
     * 其它健康信息
     */
    public String healingOtherInfo;
    public String healingName;


    public String dateType;

    public String treatDate;


}
