/*
 * Disease topic list for referrals. Each PKeyName group has an ID, a type name and its keys, and
 * both levels carry a checked flag, false by default, for selection.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

// 获取疾病主题列表（转诊用）

public class CourseNameKey1 extends BaseBeanMy implements Serializable {

    /**
     * Assigns the inherited success and msg directly rather than through a base constructor, so
     * those fields must be accessible in BaseBeanMy; data stays null.
     */
    public CourseNameKey1(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public List<PKeyName> data;

    public class PKeyName {
        public String id;
        public String type_name;
        public List<KeyName> type_key;

        //(挂号要用)
        public boolean checked = false;
    }

    public class KeyName {
        public String id;
        public String name;

        //(挂号要用)
        public boolean checked = false;
    }

}
