/*
 * Singleton client for blood sugar and weight records. Each method sends a POST whose body is the
 * given map or object, serialized by the Retrofit converter, and then goes through
 * BaseApi.observe.
 */
package com.fenrivan.followup.api;

import com.fenrivan.followup.view.bloodsugar.BSData;
import com.fenrivan.followup.view.weight.SaveWeight;
import com.fenrivan.followup.view.weight.WeightData;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 健康数据 API (血糖、体重)
 */
public class HealthApi extends BaseApi {

    private IService iService;

    private static HealthApi instance;

    private HealthApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    /**
     * Same double-checked creation as in CourseApi.
     */
    public static HealthApi getIns() {
        if (instance == null) {
            synchronized (HealthApi.class) {
                if (instance == null) {
                    instance = new HealthApi();
                }
            }
        }
        return instance;
    }

    /**
     * 血糖列表 (timeFlag, pageNo, pageSize, healingId, collation)
     */
    public Observable<BSData> listGly(Map<String, Object> params) {
        return observe(iService.listGly(params))
                .map(new HttpResultFunc<BSData>());
    }

    /**
     * 体重身高列表 (userId, flag, pageNo, pageSize, sortRule, hasUserWriterOrNot)
     */
    public Observable<WeightData> listCsmWeight(Map<String, Object> params) {
        // Unwrapped through HttpResultFunc to WeightData, just as listGly is unwrapped to BSData.
        return observe(iService.listCsmWeight(params))
                .map(new HttpResultFunc<WeightData>());
    }

    /**
     * 保存体重身高
     */
    public Observable<HttpResult> saveWeight(SaveWeight saveWeight) {
        return observe(iService.saveWeight(saveWeight));
    }

    interface IService {

        @POST("http://203.0.113.1/mhealthApi/rest/healthyFiles/listGly")
        Observable<HttpResult<BSData>> listGly(@Body Map<String, Object> params);

        @POST("http://203.0.113.1/mhealthApi/rest/healthyFiles/listCsmWeight")
        Observable<HttpResult<WeightData>> listCsmWeight(@Body Map<String, Object> params);

        @POST("http://203.0.113.1/mhealthApi/rest/healthyFiles/saveCsmWeight")
        Observable<HttpResult> saveWeight(@Body SaveWeight saveWeight);
    }
}
