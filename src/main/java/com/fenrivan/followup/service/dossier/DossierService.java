/*
 * Client for the dossier endpoints: creating a dossier when a photo is taken, listing users or
 * dossiers by topic, fetching a registration name, ending an intervention and reading health data.
 * Each method builds its request and makes a blocking call through RequestUtil. It then maps the
 * JSON reply with Gson into a result type. Errors do not reach the caller. They become a fallback:
 * a bean with an error msg, a map with a default data entry, or an empty result built in a finally
 * block. Two methods query the same userList endpoint, but they pass different flags to getRequest
 * and parse into different types.
 */
package com.fenrivan.followup.service.dossier;

import android.net.Uri;

import com.fenrivan.followup.entity.AddDossierNew;
import com.fenrivan.followup.entity.DossierAndHealingAndCourse;
import com.fenrivan.followup.entity.DossierList4Json;
import com.fenrivan.followup.entity.DossierPatientUser4Json;
import com.fenrivan.followup.entity.EndCsm;
import com.fenrivan.followup.entity.HealthData;
import com.fenrivan.followup.entity.HealthData4Json;
import com.fenrivan.followup.entity.dossier.DossierUserList4Json;
import com.fenrivan.followup.entity.dossier.EndCsmResult;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class DossierService {

    /**
     * Lazily created singleton returned by getInstance; it is public and can be reassigned.
     */
    public static DossierService dossierService;

    public synchronized static DossierService getInstance() {
        if (dossierService == null) {
            dossierService = new DossierService();
        }
        return dossierService;
    }

    /**
     * 拍照时添加档案
     *
     * @param dhc
     * @return
     */
    public AddDossierNew saveDossier4photo(DossierAndHealingAndCourse dhc) {
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hjklApi/rest/dossier/savingDossier";
        LogUtils.i(Url);
        // The whole DossierAndHealingAndCourse object becomes the POST body; Gson leaves out its
        // null fields.
        String dataJson = g.toJson(dhc);
        LogUtils.i(dataJson);
        AddDossierNew dtr = null;
        try {
            String result = RequestUtil.postJson(Url, dataJson);
            LogUtils.i(result);
            dtr = g.fromJson(result, new TypeToken<AddDossierNew>() {
            }.getType());
            // Gson gives null for an empty reply, so callers get a bean with an error msg instead.
            if (dtr == null) {
                dtr = new AddDossierNew();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new AddDossierNew();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * 根据专题ID获取档案信息
     *
     * @param doctorId
     * @param teamId
     * @param topicId
     * @param keyWord
     * @param pageNo
     * @param pageSize
     * @return
     */
    public DossierUserList4Json queryUserList(String doctorId, String teamId, String topicId, String keyWord, int pageNo, int pageSize) {
        String Url = "http://203.0.113.10/hcsm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d";
        // Uri.encode percent-escapes keyWord, so a space or an & in it cannot break the query. For
        // example, "a b" becomes a%20b. Uri.encode(null) returns null, which %s writes as the text
        // null.
        Url = String.format(Url, doctorId, teamId, topicId, Uri.encode(keyWord), pageNo, pageSize);
        LogMe.d("URL", Url);
        DossierUserList4Json dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogMe.d("json", result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<DossierUserList4Json>() {
            }.getType());
            if (dtr == null) {
                dtr = new DossierUserList4Json();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new DossierUserList4Json();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * Sends the same userList request as queryUserList, but passes true to getRequest, logs
     * nothing and parses into DossierPatientUser4Json.
     */
    public DossierPatientUser4Json DossierUserList(String doctorId, String teamId, String topicId, String keyWord, int pageNo, int pageSize) {
        DossierPatientUser4Json data;
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d";
        String s = String.format(url, doctorId, teamId, topicId, Uri.encode(keyWord), pageNo, pageSize);
        try {
            String json = RequestUtil.getRequest(s, true);
            Gson g = new Gson();
            data = g.fromJson(json, new TypeToken<DossierPatientUser4Json>() {
            }.getType());
            if (data == null) {
                data = new DossierPatientUser4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            data = new DossierPatientUser4Json(false, "系统异常！");
            // Overwrites msg with the server-request error text, so callers see that text on any
            // exception.
            data.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 根据专题ID获取档案信息
     *
     * @param params
     * @return
     */
    public DossierList4Json dossierList(Map<String, Object> params) {
        String Url = "http://203.0.113.10/hjklApi/rest/dossier/listDossiers";
        DossierList4Json dtr = null;
        try {
            // The map is posted as one JSON object keyed by its entries; Gson serializes each
            // Object value by its runtime type.
            String dataJson = new Gson().toJson(params);
            LogUtils.i(dataJson);
            String result = RequestUtil.postJson(Url, dataJson);
            LogUtils.i(result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<DossierList4Json>() {
            }.getType());
            if (dtr == null) {
                dtr = new DossierList4Json(false, "系统异常！");
                // Overwrites msg after construction, so msg holds the server-request error text.
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new DossierList4Json(false, "系统异常！");
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * 拍照时获取档案登记号
     *
     * @param doctorId
     * @return
     */
    public Map<String, String> getRegName(String doctorId) {
        String Url = "http://203.0.113.10/hjklApi/rest/dossier/getRegName/%s";
        Url = String.format(Url, doctorId);
        LogUtils.i(Url);
        Map<String, String> map;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i(result);
            Gson g = new Gson();
            // The whole reply is read as a flat string map. A nested object or array value makes
            // Gson throw, and the catch then supplies the default map.
            map = g.fromJson(result, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<String, String>();
                // Fallback map whose data entry holds a default label, so callers that read data
                // still get text.
                map.put("data", "登记号");
            }
        } catch (Exception e) {
            map = new HashMap<String, String>();
            map.put("data", "登记号");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 结束干预结果
     *
     * @param endCsm
     * @return
     */
    public EndCsmResult finishCsm(EndCsm endCsm) {
        EndCsmResult ecr = null;
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/endCsm";
        LogUtils.i(url);
        try {
            String dataJson = new Gson().toJson(endCsm);
            LogUtils.i(dataJson);
            String result = RequestUtil.postJson(url, dataJson);
            LogUtils.i(result);
            Gson gson = new Gson();
            ecr = gson.fromJson(result, new TypeToken<EndCsmResult>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally runs after either branch and discards any pending
            // throwable. Callers therefore always receive a non-null EndCsmResult, which is empty
            // if the request or the parse failed.
            if (ecr == null) {
                ecr = new EndCsmResult();
            }
            return ecr;
        }
    }

    /**
     * 获取健康数据
     *
     * @param healthData
     * @return
     */
    public HealthData4Json getHealthData(HealthData healthData) {
        HealthData4Json ecr = null;
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/getHealthData";
        LogUtils.i(url);
        try {
            String dataJson = new Gson().toJson(healthData);
            LogUtils.i(dataJson);
            String result = RequestUtil.postJson(url, dataJson);
            LogUtils.i(result);
            Gson gson = new Gson();
            ecr = gson.fromJson(result, new TypeToken<HealthData4Json>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Uses the same finally pattern as finishCsm: a failed call or a null parse yields an
            // empty HealthData4Json rather than null or an exception.
            if (ecr == null) {
                ecr = new HealthData4Json();
            }
            return ecr;
        }
    }
}
