/** Stand-in for the AMap 2D map SDK's Circle: a circle on the map that tests points by great-circle distance (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d.model;

public class Circle {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
    }

    /** Whether the point lies no farther than the radius (metres) from the centre (haversine distance). */
    public boolean contains(LatLng point) {
        double lat1 = Math.toRadians(center.latitude);
        double lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(point.longitude - center.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
        return distance <= radius;
    }

    /** The stand-in map draws nothing, so there is nothing to take off it. */
    public void remove() {
    }
}
