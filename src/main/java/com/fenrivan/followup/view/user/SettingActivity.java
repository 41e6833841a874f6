/*
 * Settings screen with rows for about, password change and update check, plus a title-bar action
 * that logs out. Logging out clears the application's current user and the stored preferences,
 * sends the user to the home screen and ends the process. The update check fetches version data on
 * a new thread. Then, on the UI thread, it compares that data with the installed version name and
 * either offers a download or reports that the app is current.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.Version;
import com.fenrivan.followup.service.PrefManager;
import com.fenrivan.followup.service.UserService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.PhoneUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View ll_about;
    private View ll_modify_pass;
    private View ll_update;
    /**
     * Set by the worker thread in CheckVersion and read afterwards by the UI-thread runnable and
     * the dialog callback.
     */
    private Version version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
        setTitle("设置");
        tv_rightImage.setText("退出账号");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(this);
    }

    private void initView() {
        ll_about = findViewById(R.id.ll_about);
        ll_modify_pass = findViewById(R.id.ll_modify_pass);
        ll_update = findViewById(R.id.ll_update);
        ll_about.setOnClickListener(this);
        ll_modify_pass.setOnClickListener(this);
        ll_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightImage: {
                getMyApplication().setUserICareAndHosUser(null);
                PrefManager.clear(this);
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                // Ends the whole process right after the home screen is requested, so nothing
                // after this line in the activity runs.
                System.exit(0);
                break;
            }
            case R.id.ll_update:
                CheckVersion();
                break;
            case R.id.ll_modify_pass: {
                Intent modifyPwdIntent = new Intent(this, ModifyPwdActivity.class);
                startActivity(modifyPwdIntent);
                break;
            }
            case R.id.ll_about: {
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
            }
            break;
            default:
                break;
        }

    }

    private void CheckVersion() {
        new Thread() {
            public void run() {
                version = UserService.findVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String versonName = PhoneUtil.getVersionName(SettingActivity.this);
                        // Any difference in the version string counts as an update, not only a
                        // higher one: installed "1.2" against server "1.1" still shows the prompt.
                        // If success is false, the toast says the app is already current.
                        if (version.success && !version.data.version.equals(versonName)) {
                            DialogUtil.showAlertYesOrNoOnUIThread(SettingActivity.this, "发现新版本，版本号" + version.data.version + "，建议更新！", new com.fenrivan.followup.view.Callback<Object>() {
                                @Override
                                public void onCallback(Object success) {
                                    // The callback value is unboxed to boolean, so the dialog must
                                    // pass a Boolean. true opens download_url through a VIEW
                                    // intent.
                                    if ((boolean) success) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(version.data.download_url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            showToast("已是最新版本！");
                        }
                    }
                });
            }
        }.start();
    }

}
