package com.fenrivan.base;

/**
 * 需要用户登录的界面(医生端即医生)
 */
public class LoginUserFilterActivity extends LoginDoctorFilterActivity {
}
