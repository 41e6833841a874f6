// Stand-in back end: doctor registration with its pickers, SMS codes, reset password.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CheckPhoneRes4Json;
import com.fenrivan.followup.entity.Department;
import com.fenrivan.followup.entity.DepartmentSub;
import com.fenrivan.followup.entity.DoctorJobTitle;
import com.fenrivan.followup.entity.DoctorTitle;
import com.fenrivan.followup.entity.SimpleBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

public class RegisterRoutes {
    private final Random random = new Random();

    void register(BackendServer s) {
        // 手机号能否注册: data 为 true 时该号码尚未注册, 可以发送验证码
        s.get("/mhealth/dhccApi/user/isRegister/{phone}", req -> {
            CheckPhoneRes4Json answer = new CheckPhoneRes4Json(true, "成功");
            answer.data = s.store.first("doctors", "phone", req.var("phone")) == null;
            return answer;
        });
        // 找回密码前: 手机号是否为已注册的医生
        s.get("/mhealth/dhccApi/user/validUser/2/{phone}", req ->
                s.store.first("doctors", "phone", req.var("phone")) == null
                        ? new BaseBeanMy(false, "该手机号未注册")
                        : new BaseBeanMy(true, "成功"));
        // 发送验证码: 记下发给该手机号的验证码, 后发的替换先发的
        s.get("/hjklApi/rest/sms/sendSmsCode/{phone}", req -> {
            String phone = req.var("phone");
            if (!phone.matches("1\\d{10}")) {
                return new BaseBeanMy(false, "手机号不正确");
            }
            s.store.remove("sms_codes", "phone", phone);
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            s.store.add("sms_codes", code);
            return new BaseBeanMy(true, "发送成功");
        });
        // 校验验证码
        s.get("/hjklApi/rest/sms/validate/{phone}/{code}", req ->
                codeMatches(s, req.var("phone"), req.var("code"))
                        ? new BaseBeanMy(true, "验证成功")
                        : new BaseBeanMy(false, "验证码错误"));
        // 注册医生: 手机号未注册时存为新医生, 之后可用该手机号和密码登录
        s.post("/hjklApi/rest/doctor/docRegister", req -> {
            JsonObject form = req.json();
            String phone = Store.str(form, "telephone");
            if (phone == null || s.store.first("doctors", "phone", phone) != null) {
                return BackendServer.fail("该手机号已被注册");
            }
            String id = "d" + s.store.newId();
            while (s.store.first("doctors", "doctor_id", id) != null || s.store.first("expertDoctors", "doctor_id", id) != null) {
                id = "d" + s.store.newId();
            }
            JsonObject doctor = new JsonObject();
            doctor.addProperty("doctor_id", id);
            doctor.addProperty("unified_user_id", "u" + id);
            doctor.addProperty("phone", phone);
            doctor.addProperty("pwd", Store.str(form, "password"));
            doctor.addProperty("name", Store.str(form, "name"));
            doctor.addProperty("hospital_id", Store.str(form, "hospitalId"));
            JsonObject hos = s.store.first("hospitals", "id", Store.str(form, "hospitalId"));
            doctor.addProperty("hos_name", hos == null ? null : Store.str(hos, "hosName"));
            doctor.addProperty("department_id", Store.str(form, "departmentId"));
            doctor.addProperty("department_sub_id", Store.str(form, "departmentSubId"));
            JsonObject sub = s.store.first("department_subs", "id", Store.str(form, "departmentSubId"));
            doctor.addProperty("department_name", sub == null ? null : Store.str(sub, "desc"));
            doctor.addProperty("title_id", Store.str(form, "titleId"));
            doctor.addProperty("administrator", Store.str(form, "administrator"));
            doctor.addProperty("simple_desc", "");
            doctor.addProperty("department_tel", "");
            doctor.add("teams", new JsonArray());
            s.store.add("doctors", doctor);
            return BackendServer.ok(null);
        });
        // 一级科室
        s.get("/mhealth/dhccApi/consultation/department", req -> {
            Department answer = new Department();
            answer.success = "true";
            answer.data = Store.as(s.store.all("departments"), new TypeToken<List<Department.DataEntity>>() {}.getType());
            return answer;
        });
        // 二级科室
        s.get("/mhealth/dhccApi/consultation/departmentSub/{departId}", req -> {
            DepartmentSub answer = new DepartmentSub();
            answer.success = "true";
            JsonArray subs = new JsonArray();
            for (JsonObject o : s.store.find("department_subs", o -> req.var("departId").equals(Store.str(o, "depart_id")))) {
                subs.add(o);
            }
            answer.data = Store.as(subs, new TypeToken<List<DepartmentSub.DataEntity>>() {}.getType());
            return answer;
        });
        // 职称
        s.get("/hjklApi/rest/doctor/listDoctorTitle", req -> {
            DoctorTitle answer = new DoctorTitle();
            answer.success = true;
            answer.status = "ok";
            answer.data = Store.as(s.store.all("doctor_titles"), new TypeToken<List<DoctorTitle.DataEntity>>() {}.getType());
            return answer;
        });
        // 行政职务
        s.get("/hjklApi/rest/doctor/listAdministrator", req -> {
            DoctorJobTitle answer = new DoctorJobTitle();
            answer.success = true;
            answer.status = "ok";
            answer.data = Store.as(s.store.all("administrators"), new TypeToken<List<DoctorJobTitle.DataBean>>() {}.getType());
            return answer;
        });
        // 用验证码重设密码
        s.post("/mhealth/dhccApi/user/updatePwdByVeriCode/{phone}/{pwd}/{code}", req -> {
            SimpleBean answer = new SimpleBean();
            JsonObject doctor = s.store.first("doctors", "phone", req.var("phone"));
            if (doctor == null) {
                answer.msg = "该手机号未注册";
            } else if (!codeMatches(s, req.var("phone"), req.var("code"))) {
                answer.msg = "验证码错误";
            } else {
                doctor.addProperty("pwd", req.var("pwd"));
                s.store.remove("sms_codes", "phone", req.var("phone"));
                answer.success = true;
                answer.msg = "密码修改成功";
            }
            return answer;
        });
    }

    private static boolean codeMatches(BackendServer s, String phone, String code) {
        JsonObject issued = s.store.first("sms_codes", "phone", phone);
        return issued != null && Store.str(issued, "code").equals(code);
    }
}
