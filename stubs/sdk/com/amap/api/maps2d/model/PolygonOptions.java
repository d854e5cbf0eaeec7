/** Stand-in for the AMap 2D map SDK's PolygonOptions: the vertices of a polygon to add (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /** The stand-in map draws nothing, so visibility changes nothing. */
    public PolygonOptions visible(boolean visible) {
        return this;
    }

    List<LatLng> getPoints() {
        return points;
    }
}
