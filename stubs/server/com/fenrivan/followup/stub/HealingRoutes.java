// Stand-in back end: visits, disease courses, course catalogue, follow-up plans, forms,
// to-do lists and review reminders.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CourseList4Json;
import com.fenrivan.followup.entity.FindCourse4Json;
import com.fenrivan.followup.entity.FindCourseForm4Json;
import com.fenrivan.followup.entity.GetForms4Json;
import com.fenrivan.followup.entity.HealDetial4Json;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.entity.HealingGroupItem;
import com.fenrivan.followup.entity.HealingGroupType;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.RemindPatient;
import com.fenrivan.followup.view.TodoList4Json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Registers HTTP routes on a BackendServer for visits (healings), disease courses, a per-doctor
 * course catalogue, follow-up plans and forms, a doctor's to-do list and recheck reminders. The
 * routes read and change JSON records in the server's shared store by collection name. register
 * must run before any helper, because it sets the server field that the helpers use to reach the
 * store. Successful reads pass their data through answer, which wraps it as {success, msg, data}
 * and converts it into an app entity class. A missing record gives a BaseBeanMy with success false
 * and a message instead. Plans are grouped by plan_date, and planInfo adds derived fields such as
 * userId and status_desc. Dates are compared as strings, which orders them correctly only while
 * they keep the yyyy-MM-dd form.
 */
public class HealingRoutes {
    private BackendServer s;

