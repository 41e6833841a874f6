// Stand-in back end: patients tab and dossiers: dossier list and filters, topics,
// add / edit / delete a dossier, focus, end follow-up, enrolment, QR code, topic patient lists,
// HIS records, today's EMR, article sharing. Everything is read from and written to the store.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.AddDossierNew;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DossierList4Json;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.entity.PatientBasicInfo4Json;
import com.fenrivan.followup.entity.PatientBasicTemplate4Json;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.entity.TopicGroup;
import com.fenrivan.followup.entity.dossier.EndCsmResult;
import com.fenrivan.followup.entity.dossier.TopicGroup4Json;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds handlers for patient dossiers, topics, enrolment, QR codes, HIS records and shares to the
 * given BackendServer, each one reading the request's JSON body, path variables or query
 * parameters and reading or changing records in its shared store collections. The instance methods
 * use the server field that register sets, so register must run before any request reaches them. A
 * dossier belongs to a topic only through its healings: topicIds gathers the distinct ids from the
 * topic_ids arrays of every healing whose dossier_id matches the dossier, so enrolment adds a
 * healing and deleting a topic strips its id from those arrays. Whether a doctor follows a dossier
 * is kept as that doctor's id in the dossier's focus array.
 */
public class PatientRoutes {
    private static final String[] TEMPLATE_FIELDS = {"birth_date", "card_no", "gender", "work", "marryed", "email", "qq",
            "country", "native_place", "address", "nation", "contact", "contact_rel", "contact_tel", "daily_hospital",
            "daily_doctor", "degree", "last_menst_date"};
    private BackendServer s;

