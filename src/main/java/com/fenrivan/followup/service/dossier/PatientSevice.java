/*
 * Saves a patient on the server. savePatient serializes the Patient with Gson and posts it through
 * RequestUtil, then parses the reply into BaseBeanMy. The instance comes lazily from getInstance.
 */
package com.fenrivan.followup.service.dossier;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Patient;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PatientSevice {

    public static PatientSevice patientSevice;

    public synchronized static PatientSevice getInstance() {
        if (patientSevice == null) {
            patientSevice = new PatientSevice();
        }
        return patientSevice;
    }

    /**
     * 保存患者
     *
     * @param p 患者
     * @return 保存结果
     */
    public BaseBeanMy savePatient(Patient p) {
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hcsm/dhccApi/dossier/saveDossier";
        LogMe.d("URL", Url);
        // Gson leaves out the patient's null fields, so only the fields that are set are sent.
        String dataJson = g.toJson(p);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.postJson(Url, dataJson);
            LogMe.d("json", result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            // Gson returns null for an empty reply, so callers get a bean with an error msg rather
            // than null.
            if (dtr == null) {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            // Network and JSON exceptions both end here; the exception message is appended to the
            // error text.
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }
}
