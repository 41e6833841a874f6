/*
 * Response wrapper holding a list of topic entries; applicability is a text flag, not a boolean.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * @FileName com.fenrivan.followup.entity.Topic4Json1
 */

public class Topic4Json1 extends BaseBeanMy {

    public List<TopicInfo> data;

    /**
     * Sets the inherited success and msg fields directly.
     */
    public Topic4Json1(Boolean bool, String msg) {
        this.success = bool;
        this.msg = msg;
    }

    public class TopicInfo {
        public String id;
        public String isRelated;//	该专病随访是否适用于此档案, 0表示否, 1表示是
        public String topic_name;
    }
}
