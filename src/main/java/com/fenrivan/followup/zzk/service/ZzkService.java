package com.fenrivan.followup.zzk.service;

import android.text.TextUtils;

import com.fenrivan.followup.Prescription;
import com.fenrivan.followup.entity.BottomForm;
import com.fenrivan.followup.entity.BottomTopic;
import com.fenrivan.followup.entity.CommonMedicine;
import com.fenrivan.followup.entity.Consult;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.FormNum;
import com.fenrivan.followup.entity.HistoryPresctiption;
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.entity.MsgLog;
import com.fenrivan.followup.entity.MsgLogStatus;
import com.fenrivan.followup.entity.OfficeOrder;
import com.fenrivan.followup.entity.OrderReply;
import com.fenrivan.followup.entity.PatientBasicTemplate4Json;
import com.fenrivan.followup.entity.PhotoTextStatus;
import com.fenrivan.followup.entity.RemindPatient;
import com.fenrivan.followup.entity.TeamMember;
import com.fenrivan.followup.entity.TheForm;
import com.fenrivan.followup.entity.UserIdPhone;
import com.fenrivan.followup.entity.statistics.FormNumCompletion;
import com.fenrivan.followup.entity.statistics.TheFormCompletion;
import com.fenrivan.followup.entity.XuanJiao;
import com.fenrivan.followup.entity.SingleReplySearchData;
import com.fenrivan.followup.entity.TeamReplySearchData;
import com.fenrivan.followup.view.AbnormalEntity;
import com.fenrivan.followup.entity.dossier.EmrInfo;
import com.fenrivan.followup.entity.dossier.ExaInfo;
import com.fenrivan.followup.entity.dossier.LisInfo;
import com.fenrivan.followup.entity.dossier.RisInfo;
import com.fenrivan.followup.entity.dossier.SumInfo;
import com.fenrivan.followup.entity.message.NoReadNum;
import com.fenrivan.followup.view.blood_pressure.BPChartData;
import com.fenrivan.followup.view.blood_pressure.BPTableData;
import com.fenrivan.followup.view.blood_pressure.SaveBPAndHR;
import com.fenrivan.followup.zzk.base.BaseService;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each public method wraps one IService endpoint and passes it through observe from BaseService.
 * Methods returning Observable<HttpResult> hand the whole envelope to the caller, who must inspect
 * it. The others map HttpResult<T> through HttpResultFunc and emit T.
 */
public class ZzkService extends BaseService {
    private static ZzkService instance;
    private IService iService;

    /**
     * The constructor is private so the only instance comes from getInstance. The Retrofit proxy
     * is built once here and shared by every call.
     */
    private ZzkService() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building a service.
     */
    public static ZzkService getInstance() {
        if (instance == null)
            synchronized (ZzkService.class) {
                if (instance == null) {
                    instance = new ZzkService();
                }
            }
        return instance;
    }

    public Observable<HttpResult> addFocus(String tokenUserId, String dossierId) {
        return observe(iService.addFocus(tokenUserId, dossierId));
    }

    public Observable<HttpResult> cancelFocus(String tokenUserId, String dossierId) {
        return observe(iService.cancelFocus(tokenUserId, dossierId));
    }

    public Observable<HttpResult> isAdminOrNot(String tokenUserId, String departmentId) {
        return observe(iService.isAdminOrNot(tokenUserId, departmentId));
    }

    public Observable<List<TeamMember>> getDepartmentMemberInfo(String departmentId, String tokenUserId) {
        return observe(iService.getDepartmentMemberInfo(departmentId, tokenUserId))
                .map(new HttpResultFunc<List<TeamMember>>());
    }

    /**
     * An empty or null departmentId selects the ungrouped endpoint. This also keeps an empty
     * segment out of the department path. Both endpoints fix the page size at 10 in the URL, so
     * pageIndex only chooses which page.
     */
    public Observable<MsgInfo> listCsmMsg(String tokenUserId, String departmentId, int pageIndex) {
        Observable o1;
        if (TextUtils.isEmpty(departmentId)) {
            o1 = iService.listCsmMsg(tokenUserId, pageIndex);
        } else o1 = iService.listCsmMsgInDep(tokenUserId, departmentId, pageIndex);
        return observe(o1)
                .map(new HttpResultFunc<MsgInfo>());
    }

