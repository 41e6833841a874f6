/*
 * Sets mUser to the current doctor; with no doctor it opens LoginActivity and finishes, but
 * subclass onCreate code after super still runs, so that code must allow a null mUser.
 */
package com.fenrivan.base;

import android.content.Intent;
import android.os.Bundle;

import com.fenrivan.followup.view.LoginActivity;

/**
 * 需要医生登录的界面: 没有登录的医生时转到登录
 */
public class LoginDoctorFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = getCurrDoctorICare();
        if (getCurrDoctorICare() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
