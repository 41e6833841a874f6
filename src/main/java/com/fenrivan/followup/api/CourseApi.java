/*
 * Singleton client for course-related hospital records. Each public method calls the Retrofit
 * service built once in the constructor, passes the call through BaseApi.observe and maps the
 * HttpResult wrapper down to its data type. The service paths are full URLs, so Retrofit uses them
 * as given instead of joining them to a base URL.
 */
package com.fenrivan.followup.api;

import com.fenrivan.followup.view.dossier.AdvInfo;
import com.fenrivan.followup.view.dossier.MedInfo;
import com.fenrivan.followup.view.dossier.PatInfo;
import com.fenrivan.followup.view.dossier.SurgeInfo;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import com.fenrivan.base.MyApplication;

/**
 * 病程 API: HIS 用药、病理、医嘱、手术信息, 病程名称
 */
public class CourseApi extends BaseApi {

    /**
     * Created once per singleton and reused for every request.
     */
    private IService iService;

    private static CourseApi instance;

    private CourseApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static CourseApi getIns() {
        if (instance == null) {
            synchronized (CourseApi.class) {
                if (instance == null) {
                    instance = new CourseApi();
                }
            }
        }
        return instance;
    }

    /**
     * 用药信息
     */
    public Observable<List<MedInfo>> listHisMedicineInfo(String dcId) {
        return observe(iService.listHisMedicineInfo(dcId))
                .map(new HttpResultFunc<List<MedInfo>>());
    }

    /**
     * 病理信息
     */
    public Observable<PatInfo> getHisPadInfo(String dcId) {
        return observe(iService.getHisPadInfo(dcId))
                .map(new HttpResultFunc<PatInfo>());
    }

    /**
     * 医嘱信息
     */
    public Observable<List<AdvInfo>> listHisDoctorAdviceInfo(String dcId) {
        return observe(iService.listHisDoctorAdviceInfo(dcId))
                .map(new HttpResultFunc<List<AdvInfo>>());
    }

    /**
     * 手术信息
     */
    public Observable<List<SurgeInfo>> listHisSurgeInfo(String dcId) {
        return observe(iService.listHisSurgeInfo(dcId))
                .map(new HttpResultFunc<List<SurgeInfo>>());
    }

    /**
     * 病程名称
     */
    public Observable<List<String>> listDiseaseCourseNames() {
        return observe(iService.listDiseaseCourseNames())
                .map(new HttpResultFunc<List<String>>());
    }

    /**
     * Package-private, so only this package can see the raw calls that return HttpResult.
     */
    interface IService {
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/listHisMedicineInfo/{dcId}")
        Observable<HttpResult<List<MedInfo>>> listHisMedicineInfo(@Path("dcId") String dcId);

        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getHisPadInfo/{dcId}")
        Observable<HttpResult<PatInfo>> getHisPadInfo(@Path("dcId") String dcId);

        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/listHisDoctorAdviceInfo/{dcId}")
        Observable<HttpResult<List<AdvInfo>>> listHisDoctorAdviceInfo(@Path("dcId") String dcId);

        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/listHisSurgeInfo/{dcId}")
        Observable<HttpResult<List<SurgeInfo>>> listHisSurgeInfo(@Path("dcId") String dcId);

        @GET("http://203.0.113.1/hjklApi/rest/diseaseCourse/listDiseaseCourseNames")
        Observable<HttpResult<List<String>>> listDiseaseCourseNames();
    }
}