    void register(BackendServer server) {
        s = server;
        // ---- 就诊 (healings) ----
        s.get("/hcsm/dhccApi/healing/getHealingList/{dossierId}", req -> {
            JsonObject dossier = s.store.first("dossiers", "id", req.var("dossierId"));
            if (dossier == null) {
                return new BaseBeanMy(false, "患者不存在");
            }
            JsonObject data = new JsonObject();
            JsonArray healings = new JsonArray();
            List<JsonObject> list = s.store.find("healings", h -> req.var("dossierId").equals(Store.str(h, "dossier_id")));
            list.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "healing_date")).reversed());
            for (JsonObject h : list) {
                JsonObject o = h.deepCopy();
                o.add("topics", topicNames(h));
                healings.add(o);
            }
            data.add("healings", healings);
            data.add("dossier", dossier);
            return answer(data, HealingListNew4Json.class);
        });
        s.get("/hcsm/dhccApi/healing/deleteHealing/{id}", req -> {
            if (!s.store.remove("healings", "id", req.var("id"))) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            for (JsonObject c : s.store.find("courses", c -> req.var("id").equals(Store.str(c, "healing_id")))) {
                s.store.all("courses").remove(c);
            }
            return new BaseBeanMy(true, "删除成功");
        });
        s.post("/hjklApi/rest/healing/saveOrUpdateHealing", req -> {
            JsonObject in = req.json();
            String id = Store.str(in, "id");
            JsonObject h = id == null ? null : s.store.first("healings", "id", id);
            if (h == null) {
                if (s.store.first("dossiers", "id", Store.str(in, "dossierId")) == null) {
                    return new BaseBeanMy(false, "患者不存在");
                }
                h = new JsonObject();
                h.addProperty("id", "h" + s.store.newId());
                h.addProperty("dossier_id", Store.str(in, "dossierId"));
                h.addProperty("healing_category", "0");
                h.addProperty("team_id", Store.str(in, "teamId"));
                h.addProperty("create_id", Store.str(in, "createId"));
                h.add("topic_ids", in.has("topicIds") ? in.get("topicIds") : new JsonArray());
                s.store.add("healings", h);
            } else if (in.has("topicIds") && in.getAsJsonArray("topicIds").size() > 0) {
                h.add("topic_ids", in.get("topicIds"));
            }
            h.addProperty("healing_name", Store.str(in, "healingName"));
            h.addProperty("healing_date", Store.str(in, "treatDate"));
            h.addProperty("diagnose", Store.str(in, "diagnose"));
            h.addProperty("healing_doctor", Store.str(in, "healingDoctor"));
            h.addProperty("department", Store.str(in, "department"));
            h.addProperty("hospital", Store.str(in, "hospital"));
            JsonObject hos = s.store.first("hospitals", "id", String.valueOf(Store.str(in, "hospital")));
            if (hos != null) {
                h.addProperty("hos_name", Store.str(hos, "hosName"));
            }
            return new BaseBeanMy(true, "保存成功");
        });
        s.get("/hjklApi/rest/healing/getHealingDetail/{id}", req -> {
            JsonObject h = s.store.first("healings", "id", req.var("id"));
            if (h == null) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("healingId", Store.str(h, "id"));
            d.addProperty("dossierId", Store.str(h, "dossier_id"));
            d.addProperty("healingName", Store.str(h, "healing_name"));
            d.addProperty("treatDate", Store.str(h, "healing_date"));
            d.addProperty("hosId", Store.str(h, "hospital"));
            d.addProperty("hosName", Store.str(h, "hos_name"));
            d.addProperty("department", Store.str(h, "department"));
            d.addProperty("healingDoctor", Store.str(h, "healing_doctor"));
            d.addProperty("diagnose", Store.str(h, "diagnose"));
            d.addProperty("teamId", Store.str(h, "team_id"));
            d.addProperty("createId", Store.str(h, "create_id"));
            d.addProperty("dossierType", "2");
            d.addProperty("regNo", Store.str(h, "reg_no"));
            d.add("topicNameList", topicNames(h));
            return answer(d, HealDetial4Json.class);
        });
        // 治疗项目: 患者、就诊、计划(按日期)、病程
        s.get("/hcsm/dhccApi/healing/getHealingInfo/{dossierId}/{healId}", req -> {
            JsonObject dossier = s.store.first("dossiers", "id", req.var("dossierId"));
            JsonObject h = s.store.first("healings", "id", req.var("healId"));
            if (dossier == null || h == null) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            JsonObject d = dossier.deepCopy();
            d.add("healing", h);
            JsonArray plans = planList(req.var("healId"), false);
            d.add("plans", plans);
            JsonArray flat = new JsonArray();
            for (JsonElement g : plans) {
                flat.addAll(g.getAsJsonObject().getAsJsonArray("plan"));
            }
            d.add("disPlans", flat);
            JsonArray courses = new JsonArray();
            for (JsonObject c : s.store.find("courses", c -> req.var("healId").equals(Store.str(c, "healing_id")))) {
                JsonObject o = c.deepCopy();
                o.addProperty("id", Store.str(c, "course_id"));
                JsonObject form = new JsonObject();
                form.addProperty("id", Store.str(c, "healing_id"));
                form.addProperty("healing_id", Store.str(c, "healing_id"));
                form.addProperty("title", Store.str(c, "name"));
                form.addProperty("link", "");
                form.addProperty("type_flag", "0");
                o.add("plan_form", form);
                courses.add(o);
            }
            d.add("disCourse", courses);
            return answer(d, HealingInfo4Json.class);
        });
        // 就诊入组
        s.post("/hjklApi/rest/healing/updateHealingTopicRel", req -> {
            JsonObject in = req.json();
            JsonObject h = s.store.first("healings", "id", Store.str(in, "healingId"));
            if (h == null) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            h.add("topic_ids", in.get("topicIds"));
            return new BaseBeanMy(true, "入组成功");
        });

        // ---- 病程 (courses) ----
        s.get("/hjklApi/rest/diseaseCourse/listDiseaseCourses/{doctorId}/{dossierId}/{healingId}", req -> {
            JsonObject dossier = s.store.first("dossiers", "id", req.var("dossierId"));
            JsonObject h = s.store.first("healings", "id", req.var("healingId"));
            if (dossier == null || h == null) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject d = dossier.deepCopy();
            d.addProperty("age", PatientRoutes.age(Store.str(dossier, "birth_date")));
            d.addProperty("bed_no", Store.str(dossier, "recently_bed_no"));
            d.addProperty("diagnose", Store.str(h, "diagnose"));
            d.addProperty("healing_name", Store.str(h, "healing_name"));
            d.addProperty("healing_date", Store.str(h, "healing_date"));
            d.addProperty("healingCategory", Store.str(h, "healing_category"));
            data.add("dossier", d);
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            List<JsonObject> courses = s.store.find("courses", c -> req.var("healingId").equals(Store.str(c, "healing_id")));
            courses.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "happening_date")).reversed());
            for (JsonObject c : courses) {
                JsonObject o = c.deepCopy();
                JsonArray attList = new JsonArray();
                for (JsonObject a : attachments(c)) {
                    JsonObject att = new JsonObject();
                    att.addProperty("id", Store.str(a, "id"));
                    att.addProperty("upload_attachment_url", Store.str(a, "fileUrl"));
                    att.addProperty("content_type", Store.str(a, "contentType"));
                    att.addProperty("addDate", Store.str(a, "addDate"));
                    att.addProperty("dcName", Store.str(c, "name"));
                    attList.add(att);
                }
                o.add("attList", attList);
                byDate.computeIfAbsent(Store.str(c, "happening_date"), k -> new JsonArray()).add(o);
            }
            // 医院(HIS)记录: 按日期另成一组, isHisCourse, flag 为记录类型, course_id 为记录的 dcId
            Map<String, JsonArray> hisByDate = new LinkedHashMap<>();
            for (JsonObject r : s.store.find("his_records", r -> req.var("healingId").equals(Store.str(r, "healing_id")))) {
                JsonObject o = new JsonObject();
                o.addProperty("course_id", Store.str(r, "dcId"));
                o.addProperty("name", Store.str(r, "name"));
                o.addProperty("flag", Store.str(r, "type"));
                o.addProperty("happening_date", Store.str(r, "date"));
                o.addProperty("abnormarlNum", String.valueOf(abnormal(r.get("data"))));
                o.addProperty("risVideoMaterialAddress", Store.str(r, "risVideoMaterialAddress"));
                o.addProperty("risElectrocardiogramAddress", Store.str(r, "risElectrocardiogramAddress"));
                o.add("attList", new JsonArray());
                hisByDate.computeIfAbsent(Store.str(r, "date"), k -> new JsonArray()).add(o);
            }
            List<JsonObject> days = new ArrayList<>();
            for (Map<String, JsonArray> group : List.of(byDate, hisByDate)) {
                for (Map.Entry<String, JsonArray> e : group.entrySet()) {
                    JsonObject day = new JsonObject();
                    day.addProperty("dcDate", e.getKey());
                    day.addProperty("isHisCourse", group == hisByDate);
                    day.add("dcList", e.getValue());
                    days.add(day);
                }
            }
            days.sort(Comparator.comparing((JsonObject day) -> Store.str(day, "dcDate")).reversed());
            JsonArray dc = new JsonArray();
            days.forEach(dc::add);
            data.add("dc", dc);
            data.addProperty("showGlyBtnOrNot", s.store.first("gly_records", "healingId", req.var("healingId")) == null ? "0" : "1");
            return answer(data, CourseList4Json.class);
        });
        s.get("/hjklApi/rest/diseaseCourse/getDCInfo/{id}", req -> {
            JsonObject c = s.store.first("courses", "course_id", req.var("id"));
            if (c == null) {
                return new BaseBeanMy(false, "病程不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("dcId", Store.str(c, "course_id"));
            d.addProperty("name", Store.str(c, "name"));
            d.addProperty("happeningDate", Store.str(c, "happening_date"));
            d.addProperty("healingId", Store.str(c, "healing_id"));
            d.addProperty("content", Store.str(c, "content"));
            d.addProperty("zhuSu", Store.str(c, "zhuSu"));
            d.addProperty("symptoms", Store.str(c, "symptoms"));
            d.addProperty("signs", Store.str(c, "signs"));
            d.addProperty("disabled", "0");
            d.addProperty("uuid", Store.str(c, "uuid"));
            d.addProperty("planId", Store.str(c, "plan_id"));
            JsonArray list = new JsonArray();
            for (JsonObject a : attachments(c)) {
                JsonObject att = new JsonObject();
                att.addProperty("attachmentId", Store.str(a, "id"));
                att.addProperty("attachmentType", Store.str(a, "contentType"));
                att.addProperty("attachmentUrl", Store.str(a, "fileUrl"));
                att.addProperty("docAttachId", Store.str(a, "docAttachId"));
                att.addProperty("doctorId", Store.str(a, "doctorId"));
                att.addProperty("doctorName", Store.str(a, "doctorName"));
                list.add(att);
            }
            d.add("attachmentList", list);
            return answer(d, FindCourse4Json.class);
        });
        s.get("/hcsm/dhccApi/csmForm/findCourseForm/{healingId}", req -> {
            JsonObject course = s.store.first("courses", "course_id", String.valueOf(req.param("courseId")));
            JsonArray ticked = course != null && course.has("form_ids") ? course.getAsJsonArray("form_ids") : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject f : s.store.find("forms", f -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(f, "formId"));
                o.addProperty("title", Store.str(f, "title"));
                o.addProperty("flag", Store.str(f, "flage"));
                o.addProperty("isCheck", ticked.contains(f.get("formId")) ? "1" : "0");
                list.add(o);
            }
            return answer(list, FindCourseForm4Json.class);
        });
        s.post("/hcsm/dhccApi/dossierCourse/saveCourse", req -> {
            JsonObject in = req.json();
            String id = Store.str(in, "id");
            JsonObject c = id == null ? null : s.store.first("courses", "course_id", id);
            if (c == null) {
                if (s.store.first("healings", "id", Store.str(in, "healingId")) == null) {
                    return new BaseBeanMy(false, "就诊记录不存在");
                }
                c = new JsonObject();
                c.addProperty("course_id", "c" + s.store.newId());
                c.addProperty("healing_id", Store.str(in, "healingId"));
                c.addProperty("create_flag", "1");
                JsonObject doctor = s.store.first("doctors", "doctor_id", String.valueOf(Store.str(in, "createId")));
                c.addProperty("provider", doctor == null ? "" : Store.str(doctor, "name"));
                s.store.add("courses", c);
            }
            c.addProperty("name", Store.str(in, "name"));
            c.addProperty("type_id", Store.str(in, "typeId"));
            String date = Store.str(in, "happeningDate");
            c.addProperty("happening_date", date == null ? today() : date);
            c.addProperty("content", Store.str(in, "content"));
            c.addProperty("zhuSu", Store.str(in, "zhuSu"));
            c.addProperty("symptoms", Store.str(in, "symptoms"));
            c.addProperty("signs", Store.str(in, "signs"));
            c.addProperty("uuid", Store.str(in, "uuid"));
            c.addProperty("plan_id", Store.str(in, "planId"));
            c.add("form_ids", in.has("formIds") ? in.get("formIds") : new JsonArray());
            return new BaseBeanMy(true, "保存成功");
        });
        s.get("/hcsm/dhccApi/dossierCourse/deleteCourse/{id}", req ->
                s.store.remove("courses", "course_id", req.var("id"))
                        ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "病程不存在"));
        // 常用病程标题: 医生(其建的就诊里)写过的病程名称; app 不带医生id时为全部
        s.get("/hjklApi/rest/diseaseCourse/listDiseaseCourseNames/{doctorId?}", req -> {
            List<String> names = new ArrayList<>();
            for (JsonObject c : s.store.find("courses", c -> req.var("doctorId") == null || s.store.find("healings", h ->
                    Store.str(h, "id").equals(Store.str(c, "healing_id")) && req.var("doctorId").equals(Store.str(h, "create_id"))).size() > 0)) {
                String n = Store.str(c, "name");
                if (n != null && !names.contains(n)) {
                    names.add(n);
                }
            }
            return BackendServer.ok(names);
        });
        // 今日病程(HIS): PatientRoutes 从 his_records 读

        // ---- 病程目录 (course catalogue) ----
        s.get("/hcsm/clinicApi/courseType/findCourseType/{doctorId}", req -> {
            String parent = req.param("parentId") == null ? "0" : req.param("parentId");
            return BackendServer.ok(types(req.var("doctorId"), parent));
        });
        s.get("/hcsm/clinicApi/courseType/findAllCourseType/{doctorId}", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (HealingGroupItem top : types(req.var("doctorId"), "0")) {
                JsonObject o = BackendServer.GSON.toJsonTree(top).getAsJsonObject();
                o.add("children_type", BackendServer.GSON.toJsonTree(types(req.var("doctorId"), top.id)));
                all.add(o);
            }
            return BackendServer.ok(all);
        });
        s.get("/hcsm/clinicApi/courseType/findAddEditType", req -> {
            List<HealingGroupType> out = new ArrayList<>();
            String parent = req.param("commonTypeId") == null ? "" : req.param("commonTypeId");
            for (JsonObject t : s.store.find("course_type_dicts", t -> String.valueOf(req.param("level")).equals(Store.str(t, "level"))
                    && ("1".equals(req.param("level")) || parent.equals(Store.str(t, "parent"))))) {
                out.add(Store.as(t, HealingGroupType.class));
            }
            return BackendServer.ok(out);
        });
        s.post("/hcsm/clinicApi/courseType/batchSaveCourseType", req -> {
            JsonArray in = new JsonParser().parse(req.body).getAsJsonArray();
            for (JsonElement e : in) {
                JsonObject a = e.getAsJsonObject();
                String parent = Store.str(a, "parentId") == null ? "0" : Store.str(a, "parentId");
                String doctorId = Store.str(a, "doctorId");
                for (HealingGroupItem t : types(doctorId, parent)) {
                    if (t.type_name.equals(Store.str(a, "typeName"))) {
                        return new BaseBeanMy(false, "目录“" + t.type_name + "”已存在");
                    }
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", "ct" + s.store.newId());
                t.addProperty("doctor_id", doctorId);
                t.addProperty("type_name", Store.str(a, "typeName"));
                t.addProperty("common_type_id", Store.str(a, "commonTypeId"));
                t.addProperty("parent_id", parent);
                t.addProperty("sort", String.valueOf(types(doctorId, parent).size() + 1));
                s.store.add("course_types", t);
            }
            return new BaseBeanMy(true, "保存成功");
        });
        s.get("/hcsm/clinicApi/courseType/deleteType/{id}", req -> {
            if (!s.store.find("course_types", t -> req.var("id").equals(Store.str(t, "parent_id"))).isEmpty()) {
                return new BaseBeanMy(false, "请先删除下级目录");
            }
            return s.store.remove("course_types", "id", req.var("id"))
                    ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "目录不存在");
        });
        s.post("/hcsm/clinicApi/courseType/updateSort", req -> {
            for (JsonElement e : new JsonParser().parse(req.body).getAsJsonArray()) {
                JsonObject t = s.store.first("course_types", "id", Store.str(e.getAsJsonObject(), "id"));
                if (t != null) {
                    t.addProperty("sort", Store.str(e.getAsJsonObject(), "sort"));
                }
            }
            return new BaseBeanMy(true, "排序已保存");
        });

        // ---- 随访计划 (plans) and forms ----
        s.get("/hcsm/dhccApi/csmForm/getFormsByHealingId/{healingId}", req -> {
            if (s.store.first("healings", "id", req.var("healingId")) == null) {
                return new BaseBeanMy(false, "就诊记录不存在");
            }
            return answer(s.store.all("forms"), GetForms4Json.class);
        });
        s.get("/hjklApi/rest/csmPlan/getHealingPlans/{healingId}/{all}", req -> {
            JsonObject data = new JsonObject();
            data.add("planList", planList(req.var("healingId"), "1".equals(req.var("all"))));
            data.addProperty("hasUserWriterOrNot", "0");
            data.addProperty("showCautionOrNot", "1");
            // 添加血压按钮("0"显示): 就诊有血压监测计划时
            data.addProperty("showBPBOrNot", s.store.find("plans", p -> req.var("healingId").equals(Store.str(p, "healing_id"))
                    && "7".equals(Store.str(p, "type_flag"))).isEmpty() ? "1" : "0");
            return answer(data, HealPlan4Json.class);
        });
        s.post("/hcsm/dhccApi/plan/addPlansForApp", req -> {
            JsonArray in = new JsonParser().parse(req.body).getAsJsonArray();
            for (JsonElement e : in) {
                JsonObject a = e.getAsJsonObject();
                String[] dates = String.valueOf(Store.str(a, "planExeDate")).split(",");
                JsonObject form = s.store.first("forms", "formId", String.valueOf(Store.str(a, "formId")));
                if (form == null || s.store.first("healings", "id", String.valueOf(Store.str(a, "healingId"))) == null) {
                    return new BaseBeanMy(false, "表单或就诊记录不存在");
                }
                if (dates.length != 2 || dates[0].compareTo(dates[1]) > 0) {
                    return new BaseBeanMy(false, "计划时间不正确");
                }
                JsonObject p = new JsonObject();
                p.addProperty("plan_id", "pl" + s.store.newId());
                p.addProperty("healing_id", Store.str(a, "healingId"));
                p.addProperty("form_id", Store.str(form, "formId"));
                p.addProperty("title", Store.str(form, "title"));
                p.addProperty("link", Store.str(form, "link"));
                p.addProperty("plan_date", dates[0]);
                p.addProperty("last_date", dates[1]);
                p.addProperty("remind_content", Store.str(a, "remindContent"));
                p.addProperty("status", "1");
                p.addProperty("writer", "D".equals(Store.str(form, "flage")) ? "0" : "1");
                p.addProperty("type_flag", Store.str(form, "type_flag") == null ? "0" : Store.str(form, "type_flag"));
                s.store.add("plans", p);
            }
            return new BaseBeanMy(true, "添加成功");
        });
        s.post("/hcsm/dhccApi/plan/modifyPlanDate/{planId}/{date}", req -> {
            JsonObject p = s.store.first("plans", "plan_id", req.var("planId"));
            if (p == null) {
                return new BaseBeanMy(false, "计划不存在");
            }
            if (!"1".equals(Store.str(p, "status"))) {
                return new BaseBeanMy(false, "已完成的计划不能修改时间");
            }
            p.addProperty("plan_date", req.var("date"));
            return new BaseBeanMy(true, "修改成功");
        });
        s.get("/hcsm/dhccApi/plan/deletePlan/{planId}", req ->
                s.store.remove("plans", "plan_id", req.var("planId"))
                        ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "计划不存在"));

        // ---- 待办: 医生名下到期未填写的计划, 按患者 ----
        s.get("/hjklApi/rest/csmPlan/getPendingPlans/{doctorId}", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : s.store.find("dossiers", d -> req.var("doctorId").equals(Store.str(d, "doctor_id")))) {
                JsonArray plans = new JsonArray();
                for (JsonObject p : duePlans(Store.str(d, "id"))) {
                    plans.add(p);
                }
                if (plans.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Store.str(d, "id"));
                    o.addProperty("name", Store.str(d, "name"));
                    o.addProperty("gender", Store.str(d, "gender"));
                    o.addProperty("birth_date", Store.str(d, "birth_date"));
                    o.addProperty("age", PatientRoutes.age(Store.str(d, "birth_date")));
                    o.addProperty("userId", Store.str(d, "user_id"));
                    o.add("plans", plans);
                    data.add(o);
                }
            }
            return answer(data, TodoList4Json.class);
        });
        // ---- 复查提醒: 时间段内的复查(D)计划 ----
        s.post("/hjklApi/rest/csmPlan/getRecheckList", req -> {
            JsonObject in = req.json();
            String start = Store.str(in, "startTime");
            String end = Store.str(in, "endTime");
            RemindPatient r = new RemindPatient();
            r.startTime = start;
            r.endTime = end;
            r.pageNo = 1;
            r.pageSize = 100000;
            r.recheckList = new ArrayList<>();
            for (JsonObject d : s.store.find("dossiers", d -> String.valueOf(Store.str(in, "doctorId")).equals(Store.str(d, "doctor_id")))) {
                for (JsonObject h : s.store.find("healings", h -> Store.str(d, "id").equals(Store.str(h, "dossier_id")))) {
                    for (JsonObject p : s.store.find("plans", p -> Store.str(h, "id").equals(Store.str(p, "healing_id")))) {
                        JsonObject form = s.store.first("forms", "formId", String.valueOf(Store.str(p, "form_id")));
                        String date = Store.str(p, "plan_date");
                        if (form == null || !"D".equals(Store.str(form, "flage"))
                                || (start != null && !start.isEmpty() && date.compareTo(start) < 0)
                                || (end != null && !end.isEmpty() && date.compareTo(end) > 0)) {
                            continue;
                        }
                        RemindPatient.RecheckListBean b = new RemindPatient.RecheckListBean();
                        b.name = Store.str(d, "name");
                        b.telephone = Store.str(d, "telephone");
                        b.healing_doctor = Store.str(h, "healing_doctor");
                        b.title = Store.str(p, "title");
                        b.link = Store.str(p, "link");
                        b.user_id = Store.str(d, "user_id");
                        b.plan_id = Store.str(p, "plan_id");
                        b.plan_exec_date = date;
                        b.writer = Store.str(p, "writer");
                        b.type_flag = Store.str(p, "type_flag");
                        r.recheckList.add(b);
                    }
                }
            }
            r.totals = r.recheckList.size();
            return BackendServer.ok(r);
        });
    }

    /** The answer {success, msg, data} read back through the app's entity class. */
    private Object answer(JsonElement data, Class<?> cls) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return Store.as(o, cls);
    }

    /** 异常项数: 检验/检查明细中有异常提示的项 */
    private static int abnormal(JsonElement data) {
        int n = 0;
        if (data.isJsonObject() && data.getAsJsonObject().has("itemDetailList")) {
            for (JsonElement item : data.getAsJsonObject().getAsJsonArray("itemDetailList")) {
                n += Store.empty(Store.str(item.getAsJsonObject(), "exceptionTip")) ? 0 : 1;
            }
        }
        return n;
    }

    /** A course's attachments: those filed under its uuid (businessId). */
    private List<JsonObject> attachments(JsonObject course) {
        String uuid = Store.str(course, "uuid");
        return s.store.find("attachments", a -> uuid != null && uuid.equals(Store.str(a, "businessId")));
    }

    private JsonArray topicNames(JsonObject healing) {
        JsonArray names = new JsonArray();
        if (healing.has("topic_ids")) {
            for (JsonElement id : healing.getAsJsonArray("topic_ids")) {
                JsonObject t = s.store.first("topics", "id", id.getAsString());
                names.add(t == null ? id.getAsString() : Store.str(t, "topic_name"));
            }
        }
        return names;
    }

    private List<HealingGroupItem> types(String doctorId, String parent) {
        List<HealingGroupItem> out = new ArrayList<>();
        for (JsonObject t : s.store.find("course_types", t -> String.valueOf(doctorId).equals(Store.str(t, "doctor_id"))
                && parent.equals(Store.str(t, "parent_id")))) {
            out.add(Store.as(t, HealingGroupItem.class));
        }
        out.sort(Comparator.comparingInt((HealingGroupItem t) -> Integer.parseInt(t.sort)));
        return out;
    }

    /** Plans of a visit grouped by date (kind_name), dates ascending; plan_exec_date in milliseconds (the date editor) or "yyyy-MM-dd HH:mm:ss" (the plan screens). */
    private JsonArray planList(String healingId, boolean millis) {
        List<JsonObject> plans = s.store.find("plans", p -> healingId.equals(Store.str(p, "healing_id")));
        plans.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "plan_date")));
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject p : plans) {
            byDate.computeIfAbsent(Store.str(p, "plan_date"), k -> new JsonArray()).add(planInfo(p, millis));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("kind_name", e.getKey());
            group.add("plan", e.getValue());
            out.add(group);
        }
        return out;
    }

    private JsonObject planInfo(JsonObject p, boolean millis) {
        JsonObject o = p.deepCopy();
        o.addProperty("plan_exec_date", millis ? String.valueOf(millis(Store.str(p, "plan_date"))) : Store.str(p, "plan_date") + " 00:00:00");
        JsonObject h = s.store.first("healings", "id", Store.str(p, "healing_id"));
        JsonObject d = h == null ? null : s.store.first("dossiers", "id", Store.str(h, "dossier_id"));
        o.addProperty("userId", d == null ? null : Store.str(d, "user_id"));
        o.addProperty("exec_date", Store.str(p, "plan_date"));
        o.addProperty("kind_name", Store.str(p, "plan_date"));
        o.addProperty("status_desc", "1".equals(Store.str(p, "status")) ? "未填写" : "已完成");
        return o;
    }

    /** Unfilled plans of a patient due today or earlier. */
    private List<JsonObject> duePlans(String dossierId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : s.store.find("healings", h -> dossierId.equals(Store.str(h, "dossier_id")))) {
            for (JsonObject p : s.store.find("plans", p -> Store.str(h, "id").equals(Store.str(p, "healing_id")))) {
                if ("1".equals(Store.str(p, "status")) && Store.str(p, "plan_date").compareTo(today()) <= 0) {
                    out.add(planInfo(p, true));
                }
            }
        }
        return out;
    }

    /** Noon UTC of the day: the same calendar day in every time zone the app may format it in. */
    private static long millis(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(date + " 12:00").getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
