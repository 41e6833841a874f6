/*
 * Keeps one lazily created Retrofit for the app and builds API interfaces from it. Its OkHttp
 * client uses a 15 s connect timeout and a 30 s read timeout. Two interceptors run in the order
 * they are added: the first rewrites the URL's host through RequestUtil.replaceHost, the second is
 * AESInterceptor. Gson converts JSON, and interface methods may return RxJava Observables.
 */
package com.fenrivan.followup.zzk.http;

import com.fenrivan.followup.util.RequestUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit: 接口地址写在各接口的注解里; 请求体经 AESInterceptor 加密
 */
public class RetrofitManager {
    /**
     * Retrofit requires a base URL; an absolute URL in an interface annotation replaces it
     * entirely.
     */
    private static final String BASE_URL = "http://203.0.113.1/";
    private static RetrofitManager instance;
    private Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String url = RequestUtil.replaceHost(request.url().toString());
                        // The rewritten request continues down the chain, so AESInterceptor and
                        // the network both see the replaced host.
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .addInterceptor(new AESInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized stops two threads from each building a client on first use.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
