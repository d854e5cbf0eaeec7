/** Stand-in for the AMap 2D map SDK's AMap: the map of a MapView; it hands back the shapes added to it (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;

public class AMap {

    AMap() {
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options);
    }
}
