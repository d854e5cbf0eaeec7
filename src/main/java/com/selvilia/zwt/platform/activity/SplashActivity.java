/*
 * Runs the startup screen: it clears the JPush alias, asks for any missing runtime permissions,
 * then either opens the login screen or logs in automatically with the account and password saved
 * by SPUtil. A successful login stores the new push alias, may verify the phone number through
 * TYManagerNew, and then asks the server for the latest version key. An outdated version shows a
 * dialog that leads to a forced re-login, or to downloading and installing a new APK.
 * LoadAsyncTask and updateAPK share the apkFile and progressDialog fields, so installation always
 * follows a finished download.
 */
package com.selvilia.zwt.platform.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.AppUtil;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.LoginResponseBeen;
import com.selvilia.zwt.platform.databinding.ActivitySplashBinding;
import com.selvilia.zwt.platform.mvp.presenter.LoginPresenter;
import com.selvilia.zwt.platform.mvp.view.LoginView;
import com.selvilia.zwt.platform.util.Config;
import com.selvilia.zwt.platform.util.ErrorShowManager;
import com.selvilia.zwt.platform.util.ty.TYManagerNew;
import com.selvilia.zwt.platform.view.dialog.DialogPrompt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplashActivity extends BaseActivity implements LoginView{

    private ActivitySplashBinding binding;
    private File apkFile;
    private ProgressDialog progressDialog;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    private final int REQUEST_PERMISSION_CODE = 0;
    private String TAG = getClass().getSimpleName();
    private DialogPrompt dialogPrompt;
    /**
     * Set from the login response's verify flag; together with a non-empty phone number it decides
     * whether checkPhone runs before toHome.
     */
    private boolean isAccessTY = false;// 是否接入天翼
    /**
     * Created only on the automatic-login path; its result comes back through loginCallback.
     */
    private LoginPresenter mPresenter;
    /**
     * Holds the dataKey from the login response with hyphens removed, the same value saved under
     * SPUtil.JPUSH_ALIAS.
     */
    private String alias = "";

    /**
     * Filled by checkPermissions with every entry of listPermission not yet granted, and then
     * passed to requestPermission.
     */
    private ArrayList<String> requestPermissionList = new ArrayList<>();
    // 需要动态申请的权限 数组
    private String[] listPermission = new String[]{
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unbind call and the permission check follow; only the permission step, directly or
        // through the permission-result callback, reaches init().
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        // Runs before any login so that no alias from an earlier session stays bound while the app
        // starts.
        unbindJPushAlias();

        checkPermissions(listPermission);

    }


    /**
     * 解除别名绑定
     * */
    private void unbindJPushAlias() {

        Log.d(TAG,"=== 开始解除绑定");
        // An empty alias asks JPush to remove the current binding; the result arrives
        // asynchronously in gotResult.
        JPushInterface.setAlias(SplashActivity.this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // JPush reports success as response code 0; any other code is treated as a
                // failure.
                if (responseCode == 0) {
                    Log.d(TAG,"=== 解除绑定成功");
                } else {
                    Log.d(TAG,"=== 解除绑定失败");

                    // Schedules another unbind on the main looper after 60 * 1000 = 60000 ms, so
                    // failed attempts are retried every minute until a 0 code comes back.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> unbindJPushAlias(), 60 * 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity", "SplashActivity" + "   onDestroy");
    }

    /**
     * Chooses between the manual and the automatic login path, using only values stored in the
     * SPUtil preference file.
     */
    private void init() {
        boolean isAutomatic = SPUtil.getPrefereceFileKeyBoolean(SPUtil.FILE_NAME, SplashActivity.this, SPUtil.AUTOMATIC_LOGIN);
        if (!isAutomatic) {
            toLogin();
        } else {
            // 进行自动登录
            String account = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT);
            String password = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.PASSWORD);
            String deviceToken = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
            // An empty account or password falls back to the login screen even when automatic
            // login is switched on.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                toLogin();
            } else {
                mPresenter = new LoginPresenter(SplashActivity.this, SplashActivity.this);
                // The stored device ID goes along with the credentials; the outcome is delivered
                // to loginCallback as LOGIN_SUCCESS or LOGIN_FAIL.
                mPresenter.toLogin(account, password, deviceToken);
            }
        }
    }

    private void toLogin() {
        // Sleeps 2000 ms on a worker thread so the splash stays visible for at least two seconds,
        // then moves to the UI thread because an activity can only be started from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    if (SplashActivity.this != null) {
                        //跳转去登录页面
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.start(SplashActivity.this);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Despite the name, this does not open HomeActivity directly: after the same two-second delay
     * it runs checkAppVersion on the UI thread, and that method decides where the user goes.
     */
    private void toHome() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkAppVersion();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void loginCallback(int code, Object object) {
        switch (code) {
            case LOGIN_SUCCESS:
                LoginResponseBeen loginResponseBeen = (LoginResponseBeen) object;
                // Example: a dataKey of "ab-12-cd" becomes the alias "ab12cd" before it is saved.
                alias = loginResponseBeen.getBody().getDataKey();
                alias = alias.replaceAll("-", "");
                // 保存极光推送别名
                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, SplashActivity.this, SPUtil.JPUSH_ALIAS, alias);

                isAccessTY = loginResponseBeen.getBody().isVerify();
                String phone = loginResponseBeen.getBody().getGroupTelecomPhone();
                // Phone verification runs only when the verify flag is set and a group phone
                // number is present; otherwise the flow goes straight on to the version check.
                if (isAccessTY && !TextUtils.isEmpty(phone)) {
                    checkPhone(object, phone);
                } else {
                    toHome();
                }
                break;
            // A failed automatic login sends the user to the login screen after the usual delay.
            case LOGIN_FAIL:
                toLogin();
                break;
        }
    }


    /**
     * 验证手机号是否与登录账号一致
     */
    private void checkPhone(final Object object, String phone) {

        TYManagerNew.getTyManager().startCheck(this, phone, new TYManagerNew.TYCheckPhoneInterface() {
            @Override
            public void checkPhoneResult(int resultCode, final String msg) {

                // A match continues to the version check; a mismatch wipes the stored session with
                // clearUserCache so the next start cannot log in automatically with the same
                // credentials.
                if (resultCode == TYManagerNew.CODE_SUCCESS) {

                    toHome();
                } else {

                    // 手机号不一致
                    clearUserCache();
                    toLogin();

                    Toast.makeText(SplashActivity.this, "自动登录失败，请重新登录", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 检查所需权限 动态设置权限
     */
    private void checkPermissions(String[] permissions) {
        // Starts as true so that devices below API 23, where permissions are granted at install
        // time, go straight to init().
        boolean needRequest = true;
        //当前sdk版本 >= 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // 获取单个权限状态
                int permissionState = ContextCompat.checkSelfPermission(this, permission);
                //如果没有授予该权限，就去提示用户请求
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    //将未授权的权限添加到集合中
                    requestPermissionList.add(permission);
                }
            }
            // True when every permission is already granted; in that case init() runs at once and
            // no dialog is shown.
            needRequest = requestPermissionList.size() == 0;
        }
        if (needRequest) {
            init();
        } else {
            requestPermission(requestPermissionList, REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(List<String> permissions, int requestCode) {
        // The system shows its own dialog and answers in onRequestPermissionsResult with
        // REQUEST_PERMISSION_CODE.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 只要有一个权限被拒绝，就提示
         */
        if (REQUEST_PERMISSION_CODE == requestCode) {
            // Shows one toast for each denied permission, but denial does not stop startup.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SplashActivity.this, "您拒绝了权限,有些功能将不能使用, 如需打开权限, 请去系统设置界面", Toast.LENGTH_LONG).show();
                }
            }
            // Runs whether or not the permissions were granted, so the login flow always continues
            // after the dialog.
            init();
        }
    }

    /**
     * 校验APP版本
     */
    private void checkAppVersion() {

        // Posts a JSON body holding tagKey, platform and the saved token; the response's
        // data.versionKey is then compared with Config.VERSION_KEY.
        RequestParameter parameter = new RequestParameter();
        parameter.setUrl(NetInterface.GET_VERSION_KEY);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        parameter.setHeaderMap(headMap);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("tagKey", Config.TAG_KEY);
        bodyMap.put("platform", "android");
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN);
        bodyMap.put("token",token);
        String bodyStr = GsonUtil.getInstance().toJson(bodyMap, Map.class);
        parameter.setBody(bodyStr);

        OkhttpClient.asyncRequestPostOrPut(SplashActivity.this, parameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String failureMsg) {
                Log.d(TAG, "checkAppVersion  fail msg == " + failureMsg);

                // A network failure does not block the user; the app goes to HomeActivity without
                // any update check.
                HomeActivity.start(SplashActivity.this);
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                String responseBody = resultMap.get("responseBody");
                Log.d(TAG, "checkAppVersion success  responseBody == " + responseBody);
                try {
                    // Gson parses the response into plain maps, so the data object and its fields
                    // have to be cast by hand.
                    Map<String, Object> dataMap = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    Map<String, Object> dataM = (Map<String, Object>) dataMap.get("data");

                    final String versionKey = (String) dataM.get("versionKey");
                    // Only an exact match with Config.VERSION_KEY counts as up to date; any other
                    // value, including an empty one, leads to the update dialog.
                    if (!TextUtils.isEmpty(versionKey) && versionKey.equals(Config.VERSION_KEY)) {
                        // 当前是最新版本
                        Log.d(TAG, "当前是最新版本");
                        HomeActivity.start(SplashActivity.this);
                    } else {

                        // Unboxing a missing forceUpdate value throws; the catch below then sends
                        // the user to HomeActivity.
                        final boolean forceUpdate = (boolean) dataM.get("forceUpdate");
                        final String versionDescription = (String) dataM.get("versionDescription");
                        showDialog(forceUpdate, versionKey, versionDescription);
                    }
                } catch (Exception e) {
                    HomeActivity.start(SplashActivity.this);
                    Log.d(TAG, "数据解析错误 err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示提示弹窗
     * */
    private void showDialog(final boolean forceUpdate, final String versionKey, final String versionDescription) {
        // Builds an update dialog that cannot be dismissed without a choice: OK either forces a
        // re-login or starts a download, and No goes to HomeActivity.
        dialogPrompt = new DialogPrompt(this);
        dialogPrompt.setDialogOnClickListener(new DialogPrompt.DialogOnClickListener() {
            @Override
            public void onOKClick() {
                dialogPrompt.cancel();

                // 根据参数判断 是强制升级还是 普通升级 强制更新直接跳转登录页面
                if (forceUpdate) {
                    // 清除用户缓存和 登录状态
                    clearUserCache();
                    //立即更新,跳转至登录页面，携带参数 版本号
                    Intent goLoginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    // LoginActivity receives the source "splash" and the new versionKey as extras,
                    // so it can continue the forced update.
                    goLoginIntent.putExtra("from", "splash");
                    goLoginIntent.putExtra("versionKey", versionKey);
                    startActivity(goLoginIntent);
                } else {
                    //获取新版本apk下载地址
                    getApkUrl(versionKey);
                }

            }

            @Override
            public void onNoClick() {
                dialogPrompt.cancel();
                HomeActivity.start(SplashActivity.this);
            }
        });

        // Not cancelable, so back or an outside tap cannot skip the choice between OK and No.
        dialogPrompt.setCancelable(false);
        dialogPrompt.show();
        dialogPrompt.setForceTheme(forceUpdate);
        dialogPrompt.setTitle("检测到版本更新");

        String lastVersionKey = Config.VERSION_KEY;// 当前版本

        // Keeps only the text after the last hyphen; "app-1.2.3" gives "1.2.3", and a key with no
        // hyphen gives lastIndexOf -1 + 1 = 0, so the whole string is kept.
        String currentVersion = lastVersionKey.substring(lastVersionKey.lastIndexOf("-") + 1, lastVersionKey.length());
        String newVersion = versionKey.substring(versionKey.lastIndexOf("-") + 1, versionKey.length());
        String msg = "当前版本号:" + currentVersion.trim() + "\n新版版本号:" + newVersion + "\n\n本次更新内容如下:\n" + versionDescription + "\n点击确定立即开始更新";
        dialogPrompt.setMessage(msg);
    }


    /**
     * 退出登录 清除 应用缓存
     * */
    private void clearUserCache() {
        // Blanks the alias, token, data key, account, password, user info and cached lists, and
        // sets the unread count to 0.
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.JPUSH_ALIAS, "");

        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.TOKEN, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_DATAKEY, "");
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.REMEMBER_ACCOUNT, true);
        // AUTOMATIC_LOGIN is set to true while ACCOUNT and PASSWORD are blanked, so on the next
        // start init() takes the automatic branch, finds empty credentials and still opens the
        // login screen.
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.AUTOMATIC_LOGIN, true);
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.PASSWORD, "");
        SPUtil.createPrefereceInt(SPUtil.FILE_NAME, this, SPUtil.DESK_UN_READED_COUNT, 0);
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_INFO, "");

        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APP_ENTRY_IMG_PATH, "");
    }

    /**
     * 更新 APK版本 url
     */
    private void getApkUrl(final String versionKey) {
        RequestParameter parameter = new RequestParameter();
        parameter.setHeaderMap(new HashMap<String, String>());
        // The version key is appended directly to the endpoint path; the response's data.ossUrl is
        // the address handed to downloadAPK.
        parameter.setUrl(NetInterface.GET_NEW_APK_DOWNLOAD_URL + versionKey);

        OkhttpClient.asyncRequestGet(this, parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String failureMsg) {
                // On failure the error text from ErrorShowManager is joined with the failure
                // message, and the user continues to HomeActivity.
                Toast.makeText(SplashActivity.this, ErrorShowManager.getInstance(SplashActivity.this).getErrorText(R.string.get_apk_url_err) + failureMsg, Toast.LENGTH_LONG).show();
                HomeActivity.start(SplashActivity.this);
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                String apkLoadUrl = resultMap.get("responseBody");
                Log.d(TAG, "apkLoadUrl : " + apkLoadUrl);

                try {
                    Map<String, Object> dataMap = GsonUtil.getInstance().fromJson(apkLoadUrl, Map.class);
                    Map<String, Object> dataM = (Map<String, Object>) dataMap.get("data");
                    apkLoadUrl = (String) dataM.get("ossUrl");
                    downloadAPK(apkLoadUrl);
                } catch (Exception e) {
                    Log.d(TAG, "数据解析错误 err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载新APK
     *
     * @param loadAPKPath
     */
    private void downloadAPK(final String loadAPKPath) {

        // AsyncTask runs the download off the UI thread and reports progress and the result back
        // on it.
        LoadAsyncTask task = new LoadAsyncTask();

        Log.d(TAG, "loadAPKPath == " + loadAPKPath);

        task.execute(loadAPKPath);
    }

    /**
     * 下载新APK后调用系统的更新页面
     */
    private void updateAPK() {
        // Opens the system package installer on apkFile, which LoadAsyncTask must already have
        // written.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppUtil.getPackageName(this) + ".provider.fileProvider";
            Log.d(TAG, "authority == " + authority);
            Uri apkUri = FileProvider.getUriForFile(this, authority, apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI without needing storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Downloads the APK to a fixed file under FileUtil.selectBasePath and shows its progress in a
     * horizontal dialog. doInBackground returns null on success or a user-facing error text on
     * failure, and onPostExecute uses that value to choose between installing and going to
     * HomeActivity.
     */
    public class LoadAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Both cancel paths are disabled, so the dialog stays until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在下载新版本apk");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //建立URL对象
            URL url = null;
            InputStream in = null;
            OutputStream os = null;
            try {
                url = new URL(params[0]);
                //获取URL连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置请求时间
                conn.setConnectTimeout(3000);

                //设置请求属性
                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

                in = conn.getInputStream();
                // The total size from the Content-Length header; it is the divisor for the
                // progress percentage.
                int length = conn.getContentLength();//得到需要下载文件的总大小

                Log.d("MainActivity", "总大小 == " + length);

                String rootFilePath = FileUtil.selectBasePath(SplashActivity.this);
                String apkFilePath = rootFilePath + File.separator + "apk";
                File apkFileDir = new File(apkFilePath);
                if (!apkFileDir.exists()) {
                    // Creates the apk folder and any missing parent folders before the file is
                    // written.
                    apkFileDir.mkdirs();
                }

                // Each download uses the same name, zwt.apk, so a new download overwrites any
                // earlier file through FileOutputStream.
                apkFile = new File(apkFileDir, "zwt.apk");
                apkFile.createNewFile();

                os = new FileOutputStream(apkFile);

                byte[] buffer = new byte[1024 * 10];

                int len = -1;
                int total = 0;

                // Reads at most 8192 bytes per pass into the 10240-byte buffer and writes exactly
                // the number of bytes returned; -1 marks the end of the stream.
                while ((len = in.read(buffer, 0, 1024 * 8)) != -1) {
                    os.write(buffer, 0, len);
                    total += len;

                    // Example: with a length of 2,000,000 bytes, after 61 full reads the total is
                    // 499,712 bytes, which gives (int) 24.98 = 24 percent.
                    int loadProgress = (int) (((double) total / (double) length) * 100d);

                    Log.d(TAG, "进度 ============= " + loadProgress);
                    // Hands the value to onProgressUpdate on the UI thread, because the dialog
                    // cannot be touched from this worker thread.
                    publishProgress(loadProgress);
                }

                os.close();
                conn.disconnect();
                in.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "下载apk失败";
            } catch (IOException e) {
                e.printStackTrace();
                // An unknown host is reported as a network problem; any other I/O error gets a
                // general download-failed message.
                if (e instanceof UnknownHostException) {
                    return "下载新版本失败：网络异常，请检查网络";
                } else {
                    return "下载新版本失败";
                }
            }
            // null means success; onPostExecute reads it that way and goes on to install.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG, "进度 == " + values[0]);
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed only if still showing, so closing it is safe whatever its state.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A non-null result is an error message from doInBackground.
            if (result != null) {
                // 下载失败，提示后进入首页
                Toast.makeText(SplashActivity.this, result, Toast.LENGTH_SHORT).show();
                HomeActivity.start(SplashActivity.this);
            } else if (apkFile != null) {
                //下载完成后调用更新页面
                updateAPK();
            }
        }
    }
}
