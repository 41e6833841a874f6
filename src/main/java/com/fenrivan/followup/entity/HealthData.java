package com.fenrivan.followup.entity;

/**
 * Every field is text, including flag, which is compared as "1" or "0".
 */
public class HealthData {
    /**
     * 本人 1:本人 0:他人
     */
    public String flag;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 计划项目id
     */
    public String planId;
    /**
     * 计划项目具体日期
     */
    public String planExecDate;
}
