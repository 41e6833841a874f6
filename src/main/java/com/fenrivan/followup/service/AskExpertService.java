/*
 * Singleton that wraps three request methods: deleting an attachment by file id, and loading the
 * province list or the city list of one province. Each method builds its URL, fetches the response
 * text with RequestUtil.getRequest, and parses it with Gson into the matching result bean.
 * Exceptions are printed and turned into a new bean whose msg holds a failure text, so callers
 * read msg rather than catching.
 */
package com.fenrivan.followup.service;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.City4Json;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.Province4Json;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AskExpertService {
    private static AskExpertService askExpertService;
    private AskExpertService(){}

    /**
     * The whole method is synchronized, so threads racing on the first call cannot create two
     * instances; every later call returns the same one.
     */
    public static synchronized AskExpertService getInstance() {
        if (askExpertService == null) {
            askExpertService = new AskExpertService();
        }
        return askExpertService;
    }

    public BaseBeanMy delFileId(String fileId) {
        String url = "http://203.0.113.10/hjklApi/rest/util/deleteAttachmment/%s";
        // The file id fills the single %s, so an id of 42 gives a path ending
        // deleteAttachmment/42.
        url = String.format(url, fileId);

        BaseBeanMy result;
        try {
            String response = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            result = gson.fromJson(response, new TypeToken<BaseBeanMy>() {
            }.getType());
            // A null parse result becomes a File4Json, which this assignment shows is a BaseBeanMy
            // subtype, carrying the same delete-failure text the catch block uses.
            if (result == null) {
                result = new File4Json();
                result.msg = "文件删除失败!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new File4Json();
            result.msg = "文件删除失败!";
        }
        return result;
    }

    /**
     * 查看城市list
     * @param provinceId
     * @return
     */
    public City4Json listCity(String provinceId){
        String url = "http://203.0.113.10/mhealth/dhccApi/provinceCity/city/"+provinceId;
        City4Json city4Json;
        try{
            String response = RequestUtil.getRequest(url,true);
            Gson gson = new Gson();
            // There is no null check here, unlike delFileId, so a parse that yields null is
            // returned as null; only exceptions get a fallback bean.
            city4Json = gson.fromJson(response, new TypeToken<City4Json>(){}.getType());

        }catch(Exception e){
            e.printStackTrace();
            city4Json = new City4Json();
            city4Json.msg = "请求服务器异常";
        }
        return city4Json;
    }
    /**
     * 查看省list
     * @return
     */
        public Province4Json listProvince(){

            String url = "http://203.0.113.10/mhealth/dhccApi/provinceCity/province/";
            Province4Json province4Json;
            try{
                String response = RequestUtil.getRequest(url,true);
                Gson gson = new Gson();
                province4Json = gson.fromJson(response, new TypeToken<Province4Json>(){}.getType());

            }catch(Exception e){
                e.printStackTrace();
                province4Json = new Province4Json();
                province4Json.msg = "请求服务器异常";
            }
            return province4Json;
    }

}
