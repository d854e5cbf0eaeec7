/**
 * Stand-in for the com.scan QR library's ZxingConfig: the scan screen's options, passed as the Serializable extra
 * "zxingConfig" (stubs/sdk, not the vendor's code). The stand-in scan screen reads a still image and shows no album,
 * bottom bar or flash buttons, so the options are kept only.
 */
package com.scan.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean showAlbum;
    private boolean showbottomLayout;
    private boolean showFlashLight;

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }
}
