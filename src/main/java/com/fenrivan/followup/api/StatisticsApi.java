package com.fenrivan.followup.api;

import android.text.TextUtils;

import com.fenrivan.followup.entity.statistics.GroupCount;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 病历统计 API
 */
public class StatisticsApi extends BaseApi {

    private IService iService;

    private static StatisticsApi instance;

    private StatisticsApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    public static StatisticsApi getIns() {
        if (instance == null) {
            synchronized (StatisticsApi.class) {
                if (instance == null) {
                    instance = new StatisticsApi();
                }
            }
        }
        return instance;
    }

    /**
     * 病历统计（无teamId时按科室分组，否则按专题分组）
     */
    public Observable<List<GroupCount>> countDossierGroup(Map<String, String> map) {
        return TextUtils.isEmpty(map.get("teamId"))
                ? observe(iService.countDossierGroupByDept(map)).map(new HttpResultFunc<List<GroupCount>>())
                : observe(iService.countDossierGroupByTopic(map)).map(new HttpResultFunc<List<GroupCount>>());
    }

    /**
     * 病历统计
     */
    public Observable<List<Integer>> countDossier(Map<String, String> map) {
        return observe(iService.countDossier(map))
                .map(new HttpResultFunc<List<Integer>>());
    }

    interface IService {

        /**
         * 【POST】查询医生的病历数
         */
        @POST("http://203.0.113.10/hjklApi/rest/dossier/countDossier")
        Observable<HttpResult<List<Integer>>> countDossier(@Body Map<String, String> map);

        /**
         * 【POST】查询医生按科室分组的病历数
         */
        @POST("http://203.0.113.10/hjklApi/rest/dossier/countDossierGroupByDept")
        Observable<HttpResult<List<GroupCount>>> countDossierGroupByDept(@Body Map<String, String> map);

        /**
         * 【POST】查询医生按专题分组的病历数
         */
        @POST("http://203.0.113.10/hjklApi/rest/dossier/countDossierGroupByTopic")
        Observable<HttpResult<List<GroupCount>>> countDossierGroupByTopic(@Body Map<String, String> map);
    }
}
