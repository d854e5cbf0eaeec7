package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Telecom's CtAuth (stubs/sdk, not the vendor's code): keeps the settings given
 * to init and tells the device's line number, taken from the system property "ctauth.phone"
 * (default empty: no China Telecom line).
 */
public class CtAuth {
    private static final String TAG = "CtAuth";
    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;
    private String appSecret;
    private boolean debug;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
        this.debug = debug;
        Log.d(TAG, "init appId : " + appId);
    }

    public boolean isInitialized() {
        return context != null;
    }

    /** The device's line number, "" when there is none. */
    public String getLineNumber() {
        return System.getProperty("ctauth.phone", "").trim();
    }
}
