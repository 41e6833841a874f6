/*
 * Department list response parsed into public fields; success is a String here, unlike the boolean
 * in BaseBeanMy, and msg is the only field with a setter.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 一级科室列表
 */
public class Department {

    /**
     * data : [{"id":"1","desc":"内科"},{"id":"2","desc":"外科"}]
     * msg : null
     * success : true
     */

    public String           success;
    public String           msg;
    public List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataEntity {
        /**
         * id : 1
         * desc : 内科
         */

        public String id;
        public String desc;
    }
}
