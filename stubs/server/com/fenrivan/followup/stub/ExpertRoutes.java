// Stand-in back end: experts, consultation groups and their chat, prescriptions, video orders.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.Prescription;
import com.fenrivan.followup.entity.ChatMessage;
import com.fenrivan.followup.entity.CommonMedicine;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.GroupInfo;
import com.fenrivan.followup.entity.HistoryPresctiption;
import com.fenrivan.followup.entity.MedicalRecord;
import com.fenrivan.followup.entity.OfficeOrder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: expertDoctors (doctors other than the logged-in one), friends {doctor_id, friend_id},
 * doctorGroups {groupId, groupName, creator, members[]}, chatMessages, caseDossiers, medicines {type,...},
 * dataDictionary {type, values[]}, prescriptions, videoOrders {doctorId, ...}.
 */
public class ExpertRoutes {
    private static final String API = "/hjklApi/rest";
    private Store store;

    void register(BackendServer s) {
        store = s.store;
        // 专家列表: 本团队医生 + 关注的专家(按医院分组)
        s.post(API + "/doctorGroup/listGroupDoctor", req -> {
            JsonObject p = req.json();
            String doctorId = Store.str(p, "doctorId");
            String teamId = Store.str(p, "teamId");
            GroupDoctorAndExpert answer = new GroupDoctorAndExpert();
            answer.docList = new ArrayList<>();
            for (JsonObject d : store.find("expertDoctors", o -> teamId != null && teamId.equals(Store.str(o, "teamId")))) {
                answer.docList.add(Store.as(d, GroupDoctorAndExpert.Doctor.class));
            }
            answer.friendList = byHospital(friendsOf(doctorId), "");
            return BackendServer.ok(answer);
        });
        // 搜索专家: flag 1 所有医生(添加关注)，flag 0 关注的专家(请求协助)
        s.post(API + "/doctorGroup/searchDoctors", req -> {
            JsonObject p = req.json();
            String doctorId = Store.str(p, "doctorId");
            String keyWord = Store.str(p, "keyWord");
            List<JsonObject> doctors = "1".equals(Store.str(p, "flag")) ? store.find("expertDoctors", o -> !doctorId.equals(Store.str(o, "doctor_id"))) : friendsOf(doctorId);
            GroupDoctorAndExpert answer = new GroupDoctorAndExpert();
            answer.friendList = byHospital(doctors, keyWord);
            answer.docList = new ArrayList<>();
            return BackendServer.ok(answer);
        });
        // 关注(1)/取消关注(0)
        s.get(API + "/hdDoctorManage/addOrDeleteFriend/{doctorId}/{friendId}/{type}", req -> {
            String doctorId = req.var("doctorId");
            String friendId = req.var("friendId");
            if (store.first("expertDoctors", "doctor_id", friendId) == null) {
                return BackendServer.fail("医生不存在");
            }
            JsonObject existing = friend(doctorId, friendId);
            if ("1".equals(req.var("type"))) {
                if (existing == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("doctor_id", doctorId);
                    f.addProperty("friend_id", friendId);
                    store.add("friends", f);
                }
            } else if (existing != null) {
                store.all("friends").remove(existing);
            }
            return BackendServer.ok(null);
        });
        // 创建讨论组: 创建者为第一个成员
        s.post(API + "/hdDoctorManage/addDoctorGroup", req -> {
            JsonObject p = req.json();
            if (Store.str(p, "groupName") == null || !p.has("members") || p.getAsJsonArray("members").size() == 0) {
                return BackendServer.fail("请选择专家");
            }
            JsonObject group = new JsonObject();
            String groupId = "g" + store.newId();
            group.addProperty("groupId", groupId);
            group.addProperty("groupName", Store.str(p, "groupName"));
            group.addProperty("creator", Store.str(p, "doctorId"));
            JsonArray members = new JsonArray();
            members.add(new JsonPrimitive(Store.str(p, "doctorId")));
            for (JsonElement m : p.getAsJsonArray("members")) {
                members.add(new JsonPrimitive(Store.str(m.getAsJsonObject(), "doctorId")));
            }
            group.add("members", members);
            store.add("doctorGroups", group);
            return BackendServer.ok(groupId);
        });
        // 会话状态(进入1/离开0)
        s.get(API + "/hdDoctorManage/buildDoconnect/{doctorId}/{targetId}/{type}/{category}", req -> {
            JsonObject status = new JsonObject();
            status.addProperty("doctorId", req.var("doctorId"));
            status.addProperty("targetId", req.var("targetId"));
            status.addProperty("status", req.var("type"));
            store.remove("chatStatus", "doctorId", req.var("doctorId"));
            store.add("chatStatus", status);
            return BackendServer.ok(null);
        });
        // 聊天记录: 单聊(U)为双方互发的，群聊(G)为发到群里的; 按页; 对方发来的记为已读
        s.get(API + "/hdDoctorManage/findChatDetail/{doctorId}/{targetId}/{type}/{pageNo}/{pageSize}", req -> {
            String me = req.var("doctorId");
            String target = req.var("targetId");
            boolean group = "G".equals(req.var("type"));
            int pageNo = Integer.parseInt(req.var("pageNo"));
            int pageSize = Integer.parseInt(req.var("pageSize"));
            List<ChatMessage> list = new ArrayList<>();
            List<JsonObject> all = store.find("chatMessages", o -> group ? target.equals(Store.str(o, "to_id"))
                    : (me.equals(Store.str(o, "from_id")) && target.equals(Store.str(o, "to_id")))
                    || (target.equals(Store.str(o, "from_id")) && me.equals(Store.str(o, "to_id"))));
            for (JsonObject m : all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize))) {
                if (me.equals(Store.str(m, "to_id"))) {
                    m.addProperty("read", "1");
                }
                list.add(Store.as(m, ChatMessage.class));
            }
            return BackendServer.ok(list);
        });
        // 发送消息
        s.post(API + "/hdDoctorManage/sendMessage", req -> {
            JsonObject p = req.json();
            String fromId = Store.str(p, "fromId");
            JsonObject sender = doctor(fromId);
            if (sender == null || Store.str(p, "toId") == null) {
                return BackendServer.fail("发送失败");
            }
            JsonObject m = new JsonObject();
            m.addProperty("from_id", fromId);
            m.addProperty("to_id", Store.str(p, "toId"));
            m.addProperty("name", Store.str(sender, "name"));
            m.addProperty("hos_name", Store.str(sender, "hos_name"));
            m.addProperty("title_name", Store.str(sender, "title_name"));
            m.addProperty("doctor_head_url", Store.str(p, "doctorHeadUrl"));
            m.addProperty("content", Store.str(p, "content"));
            m.addProperty("msg_type", Store.str(p, "msgType"));
            m.addProperty("additional_info", Store.str(p, "additionalInfo"));
            m.addProperty("msg_category", Store.str(p, "msgCategory"));
            m.addProperty("status", Store.str(p, "status"));
            m.addProperty("duration", Store.str(p, "duration"));
            m.addProperty("send_time", String.valueOf(System.currentTimeMillis()));
            store.add("chatMessages", m);
            return BackendServer.ok("");
        });
        // 群成员: 创建者在前
        s.get(API + "/hdDoctorManage/findGroupMemberList/{groupId}/{doctorId}", req -> {
            JsonObject group = store.first("doctorGroups", "groupId", req.var("groupId"));
            if (group == null) {
                return BackendServer.fail("群不存在");
            }
            List<GroupInfo> list = new ArrayList<>();
            for (JsonElement e : group.getAsJsonArray("members")) {
                JsonObject d = doctor(e.getAsString());
                GroupInfo info = Store.as(d, GroupInfo.class);
                info.is_creater = e.getAsString().equals(Store.str(group, "creator")) ? "1" : "0";
                info.is_manager = info.is_creater;
                info.is_top = "0";
                info.isFriend = e.getAsString().equals(req.var("doctorId")) || friend(req.var("doctorId"), e.getAsString()) != null ? "1" : "0";
                list.add(info);
            }
            return BackendServer.ok(list);
        });
        // 邀请(1)/移除或退出(0)群成员；doctorId 可为逗号分隔的多个
        s.post(API + "/hdDoctorManage/addOrDeleteGroupMember", req -> {
            JsonObject p = req.json();
            JsonObject group = store.first("doctorGroups", "groupId", Store.str(p, "groupId"));
            if (group == null) {
                return BackendServer.fail("群不存在");
            }
            JsonArray members = group.getAsJsonArray("members");
            for (String id : Store.str(p, "doctorId").split(",")) {
                JsonPrimitive member = new JsonPrimitive(id);
                if ("1".equals(Store.str(p, "type"))) {
                    if (!members.contains(member)) {
                        members.add(member);
                    }
                } else {
                    members.remove(member);
                }
            }
            return BackendServer.ok(null);
        });
        // 不在群里的关注专家
        s.post(API + "/hdDoctorManage/findNoGroupMembers", req -> {
            JsonObject p = req.json();
            JsonObject group = store.first("doctorGroups", "groupId", Store.str(p, "groupId"));
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject d : friendsOf(Store.str(p, "doctorId"))) {
                if (group == null || !group.getAsJsonArray("members").contains(new JsonPrimitive(Store.str(d, "doctor_id")))) {
                    candidates.add(d);
                }
            }
            return BackendServer.ok(byHospital(candidates, Store.str(p, "keyWord")));
        });
        // 修改群名称
        s.post(API + "/hdDoctorManage/modifyDoctorGroup", req -> {
            JsonObject p = req.json();
            JsonObject group = store.first("doctorGroups", "groupId", Store.str(p, "groupId"));
            if (group == null) {
                return BackendServer.fail("群不存在");
            }
            group.addProperty("groupName", Store.str(p, "groupName"));
            return BackendServer.ok(null);
        });
        // 可分享的病历(按专题分组)
        s.post(API + "/dossier/listGroupDossier", req -> {
            String keyWord = Store.str(req.json(), "keyWord");
            Map<String, MedicalRecord.PageData> topics = new LinkedHashMap<>();
            for (JsonObject d : store.find("caseDossiers", o -> keyWord == null || Store.str(o, "name").contains(keyWord))) {
                String topic = Store.str(d, "topic_name");
                if (!topics.containsKey(topic)) {
                    MedicalRecord.PageData page = new MedicalRecord.PageData();
                    page.topic_name = topic;
                    page.dossierList = new ArrayList<>();
                    topics.put(topic, page);
                }
                topics.get(topic).dossierList.add(Store.as(d, MedicalRecord.PageData.Dossier.class));
            }
            MedicalRecord answer = new MedicalRecord();
            answer.pageData = new ArrayList<>(topics.values());
            return BackendServer.ok(answer);
        });
        // 音视频房间: 签名和新的房间号
        s.post(API + "/webrtc/createRoom", req -> {
            String userId = Store.str(req.json(), "userID");
            if (userId == null || doctor(userId) == null) {
                return BackendServer.fail("用户不存在");
            }
            JsonObject config = new JsonObject();
            config.addProperty("code", 0);
            config.addProperty("message", "ok");
            config.addProperty("userID", userId);
            config.addProperty("userSig", "sig-" + userId);
            config.addProperty("sdkAppID", 1400000001);
            config.addProperty("accountType", "10001");
            config.addProperty("roomID", store.newId());
            return BackendServer.ok(config);
        });
        // 常用药查询
        s.post(API + "/prescription/listPrescriptionDrugs", req -> {
            JsonObject p = req.json();
            String name = Store.str(p, "name");
            List<CommonMedicine> list = new ArrayList<>();
            for (JsonObject m : store.find("medicines", o -> Store.str(p, "type").equals(Store.str(o, "type"))
                    && (name == null || Store.str(o, "name").contains(name)))) {
                list.add(Store.as(m, CommonMedicine.class));
            }
            return BackendServer.ok(list);
        });
        // 数据字典: 1 用法, 2 频次, 3 单位
        s.get(API + "/prescription/listDataDictionary/{type}", req -> {
            JsonObject dict = store.first("dataDictionary", "type", req.var("type"));
            List<String> values = new ArrayList<>();
            if (dict != null) {
                for (JsonElement e : dict.getAsJsonArray("values")) {
                    values.add(e.getAsString());
                }
            }
            return BackendServer.ok(values);
        });
        // 保存处方
        s.post(API + "/prescription/savePrescription", req -> {
            JsonObject p = req.json();
            JsonArray west = p.has("westernMedicines") ? p.getAsJsonArray("westernMedicines") : new JsonArray();
            JsonObject east = p.has("cnMedicines") && p.get("cnMedicines").isJsonObject() ? p.getAsJsonObject("cnMedicines") : new JsonObject();
            JsonArray items = east.has("items") ? east.getAsJsonArray("items") : new JsonArray();
            if (Store.str(p, "docId") == null || (west.size() == 0 && items.size() == 0)) {
                return BackendServer.fail("处方内容不能为空");
            }
            String id = "p" + store.newId();
            JsonObject saved = new JsonObject();
            saved.addProperty("prescriptionId", id);
            saved.addProperty("docId", Store.str(p, "docId"));
            saved.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            saved.add("westernMedicines", west);
            saved.add("cnMedicines", east);
            store.add("prescriptions", saved);
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("prescriptionId", id);
            return BackendServer.ok(answer);
        });
        s.get(API + "/prescription/getPrescription/{id}", req -> {
            JsonObject p = store.first("prescriptions", "prescriptionId", req.var("id"));
            return p == null ? BackendServer.fail("处方不存在") : BackendServer.ok(Store.as(p, Prescription.class));
        });
        // 历史处方: 医生开过的该类(1 西药, 2 中成药)处方，药名与当前已选的比对
        s.post(API + "/prescription/listPrescriptions", req -> {
            JsonObject p = req.json();
            List<String> chosen = new ArrayList<>();
            if (p.has("medicineNames") && p.get("medicineNames").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("medicineNames")) {
                    chosen.add(e.getAsString());
                }
            }
            List<HistoryPresctiption> list = new ArrayList<>();
            for (JsonObject saved : store.find("prescriptions", o -> Store.str(p, "docId").equals(Store.str(o, "docId")))) {
                JsonArray meds = "2".equals(Store.str(p, "type"))
                        ? (saved.getAsJsonObject("cnMedicines").has("items") ? saved.getAsJsonObject("cnMedicines").getAsJsonArray("items") : new JsonArray())
                        : saved.getAsJsonArray("westernMedicines");
                if (meds.size() == 0) {
                    continue;
                }
                HistoryPresctiption h = new HistoryPresctiption();
                h.setPrescriptionId(Store.str(saved, "prescriptionId"));
                h.setCreateTime(Store.str(saved, "createTime"));
                h.setMatchedMedicineNames(new ArrayList<>());
                h.setUnmatchedMedicineNames(new ArrayList<>());
                for (JsonElement m : meds) {
                    String name = Store.str(m.getAsJsonObject(), "name");
                    (chosen.contains(name) ? h.getMatchedMedicineNames() : h.getUnmatchedMedicineNames()).add(name);
                }
                list.add(h);
            }
            return BackendServer.ok(list);
        });
        // 视频预约列表
        s.get(API + "/zzzxyyMiniPrograms/listVideoOrder/{doctorId}", req -> {
            List<OfficeOrder> list = new ArrayList<>();
            for (JsonObject o : store.find("videoOrders", o -> req.var("doctorId").equals(Store.str(o, "doctorId")))) {
                list.add(Store.as(o, OfficeOrder.class));
            }
            return BackendServer.ok(list);
        });
    }

    /** The logged-in doctor or one of the others. */
    private JsonObject doctor(String id) {
        JsonObject d = store.first("expertDoctors", "doctor_id", id);
        return d != null ? d : store.first("doctors", "doctor_id", id);
    }

    private JsonObject friend(String doctorId, String friendId) {
        for (JsonObject f : store.find("friends", o -> doctorId.equals(Store.str(o, "doctor_id")) && friendId.equals(Store.str(o, "friend_id")))) {
            return f;
        }
        return null;
    }

    private List<JsonObject> friendsOf(String doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.find("friends", o -> doctorId != null && doctorId.equals(Store.str(o, "doctor_id")))) {
            JsonObject d = doctor(Store.str(f, "friend_id"));
            if (d != null) {
                out.add(d);
            }
        }
        return out;
    }

    /** Doctors whose name, hospital or speciality holds the key word, grouped by hospital. */
    private List<GroupDoctorAndExpert.Friend> byHospital(List<JsonObject> doctors, String keyWord) {
        Map<String, GroupDoctorAndExpert.Friend> groups = new LinkedHashMap<>();
        for (JsonObject d : doctors) {
            String text = Store.str(d, "name") + Store.str(d, "hos_name") + Store.str(d, "good_disease");
            if (keyWord != null && !keyWord.isEmpty() && !text.contains(keyWord)) {
                continue;
            }
            String hospital = Store.str(d, "hos_name");
            if (!groups.containsKey(hospital)) {
                GroupDoctorAndExpert.Friend friend = new GroupDoctorAndExpert.Friend();
                friend.hospitalName = hospital;
                friend.expertList = new ArrayList<>();
                groups.put(hospital, friend);
            }
            groups.get(hospital).expertList.add(Store.as(d, GroupDoctorAndExpert.Friend.Expert.class));
        }
        return new ArrayList<>(groups.values());
    }
}
