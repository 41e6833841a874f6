/*
 * Application singleton holding state shared across screens: the logged-in doctor with a UserInfo
 * derived from it, the current team, checked patients and call flags. The doctor is read lazily
 * from saved preferences JSON and cached on the first successful read. onCreate stores the
 * instance, starts the sound helper and sets up the image loader, whose downloader passes each
 * image URL through RequestUtil.replaceHost before fetching.
 */
package com.fenrivan.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.fenrivan.followup.view.ilive.ILiveActivity;
import com.fenrivan.followup.util.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.google.gson.Gson;
import com.yhao.floatwindow.FloatWindow;
import com.media.SoundUtil;

import java.util.List;
import com.fenrivan.followup.entity.user.UserInfo;

/**
 * 应用: 当前登录的医生、当前工作站(团队)
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;

    private DoctorInfo doctorICare;
    /**
     * Typed as Object, so getCurrUserICare checks that it is a UserInfo before returning it.
     */
    private Object userICare;
    private String currentTeamId;
    private String currentTeamName;
    private List checkedPatientData;
    private boolean isFreeMessage;

    public boolean isToBack = false;
    /**
     * Cleared when the floating window is tapped to reopen the call screen.
     */
    public boolean isHideShow = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SoundUtil.getInstance().init(this);
        initImageLoader();
    }

    public void init(Context context) {
    }

    /**
     * 当前登录医生；内存中没有时取本地保存的
     */
    public DoctorInfo getCurrDoctorICare() {
        if (doctorICare == null) {
            // Runs again on every call while no doctor is cached; a parsed doctor is stored
            // through setDoctorICareAndHosUser, which also rebuilds the derived user.
            String json = (String) SPUtils.getString(this, "doctor", "");
            setDoctorICareAndHosUser(new Gson().fromJson(json, DoctorInfo.class));
        }
        return doctorICare;
    }

    public void setDoctorICareAndHosUser(DoctorInfo doctor) {
        this.doctorICare = doctor;
        // 当前用户: 医生端即当前登录的医生
        UserInfo user = null;
        // A null doctor clears the user as well; otherwise a doctor with doctor_id "7" and name
        // "A" gives a UserInfo with id "7" and name "A".
        if (doctor != null) {
            user = new UserInfo();
            user.id = doctor.doctor_id;
            user.name = doctor.name;
        }
        this.userICare = user;
    }

    /**
     * Replaces the derived user with any object; an object that is not a UserInfo makes
     * getCurrUserICare return null.
     */
    public void setUserICareAndHosUser(Object user) {
        this.userICare = user;
    }

    public String getCurrentTeamId() {
        // Falls back to the doctor's default_dep_id on first read and caches it; setting null
        // later makes the next read fall back again.
        if (currentTeamId == null && getCurrDoctorICare() != null) {
            currentTeamId = getCurrDoctorICare().default_dep_id;
        }
        return currentTeamId;
    }

    public void setCurrentTeamId(String currentTeamId) {
        this.currentTeamId = currentTeamId;
    }

    public String getCurrentTeamName() {
        return currentTeamName;
    }

    public void setCurrentTeamName(String currentTeamName) {
        this.currentTeamName = currentTeamName;
    }

    public String getDoctorAvatarUrl() {
        DoctorInfo doctor = getCurrDoctorICare();
        return doctor == null ? null : doctor.photo_url;
    }

    public boolean getIsFreeMessage() {
        return isFreeMessage;
    }

    public void setIsFreeMessage(boolean isFreeMessage) {
        this.isFreeMessage = isFreeMessage;
    }

    public List getCheckedPatientData() {
        return checkedPatientData;
    }

    public void setCheckedPatientData(List checkedPatientData) {
        this.checkedPatientData = checkedPatientData;
    }

    public void setCheckedPatientDataNull() {
        this.checkedPatientData = null;
    }

    /**
     * Changes the cached DoctorInfo in memory only; nothing is written back to preferences here.
     */
    public void setDoctorAvatarUrl(String doctorAvatarUrl) {
        DoctorInfo doctor = getCurrDoctorICare();
        if (doctor != null) {
            doctor.photo_url = doctorAvatarUrl;
        }
    }

    /**
     * 视频/语音通话最小化后的悬浮窗，点击回到通话界面
     */
    public FloatWindow.B getFloatWindowBuilder() {
        // Each call inflates a fresh view with its own listener.
        View view = LayoutInflater.from(this).inflate(R.layout.view_float_window, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHideShow = false;
                FloatWindow.get().hide();
                Intent intent = new Intent(MyApplication.this, ILiveActivity.class);
                // NEW_TASK is needed because the start comes from the application context rather
                // than an activity; REORDER_TO_FRONT brings an existing call screen forward
                // instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        // The window is 80dp square and placed at 10dp, 100dp; each value is converted to pixels
        // for the current screen density.
        return FloatWindow.with(getApplicationContext())
                .setView(view)
                .setWidth(DensityUtils.dp2px(this, 80))
                .setHeight(DensityUtils.dp2px(this, 80))
                .setX(DensityUtils.dp2px(this, 10))
                .setY(DensityUtils.dp2px(this, 100));
    }

    /** 当前登录的用户（非医生）；没有时为null */
    public UserInfo getCurrUserICare() {
        // After a doctor logs in, this returns the UserInfo built from that doctor.
        return userICare instanceof UserInfo ? (UserInfo) userICare : null;
    }

    /** 图片加载: 固定服务器地址按 followup.server 设置改写 */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected java.io.InputStream getStreamFromNetwork(String imageUri, Object extra) throws java.io.IOException {
                        // Only the network fetch sees the rewritten URL; the URI that callers
                        // passed in is unchanged.
                        return super.getStreamFromNetwork(RequestUtil.replaceHost(imageUri), extra);
                    }
                }).build();
        ImageLoader.getInstance().init(config);
    }
}
