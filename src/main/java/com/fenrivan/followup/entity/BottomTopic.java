/*
 * Filter option by follow-up topic. Gson maps the JSON keys topic_id and topic_name to these
 * fields, and the constructor sets the same two for options built locally.
 */
package com.fenrivan.followup.entity;

import com.google.gson.annotations.SerializedName;

/**
 * DatePicker中 按随访主题筛选实体类
 */

public class BottomTopic extends BaseBottomEntity{
    public BottomTopic(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }

    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("topic_name")
    public String topicName;

}
