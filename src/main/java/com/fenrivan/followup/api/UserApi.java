/*
 * Groups doctor-profile, reference-data, banking, balance, schedule, service-setting and
 * registration requests into one lazily created singleton over a Retrofit IService. Every request
 * method forwards its arguments unchanged to one endpoint and passes the Observable through the
 * inherited observe. Typed responses are then mapped with HttpResultFunc to their payload, while
 * write calls such as schedule saves, notice saves and bank-card deletion return the raw
 * HttpResult for the caller to inspect. The class keeps no state beyond the shared service proxy,
 * so its requests need no particular call order.
 */
package com.fenrivan.followup.api;

import com.fenrivan.followup.entity.BalanceDetail;
import com.fenrivan.followup.entity.BankData;
import com.fenrivan.followup.entity.BankUpdateRes4Json;
import com.fenrivan.followup.entity.City;
import com.fenrivan.followup.entity.Department;
import com.fenrivan.followup.entity.DepartmentSub;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.DoctorStatusRes4Json;
import com.fenrivan.followup.entity.DoctorTitleRes4Json;
import com.fenrivan.followup.entity.Hospital;
import com.fenrivan.followup.entity.NewDoctorSchedule;
import com.fenrivan.followup.entity.NewDoctorScheduleSave;
import com.fenrivan.followup.entity.NewDoctorScheduleUpdate;
import com.fenrivan.followup.entity.Province;
import com.fenrivan.followup.entity.StopNoticeBill;
import com.fenrivan.followup.entity.Titles;
import com.fenrivan.followup.entity.UnsettledBalance4Json;
import com.fenrivan.followup.entity.user.DoctorInfoGet;
import com.fenrivan.followup.entity.user.DoctorInfoNew;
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
 * 医生 相关API
 */
public class UserApi extends BaseApi {

    /**
     * Retrofit proxy built once in the constructor; every request method uses it.
     */
    private IService iService;

    /**
     * Shared instance, created on the first getIns call.
     */
    private static UserApi instance;

