/*
 * Response for whether a doctor's certification has passed, with the stage given as an int in
 * data.
 */
package com.fenrivan.followup.entity;

/**
 * 检测医生是否认证通过
 */

public class CheckDoctIsApproRes4Json extends BaseBeanMy {

    public CheckDoctIsApproRes4Json() {
    }

    public CheckDoctIsApproRes4Json(boolean b, String msg) {
        super(b, msg);
    }

    // 1success未认证，2success认证中，3success被拒绝，4success认证通过
    public int data;
}
