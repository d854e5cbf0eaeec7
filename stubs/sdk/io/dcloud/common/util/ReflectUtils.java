package io.dcloud.common.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the uni mini-program SDK's ReflectUtils (stubs/sdk, not the vendor's code): finds
 * the running Application through android.app.ActivityThread.
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            Log.e(TAG, "getApplicationContext err : " + e.toString());
            return null;
        }
    }
}
