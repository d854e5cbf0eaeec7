package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * Stand-in for the uni mini-program SDK's mini-program screen (stubs/sdk, not the vendor's code):
 * started by DCUniMPSDK.startApp, it makes the splash class and shows its getSplashView. Back, like
 * closeCurrentApp, closes the running mini program.
 */
public class DCUniMPActivity extends Activity {
    private static final String TAG = "DCUniMPActivity";
    static final String EXTRA_APPID = "appid";
    static final String EXTRA_PAGE_PATH = "pagePath";
    static final String EXTRA_SPLASH_CLASS = "splashClass";

    private FrameLayout root;
    private IDCUniMPAppSplashView splashView;
    private String appid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        appid = getIntent().getStringExtra(EXTRA_APPID);
        String splashClass = getIntent().getStringExtra(EXTRA_SPLASH_CLASS);
        if (splashClass != null) {
            try {
                splashView = (IDCUniMPAppSplashView) Class.forName(splashClass, true, getClassLoader()).newInstance();
                // The splash view is the only content and stays until the screen is destroyed,
                // whereas the real SDK renders the mini program and closes the splash once it
                // loads.
                View view = splashView.getSplashView(this, appid);
                if (view != null) {
                    root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } catch (Exception e) {
                Log.e(TAG, "splash view err : " + e.toString());
            }
        }
        DCUniMPSDK.getInstance().onAppActivityCreated(this);
    }

    public String getAppid() {
        return appid;
    }

    @Override
    public void onBackPressed() {
        if (appid != null && appid.equals(DCUniMPSDK.getInstance().getRunningAppid())) {
            DCUniMPSDK.getInstance().closeCurrentApp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (splashView != null) {
            splashView.onCloseSplash(root);
        }
        DCUniMPSDK.getInstance().onAppActivityDestroyed(this);
        super.onDestroy();
    }
}
