/** Stand-in for the com.scan QR library's ScanResultCallback: receives the text CaptureActivity decoded (stubs/sdk, not the vendor's code). */
package com.scan;

public interface ScanResultCallback {
    void scanFinishResult(String result);
}
