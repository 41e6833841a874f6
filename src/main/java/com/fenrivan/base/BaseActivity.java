/*
 * Base activity that stores itself as mContext, finds and wires the title bar views when setTitle
 * runs, and passes user lookups, toasts and progress dialogs on to MyApplication and DialogUtil.
 */
package com.fenrivan.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.entity.user.UserInfo;

/**
 * 所有界面的基类: 标题栏、提示、进度框
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate; null until then.
     */
    protected Activity mContext;

    /**
     * These four title views are filled only by setTitle and stay null if it is never called or
     * the layout lacks their ids.
     */
    public ImageView tv_leftImage;
    public TextView tv_centerTitle;
    public TextView tv_leftTitle;
    public TextView tv_rightImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_leftTitle = (TextView) findViewById(R.id.tv_leftTitle);
        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        if (tv_centerTitle != null) {
            tv_centerTitle.setText(title);
        }
        if (tv_leftImage != null) {
            // Each call sets a new listener that replaces the previous one; the back image only
            // finishes this activity.
            tv_leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }

    public DoctorInfo getCurrDoctorICare() {
        return getMyApplication().getCurrDoctorICare();
    }

    /**
     * Returns the same doctor as getCurrDoctorICare.
     */
    public DoctorInfo getUser_2() {
        return getCurrDoctorICare();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        DialogUtil.showProgress(this);
    }

    public void dismissProgress() {
        DialogUtil.dismissProgress();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** 当前登录医生(登录过滤的界面里设置) */
    public DoctorInfo mUser;

    /** 退出应用: 关闭本应用的所有界面 */
    public void exitApp() {
        finishAffinity();
    }

    /**
     * 无数据时显示提示 (布局中的 rl_no_data)
     */
    public void showNoData(boolean show) {
        // Does nothing when the layout has no rl_no_data; GONE, unlike INVISIBLE, also frees the
        // space the view took.
        View noData = findViewById(R.id.rl_no_data);
        if (noData != null) {
            noData.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null unless the application currently holds a UserInfo.
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    public void showToastMsg(String msg) {
        showToast(msg);
    }

    public void toNextActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
