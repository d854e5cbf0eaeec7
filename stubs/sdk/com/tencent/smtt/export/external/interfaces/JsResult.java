package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's JsResult (stubs/sdk, not the vendor's code): the answer to a page's
 * JavaScript dialog, backed by the system android.webkit.JsResult.
 */
public interface JsResult {

    void confirm();

    void cancel();
}
