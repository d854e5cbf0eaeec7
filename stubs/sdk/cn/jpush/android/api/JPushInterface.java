package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface (stubs/sdk, not the vendor's code): init and debug mode do
 * nothing; setAlias keeps the alias ("" unbinds) and answers 0 on the main thread. Notification
 * taps are the broadcast "jpush", sent by whoever plays the push service.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile String currentAlias = "";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        currentAlias = alias == null ? "" : alias;
        Log.d(TAG, "setAlias " + currentAlias);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** The alias bound now ("" when none). */
    public static String getCurrentAlias() {
        return currentAlias;
    }
}
