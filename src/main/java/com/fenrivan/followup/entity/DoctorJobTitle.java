/*
 * Response listing job title tags, each a tag ID and name, with its own msg, status and success
 * fields instead of a shared base class.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class DoctorJobTitle {

    public String msg;
    public String status;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String tagId;
        public String tagName;
    }
}
