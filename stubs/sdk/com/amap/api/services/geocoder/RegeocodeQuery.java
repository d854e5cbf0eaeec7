/**
 * Stand-in for the AMap search SDK's RegeocodeQuery: a reverse-geocoding request (point, radius in metres, coordinate
 * type) (stubs/sdk, not the vendor's code). The stand-in answers one address for the device, so only the point is kept.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    LatLonPoint getPoint() {
        return point;
    }
}
