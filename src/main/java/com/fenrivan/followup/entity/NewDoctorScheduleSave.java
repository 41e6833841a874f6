/*
 * Body for saving a new weekly slot; Gson's SerializedName fixes each JSON key, and unlike the
 * update form it has no scheduleId.
 */
package com.fenrivan.followup.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewDoctorScheduleSave implements Serializable {
    @SerializedName("dayOfWeek")
    public String dayOfWeek;//1:周一 7:周日

    @SerializedName("resourceAddr")
    public String resourceAddr;//地点详细地址

    @SerializedName("doctorId")
    public String doctorId;

    @SerializedName("timePeriod")
    public String timePeriod;//1:上午 2:下午 3:晚上

    @SerializedName("resourceName")
    public String resourceName;//地点名称

    @SerializedName("remark")
    public String remark;

    /**
     * Primitive int, so an unset quota is sent as 0.
     */
    @SerializedName("quota")
    public int quota;
}
