package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's CookieManager (stubs/sdk, not the vendor's code): works on the
 * system android.webkit.CookieManager, the cookie store of the system core every WebView uses here.
 */
public class CookieManager {

    private static CookieManager instance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void removeSessionCookie() {
        android.webkit.CookieManager.getInstance().removeSessionCookies(null);
    }
}
