package com.tencent.smtt.export.external.extension.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's IX5WebViewExtension (stubs/sdk, not the vendor's code). It exists
 * only on the X5 core; here the system core is used, so WebView.getX5WebViewExtension() answers null.
 */
public interface IX5WebViewExtension {

    void setScrollBarFadingEnabled(boolean enabled);
}
