/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption: the settings of one location request (stubs/sdk, not
 * the vendor's code). The stand-in reads the fix from settings, so only gpsFirst (the fix's type) and needAddress
 * change what it answers; the other setters are accepted and have nothing to steer. Its client answers each
 * startLocation with one fix, which is what setOnceLocation(true), the callers' setting, asks for.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    private boolean gpsFirst;
    private boolean needAddress = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setInterval(long interval) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    boolean isGpsFirst() {
        return gpsFirst;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
