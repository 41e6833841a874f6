// Stand-in back end: blood pressure / pulse, weight / height, blood sugar and plan health data.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.HealthData;
import com.fenrivan.followup.entity.HealthData4Json;
import com.fenrivan.followup.view.blood_pressure.BPChartData;
import com.fenrivan.followup.view.blood_pressure.BPTableData;
import com.fenrivan.followup.view.blood_pressure.SaveBPAndHR;
import com.fenrivan.followup.view.bloodsugar.BSData;
import com.fenrivan.followup.view.weight.SaveWeight;
import com.fenrivan.followup.view.weight.WeightData;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Collections: bp_records {id, userId, planId, dossierId, doctorId, measurDate, measurTime, highPressure,
 * lowPressure, heartRate, writer (1 患者, 0 系统/医生)}, weight_records {id, userId, planId, measurDate,
 * height, weight, writer}, gly_records {healingId, measureDate (yyyy-MM-dd), measureTime, result, operator},
 * gly_patients {healingId, bedNo, name, gender, age, inHosDate}, step_records {userId, measurDate, step};
 * plan health data without a userId takes the patient of the plan (plans, healings, dossiers).
 * Ranges (W/M/Y/A, week/month/year/all) are counted back from today.
 */
public class HealthRoutes {
    private static final String DAY = "yyyy-MM-dd";

