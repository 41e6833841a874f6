package com.fenrivan.followup.api;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 病程 API
 */
public class CourseApi extends BaseApi {

    private IService iService;

    private static CourseApi instance;

    private CourseApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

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
     * 医生常用的病程标题
     */
    public Observable<List<String>> listDiseaseCourseNames() {
        String doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        return observe(iService.listDiseaseCourseNames(doctorId))
                .map(new HttpResultFunc<List<String>>());
    }

    interface IService {

        /**
         * 常用病程标题
         */
        @GET("http://203.0.113.1/hjklApi/rest/diseaseCourse/listDiseaseCourseNames/{doctorId}")
        Observable<HttpResult<List<String>>> listDiseaseCourseNames(@Path("doctorId") String doctorId);
    }
}
