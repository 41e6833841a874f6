// Stand-in back end: the "more" tab and the doctor's profile: teams, doctor info, pickers, avatar/certificate uploads, to-do counts.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.City;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.Hospital;
import com.fenrivan.followup.entity.Hospital4json;
import com.fenrivan.followup.entity.PostFile4Json;
import com.fenrivan.followup.entity.Province;
import com.fenrivan.followup.entity.TeamInfo4Json;
import com.fenrivan.followup.entity.Titles;
import com.fenrivan.followup.entity.message.NoReadNum;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileRoutes {
    private BackendServer s;

    void register(BackendServer server) {
        s = server;
        // 可用的工作站(团队)
        s.get("/hcsm/dhccApi/dossier/findTeamList/{doctorId}", req -> {
            JsonObject doctor = s.store.first("doctors", "doctor_id", req.var("doctorId"));
            if (doctor == null) {
                return new TeamInfo4Json(false, "用户不存在");
            }
            TeamInfo4Json answer = new TeamInfo4Json(true, "成功");
            answer.data = Store.as(doctor.has("teams") ? doctor.get("teams") : new JsonArray(),
                    new TypeToken<List<TeamInfo4Json.TeamInfoData>>() {}.getType());
            return answer;
        });
        // 是否是团队管理员("1"是): 团队成员级别为1
        s.get("/hjklApi/rest/msg/isAdminOrNot/{userId}/{depId}", req -> {
            JsonObject team = team(req.var("userId"), req.var("depId"));
            return BackendServer.ok(team != null && "1".equals(Store.str(team, "member_level")) ? "1" : "0");
        });
        // 待办数: 个人消息、团队消息、评估随访中未读的条数
        s.get("/hjklApi/rest/msg/getTODONum/{userId}/{depId}", req -> {
            String userId = req.var("userId");
            String depId = req.var("depId");
            NoReadNum answer = new NoReadNum();
            answer.success = true;
            answer.msg = "成功";
            answer.data = new ArrayList<>();
            answer.data.add(count("msg", s.store.find("messages", o ->
                    userId.equals(Store.str(o, "doctor_id")) && !"1".equals(Store.str(o, "is_read"))).size()));
            answer.data.add(count("teamMsg", s.store.find("team_messages", o ->
                    depId.equals(Store.str(o, "online_dep_id")) && !readBy(o, userId)).size()));
            answer.data.add(count("plan", s.store.find("review_reminds", o ->
                    userId.equals(Store.str(o, "doctor_id")) && depId.equals(Store.str(o, "online_dep_id"))
                            && !"1".equals(Store.str(o, "is_read"))).size()));
            return answer;
        });
        // 医生信息
        s.get("/hjklApi/rest/doctor/queryingDoctorInfo/{doctorId}", req -> {
            JsonObject doctor = s.store.first("doctors", "doctor_id", req.var("doctorId"));
            return doctor == null ? BackendServer.fail("用户不存在") : BackendServer.ok(doctorInfo(doctor));
        });
        // 保存医生信息
        s.post("/mhealth/dhccApi/doctor/maintainDocInfo", req -> {
            JsonObject in = req.json();
            JsonObject doctor = s.store.first("doctors", "doctor_id", Store.str(in, "doctorId"));
            if (doctor == null) {
                return BackendServer.fail("用户不存在");
            }
            String[][] fields = {{"name", "name"}, {"idCard", "id_card"}, {"simpleDesc", "simple_desc"},
                    {"goodDisease", "good_disease"}, {"fileUuid", "fileUuid"}, {"fileUuidReg", "fileUuid_reg"},
                    {"hospitalName", "hos_name"}, {"hospitalId", "hospital_id"}, {"departmentId", "department_id"},
                    {"departmentSubId", "department_sub_id"}, {"titleId", "title_id"}, {"departmentTel", "department_tel"}};
            for (String[] f : fields) {
                if (in.has(f[0]) && !in.get(f[0]).isJsonNull()) {
                    doctor.addProperty(f[1], in.get(f[0]).getAsString());
                }
            }
            // 二维码名片上的科室: 所选的二级科室
            String sub = name("department_subs", Store.str(doctor, "department_sub_id"), "desc");
            if (sub != null) {
                doctor.addProperty("department_name", sub);
            }
            DoctorInfoGet answer = new DoctorInfoGet();
            answer.doctorId = Store.str(doctor, "doctor_id");
            answer.name = Store.str(doctor, "name");
            answer.phone = Store.str(doctor, "phone");
            answer.hospitalId = Store.str(doctor, "hospital_id");
            answer.departmentTel = Store.str(doctor, "department_tel");
            answer.idCard = Store.str(doctor, "id_card");
            return BackendServer.ok(answer);
        });
        s.get("/mhealth/dhccApi/provinceCity/province", req ->
                BackendServer.ok(Store.as(s.store.all("provinces"), new TypeToken<List<Province>>() {}.getType())));
        // 省的城市
        s.get("/mhealth/dhccApi/provinceCity/city/{provinceId}", req ->
                BackendServer.ok(Store.as(BackendServer.GSON.toJsonTree(s.store.find("cities", c -> req.var("provinceId").equals(Store.str(c, "provinceId")))),
                        new TypeToken<List<City>>() {}.getType())));
        s.get("/mhealth/dhccApi/doctor/titles", req ->
                BackendServer.ok(Store.as(s.store.all("doctor_titles"), new TypeToken<List<Titles>>() {}.getType())));
        // 一级、二级科室: RegisterRoutes
        // 医院: 按省(经城市)、城市名和名称片段
        s.get("/mhealth/dhccApi/dict/hospital", req -> {
            String provinceId = req.param("provinceId");
            String city = req.param("cityName");
            String name = req.param("hospitalName");
            Set<String> cities = new HashSet<>();
            for (JsonObject c : s.store.find("cities", c -> provinceId != null && provinceId.equals(Store.str(c, "provinceId")))) {
                cities.add(Store.str(c, "cityDesc"));
            }
            JsonArray found = new JsonArray();
            for (JsonObject o : s.store.find("hospitals", o ->
                    (provinceId == null || provinceId.isEmpty() || cities.contains(Store.str(o, "cityName")))
                            && (city == null || city.isEmpty() || city.equals(Store.str(o, "cityName")))
                            && (name == null || Store.str(o, "hosName").contains(name)))) {
                found.add(o);
            }
            Hospital4json answer = new Hospital4json(true, "成功");
            answer.data = Store.as(found, new TypeToken<List<Hospital>>() {}.getType());
            return answer;
        });
        // 上传附件: 头像(uploadAvatar=0)或执业证明(1), 按业务id归档; 每个文件一条, 类型码和地址后缀取自所传文件, 字节存下供下载
        s.post("/mhealthApi/rest/attachment/upload", req -> {
            PostFile4Json answer = new PostFile4Json();
            answer.success = true;
            answer.msg = "上传成功";
            answer.data = new ArrayList<>();
            for (String[] part : fileParts(req.body)) {
                JsonObject file = new JsonObject();
                String id = s.store.newId();
                file.addProperty("id", id);
                file.addProperty("businessId", req.param("businessId"));
                file.addProperty("businessType", req.param("businessType"));
                file.addProperty("uploadAvatar", req.param("uploadAvatar"));
                file.addProperty("uploadAttachmentName", part[0]);
                file.addProperty("contentType", typeCode(part[0], part[1]));
                file.addProperty("addDate", Store.now());
                String path = "/upload/attachment/" + id + (part[0].contains(".") ? part[0].substring(part[0].lastIndexOf('.')).toLowerCase() : "");
                s.store.files.put(path, part[2].getBytes(StandardCharsets.ISO_8859_1));
                String url = s.url() + path;
                file.addProperty("fileUrl", url);
                file.addProperty("uploadAttachmentUrl", url);
                file.addProperty("url", url);
                s.store.add("attachments", file);
                answer.data.add(Store.as(file, File4Json.FileInfo.class));
            }
            return answer;
        });
        s.get("/hjklApi/rest/util/deleteAttachmment/{id}", req ->
                s.store.remove("attachments", "id", req.var("id"))
                        ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "文件删除失败!"));
        // 医生二维码: PatientRoutes
    }

    private JsonObject team(String doctorId, String depId) {
        JsonObject doctor = s.store.first("doctors", "doctor_id", doctorId);
        if (doctor == null || !doctor.has("teams")) {
            return null;
        }
        for (int i = 0; i < doctor.getAsJsonArray("teams").size(); i++) {
            JsonObject t = doctor.getAsJsonArray("teams").get(i).getAsJsonObject();
            if (depId.equals(Store.str(t, "online_dep_id"))) {
                return t;
            }
        }
        return null;
    }

    private static NoReadNum.DataEntity count(String type, int n) {
        NoReadNum.DataEntity e = new NoReadNum.DataEntity();
        e.type = type;
        e.num_all = n;
        return e;
    }

    private static boolean readBy(JsonObject o, String userId) {
        if (!o.has("read_by")) {
            return false;
        }
        for (int i = 0; i < o.getAsJsonArray("read_by").size(); i++) {
            if (userId.equals(o.getAsJsonArray("read_by").get(i).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The file parts of a multipart body read one char a byte: {file name, part's Content-Type, bytes}. */
    private static List<String[]> fileParts(String multipart) {
        List<String[]> out = new ArrayList<>();
        String boundary = "\r\n" + multipart.substring(0, Math.max(0, multipart.indexOf("\r\n")));
        for (String part : ("\r\n" + multipart).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int i = part.indexOf("filename=\"");
            if (head < 0 || i < 0 || i > head) {
                continue;
            }
            String name = part.substring(i + 10, part.indexOf('"', i + 10));
            Matcher type = Pattern.compile("(?i)content-type: *(\\S+)").matcher(part.substring(0, head));
            out.add(new String[]{new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    type.find() ? type.group(1) : "", part.substring(head + 4)});
        }
        return out;
    }

    /** 附件类型码: I 图片, A 语音, V 视频, D 文档 (按文件后缀, 其次按所传类型) */
    private static String typeCode(String name, String type) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("jpe?g|png|gif|bmp|webp") || type.startsWith("image/")) {
            return "I";
        } else if (ext.matches("mp3|amr|wav|aac|m4a") || type.startsWith("audio/")) {
            return "A";
        } else if (ext.matches("mp4|3gp|mov|avi") || type.startsWith("video/")) {
            return "V";
        }
        return "D";
    }

    private String name(String collection, String id, String field) {
        JsonObject o = id == null ? null : s.store.first(collection, "id", id);
        return o == null ? null : Store.str(o, field);
    }

    /** 医生信息, 名称按编码从字典取; 头像和执业证明取按文件id归档的附件 */
    private DoctorInfoNew doctorInfo(JsonObject d) {
        DoctorInfoNew info = new DoctorInfoNew();
        info.name = Store.str(d, "name");
        info.phone = Store.str(d, "phone");
        info.idCardNo = Store.str(d, "id_card");
        info.personalProfile = Store.str(d, "simple_desc");
        info.skilledIn = Store.str(d, "good_disease");
        info.hospitalId = Store.str(d, "hospital_id");
        info.hospitalName = Store.str(d, "hos_name");
        info.departmentId = Store.str(d, "department_id");
        String dep = name("departments", info.departmentId, "desc");
        info.departmentName = dep != null ? dep : Store.str(d, "department_name");
        info.subDepartmentId = Store.str(d, "department_sub_id");
        info.subDepartmentName = name("department_subs", info.subDepartmentId, "desc");
        info.titleId = Store.str(d, "title_id");
        info.titleName = name("doctor_titles", info.titleId, "name");
        info.departmentTel = Store.str(d, "department_tel");
        info.doctorAvatarUrl = Store.str(d, "photo_url");
        String head = Store.str(d, "fileUuid");
        String reg = Store.str(d, "fileUuid_reg");
        info.regAttachments = new ArrayList<>();
        for (JsonObject f : s.store.find("attachments", f -> true)) {
            String business = Store.str(f, "businessId");
            if (head != null && head.equals(business) && "0".equals(Store.str(f, "uploadAvatar"))) {
                info.doctorAvatarUrl = Store.str(f, "fileUrl");
            } else if (reg != null && reg.equals(business) && "1".equals(Store.str(f, "uploadAvatar"))) {
                DoctorInfoNew.RegAttachments a = info.new RegAttachments();
                a.regAttachmentId = Store.str(f, "id");
                a.regAttachmentUrl = Store.str(f, "fileUrl");
                a.regContentType = Store.str(f, "contentType");
                info.regAttachments.add(a);
            }
        }
        return info;
    }
}
