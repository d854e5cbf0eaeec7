package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface (stubs/sdk, not the vendor's code): init and debug mode do
 * nothing; setAlias keeps the alias ("" unbinds) and answers 0 on the main thread, or 6002 (timeout)
 * when the device has no network connection, leaving the alias as it was. Notification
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
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final int code = network != null && network.isConnected() ? 0 : 6002;
        if (code == 0) {
            currentAlias = alias == null ? "" : alias;
        }
        Log.d(TAG, "setAlias " + alias + " -> " + code);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, null);
                }
            });
        }
    }

    /** The alias bound now ("" when none). */
    public static String getCurrentAlias() {
        return currentAlias;
    }
}
