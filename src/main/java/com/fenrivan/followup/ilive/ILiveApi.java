/*
 * Singleton access to two room and order endpoints, called through Retrofit and RxJava. getIns
 * creates the one instance lazily, and constructing it builds the IService from RetrofitManager.
 * Each public method wraps the service Observable with BaseApi's observe. getRoomInfo unwraps the
 * HttpResult envelope to an ILiveConfig, while updateVideoOrderStatues returns the raw HttpResult.
 */
package com.fenrivan.followup.ilive;

import com.fenrivan.followup.api.BaseApi;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.HttpResultFunc;
import com.fenrivan.followup.zzk.http.RetrofitManager;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ILiveApi extends BaseApi{

	private static ILiveApi instance;

	public static ILiveApi getIns(){
		if(instance == null){
			synchronized (ILiveApi.class){
				// The second null check inside the lock stops two threads that both saw null from
				// each building an instance.
				if(instance == null){
					instance = new ILiveApi();
				}
			}
		}
		return instance;
	}

	private ILiveApi(){}

	interface IService{
		@POST("https://followup.example/api/rest/webrtc/getUserID")
		Observable<HttpResult<ILiveConfig>> getRoomInfo(@Body Map<String,String> params);
		@POST("https://followup.example/api/rest/miniPrograms/updateVideoOrder")
		Observable<HttpResult> updateVideoOrderStatues(@Body Map<String,String> params);
	}

	private IService iService = RetrofitManager.getInstance().create(IService.class);

	public Observable<ILiveConfig> getRoomInfo(Map<String,String> params){
		return observe(iService.getRoomInfo(params)).map(new HttpResultFunc<>());
	}

	public Observable<HttpResult> updateVideoOrderStatues(Map<String,String> params){
		return observe(iService.updateVideoOrderStatues(params));
	}

}
