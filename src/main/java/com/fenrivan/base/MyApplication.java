package com.fenrivan.base;

import android.app.Application;
import android.content.Context;

import com.fenrivan.followup.entity.user.DoctorInfo;
import com.fenrivan.followup.entity.user.UserInfo;
import com.fenrivan.followup.util.RequestUtil;
import com.fenrivan.followup.util.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.google.gson.Gson;

import java.util.List;

/**
 * 应用: 当前登录的医生、当前工作站(团队)
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private DoctorInfo doctorICare;
    private Object userICare;
    private String currentTeamId;
    private String currentTeamName;
    private List checkedPatientData;
    private boolean isFreeMessage;

    public boolean isToBack = false;
    public boolean isHideShow = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader();
    }

    public void init(Context context) {
    }

    /**
     * 当前登录医生；内存中没有时取本地保存的
     */
    public DoctorInfo getCurrDoctorICare() {
        if (doctorICare == null) {
            String json = (String) SPUtils.getString(this, "doctor", "");
            doctorICare = new Gson().fromJson(json, DoctorInfo.class);
        }
        return doctorICare;
    }

    public void setDoctorICareAndHosUser(DoctorInfo doctor) {
        this.doctorICare = doctor;
    }

    public void setUserICareAndHosUser(Object user) {
        this.userICare = user;
    }

    public String getCurrentTeamId() {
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

    /** 当前登录的用户（非医生）；没有时为null */
    public UserInfo getCurrUserICare() {
        return userICare instanceof UserInfo ? (UserInfo) userICare : null;
    }

    /** 图片加载: 固定服务器地址按 followup.server 设置改写 */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected java.io.InputStream getStreamFromNetwork(String imageUri, Object extra) throws java.io.IOException {
                        return super.getStreamFromNetwork(RequestUtil.replaceHost(imageUri), extra);
                    }
                }).build();
        ImageLoader.getInstance().init(config);
    }
}
