/** Stand-in for the linchaolong image cropper's CropImageView: only the option types the crop settings name (stubs/sdk, not the vendor's code). */
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    /** Guide lines over the crop window; the stand-in crops without a window, so it has none to draw. */
    public enum Guidelines {
        OFF
    }

    /** Shape of the crop. */
    public enum CropShape {
        RECTANGLE
    }
}
