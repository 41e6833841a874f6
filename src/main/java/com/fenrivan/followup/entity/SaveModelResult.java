/*
 * Result of syncing a message template, with status, success flag, message, numeric id and the
 * saved template.
 */
package com.fenrivan.followup.entity;

/**
 * @Description 健合同步短信模板实体
 */

public class SaveModelResult {

    public DataEntity data;
    public String status;
    public boolean success;
    public String msg;
    public int id;

    public static class DataEntity {
        public String modelContent;
        public String id;
        public String modelName;
        public String doctorId;
        public String createTime;
    }
}
