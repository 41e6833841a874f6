/*
 * Lazily created singleton that posts a user ID to the room-creation endpoint and emits the room
 * configuration returned for it. The Retrofit service is built once, when the single instance is
 * constructed.
 */
package com.fenrivan.followup.view.ilive;

import com.fenrivan.followup.api.BaseApi;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ILiveApi extends BaseApi {
    private static ILiveApi instance = null;
    private IService iService = RetrofitManager.getInstance().create(IService.class);

    private ILiveApi() {
    }

    public static ILiveApi getIns() {
        if (null == instance) {
            synchronized (ILiveApi.class) {
                if (null == instance) {
                    instance = new ILiveApi();
                }
            }
        }
        return instance;
    }

    public Observable<ILiveConfig> getRoomInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userId);
        // The body is a map with the single key userID. The call goes through the observe wrapper
        // inherited from BaseApi, and HttpResultFunc then maps the HttpResult envelope to its
        // ILiveConfig payload.
        return observe(iService.getRoomInfo(map)).map(new HttpResultFunc<>());
    }

    interface IService {
        @POST("http://203.0.113.34/hjklApi/rest/webrtc/createRoom")
        Observable<HttpResult<ILiveConfig>> getRoomInfo(@Body Map<String, String> map);
    }
}
