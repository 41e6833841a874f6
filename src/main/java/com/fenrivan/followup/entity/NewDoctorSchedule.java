/*
 * Serializable weekly clinic slot; quota is an Integer, so it stays null when unset rather than
 * zero.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class NewDoctorSchedule implements Serializable {
    public String doctorId;
    public String scheduleId;
    public String dayOfWeek;//1:周一 7:周日
    public String timePeriod;//1:上午 2:下午 3:晚上
    public String resourceName;//地点名称
    public String resourceAddr;//地点详细地址
    public String remark;
    public Integer quota;
}
