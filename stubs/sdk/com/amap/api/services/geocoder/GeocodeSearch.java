/**
 * Stand-in for the AMap search SDK's GeocodeSearch (stubs/sdk, not the vendor's code). Reverse geocoding answers the
 * device's address from the setting amap.address (the same setting the location stand-in reports) with the
 * service's success code 1000, on the main thread, to the listener set at that time.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;

public class GeocodeSearch {

    /** Coordinate type: the points are AMap coordinates. */
    public static final String AMAP = "amap";

    /** The service's success code. */
    static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String address = System.getProperty("amap.address", AMapLocationClient.DEFAULT_ADDRESS);
                Log.d("GeocodeSearch", "regeocode " + query.getPoint().getLatitude() + "," + query.getPoint().getLongitude() + " -> " + address);
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), CODE_SUCCESS);
                }
            }
        });
    }
}
