/*
 * Wraps a Retrofit service for the group-treatment features (experts, follows, group chats, group
 * membership, dossiers and messages) behind one lazily created singleton. Each request method
 * calls the matching IService endpoint and passes the resulting Observable through the inherited
 * observe. Where the endpoint returns a typed HttpResult<T>, the method also maps it with
 * HttpResultFunc so subscribers receive T directly; endpoints returning a bare HttpResult are
 * handed back unmapped. Several methods build their request maps here, adding fixed flags and
 * reading the current team and doctor from MyApplication, so that application state must be set
 * before they are called.
 */
package com.fenrivan.followup.api;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.entity.ChatMessage;
import com.fenrivan.followup.entity.ChatMessageReq;
import com.fenrivan.followup.entity.CreateGroup;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.entity.GroupInfo;
import com.fenrivan.followup.entity.MedicalRecord;
import com.fenrivan.followup.entity.MessageListItem;
import com.fenrivan.followup.entity.MsgInfo;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 组团诊疗 API
 */
public class JklApi extends BaseApi {

    /**
     * Retrofit proxy for IService, created once in the constructor; every request method in this
     * class goes through it.
     */
    private IService iService;

    /**
     * Shared instance, left null until the first getIns call creates it.
     */
    private static JklApi instance;

    private JklApi() {
        // RetrofitManager supplies the configured Retrofit client. Each IService annotation holds
        // an absolute URL, which Retrofit uses in place of its base URL.
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    public static JklApi getIns() {
        // The outer check skips the lock once the instance exists. The inner check inside the lock
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (JklApi.class) {
                if (instance == null) {
                    instance = new JklApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取专家列表
     */
    public Observable<GroupDoctorAndExpert> getExperts(Map<String, String> params) {
        // The caller's map is forwarded unchanged as the POST body, so the caller decides which
        // keys are sent.
        return observe(iService.getExperts(params))
                .map(new HttpResultFunc<GroupDoctorAndExpert>());
    }

    /**
     * 搜索专家
     */
    public Observable<GroupDoctorAndExpert> searchExpert(Map<String, String> params) {
        // Same shape as getExperts (a map body mapped to GroupDoctorAndExpert), but against the
        // search endpoint.
        return observe(iService.searchExperts(params))
                .map(new HttpResultFunc<GroupDoctorAndExpert>());
    }

    /**
     * 关注或者删除关注
     */
    public Observable<HttpResult> addOrDeleteFriend(String myId, String
            friendId, String type) {
        // Returns the raw HttpResult without HttpResultFunc, so the caller reads its fields
        // itself. All three arguments become URL path segments, and Retrofit rejects a null path
        // value before sending.
        return observe(iService.addOrDeleteFriend(myId, friendId, type));
    }

    /**
     * 创建群
     */
    public Observable<String> createGroup(CreateGroup createGroup) {
        // The CreateGroup object is the POST body; subscribers receive only the String payload of
        // the response.
        return observe(iService.createGroup(createGroup))
                .map(new HttpResultFunc<String>());
    }

    /**
     * 发送消息(组团诊疗的消息列表)
     */
    public Observable<String> sendMessage(ChatMessageReq chatMessageReq) {
        // The request object is sent as the body, and the String payload of the reply is what
        // subscribers see.
        return observe(iService.sendMessage(chatMessageReq))
                .map(new HttpResultFunc<String>());
    }

    /**
     * 查询医生消息列表
     */
    public Observable<List<MessageListItem>> findDoctorMsgList(String doctorId) {
        // doctorId is the only path segment; the reply is unwrapped to the list of
        // MessageListItem.
        return observe(iService.findDoctorMsgList(doctorId))
                .map(new HttpResultFunc<List<MessageListItem>>());
    }

    /**
     * 创建会话
     */
    public Observable<HttpResult> buildDoconnect(String doctorId, String toUserId, String type, String category) {
        // Fills the path in the order doctorId, targetId, type, category, with toUserId sent as
        // targetId. The raw HttpResult is returned unmapped.
        return observe(iService.buildDoconnect(doctorId, toUserId, type, category));
    }

    /**
     * 查询消息详情
     */
    public Observable<List<ChatMessage>> findChatDetail(String doctorId, String targetId, String type) {
        // Here map is applied to the service Observable before observe, the reverse of most
        // methods in this class. The endpoint path fixes page 1 with page size 9999, so at most
        // 9999 messages come back in one call.
        return observe(iService.findChatDetail(doctorId, targetId, type)
                .map(new HttpResultFunc<List<ChatMessage>>()));
    }

    /**
     * 获取群成员
     */
    public Observable<List<GroupInfo>> findGroupMemberList(String groupId, String doctorId) {
        // As in findChatDetail, mapping happens before observe is applied; groupId and doctorId
        // are both path segments.
        return observe(iService.findGroupMemberList(groupId, doctorId)
                .map(new HttpResultFunc<List<GroupInfo>>()));
    }

    /**
     * 查询当前专题的病历
     */
    public Observable<MedicalRecord> listGroupDossier(String keyWord) {
        Map<String, String> params = new HashMap<>();
        // topicId, userType and searchFlag are fixed values; keyWord is the only entry taken from
        // the caller.
        params.put("topicId", "1");
        params.put("userType", "0");
        params.put("keyWord", keyWord);
        params.put("searchFlag", "all");
        // Team and doctor come from MyApplication's current state. getCurrDoctorICare() must
        // return a non-null doctor, or reading doctor_id throws NullPointerException before any
        // request is made.
        params.put("teamId", MyApplication.getInstance().getCurrentTeamId());
        params.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        return observe(iService.listGroupDossier(params)).map(new HttpResultFunc<MedicalRecord>());
    }

    /**
     * 从群里踢人
     */
    public Observable<HttpResult> deleteGroupMember(String groupId, String doctorId) {
        // Removal shares addOrDeleteGroupMember with addGroupMember. The two maps differ only in
        // type, "0" here and "1" there, with isManager and isTop both "0".
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("doctorId", doctorId);
        params.put("isManager", "0");
        params.put("isTop", "0");
        params.put("type", "0");
        return observe(iService.addOrDeleteGroupMember(params));
    }

    /**
     * 使用doctorId邀请医生
     */
    public Observable<HttpResult> addGroupMember(String groupId, String doctorId) {
        // Built exactly like deleteGroupMember's map except that type is "1".
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("doctorId", doctorId);
        params.put("isManager", "0");
        params.put("isTop", "0");
        params.put("type", "1");
        return observe(iService.addOrDeleteGroupMember(params));
    }

    /**
     * 搜索当前群组里没有的关注医生
     */
    public Observable<List<GroupDoctorAndExpert.Friend>> findNoGroupMembers(String groupId, String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // doctorId comes from the current doctor in MyApplication rather than from a parameter, so
        // results follow whichever doctor is current.
        params.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        params.put("keyWord", keyWord);
        return observe(iService.findNoGroupMembers(params)).map(new HttpResultFunc<List<GroupDoctorAndExpert.Friend>>());
    }

    /**
     * 修改群昵称
     */
    public Observable<HttpResult> modifyDoctorGroup(String groupId, String groupName) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // The current doctor is added from MyApplication; only groupId and groupName come from the
        // caller. The raw HttpResult is returned.
        params.put("doctorId", MyApplication.getInstance().getCurrDoctorICare().doctor_id);
        params.put("groupName", groupName);
        return observe(iService.modifyDoctorGroup(params));
    }

    /**
     * 查询消息列表
     */
    public Observable<MsgInfo> listCsmMsg(String doctorId) {
        // Requests page 1 with page size 9999 through path segments, then maps HttpResult<MsgInfo>
        // to MsgInfo.
        Observable<HttpResult<MsgInfo>> httpResultObservable = observe(iService.listCsmMsg(doctorId, 1, 9999));
        return httpResultObservable.map(new HttpResultFunc<MsgInfo>());
    }

    /**
     * Retrofit declarations. Every GET here takes its arguments as path segments and every POST
     * takes a body; none use query parameters.
     */
    interface IService {


        /**
         * 查询专家列表
         */
        @POST("http://203.0.113.10/hjklApi/rest/doctorGroup/listGroupDoctor")
        Observable<HttpResult<GroupDoctorAndExpert>> getExperts(@Body Map<String, String> params);

        /**
         * 搜索专家
         */
        @POST("http://203.0.113.10/hjklApi/rest/doctorGroup/searchDoctors")
        Observable<HttpResult<GroupDoctorAndExpert>> searchExperts(@Body Map<String, String> params);


        /**
         * 【GET】关注/取消关注
         */
        @GET("http://203.0.113.10/hjklApi/rest/hdDoctorManage/addOrDeleteFriend/{doctorId}/{friendId}/{type}")
        Observable<HttpResult> addOrDeleteFriend(@Path("doctorId") String doctorId,
                                                 @Path("friendId") String friendId,
                                                 @Path("type") String type);

        /**
         * 【POST】创建群
         */
        @POST("http://203.0.113.10/hjklApi/rest/hdDoctorManage/addDoctorGroup")
        Observable<HttpResult<String>> createGroup(@Body CreateGroup createGroup);

        /**
         * 【POST】 发送消息(组团诊疗的消息列表)
         */
        @POST("http://203.0.113.10/hjklApi/rest/hdDoctorManage/sendMessage")
        Observable<HttpResult<String>> sendMessage(@Body ChatMessageReq chatMessageReq);

        /**
         * 【GET】查询医生消息列表
         */
        @GET("http://203.0.113.10/hjklApi/rest/hdDoctorManage/findDoctorMsgList/{doctorId}")
        Observable<HttpResult<List<MessageListItem>>> findDoctorMsgList(@Path("doctorId") String doctorId);

        /**
         * 【GET】创建会话
         */
        @GET("http://203.0.113.10/hjklApi/rest/hdDoctorManage/buildDoconnect/{doctorId}/{targetId}/{type}/{category}")
        Observable<HttpResult> buildDoconnect(@Path("doctorId") String doctorId,
                                              @Path("targetId") String toUserId,
                                              @Path("type") String type,
                                              @Path("category") String category);

        /**
         * 【GET】查询消息详情（第1页，每页9999条）
         */
        @GET("http://203.0.113.10/hjklApi/rest/hdDoctorManage/findChatDetail/{doctorId}/{targetId}/{type}/1/9999")
        Observable<HttpResult<List<ChatMessage>>> findChatDetail(@Path("doctorId") String doctorId,
                                                                 @Path("targetId") String targetId,
                                                                 @Path("type") String type);

        /**
         * 【GET】获取群成员
         */
        @GET("http://203.0.113.10/hjklApi/rest/hdDoctorManage/findGroupMemberList/{groupId}/{doctorId}")
        Observable<HttpResult<List<GroupInfo>>> findGroupMemberList(@Path("groupId") String groupId,
                                                                    @Path("doctorId") String doctorId);

        /**
         * 【POST】查询当前专题的病例
         */
        @POST("http://203.0.113.10/hjklApi/rest/dossier/listGroupDossier")
        Observable<HttpResult<MedicalRecord>> listGroupDossier(@Body Map<String, String> params);

        /**
         * 【POST】踢人或者邀请成员
         */
        @POST("http://203.0.113.10/hjklApi/rest/hdDoctorManage/addOrDeleteGroupMember")
        Observable<HttpResult> addOrDeleteGroupMember(@Body Map<String, String> params);

        /**
         * 【POST】从未在该群组里的好友里搜索
         */
        @POST("http://203.0.113.10/hjklApi/rest/hdDoctorManage/findNoGroupMembers")
        Observable<HttpResult<List<GroupDoctorAndExpert.Friend>>> findNoGroupMembers(@Body Map<String, String> params);

        /**
         * 【POST】修改群昵称
         */
        @POST("http://203.0.113.10/hjklApi/rest/hdDoctorManage/modifyDoctorGroup")
        Observable<HttpResult> modifyDoctorGroup(@Body Map<String, String> params);

        /**
         * 【GET】查询消息列表
         */
        @GET("http://203.0.113.10/hjklApi/rest/msg/listCsmMsg/{doctorId}/{pageNo}/{pageSize}")
        Observable<HttpResult<MsgInfo>> listCsmMsg(@Path("doctorId") String doctorId,
                                                   @Path("pageNo") int pageNo,
                                                   @Path("pageSize") int pageSize);
    }
}
