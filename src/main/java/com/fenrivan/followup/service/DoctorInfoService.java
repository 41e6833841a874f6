/*
 * Singleton grouping patient-record and doctor requests: a QR code URL, the patient base template,
 * saving expanded relations or a whole record, reading a record with or without a doctor id, and
 * reading the data behind getFourExtend. The read methods call RequestUtil.getRequest and parse
 * with Gson; the two save methods serialize their argument with Gson and send it through
 * RequestUtil.postJson. No method returns null: reads fall back to a bean built from false and a
 * message, saves to a default BaseBeanMy with a failure msg.
 */
package com.fenrivan.followup.service;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.entity.PatientBasicInfo4Json;
import com.fenrivan.followup.entity.PatientBasicTemplate4Json;
import com.fenrivan.followup.entity.PatientFourExtend4Json;
import com.fenrivan.followup.entity.PatientSubInfo;
import com.fenrivan.followup.entity.SavePatientInfo;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DoctorInfoService {
    private static DoctorInfoService MaintainDoctorInfoService;
    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized DoctorInfoService getInstance(){
        if(MaintainDoctorInfoService ==null){
            MaintainDoctorInfoService = new DoctorInfoService();
        }
        return MaintainDoctorInfoService;
    }
    public OrCodeUrlInfo4Json getOrCodeUrl(String doctId,String teamId){
        String url = "http://203.0.113.10/hcsm/dhccApi/login/getQrCodeUrl/%s?teamId=%s";
        // doctId fills the path and teamId the query, so doctId d1 and teamId t2 give
        // getQrCodeUrl/d1?teamId=t2.
        url = String.format(url, doctId,teamId);
        OrCodeUrlInfo4Json mData ;
        try{
            String response = RequestUtil.getRequest(url,true);

            Gson g = new Gson();
            mData= g.fromJson(response,new TypeToken<OrCodeUrlInfo4Json>(){}.getType());
            if(mData==null){
                mData = new OrCodeUrlInfo4Json(false,"系统异常！");
            }

        }catch(Exception e){
            // The constructor's message is replaced at once, so the exception path reports a
            // server-request error while a null parse keeps the system-error text.
            mData = new OrCodeUrlInfo4Json(false,"系统异常！");
            mData.msg="请求服务器异常！";
            e.printStackTrace();
        }
        return mData;
    }
    /**
     * 查询病人基础模板
     * @param doctorId
     * @param dossierId
     * @param healingId
     * @return
     */
    public PatientBasicTemplate4Json getDossierResource(String doctorId,String dossierId,String healingId){
        String url = "http://203.0.113.10/hjklApi/rest/dossier/getRuzuInfoConfiguration/%s?dossierId=%s&healingId=%s";
        // Three %s slots in order: doctorId in the path, then dossierId and healingId as query
        // values.
        url = String.format(url, doctorId,dossierId,healingId);
        PatientBasicTemplate4Json mData ;
        try{
            String response = RequestUtil.getRequest(url,true);
            Gson g = new Gson();
            mData= g.fromJson(response,new TypeToken<PatientBasicTemplate4Json>(){}.getType());
            if(mData==null){
                mData = new PatientBasicTemplate4Json(false,"系统异常！");
            }
        }catch(Exception e){
            mData = new PatientBasicTemplate4Json(false,"系统异常！");
            mData.msg="请求服务器异常！";
            e.printStackTrace();
        }
        return mData;
    }

    public BaseBeanMy saveExpandRel(PatientSubInfo subinfo){
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/saveExpandRel";
        Gson g = new Gson();
        // Serialization runs before the try, so an exception from toJson reaches the caller
        // instead of becoming a fallback bean.
        String info = g.toJson(subinfo);
        BaseBeanMy basemData;
        try{
            String response = RequestUtil.postJson(url,info);
            Gson bg = new Gson();
            basemData= bg.fromJson(response,new TypeToken<BaseBeanMy>(){}.getType());
            // Only msg is set on the fallback; its other fields keep whatever the no-argument
            // constructor gives them.
            if(basemData==null){
                basemData = new BaseBeanMy();
                basemData.msg="保存病人模版失败!";
            }
        }catch (Exception e){
            e.printStackTrace();
            basemData = new BaseBeanMy();
            basemData.msg="保存病人模版失败!";
        }
        return basemData;
    }


    public BaseBeanMy saveDossierAndExpand(SavePatientInfo subinfo){
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/saveDossierAndExpand";
        Gson g = new Gson();
        // Same flow as saveExpandRel, with a SavePatientInfo body and the response also logged
        // before parsing.
        String info = g.toJson(subinfo);
        BaseBeanMy basemData;
        try{
            String response = RequestUtil.postJson(url,info);
            LogUtils.i(response);
            Gson bg = new Gson();
            basemData= bg.fromJson(response,new TypeToken<BaseBeanMy>(){}.getType());
            if(basemData==null){
                basemData = new BaseBeanMy();
                basemData.msg="保存病人信息失败!";
            }
        }catch (Exception e){
            e.printStackTrace();
            basemData = new BaseBeanMy();
            basemData.msg="保存病人信息失败!";
        }
        return basemData;
    }

    /**
     * 得到病历资源
     * @param pId
     * @return
     */
    public PatientBasicInfo4Json getDossierAndExpand(String pId){
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/getDossierAndExpand/%s";
        // pId is the only value sent; no doctor id goes with it, unlike
        // getDossierAndExpandWithEmphase.
        url = String.format(url,pId);
        PatientBasicInfo4Json mData ;
        try{
            String response = RequestUtil.getRequest(url,true);
            LogUtils.i(response);
            Gson g = new Gson();
            mData= g.fromJson(response,new TypeToken<PatientBasicInfo4Json>(){}.getType());
            if(mData==null){
                mData = new PatientBasicInfo4Json(false,"系统异常！");
            }
        }catch(Exception e){
            mData = new PatientBasicInfo4Json(false,"系统异常！");
            mData.msg="请求服务器异常！";
            e.printStackTrace();
        }
        return mData;
    }

    public PatientBasicInfo4Json getDossierAndExpandWithEmphase(String pId,String doctId){
        String url = "http://203.0.113.10/hcsm/dhccApi/dossier/getDossierAndExpand/%s";
        // Same endpoint as getDossierAndExpand; the doctor id is appended as a query after
        // formatting, so pId p1 and doctId d1 give getDossierAndExpand/p1?doctorId=d1.
        url = String.format(url,pId)+"?doctorId="+doctId;
        PatientBasicInfo4Json mData ;
        try{
            String response = RequestUtil.getRequest(url,true);
            LogUtils.i(response);
            Gson g = new Gson();
            mData= g.fromJson(response,new TypeToken<PatientBasicInfo4Json>(){}.getType());
            if(mData==null){
                mData = new PatientBasicInfo4Json(false,"系统异常！");
            }
        }catch(Exception e){
            mData = new PatientBasicInfo4Json(false,"系统异常！");
            mData.msg="请求服务器异常！";
            e.printStackTrace();
        }
        return mData;
    }


    /**
     * 查询四诊信息
     * @param pId
     * @return
     */
    public PatientFourExtend4Json getFourExtend(String pId){
        String url = "http://203.0.113.10/hcsm/dhccApi/healing/getDoctorExpand/%s";
        // The patient id fills the getDoctorExpand path; the fallbacks match the other read
        // methods.
        url = String.format(url,pId);
        PatientFourExtend4Json mData ;
        try{
            String response = RequestUtil.getRequest(url,true);
            LogUtils.i(response);
            Gson g = new Gson();
            mData= g.fromJson(response,new TypeToken<PatientFourExtend4Json>(){}.getType());
            if(mData==null){
                mData = new PatientFourExtend4Json(false,"系统异常！");
            }
        }catch(Exception e){
            mData = new PatientFourExtend4Json(false,"系统异常！");
            mData.msg="请求服务器异常！";
            e.printStackTrace();
        }
        return mData;
    }

}
