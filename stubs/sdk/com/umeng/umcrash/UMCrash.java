package com.umeng.umcrash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMCrash (stubs/sdk, not the vendor's code): log only.
 */
public class UMCrash {
    private static final String TAG = "UMCrash";

    public static void init(Context context, String appkey, String channel) {
        Log.d(TAG, "init channel : " + channel);
    }
}