    void register(BackendServer s) {
        // 血压心率 保存
        s.post("/mhealthApi/rest/healthyFiles/saveCsmBloodPressureAndRate", req -> {
            SaveBPAndHR bp = BackendServer.GSON.fromJson(req.body, SaveBPAndHR.class);
            if (bp.userId == null || bp.measurDate == null || bp.measurTime == null) {
                return BackendServer.fail("参数错误");
            }
            JsonObject o = BackendServer.GSON.toJsonTree(bp).getAsJsonObject();
            o.addProperty("id", s.store.newId());
            o.addProperty("writer", "0");
            s.store.add("bp_records", o);
            return BackendServer.ok(null);
        });
        // 血压心率 列表 (新的在前, 分页)
        s.post("/mhealthApi/rest/healthyFiles/getCsmPressureAndRateByTime", req -> {
            JsonObject p = req.json();
            String flag = Store.str(p, "flag");
            List<JsonObject> list = bpRecords(s, Store.str(p, "userId"), flag, Store.str(p, "hasUserWriterOrNot"));
            list.sort(byDate("measurDate", "measurTime").reversed());
            int pageNo = p.get("pageNo").getAsInt();
            int pageSize = p.get("pageSize").getAsInt();
            BPTableData t = new BPTableData();
            t.measurDateAll = range(flag);
            t.pageNo = pageNo;
            t.pageSize = pageSize;
            t.totals = list.size();
            t.pageData = new ArrayList<>();
            for (JsonObject o : page(list, pageNo, pageSize)) {
                BPTableData.PageDataBean b = Store.as(o, BPTableData.PageDataBean.class);
                b.pressureInfo = pressureInfo(o);
                b.rateInfo = rateInfo(o);
                t.pageData.add(b);
            }
            return BackendServer.ok(t);
        });
        // 血压心率 折线图 (按日期先后)
        s.get("/mhealthApi/rest/healthyFiles/getCsmPressureRateLineChartData/{userId}/{flag}/{has}", req -> {
            String flag = req.var("flag");
            List<JsonObject> list = bpRecords(s, req.var("userId"), flag, req.var("has"));
            list.sort(byDate("measurDate", "measurTime"));
            BPChartData c = new BPChartData();
            c.measurDateAll = range(flag);
            c.isNullOrNot = list.isEmpty() ? "0" : "1";
            c.record = new ArrayList<>();
            for (JsonObject o : list) {
                BPChartData.RecordBean b = Store.as(o, BPChartData.RecordBean.class);
                b.measurDateTime = b.measurDate + " " + b.measurTime;
                b.pressureInfo = pressureInfo(o);
                b.rateInfo = rateInfo(o);
                c.record.add(b);
            }
            return BackendServer.ok(c);
        });
        // 体重身高 保存
        s.post("/mhealthApi/rest/healthyFiles/saveCsmWeight", req -> {
            SaveWeight w = BackendServer.GSON.fromJson(req.body, SaveWeight.class);
            if (w.userId == null || w.measurDate == null || Store.empty(w.height) || Store.empty(w.weight)) {
                return BackendServer.fail("请填写身高及体重");
            }
            JsonObject o = BackendServer.GSON.toJsonTree(w).getAsJsonObject();
            o.addProperty("id", s.store.newId());
            o.addProperty("writer", "0");
            s.store.add("weight_records", o);
            return BackendServer.ok(null);
        });
        // 体重身高 列表/图表 (sortRule asc|desc, 分页; hasUserWriterOrNot 1: 不含患者填写)
        s.post("/mhealthApi/rest/healthyFiles/listCsmWeight", req -> {
            JsonObject p = req.json();
            String userId = Store.str(p, "userId");
            String flag = Store.str(p, "flag");
            boolean noPatient = "1".equals(Store.str(p, "hasUserWriterOrNot"));
            Predicate<String> inRange = inRange(flag);
            List<JsonObject> list = s.store.find("weight_records", o -> userId != null && userId.equals(Store.str(o, "userId"))
                    && inRange.test(Store.str(o, "measurDate")) && !(noPatient && "1".equals(Store.str(o, "writer"))));
            Comparator<JsonObject> order = byDate("measurDate", null);
            list.sort("desc".equals(Store.str(p, "sortRule")) ? order.reversed() : order);
            WeightData w = new WeightData();
            w.totals = list.size();
            w.measurDateAll = range(flag);
            w.isNullOrNot = list.isEmpty() ? "0" : "1";
            w.record = new ArrayList<>();
            for (JsonObject o : page(list, p.get("pageNo").getAsInt(), p.get("pageSize").getAsInt())) {
                WeightData.RecordBean b = Store.as(o, WeightData.RecordBean.class);
                b.measurDate2 = b.measurDate.substring(5);
                w.record.add(b);
            }
            return BackendServer.ok(w);
        });
        // 血糖 列表 (collation asc|desc)
        s.post("/mhealthApi/rest/healthyFiles/listGly", req -> {
            JsonObject p = req.json();
            String healingId = Store.str(p, "healingId");
            String flag = Store.str(p, "timeFlag");
            Predicate<String> inRange = inRange(flag);
            List<JsonObject> list = s.store.find("gly_records", o -> healingId != null && healingId.equals(Store.str(o, "healingId"))
                    && inRange.test(Store.str(o, "measureDate")));
            Comparator<JsonObject> order = byDate("measureDate", "measureTime");
            list.sort("desc".equals(Store.str(p, "collation")) ? order.reversed() : order);
            BSData d = new BSData();
            d.totals = list.size();
            d.hasGlyOrNot = s.store.first("gly_records", "healingId", healingId) == null ? "0" : "1";
            d.timeLimit = range(flag);
            JsonObject patient = s.store.first("gly_patients", "healingId", healingId);
            d.userInfo = patient == null ? new BSData.UserInfoBean() : Store.as(patient, BSData.UserInfoBean.class);
            d.glyList = new ArrayList<>();
            for (JsonObject o : page(list, p.get("pageNo").getAsInt(), p.get("pageSize").getAsInt())) {
                BSData.GlyListBean b = Store.as(o, BSData.GlyListBean.class);
                b.measureDateYR = b.measureDate.substring(5);
                d.glyList.add(b);
            }
            return BackendServer.ok(d);
        });
        // 随访计划的健康监测数据: flag 7 血压, 8 运动, 9 体重身高 (按日期先后)
        s.post("/hcsm/dhccApi/dossier/getHealthData", req -> {
            HealthData h = BackendServer.GSON.fromJson(req.body, HealthData.class);
            if (h.userId == null || h.userId.isEmpty()) {
                // 计划所在随访的患者
                JsonObject plan = s.store.first("plans", "plan_id", h.planId);
                JsonObject healing = plan == null ? null : s.store.first("healings", "id", Store.str(plan, "healing_id"));
                JsonObject dossier = healing == null ? null : s.store.first("dossiers", "dossier_id", Store.str(healing, "dossier_id"));
                h.userId = dossier == null ? null : Store.str(dossier, "user_id");
            }
            HealthData4Json answer = new HealthData4Json();
            answer.data = new ArrayList<>();
            String collection = "7".equals(h.flag) ? "bp_records" : "8".equals(h.flag) ? "step_records" : "9".equals(h.flag) ? "weight_records" : null;
            if (collection == null) {
                answer.msg = "类型错误";
                return answer;
            }
            List<JsonObject> list = s.store.find(collection, o -> h.userId != null && h.userId.equals(Store.str(o, "userId")));
            list.sort(byDate("measurDate", "7".equals(h.flag) ? "measurTime" : null));
            for (JsonObject o : list) {
                HealthData4Json.DataEntity e = new HealthData4Json.DataEntity();
                String time = Store.str(o, "measurTime") == null ? "00:00" : Store.str(o, "measurTime");
                e.measur_date = Store.str(o, "measurDate");
                e.create_time = e.measur_date + " " + time + ":00";
                e.measur_hour = time.split(":")[0];
                e.high_pressure = Store.str(o, "highPressure");
                e.low_pressure = Store.str(o, "lowPressure");
                e.height = Store.str(o, "height");
                e.weight = Store.str(o, "weight");
                e.step = Store.str(o, "step");
                answer.data.add(e);
            }
            answer.success = true;
            answer.msg = "成功";
            return answer;
        });
    }

