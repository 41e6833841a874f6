package com.fenrivan.followup.view.dossier;

/**
 * Plain holder for one order's fields, all kept as strings, including the dates and times.
 */
public class AdvInfo {
    public String startDate;// 医嘱开始日期
    public String startTime;// 医嘱开始时间
    public String advContent;// 医嘱内容
    public String advUnit;// 医嘱单位
    public String advType;// 医嘱类型
    public String startDept;// 医嘱开始科室
    public String startDoctor;// 医嘱下达医生
    public String stopDate;// 医嘱停止日期
    public String stopTime;// 医嘱停止时间
    public String stopDoctor;// 医嘱停止医生
}
