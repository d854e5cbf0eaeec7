/** Stand-in for the AMap 2D map SDK's Polygon: a polygon on the map that tests points by ray casting (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<LatLng> points;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    /** Whether the point lies inside the polygon (even-odd rule, longitude as x and latitude as y). */
    public boolean contains(LatLng point) {
        boolean inside = false;
        int n = points.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                double crossLon = a.longitude + (point.latitude - a.latitude) * (b.longitude - a.longitude) / (b.latitude - a.latitude);
                if (point.longitude < crossLon) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /** The stand-in map draws nothing, so there is nothing to take off it. */
    public void remove() {
    }
}