    private static List<JsonObject> bpRecords(BackendServer s, String userId, String flag, String hasUserWriterOrNot) {
        // 0: 只含系统(医生)数据 1: 系统+患者
        boolean noPatient = "0".equals(hasUserWriterOrNot);
        Predicate<String> inRange = inRange(flag);
        return s.store.find("bp_records", o -> userId != null && userId.equals(Store.str(o, "userId"))
                && inRange.test(Store.str(o, "measurDate")) && !(noPatient && "1".equals(Store.str(o, "writer"))));
    }

    private static String pressureInfo(JsonObject o) {
        int high = o.get("highPressure").getAsInt();
        int low = o.get("lowPressure").getAsInt();
        if (high >= 180 || low >= 110) {
            return "重度";
        } else if (high >= 160 || low >= 100) {
            return "中度";
        } else if (high >= 140 || low >= 90) {
            return "轻度";
        } else if (high < 90 || low < 60) {
            return "低血压";
        }
        return "正常";
    }

    private static String rateInfo(JsonObject o) {
        int rate = o.get("heartRate").getAsInt();
        return rate > 100 ? "过速" : rate < 60 ? "过缓" : "正常";
    }

    private static Comparator<JsonObject> byDate(String dateField, String timeField) {
        return Comparator.comparing(o -> Store.str(o, dateField) + " " + (timeField == null ? "" : String.valueOf(Store.str(o, timeField))));
    }

    private static List<JsonObject> page(List<JsonObject> list, int pageNo, int pageSize) {
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    /** First day of the range: W/week 7 days, M/month a month, Y/year a year back; A/all: none. */
    private static Date since(String flag) {
        Calendar c = Calendar.getInstance();
        if ("W".equals(flag) || "week".equals(flag)) {
            c.add(Calendar.DAY_OF_MONTH, -6);
        } else if ("M".equals(flag) || "month".equals(flag)) {
            c.add(Calendar.MONTH, -1);
        } else if ("Y".equals(flag) || "year".equals(flag)) {
            c.add(Calendar.YEAR, -1);
        } else {
            return null;
        }
        return c.getTime();
    }

    private static Predicate<String> inRange(String flag) {
        Date since = since(flag);
        String from = since == null ? "" : new SimpleDateFormat(DAY, Locale.CHINA).format(since);
        return date -> date != null && date.compareTo(from) >= 0;
    }

    private static String range(String flag) {
        Date since = since(flag);
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.CHINA);
        return (since == null ? "全部" : f.format(since)) + "~" + f.format(new Date());
    }

}
