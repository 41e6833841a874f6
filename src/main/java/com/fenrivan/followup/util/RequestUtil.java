/*
 * Sends HTTP requests through one shared OkHttp client and returns the response body as a string.
 * Every public method builds a request and runs its URL through replaceHost, so a system property
 * can redirect calls aimed at the known server hosts. It then hands the request to execute, which
 * applies an optional per-call read timeout and turns a non-2xx status into null. Form and
 * multipart bodies send an empty string in place of null values.
 */
package com.fenrivan.followup.util;

import com.fenrivan.followup.entity.FormFile;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 请求工具(GET、JSON、表单、文件上传)。
 * 设置 followup.server(系统属性, 如 http://127.0.0.1:8080)时, 发往服务器固定地址的请求改发到该地址, 路径和参数不变。
 */
public class RequestUtil {
    /**
     * The property is read on every call, so setting or clearing it takes effect from the next
     * request.
     */
    public static final String SERVER_SETTING = "followup.server";
    private static final String[] FIXED_HOSTS = {"203.0.113.10", "203.0.113.1", "203.0.113.34",
            "followup.example", "appflow.example"};
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Shared client with a 15 s connect timeout and a 30 s read timeout. execute derives a
     * per-call copy only when a custom timeout is given.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * 按 followup.server 设置改写服务器地址
     */
    public static String replaceHost(String url) {
        String server = System.getProperty(SERVER_SETTING);
        // A null URL, or a missing or empty property, leaves the URL untouched.
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        for (String host : FIXED_HOSTS) {
            for (String scheme : new String[]{"http://", "https://"}) {
                String prefix = scheme + host;
                // The host must be followed by the end of the string or by '/', ':' or '?'. A
                // longer host name that only starts with a listed one is therefore not rewritten.
                if (url.startsWith(prefix) && (url.length() == prefix.length()
                        || "/:?".indexOf(url.charAt(prefix.length())) >= 0)) {
                    String rest = url.substring(prefix.length());
                    if (rest.startsWith(":")) {
                        int i = rest.indexOf('/');
                        rest = i < 0 ? "" : rest.substring(i);
                    }
                    // Both http and https originals take whatever scheme the property itself
                    // carries.
                    return server + rest;
                }
            }
        }
        return url;
    }

    public static String getRequest(String url, boolean needToken) throws Exception {
        return getRequest(url, needToken, "2");
    }

    public static String getRequest(String url, boolean needToken, String uType) throws Exception {
        return execute(new Request.Builder().url(replaceHost(url)).get(), 0);
    }

    public static String postJson(String url, String json) throws Exception {
        return postJson(url, json, 0);
    }

    /**
     * timeout is in milliseconds; 0 or less keeps the shared client's 30 s read timeout.
     */
    public static String postJson(String url, String json, int timeout) throws Exception {
        // A null JSON string is sent as an empty body rather than failing.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return execute(new Request.Builder().url(replaceHost(url)).post(body), timeout);
    }

    public static String postForm(String url, Map<String, String> params, boolean needToken) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(replaceHost(url)).post(form.build()), 0);
    }

    public static String postFile(String url, Map<String, String> params, FormFile[] files) throws Exception {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (files != null) {
            for (FormFile f : files) {
                // Files without a content type are sent as generic binary data.
                String type = f.getContentType() == null ? "application/octet-stream" : f.getContentType();
                multipart.addFormDataPart(f.getParameterName(), f.getFileName(),
                        RequestBody.create(MediaType.parse(type), f.getData()));
            }
        }
        return execute(new Request.Builder().url(replaceHost(url)).post(multipart.build()), 0);
    }

    private static String execute(Request.Builder request, int timeout) throws Exception {
        // Only a positive timeout, in milliseconds, replaces the read timeout. newBuilder keeps
        // the shared client's other settings, including the 15 s connect timeout.
        OkHttpClient c = timeout > 0 ? client.newBuilder().readTimeout(timeout, TimeUnit.MILLISECONDS).build() : client;
        // The call runs synchronously on the calling thread, so it must not run on the Android
        // main thread. Network errors propagate as exceptions.
        Response response = c.newCall(request.build()).execute();
        try {
            // Non-2xx responses return null instead of throwing, so every caller must check for
            // null.
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the response on both the success path and the null path.
            response.close();
        }
    }
}