    void register(BackendServer server) {
        s = server;
        // 随访病历列表: 团队、专题、检索方式(全部/主管医生/床号/性别/各日期)、在院出院、分页
        s.post("/hjklApi/rest/dossier/listDossiers", req -> {
            JsonObject p = req.json();
            String doctorId = Store.str(p, "doctorId");
            String teamId = Store.str(p, "teamId");
            String topicId = Store.str(p, "topicId");
            String flag = Store.str(p, "searchFlag") == null ? "all" : Store.str(p, "searchFlag");
            String key = Store.str(p, "keyWord") == null ? "" : Store.str(p, "keyWord").trim();
            String userType = Store.str(p, "userType");
            int pageNo = p.has("pageNo") ? p.get("pageNo").getAsInt() : 1;
            int pageSize = p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
            List<JsonObject> found = s.store.find("dossiers", d -> eq(d, "team_id", teamId)
                    && (topicId == null || "1".equals(topicId) || has(topicIds(d), topicId))
                    && matches(d, flag, key));
            int in = 0, out = 0;
            for (JsonObject d : found) {
                if (eq(d, "user_type", "1")) in++; else out++;
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject d : found) {
                if (userType == null || "0".equals(userType) || eq(d, "user_type", userType)) {
                    shown.add(d);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("totals", shown.size());
            data.addProperty("pageNo", pageNo);
            data.addProperty("pageSize", pageSize);
            data.addProperty("showUserTypeOrNot", "1");
            JsonObject types = new JsonObject();
            types.addProperty("inHosSum", in);
            types.addProperty("outHosSum", out);
            types.addProperty("sum", found.size());
            data.add("userTypeData", types);
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(shown.size(), pageNo * pageSize); i++) {
                page.add(listItem(shown.get(i), doctorId));
            }
            data.add("pageData", page);
            DossierList4Json answer = new DossierList4Json(true, "查询成功");
            answer.data = Store.as(data, DossierList4Json.DossierData.class);
            return answer;
        });
        // 专题列表(首项"全部")
        s.get("/hcsm/dhccApi/csmTopic/findTopicList/{doctorId}", req -> {
            String teamId = req.param("teamId");
            TopicGroup4Json answer = new TopicGroup4Json();
            answer.success = true;
            answer.data = new ArrayList<>();
            TopicGroup all = new TopicGroup();
            all.id = "1";
            all.topic_name = "全部";
            all.real_num = String.valueOf(s.store.find("dossiers", d -> eq(d, "team_id", teamId)).size());
            all.showAddButtonOrNot = "1";
            answer.data.add(all);
            for (JsonObject t : topics(teamId)) {
                TopicGroup g = new TopicGroup();
                g.id = Store.str(t, "id");
                g.topic_name = Store.str(t, "topic_name");
                g.real_num = String.valueOf(s.store.find("dossiers", d -> has(topicIds(d), g.id)).size());
                g.showAddButtonOrNot = "1";
                answer.data.add(g);
            }
            return answer;
        });
        // 新建 / 修改专题
        s.post("/hcsm/dhccApi/csmTopic/saveTopic", req -> {
            JsonObject p = req.json();
            String name = Store.str(p, "topicName");
            if (name == null || name.trim().isEmpty()) {
                return new BaseBeanMy(false, "专题名称不能为空");
            }
            JsonObject t = Store.str(p, "id") == null ? null : s.store.first("topics", "id", Store.str(p, "id"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("id", "tp" + s.store.newId());
                t.addProperty("team_id", Store.str(p, "teamId"));
                t.addProperty("owner", Store.str(p, "owner"));
                t.addProperty("disable", "0");
                s.store.add("topics", t);
            }
            t.addProperty("topic_name", name);
            for (String f : new String[]{"topicDes", "isShare", "validTime", "csmNum"}) {
                if (Store.str(p, f) != null) {
                    t.addProperty(snake(f), Store.str(p, f));
                }
            }
            return new BaseBeanMy(true, "保存成功");
        });
        s.get("/hcsm/dhccApi/csmTopic/delTopic/{id}", req -> {
            String id = req.var("id");
            if (!s.store.remove("topics", "id", id)) {
                return new BaseBeanMy(false, "专题不存在");
            }
            for (JsonObject h : s.store.find("healings", h -> has(h.getAsJsonArray("topic_ids"), id))) {
                h.getAsJsonArray("topic_ids").remove(new JsonPrimitive(id));
            }
            return new BaseBeanMy(true, "删除成功");
        });
        // 入组专题(可带就诊id: 标出已入组的)
        s.get("/hjklApi/rest/csmTopic/listTopics/{doctorId}/{teamId}/{healingId?}", req -> {
            JsonObject h = req.vars.get("healingId") == null ? null : s.store.first("healings", "id", req.var("healingId"));
            JsonArray list = new JsonArray();
            for (JsonObject t : topics(req.var("teamId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(t, "id"));
                o.addProperty("topic_name", Store.str(t, "topic_name"));
                o.addProperty("isRelated", h != null && has(h.getAsJsonArray("topic_ids"), Store.str(t, "id")) ? "1" : "0");
                list.add(o);
            }
            Topic4Json1 answer = new Topic4Json1(true, "查询成功");
            answer.data = Store.as(list, new com.google.gson.reflect.TypeToken<List<Topic4Json1.TopicInfo>>() {
            }.getType());
            return answer;
        });
        // 入组信息配置: 医生选中的扩展信息为1
        s.get("/hjklApi/rest/dossier/getRuzuInfoConfiguration/{doctorId}", req -> {
            JsonObject rel = s.store.first("expand_rels", "doctor_id", req.var("doctorId"));
            JsonArray rels = rel == null ? new JsonArray() : rel.getAsJsonArray("rels");
            JsonObject data = new JsonObject();
            for (String f : TEMPLATE_FIELDS) {
                data.addProperty(f, has(rels, f) ? 1 : 0);
            }
            data.addProperty("reg_no", 1);
            data.addProperty("reg_no_name", "登记号");
            PatientBasicTemplate4Json answer = new PatientBasicTemplate4Json(true, "查询成功");
            answer.data = Store.as(data, PatientBasicTemplate4Json.PatientBasic.class);
            return answer;
        });
        s.post("/hcsm/dhccApi/dossier/saveExpandRel", req -> {
            JsonObject p = req.json();
            JsonObject rel = s.store.first("expand_rels", "doctor_id", Store.str(p, "doctorId"));
            if (rel == null) {
                rel = new JsonObject();
                rel.addProperty("doctor_id", Store.str(p, "doctorId"));
                s.store.add("expand_rels", rel);
            }
            rel.add("rels", p.getAsJsonArray("expandRels"));
            return new BaseBeanMy(true, "保存成功");
        });
        // 患者基本信息(带是否关注)
        s.get("/hcsm/dhccApi/dossier/getDossierAndExpand/{id}", req -> {
            JsonObject d = s.store.first("dossiers", "id", req.var("id"));
            if (d == null) {
                return new PatientBasicInfo4Json(false, "档案不存在");
            }
            JsonObject data = d.deepCopy();
            data.remove("focus");
            data.addProperty("emphase", has(d.getAsJsonArray("focus"), req.param("doctorId")) ? "1" : "0");
            data.addProperty("showEmphaseOrNot", "1");
            PatientBasicInfo4Json answer = new PatientBasicInfo4Json(true, "查询成功");
            answer.data = Store.as(data, PatientBasicInfo4Json.PatientBasicData.class);
            return answer;
        });
        // 保存患者基本信息(无id为新建)
        s.post("/hcsm/dhccApi/dossier/saveDossierAndExpand", req -> {
            JsonObject p = req.json();
            JsonObject d = Store.str(p, "id") == null ? null : s.store.first("dossiers", "id", Store.str(p, "id"));
            if (d == null) {
                d = newDossier(Store.str(p, "teamId"), Store.str(p, "doctorId"));
            }
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (!e.getValue().isJsonObject() && !"id".equals(e.getKey())) {
                    d.add(snake(e.getKey()), e.getValue());
                }
            }
            if (p.has("dossierExpand")) {
                for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("dossierExpand").entrySet()) {
                    d.add(snake(e.getKey()), e.getValue());
                }
            }
            return new BaseBeanMy(true, "保存成功");
        });
        // 新建病历(档案+就诊+病程)
        s.post("/hjklApi/rest/dossier/savingDossier", req -> {
            JsonObject p = req.json();
            String name = Store.str(p, "name");
            if (name == null || name.trim().isEmpty()) {
                return new AddDossierNew(false, "姓名不能为空");
            }
            // 本团队已有同一手机号或身份证号的患者: 状态 9527, 带回已有档案
            for (JsonObject old : s.store.find("dossiers", o -> eq(o, "team_id", Store.str(p, "teamId"))
                    && (eq(o, "telephone", Store.str(p, "telephone")) || (Store.str(p, "cardNo") != null
                    && !Store.str(p, "cardNo").isEmpty() && eq(o, "card_no", Store.str(p, "cardNo")))))) {
                JsonObject data = new JsonObject();
                data.addProperty("dossierId", Store.str(old, "id"));
                data.addProperty("healingId", Store.str(old, "recently_healing_id"));
                data.addProperty("finishCsmFlag", Store.str(old, "finish_csm_flag"));
                AddDossierNew answer = new AddDossierNew(false, "该患者已建档");
                answer.status = "9527";
                answer.data = Store.as(data, AddDossierNew.DataEntity.class);
                return answer;
            }
            JsonObject d = newDossier(Store.str(p, "teamId"), Store.str(p, "doctorId"));
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    d.add(snake(e.getKey()), e.getValue());
                }
            }
            d.addProperty("recently_diagnose", Store.str(p, "diagnose"));
            d.addProperty("recently_leave_date", Store.str(p, "leaveDate"));
            d.addProperty("in_csm_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            d.addProperty("recently_healing_date", Store.str(p, "treatDate"));
            // 就诊记录(入组到所选专题)
            d.addProperty("recently_healing_id", "h" + s.store.newId());
            JsonObject h = new JsonObject();
            h.addProperty("id", Store.str(d, "recently_healing_id"));
            h.addProperty("dossier_id", Store.str(d, "id"));
            h.addProperty("healing_date", Store.str(p, "treatDate"));
            h.addProperty("diagnose", Store.str(p, "diagnose"));
            h.addProperty("healing_category", "1");
            h.addProperty("team_id", Store.str(p, "teamId"));
            h.addProperty("create_id", Store.str(p, "doctorId"));
            JsonArray topicIds = new JsonArray();
            if (Store.str(p, "topicId") != null) {
                topicIds.add(Store.str(p, "topicId"));
            }
            h.add("topic_ids", topicIds);
            s.store.add("healings", h);
            JsonObject data = new JsonObject();
            data.addProperty("dossierId", Store.str(d, "id"));
            data.addProperty("healingId", Store.str(d, "recently_healing_id"));
            data.addProperty("finishCsmFlag", "0");
            AddDossierNew answer = new AddDossierNew(true, "保存成功");
            answer.data = Store.as(data, AddDossierNew.DataEntity.class);
            return answer;
        });
        s.get("/hjklApi/rest/dossier/addFocus/{doctorId}/{dossierId}", req -> focus(req, true));
        s.get("/hjklApi/rest/dossier/cancelFocus/{doctorId}/{dossierId}", req -> focus(req, false));
        // 结束随访
        s.post("/hcsm/dhccApi/dossier/endCsm", req -> {
            JsonObject p = req.json();
            JsonObject d = s.store.first("dossiers", "id", Store.str(p, "id"));
            EndCsmResult answer = new EndCsmResult();
            if (d == null) {
                answer.msg = "档案不存在";
                return answer;
            }
            if (Store.str(p, "finishCsmFlag") == null) {
                answer.msg = "请选择结束随访原因";
                return answer;
            }
            d.addProperty("finish_csm_flag", Store.str(p, "finishCsmFlag"));
            d.addProperty("finish_csm_remark", Store.str(p, "finishCsmRemark"));
            d.addProperty("dead_date", Store.str(p, "deadDate"));
            answer.success = true;
            answer.msg = "结束随访成功";
            answer.data = new EndCsmResult.DataEntity();
            answer.data.id = Store.str(d, "id");
            answer.data.name = Store.str(d, "name");
            answer.data.teamId = Store.str(d, "team_id");
            answer.data.finishCsmFlag = Store.str(d, "finish_csm_flag");
            answer.data.finishCsmRemark = Store.str(d, "finish_csm_remark");
            answer.data.deadDate = Store.str(d, "dead_date");
            answer.data.doctorId = Store.str(p, "doctorId");
            return answer;
        });
        s.get("/hcsm/dhccApi/dossier/deleteDossier/{id}", req -> s.store.remove("dossiers", "id", req.var("id"))
                ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "档案不存在"));
        // 扫码入组二维码
        s.get("/hcsm/dhccApi/login/getQrCodeUrl/{doctorId}", req -> {
            JsonObject doc = s.store.first("doctors", "doctor_id", req.var("doctorId"));
            if (doc == null) {
                return new OrCodeUrlInfo4Json(false, "医生不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", Store.str(doc, "name"));
            data.addProperty("hos_name", Store.str(doc, "hos_name"));
            data.addProperty("department", Store.str(doc, "department_name"));
            data.addProperty("simple_desc", Store.str(doc, "simple_desc"));
            data.addProperty("QrCodeUrl", s.url() + "/qrcode/" + req.var("doctorId") + "_" + req.param("teamId") + ".png");
            OrCodeUrlInfo4Json answer = new OrCodeUrlInfo4Json(true, "查询成功");
            answer.data = Store.as(data, OrCodeUrlInfo4Json.OrCodeUrl.class);
            return answer;
        });
        // 二维码图片: /qrcode/{医生id}_{团队id}.png 即该医生(团队)的患者扫码页, 画成 PNG 二维码
        s.get("/qrcode/{file}", req -> {
            String[] ids = req.var("file").replaceAll("\\.png$", "").split("_", 2);
            if (s.store.first("doctors", "doctor_id", ids[0]) == null || ids.length < 2) {
                throw new java.io.FileNotFoundException(req.var("file"));
            }
            return qrPng("http://www.doctor-portal.example/wx/common/doctor_direct?doctorId=" + ids[0] + "&teamId=" + ids[1]);
        });
        // 专题下的患者
        s.get("/hcsm/dhccApi/dossier/userList", req -> {
            String teamId = req.param("teamId");
            String topicId = req.param("topicId");
            String key = req.param("keyWord") == null || "null".equals(req.param("keyWord")) ? "" : req.param("keyWord");
            int pageNo = Integer.parseInt(req.param("pageNo"));
            int pageSize = Integer.parseInt(req.param("pageSize"));
            String doctorId = req.param("doctorId");
            // 团队为"0"时: 医生的全部档案
            List<JsonObject> found = s.store.find("dossiers", d -> ("0".equals(teamId) ? eq(d, "doctor_id", doctorId) : eq(d, "team_id", teamId))
                    && (topicId == null || topicId.isEmpty() || "1".equals(topicId) || has(topicIds(d), topicId))
                    && matches(d, "all", key));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                JsonObject d = found.get(i);
                JsonObject u = new JsonObject();
                for (String f : new String[]{"user_id", "dossier_id", "name", "reg_no", "card_no", "birth_date", "telephone"}) {
                    u.addProperty(f, Store.str(d, f));
                }
                u.addProperty("gender_code", Store.str(d, "gender"));
                // 分享时的患者: 默认就诊记录、诊断、专题
                u.addProperty("id", Store.str(d, "id"));
                u.addProperty("diagnose", Store.str(d, "recently_diagnose"));
                JsonObject topic = topicId == null ? null : s.store.first("topics", "id", topicId);
                u.addProperty("topic_name", topic == null ? null : Store.str(topic, "topic_name"));
                page.add(u);
            }
            JsonObject model = new JsonObject();
            model.addProperty("totals", found.size());
            model.addProperty("pageNo", pageNo);
            model.addProperty("pageSize", pageSize);
            model.add("pageData", page);
            JsonArray ts = new JsonArray();
            for (JsonObject t : topics(teamId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(t, "id"));
                o.addProperty("topic_name", Store.str(t, "topic_name"));
                o.addProperty("csm_num", String.valueOf(s.store.find("dossiers", d -> has(topicIds(d), Store.str(t, "id"))).size()));
                ts.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("pageModel", model);
            data.add("topics", ts);
            // 两个实体读这个接口: DossierUserList4Json (DossierUser) 与分享的 PatientInfo4Json (PatientInfo1), 字段取两者之和
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("msg", "查询成功");
            answer.add("data", data);
            return answer.toString();
        });
        // 分享文章给专题患者
        s.post("/hcsm/dhccApi/share/saveShare", req -> {
            JsonObject p = req.json();
            p.addProperty("id", "sh" + s.store.newId());
            s.store.add("shares", p);
            return new BaseBeanMy(true, "分享成功");
        });
        // HIS 记录
        String[][] his = {{"/mhealthApi/rest/healthyFiles/getEmrInfo/{dcId}", "emr"}, {"/mhealthApi/rest/healthyFiles/getRisInfo/{dcId}", "ris"},
                {"/mhealthApi/rest/healthyFiles/getSumInfo/{dcId}", "sum"}, {"/mhealthApi/rest/healthyFiles/getExaInfo/{dcId}", "exa"},
                {"/mhealthApi/rest/healthyFiles/getLisInfo/{dcId}", "lis"}, {"/mhealthApi/rest/healthyFiles/listHisMedicineInfo/{dcId}", "med"},
                {"/mhealthApi/rest/healthyFiles/getHisPadInfo/{dcId}", "pat"}, {"/mhealthApi/rest/healthyFiles/listHisDoctorAdviceInfo/{dcId}", "adv"},
                {"/mhealthApi/rest/healthyFiles/listHisSurgeInfo/{dcId}", "surge"}};
        for (String[] h : his) {
            s.get(h[0], req -> {
                for (JsonObject r : s.store.find("his_records", r -> eq(r, "dcId", req.var("dcId")) && eq(r, "type", h[1]))) {
                    return BackendServer.ok(r.get("data"));
                }
                return BackendServer.fail("没有该记录");
            });
        }
        // 当天病历: 按就诊卡号(身份证号), 就诊时间(yyyyMMddHHmmss)在 begin(含) 到 end(不含) 的日子里
        s.get("/hjklApi/rest/diseaseCourse/getTodayEmrDossierInfo/{cardNo}/{begin}/{end}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : s.store.find("his_records", r -> eq(r, "type", "today") && eq(r, "cardNo", req.var("cardNo"))
                    && String.valueOf(Store.str(r.getAsJsonObject("data"), "diagTime")).compareTo(req.var("begin")) >= 0
                    && String.valueOf(Store.str(r.getAsJsonObject("data"), "diagTime")).compareTo(req.var("end")) < 0)) {
                list.add(r.get("data"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageData", list.toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("msg", "查询成功");
            answer.add("data", data);
            return answer.toString();
        });
    }

    /** The QR code of the text, as a PNG. */
    private static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Object focus(BackendServer.Req req, boolean add) {
        JsonObject d = s.store.first("dossiers", "id", req.var("dossierId"));
        if (d == null) {
            return BackendServer.fail("档案不存在");
        }
        JsonArray focus = d.getAsJsonArray("focus");
        focus.remove(new JsonPrimitive(req.var("doctorId")));
        if (add) {
            focus.add(req.var("doctorId"));
        }
        Map<String, Object> answer = BackendServer.ok(null);
        answer.put("msg", add ? "关注成功" : "取消关注成功");
        return answer;
    }

    private JsonObject newDossier(String teamId, String doctorId) {
        JsonObject d = new JsonObject();
        String id = "p" + s.store.newId();
        d.addProperty("id", id);
        d.addProperty("dossier_id", id);
        d.addProperty("team_id", teamId);
        d.addProperty("doctor_id", doctorId);
        d.addProperty("user_type", "2");
        d.addProperty("finish_csm_flag", "0");
        d.addProperty("disabled", "0");
        d.add("focus", new JsonArray());
        s.store.add("dossiers", d);
        return d;
    }

    private JsonObject listItem(JsonObject d, String doctorId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"dossier_id", "user_id", "card_no", "name", "telephone", "birth_date", "reg_no",
                "recently_bed_no", "recently_healing_id", "recently_healing_name", "recently_healing_date",
                "recently_leave_date", "recently_diagnose", "finish_csm_flag"}) {
            o.addProperty(f, Store.str(d, f));
        }
        o.addProperty("gender_code", Store.str(d, "gender"));
        o.addProperty("age", age(Store.str(d, "birth_date")));
        o.addProperty("emphase", has(d.getAsJsonArray("focus"), doctorId) ? "1" : "0");
        JsonArray names = new JsonArray();
        for (JsonElement t : topicIds(d)) {
            JsonObject topic = s.store.first("topics", "id", t.getAsString());
            if (topic != null) {
                names.add(Store.str(topic, "topic_name"));
            }
        }
        o.add("topics", names);
        return o;
    }

    static String age(String birth) {
        if (birth == null || birth.length() < 10) {
            return "";
        }
        java.time.LocalDate b = java.time.LocalDate.parse(birth.substring(0, 10));
        return java.time.Period.between(b, java.time.LocalDate.now()).getYears() + "岁";
    }

    private JsonArray topicIds(JsonObject d) {
        return topicIds(s.store, d);
    }

    /** 档案入组的专题: 其各次就诊入组专题之和 (MassRoutes, StatisticsRoutes read the same) */
    static JsonArray topicIds(Store store, JsonObject d) {
        JsonArray ids = new JsonArray();
        for (JsonObject h : store.find("healings", h -> eq(h, "dossier_id", Store.str(d, "id")) && h.has("topic_ids"))) {
            for (JsonElement t : h.getAsJsonArray("topic_ids")) {
                if (!ids.contains(t)) {
                    ids.add(t);
                }
            }
        }
        return ids;
    }

    private List<JsonObject> topics(String teamId) {
        return s.store.find("topics", t -> eq(t, "team_id", teamId) && !eq(t, "disable", "1"));
    }

    /** 检索: all 姓名/电话/登记号/身份证号; supervisor 主管医生; bedNo 床号; gender 性别; *Date "开始,结束" */
    static boolean matches(JsonObject d, String flag, String key) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        switch (flag) {
            case "all":
                for (String f : new String[]{"name", "telephone", "reg_no", "card_no"}) {
                    if (Store.str(d, f) != null && Store.str(d, f).contains(key)) {
                        return true;
                    }
                }
                return false;
            case "supervisor":
                return Store.str(d, "supervisor") != null && Store.str(d, "supervisor").contains(key);
            case "bedNo":
                return key.equals(Store.str(d, "recently_bed_no"));
            case "gender":
                return key.equals(Store.str(d, "gender"));
            default:
                String field = flag.equals("outHosDate") ? "recently_leave_date" : snake(flag);
                String v = Store.str(d, field);
                String[] range = key.split(",");
                return v != null && !v.isEmpty() && v.compareTo(range[0]) >= 0 && v.compareTo(range[1]) <= 0;
        }
    }

    static String snake(String camel) {
        return camel.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    static boolean eq(JsonObject o, String field, String value) {
        return value != null && value.equals(Store.str(o, field));
    }

    static boolean has(JsonArray a, String v) {
        return a != null && v != null && a.contains(new JsonPrimitive(v));
    }
}
