/** Stand-in for the AMap 2D map SDK's MapView: an empty view that draws no map tiles (stubs/sdk, not the vendor's code). */
package com.amap.api.maps2d;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }
}
