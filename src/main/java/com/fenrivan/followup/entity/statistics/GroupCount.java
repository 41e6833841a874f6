/*
 * One group's count and share, as strings.
 */
package com.fenrivan.followup.entity.statistics;

import com.google.gson.annotations.SerializedName;

/**
 * 根据分组统计结果
 */
public class GroupCount {
    /**
     * Gson reads topicName or deptName into this field but writes it out as topicName.
     */
    @SerializedName(value = "topicName", alternate = {"deptName"})
    public String topicName;

    public String dossierNum;

    public String percentage;
}
