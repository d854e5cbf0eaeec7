package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the uni mini-program SDK's splash view interface (stubs/sdk, not the vendor's code):
 * the class given to DCUniMPSDK.startApp; the host makes it with its no-argument constructor and
 * shows getSplashView while the mini program opens.
 */
public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid);

    void onCloseSplash(ViewGroup rootView);
}
