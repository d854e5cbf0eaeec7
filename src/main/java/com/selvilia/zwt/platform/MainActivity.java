/*
 * Serves as a test screen that launches uni-app mini-program packages through DCUniMPSDK and
 * exercises a set of side features from buttons. onCreate binds the layout, registers the click
 * handler and a mini-program close callback, then checks runtime permissions; only once every
 * requested permission is granted does it store or read a device id in shared preferences. Most
 * launch buttons follow one path: releaseWgtToRunPathFromePath unpacks a package from an asset or
 * external-storage path under an app id, and only a callback code of 1 goes on to startApp. The
 * scan flow chains toScan, the scan callback, downloadWGT and openWGT, handing the scanned URL
 * through the wgtDownloadUrl field. Other buttons run a thread-pool demo, a payment call, a
 * launcher badge update and a service start. The badge and notification helpers share a lazily
 * fetched NotificationManager.
 */
package com.selvilia.zwt.platform;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bestpay.app.PaymentTask;
import com.scan.CaptureActivity;
import com.scan.ScanResultCallback;
import com.obribex.lib_thread.callback.SDThreadFinishListener;
import com.obribex.lib_thread.data.SDHashMap;
import com.obribex.lib_thread.thread.SDThread;
import com.obribex.lib_thread.thread.SDThreadPool;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.AppUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.BaseActivity;
import com.selvilia.zwt.platform.databinding.ActivityMainBinding;
import com.selvilia.zwt.platform.service.JSCommunicationService;
import com.selvilia.zwt.platform.view.OpenWgtWaitingView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built from the runtime class's simple name, so a subclass logs under its own name rather
     * than "MainActivity".
     */
    private String TAG = getClass().getSimpleName();

    private ActivityMainBinding binding;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only the
     * result of this permission request triggers the grant handling.
     */
    private final int REQUEST_PERMISSION_CODE = 0;
    /**
     * Filled by checkPermissions with each permission in listPermission that is not yet granted.
     * The whole list is then sent in one batch request, so the user sees a single grouped prompt.
     */
    private ArrayList<String> requestPermissionList = new ArrayList<>();

    /**
     * Written by the scan callback just before downloadWGT runs, and read by downloadWGT as the
     * download URL, so it must be set first.
     */
    private String wgtDownloadUrl;// 二维码中wgt路径

    /**
     * Fetched lazily in deskTopCountTest. getChannelId and testNotify use it without fetching it
     * themselves, so they rely on it having been set beforehand.
     */
    private NotificationManager mNotificationManager;

    private int connTimeout = 3000;
    private int readTimeout = 3000;
    private int totalTimeout = 10000;
    private boolean isPreLogin = false;


    public static final String APPID = "YOUR_APP_ID";
    public static final String APPSECRET = "YOUR_APP_SECRET";
    public static final String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo7MG+Ypok1N64NiQQHJ2FYuurt6gg3DARJJMcJAVD84w3ZDPN4tUDT+H5N8dN0jnGORjI/+pJ+Y2QJC8TxxJbBdv9RFUnO7AqHAIHavBbqNJpPwOpcZuOb5gkaZr/5Ehn2rl45MHsE6uGozZa1z2loCpQetdlkMz+0ZSOjp7GwQIDAQAB";
    public static final String private_key = "YOUR_PRIVATE_KEY";


    /**
     * The twelve permissions checked at startup. On API 23 and above, denying any one of them in
     * the prompt makes onRequestPermissionsResult finish the activity.
     */
    private String[] listPermission = new String[]{
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init runs, because init registers this activity as the
        // click handler on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        init();
        // If everything is already granted, getDevicesId runs synchronously inside this call.
        // Otherwise it runs later from onRequestPermissionsResult.
        checkPermissions(listPermission);
        initTianYi();
    }

    /** 获取设备Id */
    private void getDevicesId() {
        // An empty or missing stored value counts as a first run. The id is then computed with
        // AppUtil and persisted, so later launches reuse the stored value instead of recomputing
        // it.
        String devicesIdSP = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
        if (TextUtils.isEmpty(devicesIdSP)) {
            String devicesId = AppUtil.getDevicesId(this);
            Log.d("zgy", "app    devicesId : " + devicesId);
            SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID, devicesId);
        } else {
            Log.d("zgy", "app    devicesId : " + SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID));
        }
    }

    /** 初始化 */
    private void init() {
       // Routes the clicks declared in the layout to onClick below.
       binding.setViewClick(this);

        // The SDK invokes this with the closed mini-program's app id. The Toast is posted through
        // runOnUiThread so it is shown on the main thread, whichever thread delivers onClose.
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                Log.d(TAG, appid + "被关闭了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, appid + "被关闭了", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A click on a view id with no case falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.button1: // 启动内置wgt
                openWgt1();
                break;
            case R.id.button2: // 启动本地wgt
                openWgt2();
                break;
            case R.id.button3: // 启动内置智网通wgt
                openZWTWgt3();
                break;
            case R.id.button4: // 启动本地智网通wgt
                openZWTWgt4();

                break;
            case R.id.button4_add: // 启动本地基广wgt
              openWgtJG();

                break;
            case R.id.button5: // 启动内置wgt，使用自定义等待页面
                openWgtFile();
                break;
            case R.id.button6: // 启动内置智网通wgt，使用自定义等待页面
                openZWTFile();
                break;
            case R.id.test_button:
                testTY();
                break;
            case R.id.scan_button: // 扫码识别wgt资源
                toScan();
                break;
            case R.id.pay_button: // 翼支付初始化
                tyPayInitTest();
                break;
            case R.id.reverse_geocoding_button:
              checkJudgePointInPolygon();
                break;
            case R.id.desk_top_button: // 设置桌面角标
                deskTopCountTest();
                break;
            case R.id.service_button: // 启动服务
               // Starts JSCommunicationService. onDestroy stops it with a matching intent.
               startService(new Intent(this, JSCommunicationService.class));
                break;
            case R.id.open_auth_button:
                openAuthTyActivity();
                break;
            case R.id.getAPPPathBut:
                getAppRunPath();
                break;
            case R.id.is_preLogin_button:
                isPreLogin();
                break;
            case R.id.thread_button:
                testThreadPool();
                break;

        }
    }

    /** 线程池测试 */
    private void testThreadPool() {

        // The listener is registered again on every press before the thread starts. It reads the
        // finished thread's result from SDHashMap by its tag, then removes that entry so finished
        // results do not pile up in the shared map.
        SDThreadPool.getInstance().setSDThreadFinishListener(this, new SDThreadFinishListener() {
            @Override
            public void threadOnFinish(String threadTag) {
                String result = (String) SDHashMap.getInstance().get(threadTag);
                Log.d(TAG, "threadKey == " + threadTag + "   result == " + result);
                SDHashMap.getInstance().remove(threadTag);
            }
        });

        // The 5 s sleep stands in for work before result is assigned, and super.run() is called
        // after it. The finish listener above looks the value up under the same tag "1#". If the
        // sleep is interrupted, result is left unset and super.run() still runs.
        SDThread sdThread1 = new SDThread("1#",true) {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    result = "1#线程返回结果";
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        };
        SDThreadPool.getInstance().startThread(sdThread1); // 启动1#线程
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service that the service_button case may have started. Stopping is requested
        // whether or not it was started.
        stopService(new Intent(this, JSCommunicationService.class));
    }

    /** 启动wgt页面(内置) */
    private void openWgt1() {
        // The two existence checks only log. The release and start below go ahead regardless of
        // what they report.
        String wgtPath = "file:///android_asset/__UNI__AA4591D";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File wgtFile = new File(wgtPath);
        if(wgtFile.exists()) {
            Log.d(TAG, "wgt存在");
        } else {
            Log.d(TAG, "wgt不存在");
        }

        File jsFile = new File("file:///android_asset/uni-jsframework.js");
        if(jsFile.exists()) {
            Log.d(TAG, "js存在");
        } else {
            Log.d(TAG, "js不存在");
        }

        // On code 1 the package has been released, and the same id "__UNI__AA4591D" is started.
        // Any other code shows a Toast with that code. An exception from startApp is printed and
        // swallowed, so a failed start leaves the user on this screen.
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__AA4591D", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"__UNI__AA4591D");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /** 启动wgt页面(本地) */
    private void openWgt2() {
        // The package is read from the root of external storage, which relies on the storage
        // permissions requested at startup.
        String wgtPath = Environment.getExternalStorageDirectory().getPath() + "/__UNI__AA4591D.wgt";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        // Same release-then-start pattern as openWgt1, with the same id used for both the release
        // and the start.
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__AA4591D", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"__UNI__AA4591D");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /** 测试内置智网通 */
    private void openZWTWgt3() {
        // Uses the asset path and the app id "zwt-mp-attendance" for both the release and the
        // start.
        String wgtPath = "file:///android_asset/zwt-mp-attendance";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("zwt-mp-attendance", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"zwt-mp-attendance");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /** 测试基广 */
    private void openWgtJG() {
        // Reads "__UNI__83C578E.wgt" from external storage and releases and starts it under the
        // matching id.
        String wgtPath = Environment.getExternalStorageDirectory().getPath() + "/__UNI__83C578E.wgt";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__83C578E", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"__UNI__83C578E");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /** 测试 */
    private void openZWTWgt4() {

        // Reads "__UNI__568B068.wgt" from external storage. This is the same file name that
        // downloadWGT saves into the cache directory.
        String wgtPath = Environment.getExternalStorageDirectory().getPath() + "/__UNI__568B068.wgt";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__568B068", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"__UNI__568B068");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });

    }

    /** 启动内置wgt，使用自定义等待页面 */
    private void openWgtFile() {
        try {
            // Skips the release step and starts the id directly, passing OpenWgtWaitingView as the
            // waiting screen shown while the mini-program loads.
            DCUniMPSDK.getInstance().startApp(this, "__UNI__AA4591D", OpenWgtWaitingView.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 启动智网通wgt，使用自定义等待页面 */
    private void openZWTFile() {
        try {
            // Same as openWgtFile, but for the "zwt-mp-attendance" id.
            DCUniMPSDK.getInstance().startApp(this, "zwt-mp-attendance", OpenWgtWaitingView.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取小程序运行路径 */
    private void getAppRunPath() {
        // Asks the SDK for the base directory that packages are released into, and only logs it.
        String path = DCUniMPSDK.getInstance().getAppBasePath(this);
        Log.d(TAG, "小程序运行路径 : " + path);
    }

    /** 启动内置wgt，使用自定义等待页面 */
    private void openInnerWgtWait() {
        try {
            DCUniMPSDK.getInstance().startApp(this, "__UNI__AA4591D", OpenWgtWaitingView.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openInnerWgt() {
        try {
            DCUniMPSDK.getInstance().startApp(this, "__UNI__AA4591D");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void test() {
        // Reads zwt-mp-attendance.wgt from external storage, but releases and starts it under the
        // id "__UNI__AA4591D".
        String wgtPath = Environment.getExternalStorageDirectory().getPath() + "/zwt-mp-attendance.wgt";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__AA4591D", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"__UNI__AA4591D");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /** 打开外部wgt离线包 */
    private void openOutWgt() {
        String wgtPath = Environment.getExternalStorageDirectory().getPath() + "/zwt-mp-attendance.wgt";
        Log.d(TAG, "wgtPath == " + wgtPath);
        File file = new File(wgtPath);
        if(file.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath("__UNI__AA4591D", wgtPath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,"zwt-mp-attendance");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    // 权限申请
    private void checkPermissions(String[] pList) {

        // Below API 23, permissions are granted at install time, so the check is skipped and
        // permissionFlag stays true.
        boolean permissionFlag = true;

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.M) {
            for(String permission : pList) {
                if(ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(permission);
                }
            }
            // An empty list means every permission in pList is already granted, so no request is
            // needed.
            if(requestPermissionList.size() == 0) {
                permissionFlag = true;
            } else {
                permissionFlag = false;
            }
        } else {
            permissionFlag = true;
        }

        if(permissionFlag) {
            getDevicesId();
        } else {
            // The grant or denial comes back asynchronously in onRequestPermissionsResult.
            requestPermission(requestPermissionList, REQUEST_PERMISSION_CODE);
        }

    }

    /** 申请权限 */
    public void requestPermission(List<String> permissionList, int pRequestCode) {
        // Converts the list into a correctly sized array, as requestPermissions expects.
        ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), pRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // A single denial ends the loop: for example, with 3 permissions requested and 1
            // denied, a Toast is shown and the activity finishes. If grantResults is empty, the
            // loop does not run and getDevicesId is still called.
            for(int result : grantResults) {
                if(result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "您拒绝了权限,将退出应用", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
            // 权限获取成功
            getDevicesId();
        }
    }

    /** 扫一扫更新wgt */
    private void toScan() {
        // The callback is registered before CaptureActivity starts, so it is already in place when
        // a scan result arrives.
        setScanResult();
        CaptureActivity.start(this, new Intent(this, CaptureActivity.class));
    }

    /** 获取扫一扫结果 */
    private void setScanResult() {
        CaptureActivity.setScanResultCallback(new ScanResultCallback() {
            @Override
            public void scanFinishResult(String wgtUrl) {
                Log.d(TAG, "scan result : " + wgtUrl);
                wgtDownloadUrl = wgtUrl;
                // Downloads from the URL just stored, and releases and opens the package once the
                // download finishes.
                downloadWGT();
            }
        });
    }

    /** 下载wgt */
    private void downloadWGT() {
        // The saved file name is fixed whatever the URL points to, and the target directory is the
        // app cache. A new download therefore replaces the earlier one under the same name.
        final String fileName = "__UNI__568B068.wgt";
        final String filePath = getCacheDir().getPath();
        final File wgtFile = new File(filePath);

        RequestParameter par = new RequestParameter();
        par.setUrl(wgtDownloadUrl);

        OkhttpClient.downloadFile(this, wgtFile, fileName, par, true, new ProgressListener() {
            @Override
            public void onProgress(long now, long total) {
                // Integer percentage: now 512 of total 2048 gives 512*100/2048 = 25. With total 0,
                // the long division throws ArithmeticException.
                Log.d(TAG, "下载进度 : " + (now * 100 / total) + "%");
            }

            @Override
            public void onFinish(String fullFileName) {
                Log.d(TAG, "下载完成");
                // Passes the directory and the fixed name rather than fullFileName. openWGT
                // rebuilds the full path from them.
                openWGT(filePath, fileName);
            }

            @Override
            public void onFail(String msg) {
                Log.d(TAG, "下载失败 msg : " + msg);
            }
        });
    }

    /** 根据下载下来的wgt启动 */
    private void openWGT(String path, final String fileName) {
        String filePath = path + "/" + fileName;
        Log.d(TAG, "filePath : " + filePath);
        // Drops the last four characters (".wgt") to get the app id, so "__UNI__568B068.wgt"
        // becomes "__UNI__568B068". A name shorter than four characters makes substring throw.
        final String realName = fileName.substring(0, fileName.length() -4);
        Log.d(TAG, "fileName : " + realName);

        // The stripped name serves both as the release id and as the id passed to startApp, so the
        // file name must match the package's app id.
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(realName, filePath, new ICallBack() {

            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        DCUniMPSDK.getInstance().startApp(MainActivity.this,realName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "资源释放失败code : " + code, Toast.LENGTH_SHORT).show();
                }
                return null;
            }

        });
    }

    /**
     * Query, search object and last live result for the AMap weather lookup. They are kept as
     * fields while the asynchronous search is in flight.
     */
    private WeatherSearchQuery mquery;
    // 高德天气查询，结果异步回调
    private WeatherSearch mweathersearch;

    private LocalWeatherLive weatherlive;

    /** 获取天气 */
    private void getLocation() {
        // Only delegates to getWeather. No location is read here.
        getWeather();

    }

    private void getWeather() {
        Log.d(TAG,"获取天气");
        //实例化一个查询类，指定城市编码或城市的汉语名称，天气类型（实况天气或者预报天气）
        mquery = new WeatherSearchQuery("北京", 2);
        //实例化天气实例
        mweathersearch = new WeatherSearch(this);
        //设置所需的监听器，并实现两个回调方法
        mweathersearch.setOnWeatherSearchListener(mOnWeatherSearchListener);
        //给天气查询类设置查询的相关条件
        mweathersearch.setQuery(mquery);
        //异步查询天气
        mweathersearch.searchWeatherAsyn();
    }

    /**
     * Created along with the activity, so it already exists when getWeather attaches it to the
     * search.
     */
    private WeatherSearch.OnWeatherSearchListener mOnWeatherSearchListener = new WeatherSearch.OnWeatherSearchListener() {
        @Override
        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
            //这里拿到的就是我们查询到的结果，是一个有条件码的数值
            if(rCode == 1000){
                // Fields are logged only when rCode is 1000 and both the result and its live part
                // are non-null. If rCode is 1000 but either is null, nothing is logged at all.
                if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                    weatherlive = localWeatherLiveResult.getLiveResult();//这里返回的才是我们需要的天气数据
                    //将数据用日志输出
                    Log.d(TAG,"reportTime == " + weatherlive.getReportTime()+ "发布");
                    Log.d(TAG,"weatherlive == " + weatherlive.getWeather());
                    Log.d(TAG,"气温 == " + weatherlive.getTemperature()+ "°");
                    Log.d(TAG,"风向 == " + weatherlive.getWindDirection()+ "风     " +weatherlive.getWindPower()+ "级");
                    Log.d(TAG,"湿度 == " + weatherlive.getHumidity()+ "%");
                }
            }else {
                Log.d(TAG,"获取天气失败 rCode == " + rCode);
            }
        }

        @Override
        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
            //预报结果不做处理
        }
    };


    /** 翼支付初始化 */
    private void tyPayInitTest() {
        // Calls PaymentTask with two empty strings, then logs the SHA1 signature info of this
        // app's own package.
        new PaymentTask(this).pay("", "");
        String temp = AppUtil.getSingInfo(this, AppUtil.getPackageName(this), "SHA1");
        Log.d(TAG, "SHA1 == " + temp);
    }

    private void testTY() {}

    private void openAuthTyActivity() {
    }

    private void checkJudgePointInPolygon() {
    }

    private void initTianYi() {
    }

    private void isPreLogin() {
    }

    /** 设置桌面角标(华为) */
    private void deskTopCountTest() {
        // Fetched once and cached in the field, which getChannelId and testNotify use afterwards.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        Log.d(TAG, "start setBadgeNum()");
        try{
            // The extras name a package, the activity class and a count of 5. They are sent
            // through ContentResolver.call with the method "change_badge" to the launcher's badge
            // provider URI.
            final Bundle extras = new Bundle();
            extras.putString("package", "com.selvilia.zwt.platform.test");
            extras.putString("class", "com.selvilia.zwt.platform.MainActivity");
            extras.putInt("badgenumber", 5);
            getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extras);
        }catch(Exception e){
            Log.d(TAG, "setBadgeNum err " + e.toString());
            e.printStackTrace();
        }
    }

    public void testNotify() {
        NotificationCompat.Builder builder;
        // From API 26 a notification needs a channel, so one is created first. Older versions
        // build with a null channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MainActivity.this, getChannelId());
        } else {
            builder = new NotificationCompat.Builder(MainActivity.this,null);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker("title")
                .setAutoCancel(true)
                .setContentTitle("contentTitle")
                .setContentText("contentText");

        // Uses the fixed id 123, so posting again replaces the earlier notification rather than
        // adding a new one.
        mNotificationManager.notify(123, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String getChannelId() {
        // Uses the fixed channel id "1". createNotificationChannel with an id that already exists
        // does not create a duplicate channel, so repeated calls are harmless.
        NotificationChannel channel = new NotificationChannel(
                "1",
                "com.mmc.tj", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        mNotificationManager.createNotificationChannel(channel);
        return channel.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes. No request code started by this screen is handled here.
        Log.d(TAG, "requestCode == " + requestCode + "   resultCode == " + resultCode);
    }
}
