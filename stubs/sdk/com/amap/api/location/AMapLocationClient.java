/**
 * Stand-in for the AMap location SDK's AMapLocationClient (stubs/sdk, not the vendor's code). The device's position
 * comes from settings: system properties amap.lat, amap.lon and amap.address. startLocation answers one fix with
 * error code 0 to the listener on the main thread, or, as the SDK does when the app holds no location permission,
 * error code 12 without a position.
 */
package com.amap.api.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AMapLocationClient {

    static final String DEFAULT_LAT = "38.914003";
    static final String DEFAULT_LON = "121.614682";
    /** The device's address when amap.address is not set; the geocoder stand-in answers the same setting. */
    public static final String DEFAULT_ADDRESS = "辽宁省大连市沙河口区西安路街道";

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Context context;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocationClientOption request = option;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean allowed = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                AMapLocation location = !allowed ? new AMapLocation(12, "缺少定位权限", 0, 0, null, AMapLocation.LOCATION_TYPE_NETWORK)
                        : new AMapLocation(0, "success",
                        Double.parseDouble(System.getProperty("amap.lat", DEFAULT_LAT)),
                        Double.parseDouble(System.getProperty("amap.lon", DEFAULT_LON)),
                        request.isNeedAddress() ? System.getProperty("amap.address", DEFAULT_ADDRESS) : null,
                        request.isGpsFirst() ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
                Log.d("AMapLocationClient", "fix lat=" + location.getLatitude() + " lon=" + location.getLongitude());
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
