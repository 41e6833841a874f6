// Stand-in back end: login and push registration (jobs 1, 2).
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.Login;
import com.fenrivan.followup.entity.user.Login4Json;
import com.google.gson.JsonObject;

public class AccountRoutes {
    void register(BackendServer s) {
        // 登录: 手机号和密码; 医生带工作站(团队)
        s.get("/hcsm/dhccApi/login/login/{user}/{pwd}", req -> {
            Login4Json answer = new Login4Json();
            JsonObject doctor = s.store.first("doctors", "phone", req.var("user"));
            if (doctor == null) {
                answer.msg = "用户不存在";
            } else if (!req.var("pwd").equals(Store.str(doctor, "pwd"))) {
                answer.msg = "用户名或密码错误";
            } else {
                answer.success = true;
                answer.msg = "登录成功";
                answer.data = new Login();
                answer.data.userType = "2";
                answer.data.doctor = Store.as(doctor, DoctorInfo.class);
                answer.data.doctor.pwd = null;
                answer.data.unifiedUserId = answer.data.doctor.unified_user_id;
                answer.data.userName = answer.data.doctor.name;
            }
            return answer;
        });
        // 极光推送设备号: 用户 "s"+医生id
        s.get("/mhealth/dhccApi/user/registerJpush/{user}/{device}", req -> {
            String doctorId = req.var("user").substring(1);
            JsonObject doctor = s.store.first("doctors", "doctor_id", doctorId);
            if (doctor == null) {
                return new BaseBeanMy(false, "用户不存在");
            }
            doctor.addProperty("jpush_device", req.var("device"));
            return new BaseBeanMy(true, "注册成功");
        });
    }
}
