// Stand-in back end: login and push registration; change password, log out, update check, feedback.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.Login;
import com.fenrivan.followup.entity.user.Login4Json;
import com.fenrivan.followup.entity.Complainment;
import com.fenrivan.followup.entity.Version;
import com.google.gson.JsonArray;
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
        // 极光推送设备号: 用户 "s"+医生id; 退出时设备号为空
        s.get("/mhealth/dhccApi/user/registerJpush/{user}/{device?}", req -> {
            String doctorId = req.var("user").substring(1);
            JsonObject doctor = s.store.first("doctors", "doctor_id", doctorId);
            if (doctor == null) {
                return new BaseBeanMy(false, "用户不存在");
            }
            doctor.addProperty("jpush_device", req.var("device") == null ? "" : req.var("device"));
            return new BaseBeanMy(true, "注册成功");
        });
        // 修改密码: 原密码正确时换成新密码
        s.post("/mhealth/dhccApi/user/update/2/{id}/{old}/{pwd}", req -> {
            JsonObject doctor = s.store.first("doctors", "doctor_id", req.var("id"));
            if (doctor == null) {
                return new BaseBeanMy(false, "用户不存在");
            }
            if (!req.var("old").equals(Store.str(doctor, "pwd"))) {
                return new BaseBeanMy(false, "原密码错误");
            }
            doctor.addProperty("pwd", req.var("pwd"));
            return new BaseBeanMy(true, "修改成功");
        });
        // 医生在线状态(退出时置为0离线)
        s.get("/hjklApi/rest/hdDoctorManage/changeLoginStatus/{id}/{status}", req -> {
            JsonObject doctor = s.store.first("doctors", "doctor_id", req.var("id"));
            if (doctor == null) {
                return BackendServer.fail("用户不存在");
            }
            doctor.addProperty("login_status", req.var("status"));
            return BackendServer.ok(null);
        });
        // 最新版本(医生端): 最后发布的一个
        s.get("/mhealth/dhccApi/version/findVersion/2", req -> {
            JsonArray versions = s.store.all("app_versions");
            if (versions.size() == 0) {
                return new BaseBeanMy(false, "没有版本信息");
            }
            Version answer = new Version();
            answer.success = true;
            answer.data = Store.as(versions.get(versions.size() - 1), Version.Data.class);
            return answer;
        });
        // 意见反馈/投诉: 存下
        BackendServer.Handler saveComplaint = req -> {
            Complainment c = BackendServer.GSON.fromJson(req.body, Complainment.class);
            if (c == null || c.complsContent == null || c.complsContent.trim().isEmpty()) {
                return new BaseBeanMy(false, "内容不能为空");
            }
            JsonObject stored = BackendServer.GSON.toJsonTree(c).getAsJsonObject();
            stored.addProperty("id", s.store.newId());
            s.store.add("complaints", stored);
            return new BaseBeanMy(true, "提交成功");
        };
        s.post("/hcsm/dhccApi/complaint/saveComp", saveComplaint);
        s.post("/mhealth/dhccApi/complaint/saveComp", saveComplaint);
    }
}
