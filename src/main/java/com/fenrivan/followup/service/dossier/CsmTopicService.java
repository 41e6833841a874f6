/*
 * Client for the topic endpoints (save, list, delete) and for dossier deletion. Each method
 * formats a URL and makes a blocking RequestUtil call: a JSON POST for saving, a GET for reads and
 * deletes. It logs the request and reply and maps the reply with Gson. When the reply parses to
 * null or the call throws, every method returns a fresh bean whose msg holds the error text,
 * instead of throwing. The one-argument saveTopic fills a SaveTopic from the application's current
 * doctor and team, then delegates to the bean-based saveTopic.
 */
package com.fenrivan.followup.service.dossier;

import android.util.Log;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.dossier.CsmTopic4Json;
import com.fenrivan.followup.entity.dossier.SaveTopic;
import com.fenrivan.followup.entity.dossier.TopicGroup4Json;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CsmTopicService {
    /**
     * Lazily created singleton, set by getInstance. It is public, so it can also be replaced from
     * outside.
     */
    public static CsmTopicService csmTopicService;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static CsmTopicService getInstance() {
        if (csmTopicService == null) {
            csmTopicService = new CsmTopicService();
        }
        return csmTopicService;
    }

    /**
     * 保存专题
     *
     * @param saveTopic
     * @return
     */
    public BaseBeanMy saveTopic(SaveTopic saveTopic) {
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hcsm/dhccApi/csmTopic/saveTopic";
        LogUtils.i("URL" + Url);
        // By default Gson leaves out null fields, so unset SaveTopic fields are not sent at all.
        String dataJson = g.toJson(saveTopic);
        LogUtils.i("dataJson" + dataJson);
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.postJson(Url, dataJson);
            LogUtils.i("json" + result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            // Gson returns null for an empty reply; this gives callers a bean with an error
            // message rather than null.
            if (dtr == null) {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            // The exception message is appended after the error text. A network or JSON syntax
            // failure therefore shows its cause in msg.
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    //    删除专题
    public BaseBeanMy delTopic(String topicId) {
        // Logs the raw id under the msg tag before the request is made.
        Log.d("msg", topicId);
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hcsm/dhccApi/csmTopic/delTopic/%s";
        // topicId becomes the last path segment exactly as given.
        Url = String.format(Url, topicId);
        LogMe.d("URL", Url);
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogMe.d("json", result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (dtr == null) {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * 删除档案
     *
     * @param dossierId
     * @return
     */
    public BaseBeanMy delDossier(String dossierId) {
        Log.d("msg", dossierId);
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hcsm/dhccApi/dossier/deleteDossier/%s";
        // Calls the same endpoint, by GET, as deleteDossier below; the only difference is the
        // logging helper.
        Url = String.format(Url, dossierId);
        LogMe.d("URL", Url);
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogMe.d("json", result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (dtr == null) {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * 根据医生ID查询专题
     *
     * @param doctorId
     * @param teamId
     * @return
     */
    public CsmTopic4Json findByDocId(String doctorId, String teamId) {
        String Url = "http://203.0.113.10/hcsm/dhccApi/csmTopic/findByDocId/%s?teamId=%s";
        // doctorId goes into the path and teamId into the query string. For example, d7 and t3
        // give findByDocId/d7?teamId=t3.
        Url = String.format(Url, doctorId, teamId);
        LogMe.d("URL", Url);
        CsmTopic4Json dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogMe.d("json", result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<CsmTopic4Json>() {
            }.getType());
            if (dtr == null) {
                dtr = new CsmTopic4Json();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new CsmTopic4Json();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }
//  根据团队id查询专题列表

    public TopicGroup4Json findTopicList(String doctorId, String teamId) {
        String Url = "http://203.0.113.10/hcsm/dhccApi/csmTopic/findTopicList/%s?teamId=%s";
        // Same URL layout as findByDocId, but it targets findTopicList and is parsed into
        // TopicGroup4Json.
        Url = String.format(Url, doctorId, teamId);
        LogUtils.i("URL:" + Url);
        TopicGroup4Json dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i("result:" + result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<TopicGroup4Json>() {
            }.getType());
            LogUtils.i("size:" + dtr.data.size());
            if (dtr == null) {
                dtr = new TopicGroup4Json();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new TopicGroup4Json();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }


    // 删除签约档案
    public BaseBeanMy deleteDossier(String dossierId) {
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hcsm/dhccApi/dossier/deleteDossier/%s";
        // dossierId fills the final path segment of the delete request.
        Url = String.format(Url, dossierId);
        LogUtils.i(Url);
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i(result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (dtr == null) {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }
    /**
     * 按名称新建当前医生、当前团队的专题
     */
    public BaseBeanMy saveTopic(String topicName) {
        // Reads the current doctor and team from the application singleton. This method has no
        // catch, so if getCurrDoctorICare returns null, the NullPointerException reaches the
        // caller.
        com.fenrivan.base.MyApplication app = com.fenrivan.base.MyApplication.getInstance();
        SaveTopic saveTopic = new SaveTopic();
        saveTopic.createUser = app.getCurrDoctorICare().doctor_id;
        saveTopic.owner = app.getCurrDoctorICare().doctor_id;
        saveTopic.disable = "0";
        // A null or empty current team id becomes "0"; any other id is used unchanged. For
        // example, when no team is selected the topic is saved under teamId 0.
        saveTopic.teamId = app.getCurrentTeamId() == null || app.getCurrentTeamId().isEmpty() ? "0" : app.getCurrentTeamId();
        saveTopic.topicName = topicName;
        // Sends the filled bean through the POST-based saveTopic, which handles its own errors.
        return saveTopic(saveTopic);
    }
}
