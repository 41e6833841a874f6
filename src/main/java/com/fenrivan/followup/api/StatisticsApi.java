/*
 * Sends dossier-count and completion-rate statistics requests through a lazily created singleton
 * that wraps a Retrofit IService. Each method forwards its arguments to one endpoint, passes the
 * Observable through the inherited observe, and maps the HttpResult<T> with HttpResultFunc so
 * subscribers receive T. countDossierGroup is the one method that picks between two endpoints,
 * based on the teamId entry of its map.
 */
package com.fenrivan.followup.api;

import android.text.TextUtils;

import com.fenrivan.followup.entity.statistics.CompletionForm;
import com.fenrivan.followup.entity.statistics.CompletionRateResult;
import com.fenrivan.followup.entity.statistics.CompletionTopic;
import com.fenrivan.followup.entity.statistics.GroupCount;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 病历统计 API
 */
public class StatisticsApi extends BaseApi {

    /**
     * Retrofit proxy created once in the constructor and used by every request method.
     */
    private IService iService;

    /**
     * Shared instance, created on the first getIns call.
     */
    private static StatisticsApi instance;

    private StatisticsApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    public static StatisticsApi getIns() {
        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the inner check prevents a second construction.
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
        // A missing or empty teamId (null or "" per TextUtils.isEmpty) selects the by-department
        // endpoint, and any other value selects the by-topic one. For example, {teamId=""} goes to
        // countDossierGroupByDept and {teamId="5"} goes to countDossierGroupByTopic. The whole
        // map, teamId included, is the body either way, and map itself must not be null.
        return TextUtils.isEmpty(map.get("teamId"))
                ? observe(iService.countDossierGroupByDept(map)).map(new HttpResultFunc<List<GroupCount>>())
                : observe(iService.countDossierGroupByTopic(map)).map(new HttpResultFunc<List<GroupCount>>());
    }

    /**
     * 病历统计
     */
    public Observable<List<Integer>> countDossier(Map<String, String> map) {
        // The map is the body unchanged; the reply is unwrapped to a list of Integer counts.
        return observe(iService.countDossier(map))
                .map(new HttpResultFunc<List<Integer>>());
    }

    /**
     * 完成率统计 可选专题
     */
    public Observable<List<CompletionTopic>> listCompletionTopics(String doctorId, String teamId) {
        // teamId is a query parameter, and Retrofit leaves a null query value out of the URL.
        // doctorId is a path segment and must not be null.
        return observe(iService.listCompletionTopics(doctorId, teamId))
                .map(new HttpResultFunc<List<CompletionTopic>>());
    }

    /**
     * 完成率统计 专题下的随访表单和宣教表单
     */
    public Observable<CompletionForm> listCompletionForms(String topicId, String doctorId, String teamId) {
        // topicId fills the path, while doctorId and teamId go in the query string.
        return observe(iService.listCompletionForms(topicId, doctorId, teamId))
                .map(new HttpResultFunc<CompletionForm>());
    }

    /**
     * 完成率统计 上次选择的表单
     */
    public Observable<List<String>> listCheckedFormIds(String doctorId, String teamId) {
        return observe(iService.listCheckedFormIds(doctorId, teamId))
                .map(new HttpResultFunc<List<String>>());
    }

    /**
     * 完成率统计 (所选表单在时间段内的计划数、完成数、完成率)
     */
    public Observable<CompletionRateResult> countCompletionRate(Map<String, Object> map) {
        // Unlike the other map methods, this one takes Map<String, Object>, so non-string values
        // can be put in the body.
        return observe(iService.countCompletionRate(map))
                .map(new HttpResultFunc<CompletionRateResult>());
    }

    /**
     * Retrofit declarations with absolute URLs; POST endpoints take a map body, and GET endpoints
     * take a path id plus query filters.
     */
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

        /**
         * 【GET】完成率统计 可选专题
         */
        @GET("http://203.0.113.10/hjklApi/rest/statistics/listCompletionTopics/{doctorId}")
        Observable<HttpResult<List<CompletionTopic>>> listCompletionTopics(@Path("doctorId") String doctorId, @Query("teamId") String teamId);

        /**
         * 【GET】完成率统计 专题下的表单
         */
        @GET("http://203.0.113.10/hjklApi/rest/statistics/listCompletionForms/{topicId}")
        Observable<HttpResult<CompletionForm>> listCompletionForms(@Path("topicId") String topicId, @Query("doctorId") String doctorId, @Query("teamId") String teamId);

        /**
         * 【GET】完成率统计 上次选择的表单
         */
        @GET("http://203.0.113.10/hjklApi/rest/statistics/listCheckedFormIds/{doctorId}")
        Observable<HttpResult<List<String>>> listCheckedFormIds(@Path("doctorId") String doctorId, @Query("teamId") String teamId);

        /**
         * 【POST】完成率统计
         */
        @POST("http://203.0.113.10/hjklApi/rest/statistics/countCompletionRate")
        Observable<HttpResult<CompletionRateResult>> countCompletionRate(@Body Map<String, Object> map);
    }
}