    public Observable<RemindPatient> getRecheckList(Map<String, Object> map) {
        return observe(iService.getRecheckList(map))
                .map(new HttpResultFunc<RemindPatient>());
    }

    public Observable<BPTableData> getCsmPressureAndRateByTime(Map<String, Object> map) {
        return observe(iService.getCsmPressureAndRateByTime(map))
                .map(new HttpResultFunc<BPTableData>());
    }

    public Observable<BPChartData> getCsmPressureRateLineChartData(String userId,
                                                                   String flag, String hasUserWriterOrNot) {
        return observe(iService.getCsmPressureRateLineChartData(userId, flag, hasUserWriterOrNot))
                .map(new HttpResultFunc<BPChartData>());
    }

    public Observable<HttpResult> saveBPAndHR(SaveBPAndHR saveBPAndHR) {
        return observe(iService.saveBPAndHR(saveBPAndHR));
    }

    //下载文件
    public Observable<Boolean> downloadFile(String url, final String fileName) {
        // This does not go through observe. The @Streaming body is read inside flatMap, and
        // observeOn(Schedulers.io()) before it keeps that blocking read and the file write off the
        // main thread. Only the Boolean result is delivered on the main thread. A failed write is
        // emitted as false, while a failed request still arrives as onError.
        return iService.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ResponseBody responseBody) {
                        // The whole body is written before the inner Observable is created. The
                        // subscriber therefore receives only the finished outcome, then
                        // completion.
                        boolean b = writeToFile(responseBody, new File(fileName));
                        return Observable.create((new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                subscriber.onNext(b);
                                subscriber.onCompleted();
                            }
                        }));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies the body to the file in 2048-byte chunks (1024 * 2) and reports the result as a
     * boolean instead of throwing. FileOutputStream replaces any existing file at that path rather
     * than appending. A missing parent directory surfaces as an IOException and yields false.
     */
    private boolean writeToFile(ResponseBody responseBody, File file) {
        OutputStream os = null;
        InputStream is = null;
        try {
            byte[] bytes = new byte[1024 * 2];
            is = responseBody.byteStream();
            os = new FileOutputStream(file);

            int len = 0;
            // read returns -1 only at end of stream. Any earlier read may fill less than the
            // buffer, so only the first len bytes are written.
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                // a failed close counts as a failed write
                return false;
            }
        }
    }

    /**
     * This result is not mapped through HttpResultFunc, because the endpoint is declared to return
     * NoReadNum directly rather than an HttpResult envelope.
     */
    public Observable<NoReadNum> getNoReadNum(String userId, String departmentId) {
        return observe(iService.getNoReadNum(userId, departmentId));
    }

    public Observable<ExaInfo> getExaInfo(String dcId) {
        return observe(iService.getExaInfo(dcId))
                .map(new HttpResultFunc<ExaInfo>());
    }

    public Observable<LisInfo> getLisInfo(String dcId) {
        return observe(iService.getLisInfo(dcId))
                .map(new HttpResultFunc<LisInfo>());
    }

    public Observable<RisInfo> getRisInfo(String dcId) {
        return observe(iService.getRisInfo(dcId))
                .map(new HttpResultFunc<RisInfo>());
    }

    public Observable<EmrInfo> getEmrInfo(String dcId) {
        return observe(iService.getEmrInfo(dcId))
                .map(new HttpResultFunc<EmrInfo>());
    }

    public Observable<SumInfo> getSumInfo(String dcId) {
        return observe(iService.getSumInfo(dcId))
                .map(new HttpResultFunc<SumInfo>());
    }

    public Observable<List<BottomTopic>> getTopicList(String doctorId, String teamId) {
        Observable o = iService.getTopicList(doctorId, teamId);
        return observe(o).map(new HttpResultFunc<List<BottomTopic>>());
    }

    public Observable<List<BottomForm>> getFormList(String topicId, String doctorId, String teamId) {
        Observable o = iService.getFormList(topicId, doctorId, teamId);
        return observe(o).map(new HttpResultFunc<List<BottomForm>>());
    }

    public Observable<FormNum> getFormNum(FormNum formNum) {
        Observable o = iService.getFormNum(formNum);
        return observe(o).map(new HttpResultFunc<FormNum>());
    }

    public Observable<TheForm> getTheForms(FormNum formNum) {
        Observable o = iService.getTheForms(formNum);
        return observe(o).map(new HttpResultFunc<TheForm>());
    }

    public Observable<UserIdPhone> queryingAllUsers(FormNum formNum) {
        Observable o = iService.queryingAllUsers(formNum);
        return observe(o).map(new HttpResultFunc<UserIdPhone>());
    }

    //完成率统计 计划的患者列表
    public Observable<TheFormCompletion> listPlans(FormNumCompletion formNum) {
        Observable o = iService.listPlans(formNum);
        return observe(o).map(new HttpResultFunc<TheFormCompletion>());
    }

    //完成率统计 全选计划的患者
    public Observable<UserIdPhone> listPlansSelectAll(FormNumCompletion formNum) {
        Observable o = iService.listPlansSelectAll(formNum);
        return observe(o).map(new HttpResultFunc<UserIdPhone>());
    }

    /*
    * 获取医生的预约列表
    * */
    public Observable<List<OfficeOrder>> getOrders(String doctorId){
        Observable o = iService.getOrders(doctorId);
        return observe(o).map(new HttpResultFunc<List<OfficeOrder>>());
    }

    /*
    * 获取预约详情
    * */
    public Observable<List<Consult>> getOrderDetail(String orderId){
        Observable o = iService.getOrderDetail(orderId);
        return observe(o).map(new HttpResultFunc<List<Consult>>());
    }

    /*
    * 获取未处理预约数量
    * */
    public Observable<Map<String,Integer>> getUnHandledOrders(String doctorId){
        Observable o = iService.getUnHandledOrders(doctorId);
        return observe(o).map(new HttpResultFunc<Map<String,Integer>>());
    }

    /*
    * 回复预约咨询
    * */
    public Observable<HttpResult> sendAdvReply(OrderReply orderReply){
        Observable o = iService.sendAdvReply(orderReply);
        return observe(o);
    }

    /*
    * 上传文件
    * */
    public Observable<List<File4Json.FileInfo>> uploadFile(String Type,String id,String... filePath) {
        // A HashMap does not keep insertion order, so the parts may go out in a different order
        // than filePath. With no paths the map stays empty and the request carries no file parts.
        Map< String,RequestBody > map = new HashMap<>();
        for (int i = 0; i < filePath.length; i++) {
            File file = new File(filePath[i]);

            // Every part is labelled multipart/form-data, whatever the file's real type. The file
            // is read only when the request body is written, so it must still exist at that point.
            RequestBody requestBody   = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Retrofit splices each map key into the part's Content-Disposition header. A key like
            // file0\"; filename=\"a.jpg therefore becomes name="file0"; filename="a.jpg", which
            // turns the part into a named file upload. The index i keeps keys distinct when two
            // paths end in the same file name.
            map.put("file" + i + "\"; filename=\"" + file.getName(), requestBody);
        }
        Observable o = iService.uploadFile(Type,id,map);
        return observe(o).map(new HttpResultFunc<List<File4Json.FileInfo>>());
    }

    /*
    * 查询医生的图文咨询服务状态
    * */
    public Observable<PhotoTextStatus> getPhotoTextStatus(String doctorId){
        Observable o = iService.getPhotoTextStatus(doctorId);
        return observe(o).map(new HttpResultFunc<PhotoTextStatus>());
    }

    /*
    * 修改医生的图文咨询服务状态
    * */
    public Observable<HttpResult> updatePhotoTextServiceActiveFlag(String serviceId,String activeFlag){
        Observable o = iService.updatePhotoTextServiceActiveFlag(serviceId,activeFlag);
        return observe(o);
    }

    /*
    * 修改医生图文咨询价格
    * */
    public Observable<HttpResult> updatePhotoTextServiceCost(String serviceId,String serviceCost){
        Observable o = iService.updatePhotoTextServiceCost(serviceId,serviceCost);
        return observe(o);
    }

    /*
    * 启用医生的图文咨询服务
    * */
    public Observable<HttpResult> openPhotoTextService(String doctorId,String serviceCost){
        Observable o = iService.openPhotoTextService(doctorId,serviceCost);
        return observe(o);
    }

    /*
    * 判断是不是可以开始聊天
    * */
    public Observable<MsgLogStatus> getMsgLogStatus(MsgLog msgLog){
        Observable o = iService.getMsgLogStatus(msgLog);
        return observe(o).map(new HttpResultFunc<MsgLogStatus>());
    }

    /*
    * 宣教列表
    * */
    public Observable<List<XuanJiao>> getXuanJiaoList(String teamId,String doctorId){
        Observable o = iService.getXuanJiaoList(teamId,doctorId);
        return observe(o).map(new HttpResultFunc<List<XuanJiao>>());
    }

    /*
    * 按关键字查找与一个患者的留言记录
    * */
    public Observable<SingleReplySearchData> findUserReplyByKeyWord(String doctorId, String keyWord, String userId) {
        // The interface takes userId before keyWord, while this method takes keyWord before
        // userId, and the arguments are swapped back here. Keep the two in step if either
        // signature changes.
        return observe(iService.findUserReplyByKeyWord(doctorId, userId, keyWord)).map(new HttpResultFunc<SingleReplySearchData>());
    }

    /*
    * 按关键字查找与所有患者的留言记录
    * */
    public Observable<TeamReplySearchData> findAllReplyByKeyWord(String doctorId, String keyWord) {
        return observe(iService.findAllReplyByKeyWord(doctorId, keyWord)).map(new HttpResultFunc<TeamReplySearchData>());
    }

    /*
    * 异常数据提醒
    * */
    public Observable<AbnormalEntity> listAbnormalReminders(String doctorId, int pageNo) {
        return observe(iService.listAbnormalReminders(doctorId, pageNo)).map(new HttpResultFunc<AbnormalEntity>());
    }

    /*
    * 修改留言状态(已读 Y / 未读 N)
    * */
    public Observable<HttpResult> updatingCsmMsgStatus(String msgId, String status) {
        return observe(iService.updatingCsmMsgStatus(msgId, status));
    }

    /*
    * 某医生的患者留言(tokenUserId 查看 doctorId 的)
    * */
    public Observable<MsgInfo> listCsmMsg(String tokenUserId, String departmentId, String doctorId, int pageIndex) {
        // The three-argument overload receives doctorId in its tokenUserId position, so the
        // request is keyed by the doctor whose messages are listed. The same empty-departmentId
        // rule applies there.
        return listCsmMsg(doctorId, departmentId, pageIndex);
    }

    /*
    * 入住信息
    * */
    public Observable<PatientBasicTemplate4Json.PatientBasic> getDossier(String doctorId){
        Observable o = iService.getDossier(doctorId);
        return observe(o).map(new HttpResultFunc<PatientBasicTemplate4Json.PatientBasic>());
    }

    /*
     * 保存附件
     * */
    public Observable< Map<String, String> > saveDocAttach(String doctorId,String doctorName,String uuid,String fileId){
        Observable o = iService.saveDocAttach(doctorId,doctorName,uuid,fileId);
        return observe(o).map(new HttpResultFunc<Map<String, String>>());
    }

    /*
    * 删除对评论或者附件
    * */
    public Observable<HttpResult> delDocAttach(String docAttachId){
        Observable o = iService.delDocAttach(docAttachId);
        return observe(o);
    }


    /*
    * 改变用户登录状态
    * */
    public Observable<HttpResult> changeLoginStatus(String accountId,String loginStatus){
        Observable o = iService.changeLoginStatus(accountId,loginStatus);
        return observe(o);
    }

    /*
     * 常用药查寻
     * */
    public Observable<List<CommonMedicine>> getListPrescriptionDrugs(String keyword,String type){
        // The request body carries the search term under "name" and the category under "type".
        // Both keys are always put into the map, even when the argument is null.
        Map< String, Object > queryObj4Mobile = new HashMap<>();
        queryObj4Mobile.put("name",keyword);
        queryObj4Mobile.put("type",type);
        Observable o = iService.listPrescriptionDrugs(queryObj4Mobile);
        return observe(o).map(new HttpResultFunc<List<CommonMedicine>>());
    }

    /*
     * 保存处方
     * */
    public Observable<Map<String,String>> savePrescription(Map<String, Object> map){
        Observable o = iService.savePrescription(map);
        return observe(o).map(new HttpResultFunc<Map<String,String>>());
    }

    /*
     * 获取处方
     * */
    public Observable<Prescription> getPrescription(String id){
        Observable o = iService.getPrescription(id);
        return observe(o).map(new HttpResultFunc<Prescription> ());
    }

    /*
     * 数据字典常用配置
     * */
    public Observable<List<String> > listDataDictionary(String type){
        Observable o = iService.listDataDictionary(type);
        return observe(o).map(new HttpResultFunc< List<String> >());
    }

    /*
     * 获取医生处方列表
     * */
    public Observable<List<HistoryPresctiption> > listPrescriptions(Map<String,Object> params){
        Observable o = iService.listPrescriptions(params);
        return observe(o).map(new HttpResultFunc< List<HistoryPresctiption> >());
    }

    interface IService {
        @GET("http://203.0.113.1/hjklApi/rest/dossier/addFocus/{tokenUserId}/{dossierId}")

        Observable<HttpResult> addFocus(@Path("tokenUserId") String tokenUserId, @Path("dossierId") String dossierId);

        @GET("http://203.0.113.1/hjklApi/rest/dossier/cancelFocus/{tokenUserId}/{dossierId}")

        Observable<HttpResult> cancelFocus(@Path("tokenUserId") String tokenUserId, @Path("dossierId") String dossierId);

        @GET("http://203.0.113.1/hjklApi/rest/msg/isAdminOrNot/{tokenUserId}/{departmentId}")

        Observable<HttpResult> isAdminOrNot(@Path("tokenUserId") String tokenUserId, @Path("departmentId") String departmentId);

        @GET("http://203.0.113.1/hjklApi/rest/doctor/getDepartmentMemberInfo/{departmentId}/{tokenUserId}")

        Observable<HttpResult<List<TeamMember>>> getDepartmentMemberInfo(@Path("departmentId") String departmentId, @Path("tokenUserId") String tokenUserId);

        //不分组
        @GET("http://203.0.113.1/hjklApi/rest/msg/listCsmMsg/{tokenUserId}/{pageIndex}/10")

        Observable<HttpResult<MsgInfo>> listCsmMsg(@Path("tokenUserId") String tokenUserId, @Path("pageIndex") int pageIndex);

        //分组
        @GET("http://203.0.113.1/hjklApi/rest/msg/listCsmMsgInDep/{tokenUserId}/{departmentId}/{pageIndex}/10")

        Observable<HttpResult<MsgInfo>> listCsmMsgInDep(@Path("tokenUserId") String tokenUserId, @Path("departmentId") String departmentId, @Path("pageIndex") int pageIndex);

        @POST("http://203.0.113.1/hjklApi/rest/csmPlan/getRecheckList")
        Observable<HttpResult<RemindPatient>> getRecheckList(@Body Map<String, Object> map);

        //血压
        @POST("http://203.0.113.1/mhealthApi/rest/healthyFiles/getCsmPressureAndRateByTime")
        Observable<HttpResult<BPTableData>> getCsmPressureAndRateByTime(@Body Map<String, Object> map);

        //折线图
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getCsmPressureRateLineChartData/{userId}/{flag}/{hasUserWriterOrNot}")
        Observable<HttpResult<BPChartData>> getCsmPressureRateLineChartData(@Path("userId") String userId,
                                                                            @Path("flag") String flag, @Path("hasUserWriterOrNot") String hasUserWriterOrNot);

        @POST("http://203.0.113.1/mhealthApi/rest/healthyFiles/saveCsmBloodPressureAndRate")
        Observable<HttpResult> saveBPAndHR(@Body SaveBPAndHR saveBPAndHR);

        //下载文件
        @Streaming
        @Headers("mhealthkey:1")
        @GET
        Observable<ResponseBody> download(@Url String url);

        @GET("http://203.0.113.1/hjklApi/rest/msg/getTODONum/{tokenUserId}/{departmentId}")

        Observable<NoReadNum> getNoReadNum(@Path("tokenUserId") String tokenUserId, @Path("departmentId") String departmentId);

        //检查信息
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getExaInfo/{dcId}")

        Observable<HttpResult<ExaInfo>> getExaInfo(@Path("dcId") String dcId);

        //检验结果
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getLisInfo/{dcId}")

        Observable<HttpResult<LisInfo>> getLisInfo(@Path("dcId") String dcId);

        //影像诊断
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getRisInfo/{dcId}")

        Observable<HttpResult<RisInfo>> getRisInfo(@Path("dcId") String dcId);

        //电子病例
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getEmrInfo/{dcId}")

        Observable<HttpResult<EmrInfo>> getEmrInfo(@Path("dcId") String dcId);

        //出院小结
        @GET("http://203.0.113.1/mhealthApi/rest/healthyFiles/getSumInfo/{dcId}")

        Observable<HttpResult<SumInfo>> getSumInfo(@Path("dcId") String dcId);

        /**
         * This is a relative path, resolved against the base URL from RetrofitManager, unlike the
         * absolute URLs around it. A null teamId drops the teamId query parameter entirely.
         */
        @GET("csm/dhccApi/queryForm/topicList/{doctorId}")
        Observable<HttpResult<List<BottomTopic>>> getTopicList(@Path("doctorId") String doctorId, @Query("teamId") String teamId);

        @GET("csm/dhccApi/queryForm/formList/{topicId}")
        Observable<HttpResult<List<BottomForm>>> getFormList(@Path("topicId") String topicId, @Query("doctorId") String doctorId, @Query("teamId") String teamId);

        @POST("csm/dhccApi/queryForm/count")
        Observable<HttpResult<FormNum>> getFormNum(@Body FormNum formNum);

        @POST("csm/dhccApi/queryForm/queryingForm")
        Observable<HttpResult<TheForm>> getTheForms(@Body FormNum formNum);

        @POST("csm/dhccApi/queryForm/queryingAllUsers")
        Observable<HttpResult<UserIdPhone>> queryingAllUsers(@Body FormNum formNum);

        @POST("csm/dhccApi/queryForm/listPlans")
        Observable<HttpResult<TheFormCompletion>> listPlans(@Body FormNumCompletion formNum);

        @POST("csm/dhccApi/queryForm/listPlansSelectAll")
        Observable<HttpResult<UserIdPhone>> listPlansSelectAll(@Body FormNumCompletion formNum);

        //获取预约列表
        @GET("http://203.0.113.1/hjklApi/rest/zzzxyyMiniPrograms/listVideoOrder/{doctorId}")
        Observable<HttpResult<List<OfficeOrder>>> getOrders(@Path("doctorId") String doctorId);

        //获取预约详情
        @GET("http://203.0.113.1/hjklApi/rest/advReply/listReplies/{orderNo}")
        Observable<HttpResult<List<Consult>>> getOrderDetail(@Path("orderNo") String orderNo);

        //未处理预约数量
        @GET("http://203.0.113.1/hjklApi/rest/advOrder/countUnhandledOrders/{doctorId}")
        Observable<HttpResult<Map<String,Integer> >> getUnHandledOrders(@Path("doctorId") String doctorId);

        //回复预约咨询
        @POST("http://203.0.113.1/hjklApi/rest/advReply/sendAdvReply")
        Observable<HttpResult> sendAdvReply(@Body OrderReply orderReply);

        @Multipart
        @POST("http://203.0.113.1/mhealthApi/rest/attachment/upload")
        Observable< HttpResult<List<File4Json.FileInfo> > > uploadFile(@Query("businessType") String businessType,
                                                             @Query("businessId")String businessId,
                                                             @PartMap Map<String, RequestBody> map);

        //图文咨询服务状态
        @GET("http://203.0.113.1/hjklApi/rest/advOrder/getTuWenServiceInfo/{doctorId}")
        Observable<HttpResult<PhotoTextStatus>> getPhotoTextStatus(@Path("doctorId") String doctorId);

        //修改图文咨询服务状态
        @GET("http://203.0.113.1/hjklApi/rest/advOrder/updateTuWenServiceActiveFlag/{serviceId}/{activeFlag}")
        Observable<HttpResult> updatePhotoTextServiceActiveFlag(
                @Path("serviceId") String serviceId,
                @Path("activeFlag") String activeFlag);

        //修改图文咨询价格
        @GET("http://203.0.113.1/hjklApi/rest/advOrder/updateTuWenServiceCost/{serviceId}/{serviceCost}")
        Observable<HttpResult> updatePhotoTextServiceCost(
                @Path("serviceId") String serviceId,
                @Path("serviceCost") String serviceCost);

        //启用医生的图文咨询服务
        @GET("http://203.0.113.1/hjklApi/rest/advOrder/openTuWenService/{doctorId}/{serviceCost}")
        Observable<HttpResult> openPhotoTextService(
                @Path("doctorId") String doctorId,
                @Path("serviceCost") String serviceCost);


        //判断是不是可以聊天
        @POST("http://203.0.113.1/hjklApi/rest/msg/getMsgLog")
        Observable<HttpResult<MsgLogStatus>> getMsgLogStatus(@Body MsgLog msgLog);


        //宣教列表
        @GET("http://203.0.113.1/hjklApi/rest/msg/getXuanJiaoList/{teamId}/{doctorId}")

        Observable<HttpResult<List<XuanJiao>>> getXuanJiaoList(@Path("teamId") String teamId, @Path("doctorId") String doctorId);

        /**
         * The path order is doctorId then userId. The keyword travels as an encoded query
         * parameter, so characters that would break a path segment are acceptable in it.
         */
        @GET("http://203.0.113.1/hjklApi/rest/msg/findUserReplyByKeyWord/{doctorId}/{userId}")
        Observable<HttpResult<SingleReplySearchData>> findUserReplyByKeyWord(@Path("doctorId") String doctorId, @Path("userId") String userId, @Query("keyWord") String keyWord);

        @GET("http://203.0.113.1/hjklApi/rest/msg/findAllReplyByKeyWord/{doctorId}")
        Observable<HttpResult<TeamReplySearchData>> findAllReplyByKeyWord(@Path("doctorId") String doctorId, @Query("keyWord") String keyWord);

        /**
         * The final path segment fixes the page size at 10; pageNo only chooses the page.
         */
        @GET("http://203.0.113.1/hjklApi/rest/msg/listAbnormalReminders/{doctorId}/{pageNo}/10")
        Observable<HttpResult<AbnormalEntity>> listAbnormalReminders(@Path("doctorId") String doctorId, @Path("pageNo") int pageNo);

        //入住信息配置
        @GET("http://203.0.113.1/hjklApi/rest/dossier/getRuzuInfoConfiguration/{doctorId}")

        Observable<HttpResult<PatientBasicTemplate4Json.PatientBasic>> getDossier(@Path("doctorId") String doctorId);

        //保存附件
        @GET("http://203.0.113.1/hjklApi/rest/diseaseCourse/saveDocAttach/{doctorId}/{doctorName}/{uuid}/{fileId}")
        Observable< HttpResult< Map<String, String> > > saveDocAttach(@Path("doctorId") String doctorId,
                                                               @Path("doctorName") String doctorName,
                                                               @Path("uuid") String uuid,
                                                               @Path("fileId") String fileId
                                                               );

        //删除对评论或者附件
        @GET("http://203.0.113.1/hjklApi/rest/diseaseCourse/delDocAttach/{docAttachId}")
        Observable<HttpResult> delDocAttach(@Path("docAttachId")  String reviewDocId);

        //改变用户登录状态
        @GET("http://203.0.113.1/hjklApi/rest/hdDoctorManage/changeLoginStatus/{accountId}/{loginStatus}")
        Observable <HttpResult> changeLoginStatus(@Path("accountId")  String accountId,
                                                  @Path("loginStatus") String loginStatus);

        //常用药查寻
        @POST("http://203.0.113.1/hjklApi/rest/prescription/listPrescriptionDrugs")
        Observable< HttpResult< List<CommonMedicine> > > listPrescriptionDrugs(@Body Map< String, Object > map);

        //处方存储
        @POST("http://203.0.113.1/hjklApi/rest/prescription/savePrescription")
        Observable< HttpResult< Map<String,String> > > savePrescription(@Body Map< String, Object > map);

        //获取处方
        @GET("http://203.0.113.1/hjklApi/rest/prescription/getPrescription/{id}")
        Observable< HttpResult< Prescription > > getPrescription(@Path("id")  String id);

        //数据字典
        @GET("http://203.0.113.1/hjklApi/rest/prescription/listDataDictionary/{type}")
        Observable<HttpResult<List<String> > > listDataDictionary(@Path("type") String type);

        //历史处方
        @POST("http://203.0.113.1/hjklApi/rest/prescription/listPrescriptions")
        Observable<HttpResult<List<HistoryPresctiption> > > listPrescriptions(@Body Map<String,Object> map);
    
        //修改留言状态
        @GET("http://203.0.113.1/hjklApi/rest/msg/updatingCsmMsgStatus/{msgId}/{status}")
        Observable<HttpResult> updatingCsmMsgStatus(@Path("msgId") String msgId, @Path("status") String status);
}
}
