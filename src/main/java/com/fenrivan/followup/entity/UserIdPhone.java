/*
 * Patient id and phone lists: a text total, a list of dossier, user and phone rows, and two flat
 * string lists.
 */
package com.fenrivan.followup.entity;

import java.util.ArrayList;
import java.util.List;

public class UserIdPhone {

    public String totals;
    public ArrayList<UserListBean> userList;

    public static class UserListBean {

        public String dossierId;
        public String userId;
        public String userPhone;


        public UserListBean(String dossierId, String userId, String userPhone) {
            this.dossierId = dossierId;
            this.userId = userId;
            this.userPhone = userPhone;
        }

        /**
         * Leaves dossierId null; there is no no-argument constructor.
         */
        public UserListBean(String userId, String userPhone) {
            this.userId = userId;
            this.userPhone = userPhone;
        }
    }

    /**
     * 全选时的患者id及电话
     */
    public List<String> userIds;
    /**
     * phones and userIds are separate lists and start null.
     */
    public List<String> phones;
}
