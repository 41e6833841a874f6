// Stand-in back end: consultation services, schedule, settings switches, bill and bank cards:
// photo-text orders and replies, photo-text and phone service settings, phone orders, the
// outpatient schedule with its stop notice and switch, balance and monthly income summed from
// the stored orders, and the doctor's bank cards.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.entity.BalanceDetail;
import com.fenrivan.followup.entity.BankData;
import com.fenrivan.followup.entity.BankUpdateRes4Json;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Consult;
import com.fenrivan.followup.entity.DoctorStatusRes4Json;
import com.fenrivan.followup.entity.DoctorTitleRes4Json;
import com.fenrivan.followup.entity.MessageSettingRes4Json;
import com.fenrivan.followup.entity.MyPrivadeServiceNewRes4Json;
import com.fenrivan.followup.entity.NewDoctorSchedule;
import com.fenrivan.followup.entity.OrderDetail;
import com.fenrivan.followup.entity.OrderDetail4Json;
import com.fenrivan.followup.entity.OrderInfo;
import com.fenrivan.followup.entity.OrderInfo4json;
import com.fenrivan.followup.entity.OrderReply;
import com.fenrivan.followup.entity.PhotoTextStatus;
import com.fenrivan.followup.entity.StopNoticeBill;
import com.fenrivan.followup.entity.UnsettledBalance4Json;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceRoutes {
    private static final String ORDERS = "adv_orders";
    private static final String REPLIES = "adv_replies";
    private static final String TUWEN = "tuwen_services";
    private static final String SERVICES = "doctor_services";
    private static final String SCHEDULES = "schedules";
    private static final String SETTINGS = "doctor_settings";
    private static final String BANKS = "banks";
    private static final String ACCOUNTS = "bank_accounts";

    void register(BackendServer s) {
        photoText(s);
        phone(s);
        schedule(s);
        settingSwitches(s);
        bill(s);
    }

    // ---- 设置: 免费消息服务开关、默认随访页、图文/电话按钮是否显示 ----
    private void settingSwitches(BackendServer s) {
        s.get("/hcsm/dhccApi/reply/findReplySetting/{doctorId}", req -> messageSetting(settings(s, req.var("doctorId"))));
        s.get("/hcsm/dhccApi/reply/updateSetting/{onFlag}/{doctorId}", req -> {
            JsonObject set = settings(s, req.var("doctorId"));
            set.addProperty("on_flag", req.var("onFlag"));
            return messageSetting(set);
        });
        s.post("/hjklApi/rest/doctor/saveOrUpdateCsmPageDefaultSettings", req -> {
            JsonObject m = req.json();
            if (Store.str(m, "doctorId") == null) {
                return new BaseBeanMy(false, "医生不存在");
            }
            settings(s, Store.str(m, "doctorId")).addProperty("ifCsmPageDefaulted", Store.str(m, "ifCsmPageDefaulted"));
            return new BaseBeanMy(true, "设置成功");
        });
        s.get("/hjklApi/rest/doctor/getCsmPageDefaultSettings/{doctorId}", req -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("success", "true");
            m.put("ifCsmPageDefaulted", Store.str(settings(s, req.var("doctorId")), "ifCsmPageDefaulted"));
            return m;
        });
        s.get("/hjklApi/rest/doctor/getSettingsConfigurableBtnVisibleInfo/{doctorId}", req -> {
            JsonObject set = settings(s, req.var("doctorId"));
            Map<String, String> flags = new LinkedHashMap<>();
            flags.put("showTuwenBtnOrNot", Store.str(set, "showTuwenBtnOrNot") == null ? "0" : Store.str(set, "showTuwenBtnOrNot"));
            flags.put("showDianhuaBtnOrNot", Store.str(set, "showDianhuaBtnOrNot") == null ? "0" : Store.str(set, "showDianhuaBtnOrNot"));
            return BackendServer.ok(flags);
        });
    }

    private static MessageSettingRes4Json messageSetting(JsonObject set) {
        MessageSettingRes4Json answer = new MessageSettingRes4Json(null, true, "成功");
        answer.data = answer.new MessageSetting();
        answer.data.doctor_id = Store.str(set, "doctor_id");
        answer.data.on_flag = Store.str(set, "on_flag") == null ? "0" : Store.str(set, "on_flag");
        return answer;
    }

    // ---- 图文咨询: 订单回复与服务设置 ----
    private void photoText(BackendServer s) {
        s.get("/hjklApi/rest/advReply/listReplies/{orderNo}", req -> {
            List<Consult> list = new ArrayList<>();
            for (JsonObject o : s.store.find(REPLIES, o -> req.var("orderNo").equals(Store.str(o, "orderNo")))) {
                list.add(Store.as(o, Consult.class));
            }
            return BackendServer.ok(list);
        });
        s.post("/hjklApi/rest/advReply/sendAdvReply", req -> {
            OrderReply r = Store.as(req.json(), OrderReply.class);
            JsonObject order = s.store.first(ORDERS, "order_no", r.orderNo);
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            if ((r.replyContent == null || r.replyContent.isEmpty()) && (r.attachmentUrl == null || r.attachmentUrl.isEmpty())) {
                return BackendServer.fail("回复内容为空");
            }
            Consult c = new Consult();
            c.replyFrom = r.replyFrom;
            c.name = r.name;
            c.replyContent = r.replyContent;
            c.attachmentUrl = r.attachmentUrl;
            JsonObject att = r.attachmentUrl == null ? null : s.store.first("attachments", "fileUrl", r.attachmentUrl);
            c.attachmentType = att == null ? null : Store.str(att, "contentType");
            c.replyTime = r.replyDate == null ? Store.now() : r.replyDate;
            c.speechTime = r.speechTime == null || r.speechTime.isEmpty() ? 0 : Integer.parseInt(r.speechTime);
            JsonObject o = BackendServer.GSON.toJsonTree(c).getAsJsonObject();
            o.addProperty("orderNo", r.orderNo);
            s.store.add(REPLIES, o);
            // 医生回复后订单变为已回复
            if ("D".equals(r.replyFrom)) {
                order.addProperty("status", "3");
                order.addProperty("status_desc", "已回复");
                order.addProperty("reply_status", "1");
            }
            return BackendServer.ok(null);
        });
        s.get("/hjklApi/rest/advOrder/getTuWenServiceInfo/{doctorId}", req -> {
            JsonObject t = s.store.first(TUWEN, "doctorId", req.var("doctorId"));
            return BackendServer.ok(t == null ? new PhotoTextStatus() : Store.as(t, PhotoTextStatus.class));
        });
        // 开通(已有的服务: 改为开启并更新价格)
        s.get("/hjklApi/rest/advOrder/openTuWenService/{doctorId}/{serviceCost}", req -> {
            JsonObject t = s.store.first(TUWEN, "doctorId", req.var("doctorId"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("serviceId", s.store.newId());
                t.addProperty("doctorId", req.var("doctorId"));
                s.store.add(TUWEN, t);
            }
            t.addProperty("activeFlag", "1");
            t.addProperty("serviceCost", req.var("serviceCost"));
            return withMsg("开通成功");
        });
        s.get("/hjklApi/rest/advOrder/updateTuWenServiceCost/{serviceId}/{serviceCost}", req -> {
            JsonObject t = s.store.first(TUWEN, "serviceId", req.var("serviceId"));
            if (t == null) {
                return BackendServer.fail("服务不存在");
            }
            t.addProperty("serviceCost", req.var("serviceCost"));
            return withMsg("修改成功");
        });
        s.get("/hjklApi/rest/advOrder/updateTuWenServiceActiveFlag/{serviceId}/{activeFlag}", req -> {
            JsonObject t = s.store.first(TUWEN, "serviceId", req.var("serviceId"));
            if (t == null) {
                return BackendServer.fail("服务不存在");
            }
            t.addProperty("activeFlag", req.var("activeFlag"));
            return withMsg("修改成功");
        });
    }

    // ---- 电话咨询: 服务设置、订单列表与详情 ----
    private void phone(BackendServer s) {
        s.get("/mhealth/dhccApi/doctorService/doctorSupply/{doctorId}", req -> {
            MyPrivadeServiceNewRes4Json answer = new MyPrivadeServiceNewRes4Json(true, "成功");
            answer.data = answer.new SupplyData();
            answer.data.phoneService = new ArrayList<>();
            for (JsonObject o : s.store.find(SERVICES, o -> req.var("doctorId").equals(Store.str(o, "doctor_id"))
                    && String.valueOf(req.param("typeId")).equals(Store.str(o, "adv_type_id")))) {
                answer.data.phoneService.add(Store.as(o, MyPrivadeServiceNewRes4Json.PhoneService.class));
            }
            return answer;
        });
        s.get("/mhealth/dhccApi/doctorService/saveOrUpdateService", req -> {
            String cost = req.param("cost");
            try {
                Double.parseDouble(cost);
            } catch (Exception e) {
                return new BaseBeanMy(false, "价格不正确");
            }
            JsonObject o = Store.empty(req.param("serviceId")) ? null : s.store.first(SERVICES, "id", req.param("serviceId"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", s.store.newId());
                o.addProperty("doctor_id", req.param("doctorId"));
                o.addProperty("adv_type_id", req.param("typeId"));
                o.addProperty("active_flag", "1");
                s.store.add(SERVICES, o);
            }
            o.addProperty("service_cost", cost);
            o.addProperty("service_limit_value", req.param("limitValue"));
            o.addProperty("service_desc", req.param("serviceDesc"));
            o.addProperty("is_csm", req.param("isCsm"));
            return new BaseBeanMy(true, "保存成功");
        });
        s.get("/mhealth/dhccApi/doctorService/updateServiceStatus/{doctorId}/{typeId}/{status}", req -> {
            List<JsonObject> list = s.store.find(SERVICES, o -> req.var("doctorId").equals(Store.str(o, "doctor_id"))
                    && req.var("typeId").equals(Store.str(o, "adv_type_id")));
            if (list.isEmpty()) {
                return new BaseBeanMy(false, "未开通该服务");
            }
            list.get(0).addProperty("active_flag", req.var("status"));
            return new BaseBeanMy(true, "修改成功");
        });
        s.get("/mhealth/dhccApi/doctorService/deletePhoneService/{serviceId}/{doctorId}/{typeId}/{status}", req ->
                s.store.remove(SERVICES, "id", req.var("serviceId"))
                        ? new BaseBeanMy(true, "删除成功") : new BaseBeanMy(false, "服务不存在"));
        s.get("/mhealth/dhccApi/doc/findPat/{type}/{doctorId}/{pageSize}/{page}", req -> {
            List<JsonObject> all = s.store.find(ORDERS, o -> req.var("doctorId").equals(Store.str(o, "doctor_id"))
                    && req.var("type").equals(Store.str(o, "type_code")));
            int size = Integer.parseInt(req.var("pageSize"));
            int from = Math.min((Integer.parseInt(req.var("page")) - 1) * size, all.size());
            OrderInfo4json answer = new OrderInfo4json(true, "成功");
            answer.data = answer.new OrderPageInfo();
            answer.data.totals = all.size();
            answer.data.pageNo = req.var("page");
            answer.data.pageSize = req.var("pageSize");
            answer.data.pageData = new ArrayList<>();
            for (JsonObject o : all.subList(from, Math.min(from + size, all.size()))) {
                answer.data.pageData.add(Store.as(o, OrderInfo.class));
            }
            return answer;
        });
        s.get("/hjklApi/rest/advOrder/getPhoneOrderDetail/{orderNo}", req -> {
            JsonObject o = s.store.first(ORDERS, "order_no", req.var("orderNo"));
            if (o == null) {
                return new OrderDetail4Json(false, "订单不存在");
            }
            OrderDetail d = Store.as(o, OrderDetail.class);
            d.orderNo = Store.str(o, "order_no");
            d.doctorId = Store.str(o, "doctor_id");
            d.typeCode = Store.str(o, "type_code");
            d.typeDesc = Store.str(o, "type_desc");
            OrderDetail4Json answer = new OrderDetail4Json(true, "成功");
            answer.data = d;
            return answer;
        });
    }

    // ---- 出诊时间: 排班、停诊公告、互联网医院开关 ----
    private void schedule(BackendServer s) {
        s.get("/hjklApi/rest/doctor/queryingSchedule/{doctorId}", req -> {
            List<NewDoctorSchedule> list = new ArrayList<>();
            for (JsonObject o : s.store.find(SCHEDULES, o -> req.var("doctorId").equals(Store.str(o, "doctorId")))) {
                list.add(Store.as(o, NewDoctorSchedule.class));
            }
            return BackendServer.ok(list);
        });
        s.post("/hjklApi/rest/doctor/savingSchedule", req -> {
            JsonObject o = req.json();
            String day = Store.str(o, "dayOfWeek");
            String period = Store.str(o, "timePeriod");
            if (!s.store.find(SCHEDULES, x -> Store.str(o, "doctorId").equals(Store.str(x, "doctorId"))
                    && day.equals(Store.str(x, "dayOfWeek")) && period.equals(Store.str(x, "timePeriod"))).isEmpty()) {
                return BackendServer.fail("该时段已有排班");
            }
            o.addProperty("scheduleId", s.store.newId());
            s.store.add(SCHEDULES, o);
            return BackendServer.ok(null);
        });
        s.post("/hjklApi/rest/doctor/updatingSchedule", req -> {
            JsonObject o = req.json();
            JsonObject old = s.store.first(SCHEDULES, "scheduleId", Store.str(o, "scheduleId"));
            if (old == null) {
                return BackendServer.fail("排班不存在");
            }
            s.store.remove(SCHEDULES, "scheduleId", Store.str(o, "scheduleId"));
            s.store.add(SCHEDULES, o);
            return BackendServer.ok(null);
        });
        s.get("/hjklApi/rest/doctor/deletingSchedule/{scheduleId}/{doctorId}", req ->
                s.store.remove(SCHEDULES, "scheduleId", req.var("scheduleId"))
                        ? BackendServer.ok(null) : BackendServer.fail("排班不存在"));
        s.get("/mhealth/dhccApi/doctorService/getNotice/{doctorId}", req -> {
            JsonObject set = settings(s, req.var("doctorId"));
            DoctorTitleRes4Json.DoctorSchedule d = new DoctorTitleRes4Json().new DoctorSchedule();
            d.doctorId = req.var("doctorId");
            d.tabId = Store.str(set, "tabId");
            d.notice = Store.str(set, "notice") == null ? "" : Store.str(set, "notice");
            return BackendServer.ok(d);
        });
        s.post("/mhealth/dhccApi/doctorService/saveNotice", req -> {
            StopNoticeBill b = Store.as(req.json(), StopNoticeBill.class);
            JsonObject set = settings(s, b.doctorId);
            set.addProperty("notice", b.notice);
            if (Store.str(set, "tabId") == null) {
                set.addProperty("tabId", s.store.newId());
            }
            return BackendServer.ok(null);
        });
        s.post("/mhealth/dhccApi/doctorService/appSetting/{doctorId}/{isOpen}", req -> {
            settings(s, req.var("doctorId")).addProperty("app_status", req.var("isOpen"));
            return BackendServer.ok(null);
        });
        s.get("/mhealth/dhccApi/doctorService/getAppStatus/{doctorId}", req -> {
            DoctorStatusRes4Json.DoctorStatus d = new DoctorStatusRes4Json().new DoctorStatus();
            String st = Store.str(settings(s, req.var("doctorId")), "app_status");
            d.app_status = st == null ? "0" : st;
            return BackendServer.ok(d);
        });
    }

    // ---- 账单与银行卡 ----
    private void bill(BackendServer s) {
        s.get("/hjklApi/rest/doc/balance/{doctorId}", req -> {
            double sum = 0;
            for (JsonObject o : paidOrders(s, req.var("doctorId"))) {
                if (!o.has("settled") || !o.get("settled").getAsBoolean()) {
                    sum += o.get("doctor_share_amount").getAsDouble();
                }
            }
            UnsettledBalance4Json.Balance b = new UnsettledBalance4Json().new Balance();
            b.sumAmountBalance = String.format(Locale.US, "%.2f", sum);
            return BackendServer.ok(b);
        });
        s.get("/hjklApi/rest/doc/incomeDetail/{doctorId}/{date}", req -> {
            String month = req.var("date");
            BalanceDetail d = new BalanceDetail();
            d.results = new BalanceDetail.ResultsBean();
            d.incomeList = new ArrayList<>();
            Map<String, BalanceDetail.IncomeListBean> days = new LinkedHashMap<>();
            double sum = 0;
            String min = null;
            for (JsonObject o : paidOrders(s, req.var("doctorId"))) {
                String pay = Store.str(o, "pay_date");
                String ym = pay.substring(0, 4) + pay.substring(5, 7);
                if (min == null || ym.compareTo(min.substring(0, 6)) < 0) {
                    min = ym + pay.substring(8, 10);
                }
                if (!ym.equals(month)) {
                    continue;
                }
                BalanceDetail.IncomeListBean.OrdersBean ob = new BalanceDetail.IncomeListBean.OrdersBean();
                ob.name = Store.str(o, "name");
                ob.typeDesc = Store.str(o, "type_desc");
                ob.orderNo = Store.str(o, "order_no");
                ob.payDate = pay;
                ob.hourMinute = pay.substring(11, 16);
                ob.totalAmount = Store.str(o, "service_cost");
                ob.doctorShareAmount = o.get("doctor_share_amount").getAsDouble();
                sum += ob.doctorShareAmount;
                String day = pay.substring(0, 10);
                BalanceDetail.IncomeListBean bean = days.get(day);
                if (bean == null) {
                    bean = new BalanceDetail.IncomeListBean();
                    bean.date = day;
                    bean.orders = new ArrayList<>();
                    days.put(day, bean);
                }
                bean.orders.add(ob);
                d.results.monthIncomeRecord++;
            }
            d.incomeList.addAll(days.values());
            d.results.monthIncome = String.valueOf(sum);
            d.results.minDate = min;
            return BackendServer.ok(d);
        });
        s.get("/hjklApi/rest/doctor/listBanks", req -> {
            List<BankData> list = new ArrayList<>();
            for (JsonObject o : s.store.find(BANKS, o -> true)) {
                list.add(Store.as(o, BankData.class));
            }
            return BackendServer.ok(list);
        });
        s.get("/hjklApi/rest/doctor/getDoctorAccount/{doctorId}", req -> BackendServer.ok(accounts(s, req.var("doctorId"))));
        s.post("/mhealth/dhccApi/doctor/updateAccount/{doctorId}", req -> {
            String doctorId = req.var("doctorId");
            JsonObject bank = s.store.first(BANKS, "bankCode", req.param("bank"));
            if (bank == null) {
                return BackendServer.fail("开户行不存在");
            }
            if (Store.empty(req.param("bankCardNo")) || Store.empty(req.param("accountName"))) {
                return BackendServer.fail("银行卡信息不完整");
            }
            JsonObject a = Store.empty(req.param("id")) ? null : s.store.first(ACCOUNTS, "id", req.param("id"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", s.store.newId());
                a.addProperty("doctorId", doctorId);
                s.store.add(ACCOUNTS, a);
            }
            boolean isDefault = "Y".equals(req.param("defaultFlag")) || accounts(s, doctorId).size() == 1;
            if (isDefault) {
                for (JsonObject other : s.store.find(ACCOUNTS, o -> doctorId.equals(Store.str(o, "doctorId")))) {
                    other.addProperty("defaultFlag", "N");
                }
            }
            a.addProperty("bankCardNo", req.param("bankCardNo"));
            a.addProperty("accountName", req.param("accountName"));
            a.addProperty("accountSubName", req.param("accountSubName"));
            a.addProperty("idCard", req.param("idCard"));
            a.addProperty("defaultFlag", isDefault ? "Y" : "N");
            a.add("bank", bank.deepCopy());
            return BackendServer.ok(accounts(s, doctorId));
        });
        s.post("/mhealth/dhccApi/doctor/deleteAccount/{doctorId}/{bankId}", req ->
                s.store.remove(ACCOUNTS, "id", req.var("bankId")) ? BackendServer.ok(null) : BackendServer.fail("银行卡不存在"));
    }

    private static List<BankUpdateRes4Json.BankData> accounts(BackendServer s, String doctorId) {
        List<BankUpdateRes4Json.BankData> list = new ArrayList<>();
        for (JsonObject o : s.store.find(ACCOUNTS, o -> doctorId.equals(Store.str(o, "doctorId")))) {
            list.add(Store.as(o, BankUpdateRes4Json.BankData.class));
        }
        return list;
    }

    /** 已支付的订单(有支付时间) */
    private static List<JsonObject> paidOrders(BackendServer s, String doctorId) {
        return s.store.find(ORDERS, o -> doctorId.equals(Store.str(o, "doctor_id")) && Store.str(o, "pay_date") != null);
    }

    private static JsonObject settings(BackendServer s, String doctorId) {
        JsonObject set = s.store.first(SETTINGS, "doctor_id", doctorId);
        if (set == null) {
            set = new JsonObject();
            set.addProperty("doctor_id", doctorId);
            s.store.add(SETTINGS, set);
        }
        return set;
    }

    private static Map<String, Object> withMsg(String msg) {
        Map<String, Object> m = BackendServer.ok(null);
        m.put("msg", msg);
        return m;
    }

}
