/** Stand-in for the com.scan QR library's CreateCodeCallback: receives the QR code LemageScanning drew (stubs/sdk, not the vendor's code). */
package com.scan;

import android.graphics.Bitmap;

public interface CreateCodeCallback {
    void createQRcodeFinishResult(Bitmap bitmap);
}
