package com.fenrivan.followup.entity;

import java.util.ArrayList;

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
    }
}
