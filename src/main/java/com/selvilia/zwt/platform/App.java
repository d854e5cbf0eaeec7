/*
 * Starts the app's SDKs when the process is created, then keeps the login token fresh each time
 * the app returns to the foreground. The foreground listener calls refreshToken, which posts the
 * stored device id and token over OkHttp; its callback turns the HTTP status into a Message for
 * the handler. The handler logs in again with saved credentials (status 200 or 401), logs the user
 * out (403), or reports the error as an analytics event (any other status). All of these paths
 * share one preferences file through SPUtil, and a fresh token reaches the mini-program runtime
 * through the "changeToken" event.
 */
package com.selvilia.zwt.platform;

import android.content.ComponentCallbacks2;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.util.ActivityManager;
import com.selvilia.zwt.common.util.AppFrontBackHelper;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.TextUtil;
import com.selvilia.zwt.platform.activity.LoginActivity;
import com.selvilia.zwt.platform.been.LoginResponseBeen;
import com.selvilia.zwt.platform.util.Config;
import com.selvilia.zwt.platform.util.DesktopCornerUtil;
import com.selvilia.zwt.platform.util.SystemInfo;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class App extends DCloudApplication implements ComponentCallbacks2 {
    /**
     * Log tag for the network callbacks; it resolves to the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Public and static; it stays null until initAPPSdk runs during onCreate.
     */
    public static DCSDKInitConfig config;

    @Override
    public void onCreate() {
        // The base application setup runs before any SDK below is initialized.
        super.onCreate();
        initTY();
        // Builds the mini-program config and starts that runtime before the push, X5 and analytics
        // setup.
        initAPPSdk();
        //极光
        JPushInterface.init(this);
        // Turns push debug logging off right after init.
        JPushInterface.setDebugMode(false);
        //x5
        initX5();
        //友盟
        initUMENG();
        //初始化桌面角标
        DesktopCornerUtil.init(SystemInfo.getApplicationPackageName(this), "com.selvilia.zwt.platform.activity.SplashActivity", getApplicationContext());
        // Registered last, so a foreground switch can only trigger refreshToken after every SDK
        // above has been initialized.
        initBackgroundCallBack();

    }

    //天翼初始化
    private void initTY() {
        CtAuth.getInstance().init(this, Config.TY_APPID, Config.TY_APPSECRET, true);
    }

    //初始化友盟
    private void initUMENG() {
        // Uses the "googleplay" channel and the phone device type, and enables analytics logging
        // on the next line.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "googleplay", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        // Crash reporting uses the same key and channel as the analytics init above.
        UMCrash.init(this, "YOUR_UMENG_APPKEY", "googleplay");
    }

    /**
     * Builds the mini-program runtime config: a capsule menu with a single custom action-sheet
     * item (label 查看日志, key "log") and background mode disabled.
     */
    private void initAPPSdk() {
        MenuActionSheetItem item = new MenuActionSheetItem("查看日志", "log");
        List<MenuActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item);
        config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(sheetItems)
                .setEnableBackground(false)
                .build();

        // The init callback only logs the result; no other code here waits on it.
        DCUniMPSDK.getInstance().initialize(this,
                config,
                new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean success) {
                        Log.d("appapp", "加载uniapp结果 == " + success);
                    }
                });
    }
    //X5
    private void initX5() {
        // The callback only logs the outcome; onCoreInitFinished is left empty.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                if (arg0) {
                    Log.d("appapp", "X5 内核加载成功");
                } else {
                    Log.d("appapp", "X5 内核加载失败");
                }
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        DCUniMPSDK.getInstance();

    }

    /**
     * onFront starts a token refresh on every switch to the foreground, while onBack only logs.
     */
    private void initBackgroundCallBack() {
        AppFrontBackHelper mAppFrontBackHelper = new AppFrontBackHelper();
 /*第一个参数:Application
 * 第二个参数：监听接口*/
        mAppFrontBackHelper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {          //应用切到前台处理
                Log.d("initBackgroundCallBack", "---onFront---");
                refreshToken();
            }

            @Override
            public void onBack() {        //应用切到后台处理
                Log.d("initBackgroundCallBack", "---onBack---");
            }
        });

    }

    /**
     * Posts {"deviceId", "token"} read from preferences to the refresh endpoint asynchronously;
     * the result is handled later by the handler.
     */
    private void refreshToken() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID));
        map.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        String json = GsonUtil.getInstance().toJson(map, Map.class);

        // With a null media type the body carries no content type, so the explicit JSON header
        // added below supplies it.
        RequestBody requestBodyJson = RequestBody.create(null, json);
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/json");
        builder.post(requestBodyJson);
        Request request = builder.url(NetInterface.BASE_URL + NetInterface.REFRESH_TOKEN).build();


        // OkHttp runs these callbacks on a worker thread, so results are handed to the main-thread
        // handler instead of being acted on here.
        OkhttpClient.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged and not retried here; the next foreground switch sends
                // another refresh.
                Log.d(TAG, "rehreshToken : " + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read up front even though only the
                // default branch uses it.
                String responseBody = response.body().string();
                // The status is turned into a string for the string switch, e.g. 200 becomes
                // "200".
                String code = String.valueOf(response.code());
                Log.d(TAG, "rehreshToken code : " + code);
                Message message = Message.obtain();
                switch (code) {
                    case "200":
                        message.what = 200;
                        handler.sendMessage(message);
                        break;
                    case "403":
                        message.what = 403;
                        handler.sendMessage(message);
                        break;
                    case "401":
                        message.what = 401;
                        handler.sendMessage(message);
                        break;
                    // Any other status, e.g. 500, becomes what=606 with a map holding the datakey,
                    // the raw response body, the device id and a local timestamp.
                    default:
                        message.what = 606;
                        Map<String, String> map = new HashMap<>();
                        map.put("datakey", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, App.this, SPUtil.USER_DATAKEY));
                        map.put("err", responseBody);
                        map.put("devicesId", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getApplicationContext(), SPUtil.DEVICES_ID));
                        // The formatter uses the default locale and time zone, and a new one is
                        // created on each call.
                        map.put("timestamp", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
                        message.obj = map;
                        handler.sendMessage(message);
                        break;
                }

            }
        });
    }

    /**
     * The no-arg Handler binds to the looper of the thread that constructs App, the main thread,
     * so every branch here and the alias retry run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 606:
                    // Only the default branch of refreshToken sets obj, so this cast matches
                    // what=606.
                    Map<String, String> backMsg = (Map<String, String>) msg.obj;
                    String json = GsonUtil.getInstance().toJson(backMsg, Map.class);
                    Log.d("backMsg", "backMsg : " + json);
                    Map<String, String> map = new HashMap<>();
                    // The whole error map is nested as one JSON string under the key "data".
                    map.put("data", json);
                    //上传数据到友盟服务器
                    MobclickAgent.onEvent(getApplicationContext(), "zwt-native-refresh-token-exception", map);
                    break;
                case 403:
                    toLogin();
                    break;
                // A 401 fetches a new token by logging in again with the saved credentials.
                case 401:
                    //刷新token
                    getToken();
                    break;
                // A 200 also logs in again, which stores a fresh token and datakey and pushes the
                // token to the mini-program.
                case 200:
                    getToken();
                    break;
            }
        }
    };

    /**
     * Clears the stored session, unbinds the push alias, closes every tracked activity, then opens
     * the login screen from the application context.
     */
    private void toLogin() {
        clearUserCache();
        unbindJPushAlias();
        ActivityManager.getManager().finishAllActivity();
        LoginActivity.start(App.this);
    }

    /**
     * Logs in again with the saved account, its MD5-hashed password and the device id; if any of
     * the three is empty, for example after clearUserCache, it returns without sending anything.
     */
    private void getToken() {
        Map<String, String> map = new HashMap<>();
        String account = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT);
        String password = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.PASSWORD);
        String deviceId = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(deviceId)) {
            return;
        } else {
            map.put("empCode", account);
            map.put("password", TextUtil.StringToMD5(password));
            map.put("deviceId", deviceId);
            String json = GsonUtil.getInstance().toJson(map, Map.class);
            RequestBody requestBodyJson = RequestBody.create(null, json);
            Request.Builder builder = new Request.Builder();
            builder.addHeader("Content-Type", "application/json");
            builder.post(requestBodyJson);
            Request request = builder.url(NetInterface.BASE_URL + NetInterface.LOGIN).build();
            OkhttpClient.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "login : " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The status code is only logged; any non-empty body is parsed whatever the
                    // status.
                    String responseBody = response.body().string();
                    final String code = String.valueOf(response.code());
                    Log.d(TAG, "login code : " + code);


                    if (TextUtils.isEmpty(responseBody)) {
                        return;
                    } else {
                        try {
                            // A parse failure falls into the catch below, and nothing is saved.
                            LoginResponseBeen loginResponseBeen = GsonUtil.getInstance().fromJson(responseBody, LoginResponseBeen.class);
                            if (loginResponseBeen != null && loginResponseBeen.getBody() != null) {
                                // Missing fields default to "", so a response without a token or
                                // datakey overwrites the stored value with an empty string instead
                                // of keeping the old one.
                                String token = "";
                                String datakey = "";
                                if (!TextUtils.isEmpty(loginResponseBeen.getBody().getToken())) {
                                    token = loginResponseBeen.getBody().getToken();
                                }
                                if (!TextUtils.isEmpty(loginResponseBeen.getBody().getDataKey())) {
                                    datakey = loginResponseBeen.getBody().getDataKey();
                                }

                                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, App.this, SPUtil.TOKEN, token);
                                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, App.this, SPUtil.USER_DATAKEY, datakey);

                                //给小程序传递token数据
                                Map<String, Object> params = new HashMap<>();
                                // The payload is
                                // {"success":true,"message":"","data":{"token":...}}, or success
                                // false with a message and an empty data map when no token came
                                // back.
                                Map<String, Object> tokenData = new HashMap<>();
                                if (!TextUtils.isEmpty(token)) {
                                    params.put("success", true);
                                    params.put("message", "");
                                    tokenData.put("token", token);
                                    params.put("data", tokenData);
                                } else {
                                    params.put("success", false);
                                    params.put("message", "获取不到token");
                                    params.put("data", tokenData);
                                }
                                String setTokenJson = GsonUtil.getInstance().toJson(params);
                                // Sent to the mini-program runtime under the event name
                                // "changeToken".
                                DCUniMPSDK.getInstance().sendUniMPEvent("changeToken", setTokenJson);//注意这里使用的是 UniMPEvent 通道
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    //清除登录信息
    private void clearUserCache() {
        // Blanks the session strings and resets the unread count to 0, but sets REMEMBER_ACCOUNT
        // and AUTOMATIC_LOGIN to true; with ACCOUNT and PASSWORD blank, later getToken calls
        // return early.
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.JPUSH_ALIAS, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.TOKEN, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_DATAKEY, "");
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.REMEMBER_ACCOUNT, true);
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.AUTOMATIC_LOGIN, true);
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.PASSWORD, "");
        SPUtil.createPrefereceInt(SPUtil.FILE_NAME, this, SPUtil.DESK_UN_READED_COUNT, 0);
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_INFO, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APP_ENTRY_IMG_PATH, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.LOGIN, "");
    }

    //极光解绑
    private void unbindJPushAlias() {
        // Setting an empty alias unbinds it, and the callback shows a toast for the result.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // A response code of 0 counts as success; any other code shows the failure toast
                // and schedules a retry after 60 * 1000 = 60000 ms.
                if (responseCode == 0) {
                    Toast.makeText(App.this, getResources().getString(R.string.jpush_unbind_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.this, getResources().getString(R.string.jpush_unbind_fail), Toast.LENGTH_SHORT).show();
                    handler.postDelayed(() -> unbindJPushAlias(), 60 * 1000);//没有成功就一分钟后重新解绑，直到成功为止
                }
            }
        });
    }
}