    private UserApi() {
        // Creates the IService implementation from RetrofitManager's client; the absolute URLs in
        // the annotations take precedence over its base URL.
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    public static UserApi getIns() {
        // The lock is entered only while instance is null, and the second check inside it keeps a
        // racing thread from building another instance.
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * 提交医生信息
     */
    public Observable<DoctorInfoGet> submitDoctorInfo(Doctor doctor) {
        // The Doctor object is the POST body, but the reply is mapped to DoctorInfoGet rather than
        // to the Doctor that was sent.
        return observe(iService.submitDoctorInfo(doctor)).map(new HttpResultFunc<DoctorInfoGet>());
    }

    /**
     * 获取省列表
     */
    public Observable<List<Province>> listProvince() {
        // Takes no arguments; the endpoint returns the full province list.
        return observe(iService.listProvince()).map(new HttpResultFunc<List<Province>>());
    }

    /**
     * 二级科室列表
     */
    public Observable<List<DepartmentSub.DataEntity>> listSecondDepartment(String departId) {
        // departId fills a path segment, so the list is scoped to that id; a null id is rejected
        // by Retrofit before any request.
        return observe(iService.listSecondDepartment(departId)).map(new HttpResultFunc<List<DepartmentSub.DataEntity>>());
    }

    /**
     * 获取医院列表
     */
    public Observable<List<Hospital>> listHospital(String provinceId, String cityId, String hospitalName) {
        // All three filters are query parameters. Any passed as null is dropped from the URL, so
        // callers can filter by any subset of them.
        return observe(iService.listHospital(provinceId, cityId, hospitalName)).map(new HttpResultFunc<List<Hospital>>());
    }

    /**
     * 一级科室列表
     */
    public Observable<List<Department.DataEntity>> listFirstDepartment() {
        // Takes no arguments; the payload is the nested Department.DataEntity list.
        return observe(iService.listFirstDepartment()).map(new HttpResultFunc<List<Department.DataEntity>>());
    }

    /**
     * 城市列表
     */
    public Observable<List<City>> listCity(String provinceId) {
        // provinceId is a path segment; the reply is the City list for that id.
        return observe(iService.listCity(provinceId)).map(new HttpResultFunc<List<City>>());
    }

    /**
     * 职称列表
     */
    public Observable<List<Titles>> listTitles() {
        // Takes no arguments; unwrapped to a list of Titles.
        return observe(iService.listTitles()).map(new HttpResultFunc<List<Titles>>());
    }

    /**
     * 医生信息
     */
    public Observable<DoctorInfoNew> getDoctorInfo(String doctorId) {
        // doctorId is a path segment; the payload is DoctorInfoNew, a different type from the
        // DoctorInfoGet returned by submitDoctorInfo.
        return observe(iService.getDoctorInfo(doctorId)).map(new HttpResultFunc<DoctorInfoNew>());
    }

    /**
     * 账户信息
     */
    public Observable<List<BankUpdateRes4Json.BankData>> getBankList(String doctorId) {
        // The reply is unwrapped to the account list of BankUpdateRes4Json.BankData entries.
        return observe(iService.getBankList(doctorId)).map(new HttpResultFunc<List<BankUpdateRes4Json.BankData>>());
    }

    /**
     * 新增银行账号
     */
    public Observable<List<BankUpdateRes4Json.BankData>> addNewBank(String doctorId,
                                                                    String id,
                                                                    String bankCardNo,
                                                                    String accountName,
                                                                    String accountSubName,
                                                                    String bank,
                                                                    String idCard,
                                                                    String defaultFlag) {
        // doctorId goes in the path, and the other seven values are sent as query parameters even
        // though this is a POST. The response is an account list of the same type that getBankList
        // returns.
        return observe(iService.addNewBank(doctorId, id, bankCardNo, accountName, accountSubName, bank, idCard, defaultFlag)).map(new HttpResultFunc<List<BankUpdateRes4Json.BankData>>());
    }

    /**
     * 账户余额
     */
    public Observable<UnsettledBalance4Json.Balance> getUnsettledBalance(String doctorId) {
        // Unwrapped to the nested UnsettledBalance4Json.Balance payload.
        return observe(iService.getUnsettledBalance(doctorId)).map(new HttpResultFunc<UnsettledBalance4Json.Balance>());
    }

    /**
     * 收入明细
     */
    public Observable<BalanceDetail> getBalanceDetail(String doctorId, String srchStartDate) {
        // srchStartDate becomes the date path segment, so its text must be in a form the endpoint
        // can parse; Retrofit URL-encodes it.
        return observe(iService.getBalanceDetail(doctorId, srchStartDate)).map(new HttpResultFunc<BalanceDetail>());
    }

    /**
     * 保存排班
     */
    public Observable<HttpResult> savingSchedule(NewDoctorScheduleSave newDoctorSchedule) {
        // The schedule object is the body; the raw HttpResult is returned so the caller checks the
        // outcome.
        return observe(iService.savingSchedule(newDoctorSchedule));
    }

    /**
     * 获取排班
     */
    public Observable<List<NewDoctorSchedule>> getDoctorSchedule(String doctorId) {
        // doctorId is a path segment; the reply is unwrapped to the NewDoctorSchedule list.
        return observe(iService.getDoctorSchedule(doctorId)).map(new HttpResultFunc<List<NewDoctorSchedule>>());
    }

    /**
     * 获取医生停诊通知
     */
    public Observable<DoctorTitleRes4Json.DoctorSchedule> getDoctorTitleRes(String doctorId) {
        // The payload is DoctorTitleRes4Json.DoctorSchedule, not the NewDoctorSchedule type used
        // by getDoctorSchedule.
        return observe(iService.getDoctorTitleRes(doctorId)).map(new HttpResultFunc<DoctorTitleRes4Json.DoctorSchedule>());
    }

    /**
     * 是否开启专家服务
     */
    public Observable<HttpResult> isOpenService(String doctorId, String selectedVal) {
        // selectedVal becomes the isOpen path segment of a POST. This call writes the setting,
        // while getServiceStatus reads it back.
        return observe(iService.isOpenService(doctorId, selectedVal));
    }

    /**
     * 停诊通知保存
     */
    public Observable<HttpResult> saveStopNotice(StopNoticeBill stopNoticeBill) {
        // The notice object is the body; the raw HttpResult is returned.
        return observe(iService.saveStopNotice(stopNoticeBill));
    }

    /**
     * 是否开启专家服务
     */
    public Observable<DoctorStatusRes4Json.DoctorStatus> getServiceStatus(String doctorId) {
        // Reads the status written by isOpenService, unwrapped to
        // DoctorStatusRes4Json.DoctorStatus.
        return observe(iService.getServiceStatus(doctorId)).map(new HttpResultFunc<DoctorStatusRes4Json.DoctorStatus>());
    }

    /**
     * 删除排班
     */
    public Observable<HttpResult> deleteDoctorSchedule(String scheduleId, String doctorId) {
        // Arguments fill the path in the order scheduleId then doctorId, matching the parameter
        // order here.
        return observe(iService.deleteDoctorSchedule(scheduleId, doctorId));
    }

    /**
     * 修改排班
     */
    public Observable<HttpResult> updateSchedule(NewDoctorScheduleUpdate newDoctorScheduleUpdate) {
        // The update object is the body, and the result is returned unmapped.
        return observe(iService.updateSchedule(newDoctorScheduleUpdate));
    }

    /**
     * 获取银行列表
     */
    public Observable<List<BankData>> getBankNameList() {
        // Bank names use the BankData type, which differs from the account entries returned by
        // getBankList.
        return observe(iService.getBankNameList()).map(new HttpResultFunc<List<BankData>>());
    }

    /**
     * 删除银行卡
     */
    public Observable<HttpResult> deleteBankCard(String doctorId, String bankId) {
        // Both ids are path segments of a POST with no body.
        return observe(iService.deleteBankCard(doctorId, bankId));
    }

    /**
     * 医生端注册
     */
    public Observable<HttpResult> doctorRegister(Map<String, String> formData) {
        // formData is sent as the POST body exactly as given; no fields are added or checked here.
        return observe(iService.doctorRegister(formData));
    }

    /**
     * 获取各项设置项对应功能模块是否可见
     */
    public Observable<Map<String, String>> getSettingsConfigurableBtnVisibleInfo(String doctorId) {
        // The payload is a plain String-to-String map, and this class interprets none of its keys.
        return observe(iService.getSettingsConfigurableBtnVisibleInfo(doctorId))
                .map(new HttpResultFunc<Map<String, String>>());
    }

    /**
     * Retrofit declarations. Each annotation holds an absolute URL, and each method returns the
     * HttpResult wrapper that the outer class either maps or passes on.
     */
    interface IService {
        @POST("http://203.0.113.10/mhealth/dhccApi/doctor/maintainDocInfo")
        Observable<HttpResult<DoctorInfoGet>> submitDoctorInfo(@Body Doctor doctor);

        @GET("http://203.0.113.10/mhealth/dhccApi/provinceCity/province/")
        Observable<HttpResult<List<Province>>> listProvince();

        @GET("http://203.0.113.10/mhealth/dhccApi/consultation/departmentSub/{departId}")
        Observable<HttpResult<List<DepartmentSub.DataEntity>>> listSecondDepartment(@Path("departId") String departId);

        @GET("http://203.0.113.10/mhealth/dhccApi/dict/hospital")
        Observable<HttpResult<List<Hospital>>> listHospital(
                @Query("provinceId") String provinceId,
                @Query("cityId") String cityId,
                @Query("hospitalName") String hospitalName);

        @GET("http://203.0.113.10/mhealth/dhccApi/consultation/department")
        Observable<HttpResult<List<Department.DataEntity>>> listFirstDepartment();

        @GET("http://203.0.113.10/mhealth/dhccApi/provinceCity/city/{provinceId}")
        Observable<HttpResult<List<City>>> listCity(@Path("provinceId") String provinceId);

        @GET("http://203.0.113.10/mhealth/dhccApi/doctor/titles")
        Observable<HttpResult<List<Titles>>> listTitles();

        @GET("http://203.0.113.10/hjklApi/rest/doctor/queryingDoctorInfo/{doctorId}")
        Observable<HttpResult<DoctorInfoNew>> getDoctorInfo(@Path("doctorId") String doctorId);

        @GET("http://203.0.113.10/hjklApi/rest/doctor/getDoctorAccount/{doctorId}")
        Observable<HttpResult<List<BankUpdateRes4Json.BankData>>> getBankList(@Path("doctorId") String doctorId);

        @POST("http://203.0.113.10/mhealth/dhccApi/doctor/updateAccount/{doctorId}")
        Observable<HttpResult<List<BankUpdateRes4Json.BankData>>> addNewBank(@Path("doctorId") String doctorId,
                                                                             @Query("id") String id,
                                                                             @Query("bankCardNo") String bankCardNo,
                                                                             @Query("accountName") String accountName,
                                                                             @Query("accountSubName") String accountSubName,
                                                                             @Query("bank") String bank,
                                                                             @Query("idCard") String idCard,
                                                                             @Query("defaultFlag") String defaultFlag);

        @GET("http://203.0.113.10/hjklApi/rest/doc/balance/{doctorId}")
        Observable<HttpResult<UnsettledBalance4Json.Balance>> getUnsettledBalance(@Path("doctorId") String doctorId);

        /**
         * The date segment receives the caller's srchStartDate string unchanged.
         */
        @GET("http://203.0.113.10/hjklApi/rest/doc/incomeDetail/{doctorId}/{date}")
        Observable<HttpResult<BalanceDetail>> getBalanceDetail(@Path("doctorId") String doctorId,
                                                               @Path("date") String srchStartDate);

        @POST("http://203.0.113.10/hjklApi/rest/doctor/savingSchedule")
        Observable<HttpResult> savingSchedule(@Body NewDoctorScheduleSave newDoctorSchedule);

        @GET("http://203.0.113.10/hjklApi/rest/doctor/queryingSchedule/{doctorId}")
        Observable<HttpResult<List<NewDoctorSchedule>>> getDoctorSchedule(@Path("doctorId") String doctorId);

        @GET("http://203.0.113.10/mhealth/dhccApi/doctorService/getNotice/{doctorId}")
        Observable<HttpResult<DoctorTitleRes4Json.DoctorSchedule>> getDoctorTitleRes(@Path("doctorId") String doctorId);

        /**
         * Both doctorId and the on/off value are carried in the path of this POST.
         */
        @POST("http://203.0.113.10/mhealth/dhccApi/doctorService/appSetting/{doctorId}/{isOpen}")
        Observable<HttpResult> isOpenService(@Path("doctorId") String doctorId,
                                             @Path("isOpen") String selectedVal);

        @POST("http://203.0.113.10/mhealth/dhccApi/doctorService/saveNotice")
        Observable<HttpResult> saveStopNotice(@Body StopNoticeBill stopNoticeBill);

        @GET("http://203.0.113.10/mhealth/dhccApi/doctorService/getAppStatus/{doctorId}")
        Observable<HttpResult<DoctorStatusRes4Json.DoctorStatus>> getServiceStatus(@Path("doctorId") String doctorId);

        /**
         * Deletion is declared as a GET; scheduleId precedes doctorId in the path.
         */
        @GET("http://203.0.113.10/hjklApi/rest/doctor/deletingSchedule/{scheduleId}/{doctorId}")
        Observable<HttpResult> deleteDoctorSchedule(@Path("scheduleId") String scheduleId,
                                                    @Path("doctorId") String doctorId);

        @POST("http://203.0.113.10/hjklApi/rest/doctor/updatingSchedule")
        Observable<HttpResult> updateSchedule(@Body NewDoctorScheduleUpdate newDoctorScheduleUpdate);

        @GET("http://203.0.113.10/hjklApi/rest/doctor/listBanks")
        Observable<HttpResult<List<BankData>>> getBankNameList();

        /**
         * Both ids are path segments; no body is declared.
         */
        @POST("http://203.0.113.10/mhealth/dhccApi/doctor/deleteAccount/{doctorId}/{bankId}")
        Observable<HttpResult> deleteBankCard(@Path("doctorId") String doctorId,
                                              @Path("bankId") String bankId);

        /**
         * The registration form map is the whole body.
         */
        @POST("http://203.0.113.10/hjklApi/rest/doctor/docRegister")
        Observable<HttpResult> doctorRegister(@Body Map<String, String> formData);

        /**
         * The reply wraps a String-to-String map that the outer method unwraps.
         */
        @GET("http://203.0.113.10/hjklApi/rest/doctor/getSettingsConfigurableBtnVisibleInfo/{doctorId}")
        Observable<HttpResult<Map<String, String>>> getSettingsConfigurableBtnVisibleInfo(@Path("doctorId") String doctorId);
    }
}
