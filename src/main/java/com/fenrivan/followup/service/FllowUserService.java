/*
 * Handles sign-in and profile lookups against a remote HTTP service: logging a user in by name and
 * password, then fetching a general profile or a doctor profile by unified user id. Each method
 * formats a GET URL, sends it via RequestUtil, and parses the JSON reply with Gson into a response
 * object. When building a failure, the methods set that object's success and msg fields directly.
 * Exceptions are reported through the object rather than thrown, and one lazily created singleton
 * serves all callers.
 */
package com.fenrivan.followup.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenrivan.followup.entity.user.DoctorInfo4Json;
import com.fenrivan.followup.entity.user.Login4Json;
import com.fenrivan.followup.entity.user.UserInfo4Json;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;

public class FllowUserService {
    private static FllowUserService fllowUserService ;

    private FllowUserService() {

    }

    public static synchronized FllowUserService getInstance() {
        if (fllowUserService == null) {
            fllowUserService = new FllowUserService();
        }
        return fllowUserService;
    }


    /**
     * 用户登陆
     * @param username
     * @param password
     * @return
     */
    public Login4Json userlogin(String username, String password) {
        String url = "http://203.0.113.10/hcsm/dhccApi/login/login/%s/%s";
        // The username goes into the path as given. The password is encoded so that characters
        // like '/' stay inside its segment; for example, "a/b" becomes "a%2Fb".
        url = String.format(url, username, Uri.encode(password));
        Login4Json login4Json;
        try {
            String result = RequestUtil.getRequest(url,false);
            LogUtils.i("result=" + result);
            // result 空的异常处理
            if (TextUtils.isEmpty(result)) {
                login4Json = new Login4Json();
                login4Json.success = false;
                login4Json.msg = "连接服务器失败";
            } else {
                Log.d("result",result);
                Gson g = new Gson();
                login4Json = g.fromJson(result, new TypeToken<Login4Json>(){}.getType());
            }
        } catch (SocketTimeoutException e) {
            login4Json = new Login4Json();
            login4Json.success = false;
            login4Json.msg = "网络开小差了";

        } catch (IllegalArgumentException e) {
            login4Json = new Login4Json();
            login4Json.success = false;
            login4Json.msg = "用户名或密码输入错误，请重新输入！";
            e.printStackTrace();
        } catch (Exception e) {
            login4Json = new Login4Json();
            login4Json.success = false;
            login4Json.msg = "网络开小差了";
            e.printStackTrace();

        }
        return login4Json;
    }

    /**
     * 根据用户ID查询用户资料
     * @param unifiedUserId
     * @return
     */
    public UserInfo4Json queryUserById(String unifiedUserId) {
        String url = "http://203.0.113.10/hcsm/dhccApi/login/getUserInfo/%s" ;
        url = String.format(url, unifiedUserId);
        UserInfo4Json user4Json;
        Log.d("URL",url);
        try {
            // 执行请求
            String result = RequestUtil.getRequest(url,false);
            Log.d("result",result);
            Gson g = new Gson();
            user4Json = g.fromJson(result, new TypeToken<UserInfo4Json>(){}.getType());
            // A null parse result, which Gson gives for an empty body, becomes a
            // connection-failure response.
            if (user4Json == null) {
                user4Json = new UserInfo4Json();
                user4Json.success = false;
                user4Json.msg = "连接服务器失败";
            }
        } catch (Exception e) {
            user4Json = new UserInfo4Json();
            user4Json.success = false;
            user4Json.msg = "请求服务器异常"+ e.getMessage();
            e.printStackTrace();
        }
        return user4Json;
    }
    /**
     * 根据用户ID查询医生资料
     * @param unifiedUserId
     * @return
     */
    public DoctorInfo4Json queryDoctorById(String unifiedUserId) {
        // This has the same flow as queryUserById; only the endpoint and the parsed type differ.
        String url = "http://203.0.113.10/hcsm/dhccApi/login/getDoctorInfo/%s" ;
        url = String.format(url, unifiedUserId);
        DoctorInfo4Json doctor4Json;
        Log.d("URL",url);
        try {
            // 执行请求
            String result = RequestUtil.getRequest(url,false);
            Log.d("result",result);
            Gson g = new Gson();
            doctor4Json = g.fromJson(result, new TypeToken<DoctorInfo4Json>(){}.getType());
            if (doctor4Json == null) {
                doctor4Json = new DoctorInfo4Json();
                doctor4Json.success = false;
                doctor4Json.msg = "连接服务器失败";
            }
        } catch (Exception e) {
            doctor4Json = new DoctorInfo4Json();
            doctor4Json.success = false;
            doctor4Json.msg = "请求服务器异常"+ e.getMessage();
            e.printStackTrace();
        }
        return doctor4Json;
    }

}
