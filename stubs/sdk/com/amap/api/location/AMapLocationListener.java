/** Stand-in for the AMap location SDK's AMapLocationListener: receives the fixes of an AMapLocationClient (stubs/sdk, not the vendor's code). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
