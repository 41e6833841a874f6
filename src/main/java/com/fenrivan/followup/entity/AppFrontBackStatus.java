package com.fenrivan.followup.entity;

/**
 * 应用程序在前台和后台切换状态
 */

public class AppFrontBackStatus {
    /**
     * @param isFrontStatus true:前台 false：!前台
     */
    public AppFrontBackStatus(boolean isFrontStatus) {
        // Holds one foreground/background switch; true means the app is in front.
        this.isFrontStatus = isFrontStatus;
    }

    public boolean isFrontStatus;//true:前台 false：!前台
}
