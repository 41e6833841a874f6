// Stand-in back end: messages: the patient message inbox ("messages": one per patient reply, read or
// not, per doctor and team), the doctor-patient reply list ("replies", with the chat accounts in "im_accounts"),
// sending replies, search in the replies by keyword, teaching articles, team members and abnormal-data reminders.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageListItem;
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.TeamMember;
import com.fenrivan.followup.entity.XuanJiao;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes {
    private static final String MESSAGES = "messages";
    private static final String REPLIES = "replies";
    private static final String ABNORMAL = "abnormal_reminders";
    private static final int PAGE = 10;

    void register(BackendServer s) {
        Store store = s.store;
        // 患者留言列表(医生的), 新的在前, 每页 pageSize 条; InDep: 只看该团队的
        Handler list = (doctorId, depId, pageNo, pageSize) -> {
            List<JsonObject> all = store.find(MESSAGES, o -> doctorId.equals(Store.str(o, "doctor_id"))
                    && (depId == null || depId.equals(Store.str(o, "online_dep_id"))));
            all.sort((a, b) -> String.valueOf(Store.str(b, "msg_time")).compareTo(String.valueOf(Store.str(a, "msg_time"))));
            MsgInfo info = new MsgInfo();
            info.pageNo = pageNo;
            info.pageSize = pageSize;
            info.totals = all.size();
            info.pageData = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNo * pageSize); i++) {
                JsonObject m = all.get(i);
                MsgInfo.PageDataBean b = new MsgInfo.PageDataBean();
                b.id = Store.str(m, "id");
                b.userId = Store.str(m, "user_id");
                b.name = name(store, b.userId);
                b.msgContent = Store.str(m, "msg_content");
                b.msgTime = Store.str(m, "msg_time");
                b.status = "1".equals(Store.str(m, "is_read")) ? "Y" : "N";
                info.pageData.add(b);
            }
            return BackendServer.ok(info);
        };
        s.get("/hjklApi/rest/msg/listCsmMsg/{doctorId}/{pageNo}/{pageSize}",
                req -> list.page(req.var("doctorId"), null, Integer.parseInt(req.var("pageNo")), Integer.parseInt(req.var("pageSize"))));
        s.get("/hjklApi/rest/msg/listCsmMsgInDep/{doctorId}/{depId}/{pageNo}/{pageSize}",
                req -> list.page(req.var("doctorId"), req.var("depId"), Integer.parseInt(req.var("pageNo")), Integer.parseInt(req.var("pageSize"))));
        // 留言/异常提醒 已读(Y) 未读(N)
        s.get("/hjklApi/rest/msg/updatingCsmMsgStatus/{msgId}/{status}", req -> {
            JsonObject m = store.first(MESSAGES, "id", req.var("msgId"));
            if (m == null) {
                m = store.first(ABNORMAL, "id", req.var("msgId"));
            }
            if (m == null) {
                return BackendServer.fail("消息不存在");
            }
            synchronized (store) {
                m.addProperty("is_read", "Y".equals(req.var("status")) ? "1" : "0");
            }
            return BackendServer.ok(null);
        });
        s.get("/hcsm/dhccApi/message/deleteMsg/{msgId}", req -> store.remove(MESSAGES, "id", req.var("msgId"))
                ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "消息不存在"));
        // 与一个患者的留言; 带上双方的聊天账号
        s.get("/hcsm/dhccApi/reply/replyList/{doctorId}/{userId}", req -> {
            String doctorId = req.var("doctorId");
            String userId = req.var("userId");
            JsonObject doctor = store.first("doctors", "doctor_id", doctorId);
            JsonObject dossier = dossier(store, doctorId, userId);
            if (doctor == null || dossier == null) {
                return new ReplyList4Json(false, "患者不存在");
            }
            ReplyList4Json answer = new ReplyList4Json(true, "成功");
            ReplyList4Json.ReplyData data = answer.new ReplyData();
            data.userName = Store.str(dossier, "name");
            data.healingId = Store.str(dossier, "recently_healing_id");
            data.doctorName = Store.str(doctor, "name");
            data.unifiedUserId = userId;
            data.docUnifiedUserId = Store.str(doctor, "unified_user_id");
            JsonObject account = store.first("im_accounts", "user_id", data.docUnifiedUserId);
            data.docPassword = account == null ? null : Store.str(account, "pwd");
            data.replyList = new ArrayList<>();
            for (JsonObject r : replies(store, doctorId, userId)) {
                data.replyList.add(Store.as(r, ReplyInfo.class));
            }
            answer.data = data;
            return answer;
        });
        // 发送留言: 医生(D) 或 患者(U); 患者的留言成为医生的一条未读消息
        s.post("/hcsm/dhccApi/reply/sendReply", req -> {
            JsonObject in = req.json();
            String doctorId = Store.str(in, "doctorId");
            String userId = Store.str(in, "userId");
            String content = Store.str(in, "replyContent");
            JsonObject dossier = dossier(store, doctorId, userId);
            if (dossier == null) {
                return new BaseBeanMy(false, "患者不存在");
            }
            if ((content == null || content.isEmpty()) && (Store.str(in, "uuid") == null || Store.str(in, "uuid").isEmpty())) {
                return new BaseBeanMy(false, "内容不能为空！");
            }
            String now = Store.now();
            JsonObject r = new JsonObject();
            r.addProperty("id", store.newId());
            r.addProperty("doctor_id", doctorId);
            r.addProperty("user_id", userId);
            r.addProperty("reply_type", Store.str(in, "replyType"));
            r.addProperty("reply_content", content);
            r.addProperty("reply_date", now);
            r.addProperty("uuid", Store.str(in, "uuid"));
            r.addProperty("time_length", Store.str(in, "timeLength"));
            // 附件留言: uuid 即上传时的业务id, 类型码和地址取自那个附件
            JsonObject att = Store.empty(Store.str(in, "uuid")) ? null : store.first("attachments", "businessId", Store.str(in, "uuid"));
            r.addProperty("content_type", att == null ? "0" : Store.str(att, "contentType"));
            r.addProperty("upload_attachment_url", att == null ? null : Store.str(att, "fileUrl"));
            r.addProperty("healingId", Store.str(dossier, "recently_healing_id"));
            r.addProperty("dossierId", Store.str(dossier, "id"));
            store.add(REPLIES, r);
            if ("U".equals(Store.str(in, "replyType"))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", store.newId());
                m.addProperty("doctor_id", doctorId);
                m.addProperty("user_id", userId);
                m.addProperty("online_dep_id", Store.str(dossier, "team_id"));
                m.addProperty("msg_content", content);
                m.addProperty("msg_time", now);
                m.addProperty("is_read", "0");
                store.add(MESSAGES, m);
            }
            return new BaseBeanMy(true, "发送成功");
        });
        // 按关键字查与一个患者的留言
        s.get("/hjklApi/rest/msg/findUserReplyByKeyWord/{doctorId}/{userId}", req -> {
            String doctorId = req.var("doctorId");
            String key = String.valueOf(req.param("keyWord"));
            JsonObject doctor = store.first("doctors", "doctor_id", doctorId);
            JsonObject dossier = dossier(store, doctorId, req.var("userId"));
            JsonObject data = new JsonObject();
            data.addProperty("userName", dossier == null ? null : Store.str(dossier, "name"));
            data.addProperty("doctorName", doctor == null ? null : Store.str(doctor, "name"));
            JsonArray result = new JsonArray();
            for (JsonObject r : replies(store, doctorId, req.var("userId"))) {
                if (String.valueOf(Store.str(r, "reply_content")).contains(key)) {
                    JsonObject hit = r.deepCopy();
                    hit.addProperty("gender_code", dossier == null ? null : Store.str(dossier, "gender"));
                    result.add(hit);
                }
            }
            data.add("resultList", result);
            return BackendServer.ok(data);
        });
        // 按关键字查与所有患者的留言: 每个患者一条, 带条数
        s.get("/hjklApi/rest/msg/findAllReplyByKeyWord/{doctorId}", req -> {
            String doctorId = req.var("doctorId");
            String key = String.valueOf(req.param("keyWord"));
            JsonObject doctor = store.first("doctors", "doctor_id", doctorId);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject r : store.find(REPLIES, o -> doctorId.equals(Store.str(o, "doctor_id"))
                    && String.valueOf(Store.str(o, "reply_content")).contains(key))) {
                counts.merge(Store.str(r, "user_id"), 1, Integer::sum);
            }
            JsonObject data = new JsonObject();
            data.addProperty("doctorName", doctor == null ? null : Store.str(doctor, "name"));
            JsonArray result = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject dossier = dossier(store, doctorId, e.getKey());
                JsonObject hit = new JsonObject();
                hit.addProperty("user_id", e.getKey());
                hit.addProperty("name", dossier == null ? null : Store.str(dossier, "name"));
                hit.addProperty("gender_code", dossier == null ? null : Store.str(dossier, "gender"));
                hit.addProperty("keyWord", key);
                hit.addProperty("num", String.valueOf(e.getValue()));
                result.add(hit);
            }
            data.add("resultList", result);
            return BackendServer.ok(data);
        });
        // 宣教列表: 团队的(teamId 为 0 时全部)
        s.get("/hjklApi/rest/msg/getXuanJiaoList/{teamId}/{doctorId}", req -> {
            List<XuanJiao> answer = new ArrayList<>();
            for (JsonObject x : store.find("xuanjiao", o -> "0".equals(req.var("teamId"))
                    || req.var("teamId").equals(Store.str(o, "team_id")))) {
                answer.add(Store.as(x, XuanJiao.class));
            }
            return BackendServer.ok(answer);
        });
        // 团队成员及其患者留言情况
        s.get("/hjklApi/rest/doctor/getDepartmentMemberInfo/{depId}/{tokenUserId}", req -> {
            String depId = req.var("depId");
            List<TeamMember> answer = new ArrayList<>();
            for (JsonObject d : store.find("doctors", o -> inTeam(o, depId))) {
                TeamMember t = new TeamMember();
                t.doctorId = Store.str(d, "doctor_id");
                t.name = Store.str(d, "name");
                List<JsonObject> msgs = store.find(MESSAGES, o -> t.doctorId.equals(Store.str(o, "doctor_id"))
                        && depId.equals(Store.str(o, "online_dep_id")));
                t.hasCsmMsgOrNot = msgs.isEmpty() ? "0" : "1";
                t.hasNoRead = msgs.stream().anyMatch(o -> !"1".equals(Store.str(o, "is_read"))) ? "1" : "0";
                answer.add(t);
            }
            return BackendServer.ok(answer);
        });
        // 异常数据提醒(分页)
        s.get("/hjklApi/rest/msg/listAbnormalReminders/{doctorId}/{pageNo}/{pageSize}", req -> {
            int pageNo = Integer.parseInt(req.var("pageNo"));
            List<JsonObject> all = store.find(ABNORMAL, o -> req.var("doctorId").equals(Store.str(o, "doctor_id")));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * PAGE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE); i++) {
                JsonObject a = all.get(i);
                JsonObject b = new JsonObject();
                b.addProperty("msgId", Store.str(a, "id"));
                b.addProperty("userId", Store.str(a, "user_id"));
                b.addProperty("docId", Store.str(a, "doctor_id"));
                b.addProperty("healingId", Store.str(a, "healing_id"));
                b.addProperty("userName", name(store, Store.str(a, "user_id")));
                b.addProperty("msgTime", Store.str(a, "msg_time"));
                b.addProperty("msgContent", Store.str(a, "msg_content"));
                b.addProperty("status", "1".equals(Store.str(a, "is_read")) ? "Y" : "N");
                page.add(b);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totals", all.size());
            data.add("pageData", page);
            return BackendServer.ok(data);
        });
        // 与其他医生的会话列表: 每个对方一条, 最新一条消息; 单聊显示对方医生, 红点数为对方发来的未读条数
        s.get("/hjklApi/rest/hdDoctorManage/findDoctorMsgList/{doctorId}", req -> {
            String me = req.var("doctorId");
            Map<String, MessageListItem> latest = new LinkedHashMap<>();
            for (JsonObject m : store.find("chatMessages", o -> me.equals(Store.str(o, "from_id")) || me.equals(Store.str(o, "to_id")))) {
                String other = me.equals(Store.str(m, "from_id")) ? Store.str(m, "to_id") : Store.str(m, "from_id");
                MessageListItem item = Store.as(m, MessageListItem.class);
                item.doctor_id = other;
                JsonObject d = store.first("expertDoctors", "doctor_id", other);
                if (d == null) {
                    d = store.first("doctors", "doctor_id", other);
                }
                if (!"G".equals(item.msg_category) && d != null) {
                    item.name = Store.str(d, "name");
                    item.hos_name = Store.str(d, "hos_name");
                    item.title_name = Store.str(d, "title_name");
                    if (me.equals(item.from_id)) {
                        item.doctor_head_url = Store.str(d, "doctor_head_url");
                    }
                }
                item.leave_msg_count = String.valueOf(store.find("chatMessages", o -> other.equals(Store.str(o, "from_id"))
                        && me.equals(Store.str(o, "to_id")) && !"1".equals(Store.str(o, "read"))).size());
                latest.put(other, item);
            }
            return BackendServer.ok(new ArrayList<>(latest.values()));
        });
    }

    private interface Handler {
        Object page(String doctorId, String depId, int pageNo, int pageSize);
    }

    private static List<JsonObject> replies(Store store, String doctorId, String userId) {
        return store.find(REPLIES, o -> doctorId.equals(Store.str(o, "doctor_id")) && userId.equals(Store.str(o, "user_id")));
    }

    private static JsonObject dossier(Store store, String doctorId, String userId) {
        List<JsonObject> d = store.find("dossiers", o -> String.valueOf(userId).equals(Store.str(o, "user_id"))
                && String.valueOf(doctorId).equals(Store.str(o, "doctor_id")));
        return d.isEmpty() ? null : d.get(0);
    }

    private static String name(Store store, String userId) {
        JsonObject d = store.first("dossiers", "user_id", userId);
        return d == null ? null : Store.str(d, "name");
    }

    private static boolean inTeam(JsonObject doctor, String depId) {
        if (!doctor.has("teams")) {
            return false;
        }
        for (JsonElement t : doctor.getAsJsonArray("teams")) {
            if (depId.equals(Store.str(t.getAsJsonObject(), "online_dep_id"))) {
                return true;
            }
        }
        return false;
    }
}
