package com.fenrivan.followup.view.blood_pressure;

/**
 * Body for saving one reading. Pressures and heart rate are ints here, not strings.
 */
public class SaveBPAndHR {
    public String userId;//用户ID
    public String dossierId;//dossier表ID
    public String planId;//随访id
    public String doctorId;
    public String measurDate;//量取日期
    public String measurTime;//量取时间
    public int highPressure;//高压
    public int lowPressure;//低压
    public int heartRate;//心率
    public String createUser;
}
