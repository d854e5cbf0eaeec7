package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Tencent X5 SDK's QbSdk (stubs/sdk, not the vendor's code). There is no X5 core here:
 * initX5Environment reports on the main thread that the core is ready and that X5 is not loaded, so
 * every {@link WebView} runs on the system android.webkit core.
 */
public class QbSdk {

    private static final String TAG = "QbSdk";

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core true when the X5 core was loaded; always false here (system core) */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        Log.d(TAG, "X5 内核不可用，使用系统内核");
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
