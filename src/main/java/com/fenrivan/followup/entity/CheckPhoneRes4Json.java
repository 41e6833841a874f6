/*
 * Response for a phone-number check: data is true when a user with that number exists and false by
 * default.
 */
package com.fenrivan.followup.entity;

/**
 * 检查手机号
 */

public class CheckPhoneRes4Json extends BaseBeanMy {

    public CheckPhoneRes4Json() {
    }

    public CheckPhoneRes4Json(boolean b, String msg) {
        super(b, msg);
    }

    // 是否有该用户
    public boolean data;
}
