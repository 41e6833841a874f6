/*
 * Holds the result of a keyword search across all patients' messages: the doctor's name and photo,
 * plus one ResultListBean per patient. The fields are only read through getters and are never set
 * in this class.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 与所有患者的留言中按关键字查到的记录(每个患者一条: 条数)
 */
public class TeamReplySearchData {
    private String doctorName;
    private String doctorPhoto;
    private List<ResultListBean> resultList;

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Summary row for one patient; num is the match count held as a String, so it must be parsed
     * before any arithmetic.
     */
    public static class ResultListBean {
        private String user_id;
        private String name;
        private String gender_code;
        private String userPhoto;
        private String keyWord;
        private String num;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getGender_code() {
            return gender_code;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public String getNum() {
            return num;
        }
    }
}
