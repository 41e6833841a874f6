package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * @describe 二级课程
 */
public class Topics implements Serializable {
    // 二级课程ID
    public String id;
    // 二级课程名
    public String topic_name;
    // 课程表单数量
    public String csm_num;
}
