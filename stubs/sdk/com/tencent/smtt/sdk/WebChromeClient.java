package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Stand-in for the Tencent X5 SDK's WebChromeClient (stubs/sdk, not the vendor's code). {@link WebView}
 * adapts the system android.webkit.WebChromeClient callbacks onto these. onJsAlert answering false
 * leaves the alert to the system core's own dialog.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
