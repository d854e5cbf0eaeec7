package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.common.util.ReflectUtils;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * Stand-in for the uni mini-program SDK's DCUniMPSDK (stubs/sdk, not the vendor's code): a plain
 * host. It unpacks a .wgt (a zip) into the mini program's run path, "runs" one mini program at a
 * time by showing its splash view in DCUniMPActivity, and keeps the callbacks the app registers.
 * The host/mini-program side is played through deliverUniMPEvent and clickMenuButton; what the app
 * sends to the mini program is kept (getLastSentEvent / getLastSentEventData).
 */
public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /** Release result: the .wgt was unpacked. */
    public static final int RELEASE_OK = 1;
    /** Release result: the .wgt file (or asset) is missing. */
    public static final int RELEASE_FILE_MISSING = -1;
    /** Release result: the .wgt is not a zip, or could not be unpacked. */
    public static final int RELEASE_BAD_WGT = -2;

    private static DCUniMPSDK instance;

    private Context appContext;
    private DCSDKInitConfig config;
    private boolean initialized;
    private volatile String runningAppid;
    private volatile String runningPagePath;
    private volatile DCUniMPActivity currentActivity;
    private IUniMPOnCloseCallBack closeCallBack;
    private IOnUniMPEventCallBack eventCallBack;
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private String lastSentEvent;
    private Object lastSentEventData;

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface IUniMPOnCloseCallBack {
        void onClose(String appid);
    }

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
    }

    public interface IMenuButtonClickCallBack {
        void onClick(String appid, String itemId);
    }

    private DCUniMPSDK() {
    }

    public static synchronized DCUniMPSDK getInstance() {
        if (instance == null) {
            instance = new DCUniMPSDK();
        }
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        appContext = context.getApplicationContext();
        this.config = config != null ? config : new DCSDKInitConfig.Builder().build();
        initialized = true;
        Log.d(TAG, "initialize ok");
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    /** The folder that holds every mini program's run path (files/apps under the app's files dir). */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "apps").getAbsolutePath();
    }

    /**
     * Unpacks the .wgt at wgtPath (a file path, or "file:///android_asset/NAME" for an asset) into
     * the run path of appid, replacing what was there. Answers 1 with the run path, or
     * RELEASE_FILE_MISSING / RELEASE_BAD_WGT with a message; the answer comes later on the main thread
     * (posted, also when called there), as an unpacking done in the background answers.
     */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, final ICallBack callBack) {
        final Object[] answer = release(appid, wgtPath);
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCallBack((Integer) answer[0], answer[1]);
                }
            });
        }
    }

    /** Unpacks the .wgt into appid's run path now; answers {code, run path or message}. */
    private Object[] release(String appid, String wgtPath) {
        Context context = appContext != null ? appContext : ReflectUtils.getApplicationContext();
        int code;
        Object result;
        InputStream in = null;
        try {
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(wgtPath)) {
                code = RELEASE_FILE_MISSING;
                result = "appid或wgt路径为空";
            } else {
                if (wgtPath.startsWith(ASSET_PREFIX)) {
                    try {
                        in = context.getAssets().open(wgtPath.substring(ASSET_PREFIX.length()));
                    } catch (IOException e) {
                        in = null;
                    }
                } else if (new File(wgtPath).isFile()) {
                    in = new FileInputStream(wgtPath);
                }
                if (in == null) {
                    code = RELEASE_FILE_MISSING;
                    result = "wgt文件不存在 : " + wgtPath;
                } else {
                    File base = new File(getAppBasePath(context));
                    File runDir = new File(new File(base, appid), "www");
                    File tmpDir = new File(new File(base, appid), "www.tmp");
                    deleteAll(tmpDir);
                    if (!isInside(base, runDir) || unzip(in, tmpDir) == 0) {
                        deleteAll(tmpDir);
                        code = RELEASE_BAD_WGT;
                        result = "wgt文件不是有效的zip : " + wgtPath;
                    } else {
                        deleteAll(runDir);
                        if (!tmpDir.renameTo(runDir)) {
                            throw new IOException("rename failed : " + runDir);
                        }
                        code = RELEASE_OK;
                        result = runDir.getAbsolutePath();
                    }
                }
            }
        } catch (IOException e) {
            code = RELEASE_BAD_WGT;
            result = e.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        Log.d(TAG, "release " + appid + " code : " + code + " " + result);
        return new Object[]{code, result};
    }

    public void startApp(Context context, String appid) throws Exception {
        startApp(context, appid, null, null);
    }

    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass) throws Exception {
        startApp(context, appid, splashClass, null);
    }

    /**
     * Runs appid at pagePath (null/empty: its first page), showing splashClass. appid is released
     * before, or is a built-in mini program, the .wgt asset named appid, released on its first start.
     */
    public void startApp(Context context, String appid, Class<? extends IDCUniMPAppSplashView> splashClass, String pagePath) throws Exception {
        if (!initialized) {
            throw new Exception("Not initialized");
        }
        File runDir = new File(new File(getAppBasePath(context), appid), "www");
        if (!runDir.isDirectory()) {
            release(appid, ASSET_PREFIX + appid);
        }
        if (!runDir.isDirectory()) {
            throw new Exception("小程序未释放 : " + appid);
        }
        runningAppid = appid;
        runningPagePath = pagePath;
        Intent intent = new Intent(context, DCUniMPActivity.class);
        intent.putExtra(DCUniMPActivity.EXTRA_APPID, appid);
        intent.putExtra(DCUniMPActivity.EXTRA_PAGE_PATH, pagePath);
        if (splashClass != null) {
            intent.putExtra(DCUniMPActivity.EXTRA_SPLASH_CLASS, splashClass.getName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Log.d(TAG, "startApp " + appid + " page : " + pagePath);
        context.startActivity(intent);
    }

    /** Closes the running mini program and tells the close callback; false when none runs. */
    public boolean closeCurrentApp() {
        String appid = runningAppid;
        if (appid == null) {
            return false;
        }
        runningAppid = null;
        runningPagePath = null;
        final DCUniMPActivity activity = currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
        Log.d(TAG, "closeCurrentApp " + appid);
        if (closeCallBack != null) {
            closeCallBack.onClose(appid);
        }
        return true;
    }

    /** Host to mini program: kept as the last event sent; false when no mini program runs. */
    public boolean sendUniMPEvent(String event, Object data) {
        lastSentEvent = event;
        lastSentEventData = data;
        Log.d(TAG, "sendUniMPEvent " + event + " : " + data);
        return runningAppid != null;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        menuButtonClickCallBack = callBack;
    }

    // ---- the host / mini-program side, played by whoever drives the stand-in ----

    /**
     * A mini program sends event with data: the stored event callback gets it with a new
     * DCUniMPJSCallback, which is returned so its answer can be read.
     */
    public DCUniMPJSCallback deliverUniMPEvent(String event, Object data) {
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(event, data, callback);
        }
        return callback;
    }

    /**
     * The user taps the capsule menu item itemId of the running mini program. False when no mini
     * program runs, the capsule is off, the item is not in the configured menu, or no callback is set.
     */
    public boolean clickMenuButton(String itemId) {
        String appid = runningAppid;
        if (appid == null || config == null || !config.isCapsule() || menuButtonClickCallBack == null) {
            return false;
        }
        for (MenuActionSheetItem item : config.getMenuActionSheetItems()) {
            if (TextUtils.equals(item.getId(), itemId)) {
                menuButtonClickCallBack.onClick(appid, itemId);
                return true;
            }
        }
        return false;
    }

    public String getRunningAppid() {
        return runningAppid;
    }

    public String getRunningPagePath() {
        return runningPagePath;
    }

    public String getLastSentEvent() {
        return lastSentEvent;
    }

    public Object getLastSentEventData() {
        return lastSentEventData;
    }

    void onAppActivityCreated(DCUniMPActivity activity) {
        currentActivity = activity;
    }

    void onAppActivityDestroyed(DCUniMPActivity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Unpacks the zip stream into dir; returns the number of entries, 0 when it is not a zip. */
    private static int unzip(InputStream in, File dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        byte[] buf = new byte[8192];
        int count = 0;
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null) {
            File out = new File(dir, entry.getName());
            if (!isInside(dir, out)) {
                throw new IOException("bad zip entry : " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
            } else {
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            count++;
        }
        return count;
    }

    private static boolean isInside(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
