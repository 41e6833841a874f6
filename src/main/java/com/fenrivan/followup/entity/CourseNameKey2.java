/*
 * Flat disease topic list: data holds entries of ID and name, each with a checked flag that starts
 * false.
 */
package com.fenrivan.followup.entity;

import java.util.List;

// 获取疾病主题列表（挂号等用）

public class CourseNameKey2 extends BaseBeanMy {

    /**
     * Assigns success and msg directly, as CourseNameKey1 does; data stays null.
     */
    public CourseNameKey2(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public List<KeyName2> data;

    public class KeyName2 {
        public String id;
        public String name;

        //(挂号要用)
        public boolean checked = false;
    }

}
