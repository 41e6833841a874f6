package com.fenrivan.followup.entity;

import java.io.Serializable;

public class DoctorScheduleSave implements Serializable{

    public String id;
    public String schedulePlace;//接诊地点
    public String scheduleDay; //接诊时间--星期几
    public String scheduleTime;//接诊时间点
    /**
     * scheduleType codes are strings "0" to "3", where "3" stands for all types.
     */
    public String scheduleType;//接诊类型：0：音频；1：视频；2图文；3：全部
    public String isCsm; //whether is at work ,0：not work

    /**
     * Primitive int; it reads 0 when never set.
     */
    public int maxNum;//最大接诊人数

    public String constraintDesc; //限制描述
    public String doctorId;
}
