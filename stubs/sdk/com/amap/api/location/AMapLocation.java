/** Stand-in for the AMap location SDK's AMapLocation: one fix, as AMapLocationClient builds it from the device settings (stubs/sdk, not the vendor's code). */
package com.amap.api.location;

public class AMapLocation {

    /** How the stand-in numbers the source of a fix: satellites or network. */
    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_NETWORK = 5;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final int locationType;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, int locationType) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.locationType = locationType;
    }

    /** 0 is a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address, or null when the option did not ask for one. */
    public String getAddress() {
        return address;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getLocationDetail() {
        return "settings amap.lat/amap.lon";
    }

    /** 1 when the fix came from satellites, 0 otherwise. */
    public int getGpsAccuracyStatus() {
        return locationType == LOCATION_TYPE_GPS ? 1 : 0;
    }
}
