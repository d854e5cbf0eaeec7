/** Stand-in for the AMap 2D map SDK's CircleOptions: centre and radius (metres) of a circle to add (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d.model;

public class CircleOptions {

    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /** The stand-in map draws nothing, so visibility changes nothing. */
    public CircleOptions visible(boolean visible) {
        return this;
    }

    LatLng getCenter() {
        return center;
    }

    double getRadius() {
        return radius;
    }
}
