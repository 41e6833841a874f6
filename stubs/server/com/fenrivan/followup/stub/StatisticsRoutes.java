// Stand-in back end: dossier statistics, form completion counts and completion rates.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BottomForm;
import com.fenrivan.followup.entity.BottomTopic;
import com.fenrivan.followup.entity.FormNum;
import com.fenrivan.followup.entity.TheForm;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.entity.statistics.FormNumCompletion;
import com.fenrivan.followup.entity.statistics.GroupCount;
import com.fenrivan.followup.entity.statistics.TheFormCompletion;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Reads the shared collections: topics {id, topic_name, team_id}, dossiers {dossier_id, user_id, team_id, name,
 * telephone, recently_bed_no, recently_leave_date, in_csm_date (入组日期)}, healings {id, dossier_id,
 * team_id, topic_ids (a dossier's topics are its visits' topics, as PatientRoutes.topicIds), healing_doctor}, forms {formId, title, flage (D: 宣教)}, plans {plan_id, healing_id, form_id,
 * title, link, plan_date, status (1: 未填写, else 已完成), writer, type_flag}. completion_choices {doctor_id, formIds}
 * keeps the forms last counted for completion rates.
 */
public class StatisticsRoutes {
    private static final String UNGROUPED = "未分组";

    void register(BackendServer s) {
        // 入组统计: 按专题 (第一项为全部)
        s.post("/hjklApi/rest/dossier/countDossierGroupByTopic", req -> {
            JsonObject p = req.json();
            String teamId = Store.str(p, "teamId");
            Predicate<String> when = range(Store.str(p, "timeFlag"), Store.str(p, "time"));
            List<JsonObject> dossiers = s.store.find("dossiers", d -> teamId.equals(Store.str(d, "team_id")) && when.test(Store.str(d, "in_csm_date")));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject t : s.store.find("topics", t -> teamId.equals(Store.str(t, "team_id")))) {
                counts.put(Store.str(t, "topic_name"), count(dossiers, d -> PatientRoutes.has(PatientRoutes.topicIds(s.store, d), Store.str(t, "id"))));
            }
            return BackendServer.ok(groups(dossiers.size(), counts));
        });
        // 入组统计: 按团队
        s.post("/hjklApi/rest/dossier/countDossierGroupByDept", req -> {
            JsonObject p = req.json();
            Predicate<String> when = range(Store.str(p, "timeFlag"), Store.str(p, "time"));
            JsonObject doctor = s.store.first("doctors", "doctor_id", Store.str(p, "doctorId"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            int all = 0;
            for (JsonElement e : doctor.getAsJsonArray("teams")) {
                String team = Store.str(e.getAsJsonObject(), "online_dep_id");
                int n = count(s.store.all("dossiers"), d -> team.equals(Store.str(d, "team_id")) && when.test(Store.str(d, "in_csm_date")));
                counts.put(Store.str(e.getAsJsonObject(), "dep_name"), n);
                all += n;
            }
            return BackendServer.ok(groups(all, counts));
        });
        // 入组人数 柱状图: 周 (7天) / 月 (每天) / 年 (每月)
        s.post("/hjklApi/rest/dossier/countDossier", req -> {
            JsonObject p = req.json();
            String teamId = Store.str(p, "teamId");
            List<String> days = days(Store.str(p, "timeFlag"), Store.str(p, "time"));
            boolean byMonth = "year".equals(Store.str(p, "timeFlag"));
            List<Integer> counts = new ArrayList<>();
            for (String day : days) {
                counts.add(count(s.store.all("dossiers"), d -> teamId.equals(Store.str(d, "team_id"))
                        && String.valueOf(Store.str(d, "in_csm_date")).startsWith(day)));
            }
            return BackendServer.ok(counts);
        });
        // 表单统计: 专题 / 表单
        s.get("/csm/dhccApi/queryForm/topicList/{doctorId}", req -> {
            List<BottomTopic> list = new ArrayList<>();
            for (JsonObject t : s.store.find("topics", t -> req.param("teamId").equals(Store.str(t, "team_id")))) {
                list.add(new BottomTopic(Store.str(t, "id"), Store.str(t, "topic_name")));
            }
            return BackendServer.ok(list);
        });
        s.get("/csm/dhccApi/queryForm/formList/{topicId}", req -> {
            List<BottomForm> list = new ArrayList<>();
            for (JsonObject f : formsOf(s, req.param("teamId"), req.var("topicId"), null)) {
                list.add(new BottomForm(Store.str(f, "formId"), Store.str(f, "title")));
            }
            return BackendServer.ok(list);
        });
        // 表单完成人数 (flag 0 已完成 1 未完成 2 都要), 原样带回查询条件
        s.post("/csm/dhccApi/queryForm/count", req -> {
            FormNum f = BackendServer.GSON.fromJson(req.body, FormNum.class);
            f.doneNum = String.valueOf(byDossier(s, plans(s, f, true)).size());
            f.undoneNum = String.valueOf(byDossier(s, plans(s, f, false)).size());
            return BackendServer.ok(f);
        });
        // 完成 (flag 0) / 未完成 (flag 1) 表单的患者, 分页
        s.post("/csm/dhccApi/queryForm/queryingForm", req -> {
            FormNum f = BackendServer.GSON.fromJson(req.body, FormNum.class);
            Map<JsonObject, List<JsonObject>> groups = byDossier(s, plans(s, f, "0".equals(f.flag)));
            TheForm answer = new TheForm();
            answer.totals = groups.size();
            answer.pageNo = f.pageNo;
            answer.pageSize = f.pageSize;
            answer.pageData = new ArrayList<>();
            for (Map.Entry<JsonObject, List<JsonObject>> e : page(groups, f.pageNo, f.pageSize)) {
                JsonObject d = e.getKey();
                TheForm.PageDataBean b = new TheForm.PageDataBean();
                b.dossierId = Store.str(d, "dossier_id");
                b.userId = Store.str(d, "user_id");
                b.userName = Store.str(d, "name");
                b.userPhone = Store.str(d, "telephone");
                b.bedNo = Store.str(d, "recently_bed_no");
                b.leaveDate = Store.str(d, "recently_leave_date");
                b.formNum = String.valueOf(e.getValue().size());
                b.topicList = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> t : byTopic(s, e.getValue()).entrySet()) {
                    TheForm.PageDataBean.TopicListBean tb = new TheForm.PageDataBean.TopicListBean();
                    tb.topicId = t.getKey();
                    tb.topicName = topicName(s, t.getKey());
                    tb.formList = new ArrayList<>();
                    for (JsonObject plan : t.getValue()) {
                        TheForm.PageDataBean.TopicListBean.FormListBean fb = new TheForm.PageDataBean.TopicListBean.FormListBean();
                        fb.formId = Store.str(plan, "form_id");
                        fb.formName = Store.str(plan, "title");
                        fb.planId = Store.str(plan, "plan_id");
                        fb.link = Store.str(plan, "link");
                        fb.typeFlag = Store.str(plan, "type_flag");
                        fb.writer = Store.str(plan, "writer");
                        fb.execDate = Store.str(plan, "plan_date");
                        fb.planExecDate = Store.str(plan, "plan_date");
                        fb.healingDoctorName = Store.str(healing(s, plan), "healing_doctor");
                        tb.formList.add(fb);
                    }
                    b.topicList.add(tb);
                }
                answer.pageData.add(b);
            }
            return BackendServer.ok(answer);
        });
        // 全选: 所有这些患者
        s.post("/csm/dhccApi/queryForm/queryingAllUsers", req -> {
            FormNum f = BackendServer.GSON.fromJson(req.body, FormNum.class);
            UserIdPhone u = new UserIdPhone();
            u.userList = new ArrayList<>();
            for (JsonObject d : byDossier(s, plans(s, f, "0".equals(f.flag))).keySet()) {
                u.userList.add(new UserIdPhone.UserListBean(Store.str(d, "dossier_id"), Store.str(d, "user_id"), Store.str(d, "telephone")));
            }
            u.totals = String.valueOf(u.userList.size());
            return BackendServer.ok(u);
        });
        // 完成率: 可选专题 (formType 0 两种表单都有, 1 只有随访表单, 2 只有宣教表单)
        s.get("/hjklApi/rest/statistics/listCompletionTopics/{doctorId}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : s.store.find("topics", t -> req.param("teamId").equals(Store.str(t, "team_id")))) {
                boolean followUp = !formsOf(s, req.param("teamId"), Store.str(t, "id"), false).isEmpty();
                boolean mission = !formsOf(s, req.param("teamId"), Store.str(t, "id"), true).isEmpty();
                if (followUp || mission) {
                    JsonObject o = new JsonObject();
                    o.addProperty("topicId", Store.str(t, "id"));
                    o.addProperty("topicName", Store.str(t, "topic_name"));
                    o.addProperty("formType", followUp && mission ? "0" : followUp ? "1" : "2");
                    o.addProperty("checked", false);
                    list.add(o);
                }
            }
            return BackendServer.ok(list);
        });
        s.get("/hjklApi/rest/statistics/listCompletionForms/{topicId}", req -> {
            JsonObject o = new JsonObject();
            o.add("followUpForms", formBeans(formsOf(s, req.param("teamId"), req.var("topicId"), false)));
            o.add("missionForms", formBeans(formsOf(s, req.param("teamId"), req.var("topicId"), true)));
            return BackendServer.ok(o);
        });
        s.get("/hjklApi/rest/statistics/listCheckedFormIds/{doctorId}", req -> {
            JsonObject choice = s.store.first("completion_choices", "doctor_id", req.var("doctorId"));
            return BackendServer.ok(choice == null ? new JsonArray() : choice.get("formIds"));
        });
        // 完成率: 所选表单在时间段内的计划, 按专题、表单
        s.post("/hjklApi/rest/statistics/countCompletionRate", req -> {
            JsonObject p = req.json();
            String teamId = Store.str(p, "teamId");
            List<String> formIds = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("formIds")) {
                formIds.add(e.getAsString());
            }
            s.store.remove("completion_choices", "doctor_id", Store.str(p, "doctorId"));
            JsonObject choice = new JsonObject();
            choice.addProperty("doctor_id", Store.str(p, "doctorId"));
            choice.add("formIds", p.getAsJsonArray("formIds"));
            s.store.add("completion_choices", choice);
            String start = Store.str(p, "startDate");
            String end = Store.str(p, "endDate");
            List<JsonObject> plans = s.store.find("plans", pl -> formIds.contains(Store.str(pl, "form_id"))
                    && inTeam(s, pl, teamId) && between(Store.str(pl, "plan_date"), start, end));
            JsonArray topics = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> t : byTopic(s, plans).entrySet()) {
                JsonObject topic = new JsonObject();
                topic.addProperty("topicId", UNGROUPED.equals(t.getKey()) ? "" : t.getKey());
                topic.addProperty("topicName", topicName(s, t.getKey()));
                JsonArray forms = new JsonArray();
                Map<String, List<JsonObject>> byForm = new LinkedHashMap<>();
                for (JsonObject pl : t.getValue()) {
                    byForm.computeIfAbsent(Store.str(pl, "form_id"), k -> new ArrayList<>()).add(pl);
                }
                for (Map.Entry<String, List<JsonObject>> f : byForm.entrySet()) {
                    JsonObject form = rate(f.getValue());
                    form.addProperty("formId", f.getKey());
                    form.addProperty("formTitle", Store.str(f.getValue().get(0), "title"));
                    forms.add(form);
                }
                topic.add("statisticsResultsUnderATopic", forms);
                topics.add(topic);
            }
            JsonObject answer = new JsonObject();
            answer.add("sum", rate(plans));
            answer.add("allTopicStatisticsResults", topics);
            return BackendServer.ok(answer);
        });
        // 完成率: 完成 (flag 1) / 未完成 (flag 0) 计划的患者, 分页
        s.post("/csm/dhccApi/queryForm/listPlans", req -> {
            FormNumCompletion f = BackendServer.GSON.fromJson(req.body, FormNumCompletion.class);
            Map<JsonObject, List<JsonObject>> groups = byDossier(s, s.store.find("plans", pl -> f.planIds.contains(Store.str(pl, "plan_id"))));
            TheFormCompletion answer = new TheFormCompletion();
            answer.totals = groups.size();
            answer.pageNo = f.pageNo;
            answer.pageSize = f.pageSize;
            answer.pageData = new ArrayList<>();
            for (Map.Entry<JsonObject, List<JsonObject>> e : page(groups, f.pageNo, f.pageSize)) {
                JsonObject d = e.getKey();
                TheFormCompletion.PageDataBean b = new TheFormCompletion.PageDataBean();
                b.dossierId = Store.str(d, "dossier_id");
                b.userId = Store.str(d, "user_id");
                b.userName = Store.str(d, "name");
                b.userTel = Store.str(d, "telephone");
                b.phone = b.userTel;
                b.bedNo = Store.str(d, "recently_bed_no");
                b.leaveDate = Store.str(d, "recently_leave_date");
                b.formNum = String.valueOf(e.getValue().size());
                b.plans = new ArrayList<>();
                for (JsonObject plan : e.getValue()) {
                    String topicId = topicOf(s, plan);
                    b.topicId = topicId;
                    b.topicName = topicName(s, topicId);
                    TheFormCompletion.PageDataBean.PlansBean pb = new TheFormCompletion.PageDataBean.PlansBean();
                    pb.planId = Store.str(plan, "plan_id");
                    pb.formId = Store.str(plan, "form_id");
                    pb.formTitle = Store.str(plan, "title");
                    pb.execDate = Store.str(plan, "plan_date");
                    pb.planExecDate = Store.str(plan, "plan_date");
                    pb.link = Store.str(plan, "link");
                    pb.writer = Store.str(plan, "writer");
                    pb.typeFlag = Store.str(plan, "type_flag");
                    pb.healingDoctor = Store.str(healing(s, plan), "healing_doctor");
                    pb.dossierId = b.dossierId;
                    pb.userId = b.userId;
                    pb.userName = b.userName;
                    pb.userTel = b.userTel;
                    pb.topicId = b.topicId;
                    pb.topicName = b.topicName;
                    b.plans.add(pb);
                }
                answer.pageData.add(b);
            }
            return BackendServer.ok(answer);
        });
        s.post("/csm/dhccApi/queryForm/listPlansSelectAll", req -> {
            FormNumCompletion f = BackendServer.GSON.fromJson(req.body, FormNumCompletion.class);
            UserIdPhone u = new UserIdPhone();
            u.userIds = new ArrayList<>();
            u.phones = new ArrayList<>();
            for (JsonObject d : byDossier(s, s.store.find("plans", pl -> f.planIds.contains(Store.str(pl, "plan_id")))).keySet()) {
                u.userIds.add(Store.str(d, "user_id"));
                u.phones.add(Store.str(d, "telephone"));
            }
            u.totals = String.valueOf(u.userIds.size());
            return BackendServer.ok(u);
        });
    }

    /** Plans of the team matching topic/form/writer/dates of the query, done or not done. */
    private static List<JsonObject> plans(BackendServer s, FormNum f, boolean done) {
        return s.store.find("plans", pl -> inTeam(s, pl, f.teamId)
                && ("0000".equals(f.topicId) || f.topicId == null || f.topicId.equals(topicOf(s, pl)))
                && ("0000".equals(f.formId) || f.formId == null || f.formId.equals(Store.str(pl, "form_id")))
                && (f.writer == null || f.writer.equals(Store.str(pl, "writer")))
                && between(Store.str(pl, "plan_date"), f.startDate, f.endDate)
                && done != "1".equals(Store.str(pl, "status")));
    }

    private static JsonObject rate(List<JsonObject> plans) {
        int all = plans.size();
        List<String> finished = new ArrayList<>();
        List<String> unfinished = new ArrayList<>();
        for (JsonObject pl : plans) {
            ("1".equals(Store.str(pl, "status")) ? unfinished : finished).add(Store.str(pl, "plan_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("allPlansNum", String.valueOf(all));
        o.addProperty("finishedPlansNum", String.valueOf(finished.size()));
        o.addProperty("unFinishedPlansNum", String.valueOf(unfinished.size()));
        o.addProperty("completionRate", all == 0 ? "0.0%" : String.format(Locale.US, "%.1f%%", finished.size() * 100f / all));
        o.add("finishedPlanIds", BackendServer.GSON.toJsonTree(finished));
        o.add("unFinishedPlanIds", BackendServer.GSON.toJsonTree(unfinished));
        return o;
    }

    private static JsonArray formBeans(List<JsonObject> forms) {
        JsonArray list = new JsonArray();
        for (JsonObject f : forms) {
            JsonObject o = new JsonObject();
            o.addProperty("formId", Store.str(f, "formId"));
            o.addProperty("formTitle", Store.str(f, "title"));
            list.add(o);
        }
        return list;
    }

    /** Forms planned in the team under the topic ("0000": any); mission true: 宣教 (D) only, false: others, null: all. */
    private static List<JsonObject> formsOf(BackendServer s, String teamId, String topicId, Boolean mission) {
        List<String> ids = new ArrayList<>();
        for (JsonObject pl : s.store.find("plans", pl -> inTeam(s, pl, teamId) && ("0000".equals(topicId) || topicId.equals(topicOf(s, pl))))) {
            if (!ids.contains(Store.str(pl, "form_id"))) {
                ids.add(Store.str(pl, "form_id"));
            }
        }
        return s.store.find("forms", f -> ids.contains(Store.str(f, "formId"))
                && (mission == null || mission == "D".equals(Store.str(f, "flage"))));
    }

    private static JsonObject healing(BackendServer s, JsonObject plan) {
        JsonObject h = s.store.first("healings", "id", Store.str(plan, "healing_id"));
        return h == null ? new JsonObject() : h;
    }

    private static boolean inTeam(BackendServer s, JsonObject plan, String teamId) {
        return teamId == null || teamId.equals(Store.str(healing(s, plan), "team_id"));
    }

    /** The plan's topic: its visit's first topic, else 未分组. */
    private static String topicOf(BackendServer s, JsonObject plan) {
        List<String> topics = ids(healing(s, plan), "topic_ids");
        return topics.isEmpty() ? UNGROUPED : topics.get(0);
    }

    private static String topicName(BackendServer s, String topicId) {
        JsonObject t = s.store.first("topics", "id", topicId);
        return t == null ? UNGROUPED : Store.str(t, "topic_name");
    }

    private static Map<JsonObject, List<JsonObject>> byDossier(BackendServer s, List<JsonObject> plans) {
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject pl : plans) {
            JsonObject d = s.store.first("dossiers", "dossier_id", Store.str(healing(s, pl), "dossier_id"));
            if (d != null) {
                out.computeIfAbsent(d, k -> new ArrayList<>()).add(pl);
            }
        }
        return out;
    }

    private static Map<String, List<JsonObject>> byTopic(BackendServer s, List<JsonObject> plans) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject pl : plans) {
            out.computeIfAbsent(topicOf(s, pl), k -> new ArrayList<>()).add(pl);
        }
        return out;
    }

    private static <K, V> List<Map.Entry<K, V>> page(Map<K, V> map, int pageNo, int pageSize) {
        List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
        int from = Math.min(list.size(), Math.max(0, (pageNo - 1) * pageSize));
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static List<String> ids(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static int count(Iterable<? extends JsonElement> list, Predicate<JsonObject> filter) {
        int n = 0;
        for (JsonElement e : list) {
            if (filter.test(e.getAsJsonObject())) {
                n++;
            }
        }
        return n;
    }

    private static List<GroupCount> groups(int all, Map<String, Integer> counts) {
        List<GroupCount> list = new ArrayList<>();
        list.add(group("全部", all, all));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            list.add(group(e.getKey(), e.getValue(), all));
        }
        return list;
    }

    private static GroupCount group(String name, int n, int all) {
        GroupCount g = new GroupCount();
        g.topicName = name;
        g.dossierNum = String.valueOf(n);
        g.percentage = (all == 0 ? "0" : String.format(Locale.US, "%.1f", n * 100f / all)) + "%";
        return g;
    }

    private static boolean between(String date, String start, String end) {
        return date != null && (start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0);
    }

    /** customize "start,end"; week n: n weeks back (Mon-Sun); month yyyy-MM; year yyyy. */
    private static Predicate<String> range(String timeFlag, String time) {
        if ("customize".equals(timeFlag)) {
            String[] se = time.split(",");
            return d -> between(d, se[0], se[1]);
        }
        List<String> days = days(timeFlag, time);
        return d -> d != null && days.stream().anyMatch(d::startsWith);
    }

    /** The days (week), days (month) or months (year) of the period, as date prefixes. */
    private static List<String> days(String timeFlag, String time) {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if ("week".equals(timeFlag)) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            c.add(Calendar.WEEK_OF_YEAR, -Integer.parseInt(time));
            for (int i = 0; i < 7; i++) {
                out.add(day.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if ("month".equals(timeFlag)) {
            String[] ym = time.split("-");
            c.clear();
            c.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, 1);
            int n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < n; i++) {
                out.add(day.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if ("year".equals(timeFlag)) {
            for (int m = 1; m <= 12; m++) {
                out.add(String.format(Locale.US, "%s-%02d", time, m));
            }
        }
        return out;
    }
}
