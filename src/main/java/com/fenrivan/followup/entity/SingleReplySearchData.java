/*
 * Holds the result of a keyword search over the messages exchanged with one patient: the patient's
 * and the doctor's names and photo URLs, plus a list of matching replies. Every field is private
 * and has only a getter, and nothing in the class assigns them, so instances are filled from
 * outside this class.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 与一个患者的留言中按关键字查到的记录
 */
public class SingleReplySearchData {
    private String userName;
    private String userPhotoUrl;
    private String doctorName;
    private String doctorPhotoUrl;
    private List<ResultListBean> resultList;

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhotoUrl() {
        return doctorPhotoUrl;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * One matched reply; the id, type, gender code, date and content are all kept as Strings, so
     * any numeric or date handling is left to the caller.
     */
    public static class ResultListBean {
        private String id;
        private String reply_type;
        private String gender_code;
        private String reply_date;
        private String reply_content;

        public String getId() {
            return id;
        }

        public String getReply_type() {
            return reply_type;
        }

        public String getGender_code() {
            return gender_code;
        }

        public String getReply_date() {
            return reply_date;
        }

        public String getReply_content() {
            return reply_content;
        }
    }
}
