package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's SslErrorHandler (stubs/sdk, not the vendor's code), backed by the
 * system android.webkit.SslErrorHandler.
 */
public interface SslErrorHandler {

    /** Stops loading the page whose certificate failed. */
    void cancel();
}
