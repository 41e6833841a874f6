/*
 * Fetches the patients available for mass messaging for one doctor and team with a single GET
 * request, through a lazily created shared instance. The reply is parsed into a response bean, and
 * every failure is reported inside that bean rather than thrown.
 */
package com.fenrivan.followup.service;

import com.fenrivan.followup.entity.PatientListOfMassMessage4Json;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MassMessageService {
    private static MassMessageService massMessageService;

    public static synchronized MassMessageService getInstance() {
        if (null == massMessageService) {
            massMessageService = new MassMessageService();
        }
        return massMessageService;
    }

    public PatientListOfMassMessage4Json getPatientListURL(String doctorId, String teamId) {
        String Url = "http://203.0.113.10/hjklApi/rest/dossier/listMassMessagingDossiers/%s/%s";
        // doctorId and teamId fill the two path segments in that order; a null becomes the text
        // "null".
        Url = String.format(Url, doctorId, teamId);
        LogUtils.i(Url);
        PatientListOfMassMessage4Json plmmj;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i(result);
            Gson g = new Gson();
            plmmj = g.fromJson(result, new TypeToken<PatientListOfMassMessage4Json>() {
            }.getType());
            // An empty reply parses to null, so the bean is built with success false and the base
            // error text. An exception gets the same text with its message appended.
            if (plmmj == null) {
                plmmj = new PatientListOfMassMessage4Json(false, "请求服务器异常");
            }
        } catch (Exception e) {
            plmmj = new PatientListOfMassMessage4Json(false, "请求服务器异常" + e.getMessage());
            e.printStackTrace();
        }
        return plmmj;
    }
}
