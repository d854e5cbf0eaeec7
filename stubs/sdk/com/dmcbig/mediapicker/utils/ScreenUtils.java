package com.dmcbig.mediapicker.utils;

import android.content.Context;

/**
 * Stand-in for the dmcbig media picker's ScreenUtils (stubs/sdk, not the library's code): screen metrics
 * of the device the context runs on.
 */
public class ScreenUtils {

    /** @return the screen width in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
