package com.fenrivan.base;

import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.UserInfo;

/**
 * 需要用户登录的界面(医生端即医生)
 */
public class LoginUserFilterActivity extends LoginDoctorFilterActivity {

    /** 当前用户: 医生端即当前登录的医生 */
    public UserInfo getCurrUserICare() {
        DoctorInfo doctor = getCurrDoctorICare();
        if (doctor == null) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.id = doctor.doctor_id;
        user.name = doctor.name;
        return user;
    }
}
