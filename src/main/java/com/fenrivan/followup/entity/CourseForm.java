/*
 * Response listing course-record forms; each entry holds form and type IDs and names. Unlike the
 * BaseBeanMy responses, it declares its own status, msg and success fields, with success as a
 * string.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class CourseForm {

    public String status;
    public int id;
    public String msg;
    public String success;
    public List<DataEntity> data;

    public static class DataEntity {

        public String type_id;
        public String form_id;
        public String form_title;
        public String type_name;
    }
}
