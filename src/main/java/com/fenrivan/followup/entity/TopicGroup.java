/*
 * Serializable first-level group record whose id, name and sub-item count are all text.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * @describe 一级课程组的课程
 */
public class TopicGroup implements Serializable {
    // 一级课程ID
    public String id;
    // 一级课程名
    public String topic_name;
    // 一级课程下二级课程数
    public String real_num;

    public String showAddButtonOrNot;
}
