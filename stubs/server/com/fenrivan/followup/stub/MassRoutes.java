// Stand-in back end: mass messages: patients (topics, dossiers) to choose by topic group, reply
// templates, the send itself (recorded per patient with channel and result) and the send log.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.ModelInfo;
import com.fenrivan.followup.entity.MsgLog;
import com.fenrivan.followup.entity.MsgLogStatus;
import com.fenrivan.followup.entity.PatientInfoOfMassMessage;
import com.fenrivan.followup.entity.PatientListOfMassMessage4Json;
import com.fenrivan.followup.entity.ReplyModelHyperlinkListEntity;
import com.fenrivan.followup.entity.SaveModelResult;
import com.fenrivan.followup.entity.dossier.CsmTopic;
import com.fenrivan.followup.entity.dossier.CsmTopic4Json;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MassRoutes {
    private static final String TOPICS = "topics";
    private static final String DOSSIERS = "dossiers";
    private static final String WX = "wx_bindings";
    private static final String MODELS = "reply_models";
    private static final String LOGS = "msg_logs";

    void register(BackendServer s) {
        // 群发: 按专题组列出医生在该团队的患者 (专题 topics, 档案 dossiers)
        s.get("/hjklApi/rest/dossier/listMassMessagingDossiers/{doctorId}/{teamId}", req -> {
            PatientListOfMassMessage4Json answer = new PatientListOfMassMessage4Json(true, "成功");
            answer.data = new ArrayList<>();
            for (JsonObject t : s.store.find(TOPICS, o -> req.var("doctorId").equals(Store.str(o, "owner"))
                    && req.var("teamId").equals(Store.str(o, "team_id")))) {
                PatientListOfMassMessage4Json.PatientListData group = answer.new PatientListData();
                group.id = Store.str(t, "id");
                group.owner = Store.str(t, "owner");
                group.team_id = Store.str(t, "team_id");
                group.topic_name = Store.str(t, "topic_name");
                group.dossierList = new ArrayList<>();
                for (JsonObject d : inTopic(s, group.id)) {
                    group.dossierList.add(Store.as(d, PatientInfoOfMassMessage.class));
                }
                answer.data.add(group);
            }
            return answer;
        });
        // 专题列表 (旧版按专题群发)
        s.get("/hcsm/dhccApi/csmTopic/findByDocId/{doctorId}", req -> {
            CsmTopic4Json answer = new CsmTopic4Json();
            answer.success = true;
            answer.data = new ArrayList<>();
            for (JsonObject t : s.store.find(TOPICS, o -> req.var("doctorId").equals(Store.str(o, "owner"))
                    && String.valueOf(req.param("teamId")).equals(Store.str(o, "team_id")))) {
                CsmTopic c = Store.as(t, CsmTopic.class);
                c.csm_num = String.valueOf(inTopic(s, c.id).size());
                answer.data.add(c);
            }
            return answer;
        });
        // 群发: 微信(msgType1=1, idStr1=用户id) 和/或 短信(msgType2=2, idStr2=手机号); msgType2=1 时 idStr2 为用户id
        s.post("/hcsm/dhccApi/message/sendAllMsg", req -> {
            JsonObject m = req.json();
            String doctorId = Store.str(m, "doctorId");
            String msg = Store.str(m, "msg");
            if (doctorId == null || msg == null || msg.isEmpty()) {
                return new BaseBeanMy(false, "消息内容为空");
            }
            boolean any = false;
            if ("1".equals(Store.str(m, "msgType1")) && Store.str(m, "idStr1") != null) {
                any |= send(s, doctorId, msg, "1", Store.str(m, "idStr1"), false);
            }
            String type2 = Store.str(m, "msgType2");
            if (type2 != null && Store.str(m, "idStr2") != null) {
                any |= send(s, doctorId, msg, "2".equals(type2) ? "2" : "1", Store.str(m, "idStr2"), "2".equals(type2));
            }
            return any ? new BaseBeanMy(true, "发送成功") : new BaseBeanMy(false, "没有接收人");
        });
        // 发送日志: 按类型、状态、日期段、姓名、电话筛选, 分页
        s.post("/hjklApi/rest/msg/getMsgLog", req -> {
            MsgLog q = Store.as(req.json(), MsgLog.class);
            MsgLogStatus answer = new MsgLogStatus();
            answer.pageNo = Integer.parseInt(q.pageNo);
            answer.pageSize = Integer.parseInt(q.pageSize);
            List<MsgLogStatus.PageDataEntity> all = new ArrayList<>();
            for (JsonObject log : s.store.find(LOGS, o -> q.doctorId.equals(Store.str(o, "doctor_id")))) {
                MsgLogStatus.PageDataEntity e = Store.as(log, MsgLogStatus.PageDataEntity.class);
                boolean wx = "1".equals(e.msgType);
                if (("0".equals(q.msgKind) && wx) || ("1".equals(q.msgKind) && !wx)) {
                    continue;
                }
                String day = e.msgTime.substring(0, 10);
                if (day.compareTo(q.msgTimeStart) < 0 || day.compareTo(q.msgTimeEnd) > 0) {
                    continue;
                }
                List<MsgLogStatus.PageDataEntity.ListEntity> kept = new ArrayList<>();
                for (MsgLogStatus.PageDataEntity.ListEntity r : e.list) {
                    boolean ok = "成功".equals(r.msgResult);
                    if (("0".equals(q.sendState) && !ok) || ("1".equals(q.sendState) && ok)) {
                        continue;
                    }
                    if (!Store.empty(q.receiverName) && (r.name == null || !r.name.contains(q.receiverName))) {
                        continue;
                    }
                    if (!Store.empty(q.receiverTelephone) && (r.telephone == null || !r.telephone.contains(q.receiverTelephone))) {
                        continue;
                    }
                    kept.add(r);
                    if (ok) {
                        answer.sucNo++;
                    } else {
                        answer.failNo++;
                    }
                }
                if (!kept.isEmpty()) {
                    e.list = kept;
                    all.add(0, e);
                }
            }
            answer.totals = all.size();
            int from = Math.min((answer.pageNo - 1) * answer.pageSize, all.size());
            answer.pageData = new ArrayList<>(all.subList(from, Math.min(from + answer.pageSize, all.size())));
            return BackendServer.ok(answer);
        });
        // 回复模板: 列表、新建、更新、删除
        s.get("/hcsm/dhccApi/reply/replyModelList/{doctorId}", req -> {
            MessageModel answer = new MessageModel();
            answer.success = true;
            answer.data = new MessageModel.DataEntity();
            answer.data.replyList = new ArrayList<>();
            for (JsonObject o : s.store.find(MODELS, o -> req.var("doctorId").equals(Store.str(o, "doctor_id")))) {
                answer.data.replyList.add(Store.as(o, MessageModel.DataEntity.ReplyListEntity.class));
            }
            return answer;
        });
        s.post("/hcsm/dhccApi/reply/saveModel", req -> saveModel(s, Store.as(req.json(), ModelInfo.class), null));
        s.post("/hcsm/dhccApi/reply/updatingModel", req -> {
            ModelInfo m = Store.as(req.json(), ModelInfo.class);
            JsonObject old = s.store.first(MODELS, "id", m.id);
            if (old == null) {
                SaveModelResult r = new SaveModelResult();
                r.msg = "模板不存在";
                return r;
            }
            return saveModel(s, m, old);
        });
        s.get("/hcsm/dhccApi/reply/deleteModel/{id}", req -> s.store.remove(MODELS, "id", req.var("id"))
                ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "模板不存在"));
    }

    private static SaveModelResult saveModel(BackendServer s, ModelInfo m, JsonObject old) {
        SaveModelResult r = new SaveModelResult();
        if (Store.empty(m.modelName) || Store.empty(m.modelContent) || Store.empty(m.doctorId)) {
            r.msg = "模板名称或内容为空";
            return r;
        }
        MessageModel.DataEntity.ReplyListEntity e = new MessageModel.DataEntity.ReplyListEntity();
        e.id = old == null ? s.store.newId() : m.id;
        e.doctor_id = m.doctorId;
        e.create_time = Store.now();
        e.model_name = m.modelName;
        e.model_content = m.modelContent;
        e.csmReplyModelHyperlinkList = m.replyModelHyperlinkList == null ? new ArrayList<ReplyModelHyperlinkListEntity>() : m.replyModelHyperlinkList;
        if (old != null) {
            s.store.remove(MODELS, "id", m.id);
        }
        s.store.add(MODELS, BackendServer.GSON.toJsonTree(e).getAsJsonObject());
        r.success = true;
        r.msg = "保存成功";
        r.data = new SaveModelResult.DataEntity();
        r.data.id = e.id;
        r.data.modelName = e.model_name;
        r.data.modelContent = e.model_content;
        r.data.doctorId = e.doctor_id;
        r.data.createTime = e.create_time;
        return r;
    }

    /** Records one send on one channel (msgType 1 微信 / 2 短信) with each receiver's result. */
    private static boolean send(BackendServer s, String doctorId, String msg, String msgType, String ids, boolean byPhone) {
        List<MsgLogStatus.PageDataEntity.ListEntity> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject p = patient(s, doctorId, byPhone ? "telephone" : "user_id", id.trim());
            MsgLogStatus.PageDataEntity.ListEntity r = new MsgLogStatus.PageDataEntity.ListEntity();
            r.name = p == null ? null : Store.str(p, "name");
            r.telephone = p == null ? (byPhone ? id.trim() : null) : Store.str(p, "telephone");
            boolean ok;
            if ("1".equals(msgType)) {
                // 微信: 患者须已关注(绑定微信)
                ok = p != null && s.store.first(WX, "user_id", Store.str(p, "user_id")) != null;
            } else {
                ok = r.telephone != null && r.telephone.matches("1\\d{10}");
            }
            r.msgResult = ok ? "成功" : "失败";
            list.add(r);
        }
        if (list.isEmpty()) {
            return false;
        }
        MsgLogStatus.PageDataEntity e = new MsgLogStatus.PageDataEntity();
        e.msgType = msgType;
        e.msgTime = Store.now();
        e.msgContent = msg;
        e.list = list;
        JsonObject o = BackendServer.GSON.toJsonTree(e).getAsJsonObject();
        o.addProperty("id", s.store.newId());
        o.addProperty("doctor_id", doctorId);
        s.store.add(LOGS, o);
        return true;
    }

    private static JsonObject patient(BackendServer s, String doctorId, String field, String value) {
        List<JsonObject> found = s.store.find(DOSSIERS, d -> doctorId.equals(Store.str(d, "doctor_id")) && value.equals(Store.str(d, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** 专题的患者: 有就诊入组该专题的档案 (与患者页同一口径) */
    private static List<JsonObject> inTopic(BackendServer s, String topicId) {
        return s.store.find(DOSSIERS, d -> PatientRoutes.has(PatientRoutes.topicIds(s.store, d), topicId));
    }

}
