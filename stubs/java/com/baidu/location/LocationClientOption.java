// Stand-in for Baidu Location SDK (not served): there is no position fix here; start() reports one empty location (no city) to the listeners.
package com.baidu.location;

/** Keeps the options given. */
public class LocationClientOption {
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean locationNotify;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.isNeedAddress = need;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.isNeedLocationPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        this.enableSimulateGps = enable;
    }
}
