/*
 * Shows the splash layout for two seconds, then routes the user. On the first run it opens the
 * guide screen and clears the first-open flag. Otherwise it restores the stored doctor login into
 * MyApplication and opens the main screen, or opens the login screen when no record parses. The
 * splash activity then finishes.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.SPUtils;
import com.google.gson.Gson;

/**
 * 启动页(进入主页面或者登录界面)
 */
public class SplashActivity extends BaseActivity {
    /**
     * Delay before routing, in milliseconds (2000 = 2 s).
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    boolean isFirstIn = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // A Handler created in onCreate posts to the main thread, so the routing and startActivity
        // run on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                Intent mainIntent = null;
                // 读取SharedPreferences中需要的数据
                SharedPreferences preferences = getSharedPreferences(
                        "first_open", MODE_PRIVATE);

                // 取得相应的值，如果没有该值，说明还未存入，第一次进入
                isFirstIn = preferences.getBoolean("is_first_open", true);
                // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
                if (isFirstIn) {
                    mainIntent = new Intent(SplashActivity.this, GuideActivity.class);
                    // 使用editor对象对值进行修改编辑
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "first_open", MODE_PRIVATE).edit();
                    // 存入数据
                    editor.putBoolean("is_first_open", false);
                    // 完成提交
                    editor.apply();
                } else {
                    String str = (String) SPUtils.getString(SplashActivity.this, "doctor", "");
                    // The doctor record is stored as JSON under "doctor". A null result sends the
                    // user to log in. A parsed record sets the current team to its default
                    // department and is registered before the main screen opens.
                    DoctorInfo info = new Gson().fromJson(str, DoctorInfo.class);

                    if (info == null) {
                        mainIntent = new Intent(SplashActivity.this,LoginActivity.class);
                    } else {
                        MyApplication.getInstance().setCurrentTeamId(info.default_dep_id);
                        MyApplication.getInstance().setDoctorICareAndHosUser(info);
                        mainIntent = new Intent(SplashActivity.this,MainActivity.class);
                    }
                    SplashActivity.this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }



    /**
     * Returns the text after the first "=", so "a=b=c" gives "b=c"; with no "=", indexOf is -1 and
     * the whole string comes back.
     */
    public String initData(String urlStr) {
        String url = null;
        int length = urlStr.indexOf("=");
        url = urlStr.substring(length + 1);
        return url;
    }
}
