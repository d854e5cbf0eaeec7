package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 SDK's CookieSyncManager (stubs/sdk, not the vendor's code): syncing means
 * flushing the system android.webkit.CookieManager to storage.
 */
public class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call createInstance(Context) first");
        }
        return instance;
    }

    public void startSync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
