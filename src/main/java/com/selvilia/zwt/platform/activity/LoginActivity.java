/*
 * Runs the login screen: it checks the typed credentials, sends them through LoginPresenter and
 * handles the result in loginCallback. After a successful login it can verify the phone number
 * through TYManagerNew, then asks the server whether a newer app version exists. If one does, it
 * offers an update dialog, downloads the APK in LoadAsyncTask and hands it to the system
 * installer; otherwise it opens HomeActivity. Remembered account data, the push alias and the
 * device id are kept in SPUtil preferences, and the JSCommunicationService started after login is
 * stopped when this activity is destroyed.
 */
package com.selvilia.zwt.platform.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.AppUtil;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.common.util.TextUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.LoginResponseBeen;
import com.selvilia.zwt.platform.databinding.ActivityLoginNewBinding;
import com.selvilia.zwt.platform.mvp.presenter.LoginPresenter;
import com.selvilia.zwt.platform.mvp.view.LoginView;
import com.selvilia.zwt.platform.service.JSCommunicationService;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own views through the data-binding click handler and receives presenter results
 * through the LoginView callback.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener  {


    private ActivityLoginNewBinding binding;
    private LoginPresenter mPresenter;

    /**
     * Both checkbox flags start as true and flip only when their layouts are tapped;
     * rememberAccount saves them after a successful login.
     */
    private boolean rememberPassword=true;
    private boolean automaticLogin=true;
    /**
     * Set from the login response's verify flag; when it is true and the response carries a phone
     * number, the phone check runs before the version check.
     */
    private boolean isAccessTY=false;
    /**
     * Push alias built from the login response's data key with every hyphen removed.
     */
    private String alias = "";


    private DialogPrompt dialogPrompt;
    private ProgressDialog progressDialog;

    /**
     * Shared between the download task, which creates the file, and updateAPK, which installs it;
     * it stays null until a download has started writing.
     */
    private File apkFile;
    private String TAG = getClass().getSimpleName();



    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activity", "LoginActivity  onCreate");
        binding= DataBindingUtil.setContentView(this, R.layout.activity_login_new);
        binding.setViewClick(this);

        // The presenter must exist before any click can reach login(), so it is created right
        // after the layout is bound.
        initPresenter();
        init();
        process();

        Intent intent=getIntent();
        if(null!=intent){
            String versionKey=intent.getStringExtra("versionKey");
            String from=intent.getStringExtra("from");
            // A launch from the splash screen that carries a version key skips the version dialog
            // and goes straight to fetching the download URL; any other launch only shows the
            // login form.
            if(!TextUtils.isEmpty(versionKey) && !TextUtils.isEmpty(from) && from.equals("splash")){
                getApkUrl(versionKey);
            }
        }

        binding.logoImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service that userInit starts after a successful login.
        Intent intent=new Intent(this,JSCommunicationService.class);
        stopService(intent);
    }


    private void init(){
        binding.logoImg.setStrokeColot(getResources().getColor(R.color.orange));
        binding.logoImg.setStrokeWidth(ScreenUtil.dip2px(this,0));
        binding.logoImg.setImageDrawable(getResources().getDrawable(R.mipmap.login_logo));

        // 加载本地配置
        boolean isShowRememberAccount=SPUtil.getPrefereceFileKeyBoolean(SPUtil.FILE_NAME, this, SPUtil.REMEMBER_ACCOUNT);
        if(isShowRememberAccount){
            String account=SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT);
            if(!TextUtils.isEmpty(account)){
                binding.usernameEdit.setText(account);
            }

            String password=SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.PASSWORD);
            if(!TextUtils.isEmpty(password)){
                binding.passwordEdit.setText(password);
            }
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Only results for request code 10 are handled: on Android 6.0 and above a toast appears
        // when overlay permission is still missing, and nothing else happens here.
        if (requestCode == 10) {
            // Android 6.0以上版本需要进行权限校验
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "您拒绝权限, 退出应用", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void initPresenter(){
        mPresenter=new LoginPresenter(this,this);
    }

    /**
     * Entry point for other screens; it adds no extras, so the splash download path in onCreate is
     * not taken.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_button:
                login();
                break;

            case R.id.remember_layout:
                changeRememberPassword();
                break;

            case R.id.automatic_login_layout:
                changeAutomaticLogin();
                break;

            case R.id.forget_password_but:
                Toast.makeText(this,"请联系管理员重置密码",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Flips the flag and swaps the check image to match; the new value is stored only after a
     * later successful login.
     */
    private void changeRememberPassword(){
        if(rememberPassword){
            rememberPassword=false;
            Glide.with(this).load(R.mipmap.select_no).into(binding.rememberCheckImg);
        }else{
            rememberPassword=true;
            Glide.with(this).load(R.mipmap.select).into(binding.rememberCheckImg);
        }
    }

    /**
     * Same toggle pattern as changeRememberPassword, for the automatic-login flag.
     */
    private void changeAutomaticLogin(){
        if(automaticLogin){
            automaticLogin=false;
            Glide.with(this).load(R.mipmap.select_no).into(binding.automaticLoginCheckImg);
        }else{
            automaticLogin=true;
            Glide.with(this).load(R.mipmap.select).into(binding.automaticLoginCheckImg);
        }
    }




    private void login(){
        String userName=binding.usernameEdit.getText().toString();
        String password=binding.passwordEdit.getText().toString();
        String deviceId= AppUtil.getDevicesId(this);

        // Only input accepted by TextUtil.checkInputLogin is sent; the button stays disabled until
        // loginCallback or the phone check turns it back on, which stops repeated requests.
        if(TextUtil.checkInputLogin(this, userName, password, deviceId)){
            if(!binding.progressBar.isShown()){
                binding.progressBar.setVisibility(View.VISIBLE);
            }
            binding.loginButton.setEnabled(false);
            mPresenter.toLogin(userName,password,deviceId);
        }
    }

    @Override
    public void loginCallback(int status, Object object) {
        switch (status){
            case LOGIN_SUCCESS:
                LoginResponseBeen loginResponseBeen=(LoginResponseBeen)object;
                // A success status without a body is treated as a finished attempt: the form is
                // re-enabled and nothing is saved.
                if (loginResponseBeen.getBody() == null) {
                    binding.loginButton.setEnabled(true);
                    binding.progressBar.setVisibility(View.GONE);
                    return;
                }
                alias = loginResponseBeen.getBody().getDataKey();
                // For example a data key "ab-12-cd" becomes the alias "ab12cd" before it is
                // stored.
                alias = alias.replaceAll("-", "");
                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.JPUSH_ALIAS, alias);
                isAccessTY=loginResponseBeen.getBody().isVerify();
                String phone=loginResponseBeen.getBody().getGroupTelecomPhone();
                // With verification required and a phone number present, checkAppVersion runs only
                // after the phone check succeeds; otherwise it runs at once.
                if(isAccessTY &&!TextUtils.isEmpty(phone)){
                    checkPhone(object,phone);
                }else{
                    checkAppVersion();
                }
                // Runs right away, before the asynchronous phone or version check answers, so the
                // service and saved account data are set up whichever way those checks end.
                userInit();
                break;

            case LOGIN_FAIL:
                // A failed login only restores the form so the user can try again.
                binding.loginButton.setEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化用户本地数据
     */
    private void userInit(){
        getDevicesId();
        Intent intent=new Intent(this,JSCommunicationService.class);
        startService(intent);
        rememberAccount();
    }

    /**
     * 校验号码（判断登录的用户是不是天翼用户）
     */
    private void checkPhone(Object object,String phone){
        // The callback re-enables the form on both outcomes; on failure the user stays on the
        // login screen and sees the returned message.
        TYManagerNew.getTyManager().startCheck(this, phone, new TYManagerNew.TYCheckPhoneInterface() {
            @Override
            public void checkPhoneResult(int resultCode, String msg) {
                if(resultCode==TYManagerNew.CODE_SUCCESS){
                    checkAppVersion();
                }else{
                    Toast.makeText(LoginActivity.this,msg,Toast.LENGTH_LONG).show();
                }
                binding.loginButton.setEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 记住用户信息
     */
    private void rememberAccount(){

        // Both flags are written on every successful login; account and password are overwritten
        // only when remembering is on and are left in place, not removed, when it is off.
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME,this,SPUtil.AUTOMATIC_LOGIN,automaticLogin);
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME,this,SPUtil.REMEMBER_ACCOUNT,rememberPassword);
        if(rememberPassword){
            SPUtil.createPrefereceFile(SPUtil.FILE_NAME,this,SPUtil.ACCOUNT,binding.usernameEdit.getText().toString());
            SPUtil.createPrefereceFile(SPUtil.FILE_NAME,this,SPUtil.PASSWORD,binding.passwordEdit.getText().toString());
        }
    }

    /**
     * 获取设备号
     */
    private void getDevicesId(){
        // The id is generated and saved only the first time; later calls just read the stored
        // value again and log it.
        String prefereceFileKeyValue = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
        if(TextUtils.isEmpty(prefereceFileKeyValue)){
            String devicesId= AppUtil.getDevicesId(this);
            Log.d(TAG, "app    devicesId : "+devicesId);
            SPUtil.createPrefereceFile(SPUtil.FILE_NAME,this,SPUtil.DEVICES_ID,devicesId);
        }else{
            String deviceId = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.DEVICES_ID);
            Log.d(TAG, "app    devicesId : "+deviceId);
        }
    }

    /**
     * Posts a JSON body with tagKey, platform "android" and the stored token, then compares the
     * server's data.versionKey with Config.VERSION_KEY to choose between opening HomeActivity and
     * offering an update.
     */
    private void checkAppVersion(){

        RequestParameter parameter=new RequestParameter();
        parameter.setUrl(NetInterface.GET_VERSION_KEY);
        Map<String,String>headerMap=new HashMap<>();
        headerMap.put("Content-Type","application/json");
        parameter.setHeaderMap(headerMap);

        Map<String,String>map=new HashMap<>();
        map.put("tagKey", Config.TAG_KEY);
        map.put("platform", "android");
        String token=SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,this,SPUtil.TOKEN);
        map.put("token", token);
        String jsonData = GsonUtil.getInstance().toJson(map, Map.class);
        parameter.setBody(jsonData);

        // A request failure still opens HomeActivity, so a version-check error never keeps the
        // user on the login screen.
        OkhttpClient.asyncRequestPostOrPut(this, parameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "checkAppVersion  fail msg == "+ msg);
                HomeActivity.start(LoginActivity.this);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String body = map.get("responseBody");
                Log.d(TAG, "checkAppVersion success  responseBody == "+ body);
                try {
                    Map<String,Object>map1= GsonUtil.getInstance().fromJson(body, Map.class);
                    Map<String,Object>map2=(Map<String, Object>) map1.get("data");
                    String versionKey=(String)  map2.get("versionKey");
                    // An equal key counts as up to date; an empty or different key leads to the
                    // update dialog.
                    if(!TextUtils.isEmpty(versionKey) && versionKey.equals(Config.VERSION_KEY)){
                        Log.d(TAG, "当前是最新版本");
                        userInit();
                        HomeActivity.start(LoginActivity.this);
                    }else{
                        // Unboxing throws when forceUpdate is missing or data itself is absent,
                        // and the catch block below then treats the response like an up-to-date
                        // result.
                        boolean forceUpdate=(boolean) map2.get("forceUpdate");
                        String versionDescription=(String)map2.get("versionDescription");
                        if(null==versionDescription){
                            versionDescription="";
                        }
                        showDialog(forceUpdate,versionKey,versionDescription);
                    }
                }catch (Exception e){
                    userInit();
                    HomeActivity.start(LoginActivity.this);
                    Log.d(TAG, "数据解析错误 err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose OK, which starts the download, or
     * No, which continues into HomeActivity.
     */
    private void showDialog(boolean isForce, final String versionKey, String description){
        dialogPrompt = new DialogPrompt(this);
        dialogPrompt.setDialogOnClickListener(new DialogPrompt.DialogOnClickListener() {
            @Override
            public void onOKClick() {
                dialogPrompt.cancel();
                getApkUrl(versionKey);
            }

            @Override
            public void onNoClick() {
                dialogPrompt.cancel();
                userInit();
                HomeActivity.start(LoginActivity.this);
            }
        });

        dialogPrompt.setCancelable(false);
        dialogPrompt.show();
        dialogPrompt.setForceTheme(isForce);
        dialogPrompt.setTitle("检测到版本更新");
        // Each version shown is the text after the last hyphen, so "app-2.1.0" displays as
        // "2.1.0"; a key without a hyphen gives lastIndexOf -1, start index 0, and the whole key
        // is shown.
        String message= "当前版本号:"+ Config.VERSION_KEY.substring(Config.VERSION_KEY.lastIndexOf("-")+1,Config.VERSION_KEY.length())+
                "\n新版版本号:"+versionKey.substring(versionKey.lastIndexOf("-")+1,versionKey.length())+ "\n\n本次更新内容如下:\n"+description+"\n点击确定立即开始更新";

        Log.d(TAG, "message == \n"+ message);
        dialogPrompt.setMessage(message);
    }


    /**
     * Used both by the update dialog and by a splash launch; it requests the download address for
     * the given version key and passes data.ossUrl to downloadAPK.
     */
    private void getApkUrl(String versionKey){
        RequestParameter parameter=new RequestParameter();
        Map<String,String>headerMap=new HashMap<>();
        parameter.setHeaderMap(headerMap);
        parameter.setUrl(NetInterface.GET_NEW_APK_DOWNLOAD_URL + versionKey);
        OkhttpClient.asyncRequestGet(this, parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "getApkUrl err msg : "+ msg);
                // On a request failure the error text from ErrorShowManager is shown with the
                // message appended, and the user stays on the login screen.
                Toast.makeText(LoginActivity.this, ErrorShowManager.getInstance(LoginActivity.this).getErrorText(R.string.get_apk_url_err)+msg,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String body=map.get("responseBody");
                Log.d(TAG, "apkLoadUrl : "+ body);
                try {
                    Map<String,Object>map1= GsonUtil.getInstance().fromJson(body, Map.class);
                    Map<String,Object>map2=(Map<String, Object>) map1.get("data");
                    String ossUrl=(String)  map2.get("ossUrl");
                    downloadAPK(ossUrl);
                }catch (Exception e){
                    Log.d(TAG, "数据解析错误 err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    private void downloadAPK(String url){
        LoadAsyncTask task = new LoadAsyncTask();
        Log.d(TAG, "loadAPKPath == "+ url);
        task.execute(url);
    }

    /**
     * Downloads the APK on a background thread, reports percentage progress to a non-cancellable
     * dialog and returns null on success or a message to show on failure.
     */
    public class LoadAsyncTask extends AsyncTask<String,Integer,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在下载新版本apk");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3000);
                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

                // getInputStream is where the connection is made and the HTTP request sent, so a
                // network failure surfaces here as an IOException.
                InputStream is = connection.getInputStream();
                int total = connection.getContentLength();
                Log.d("MainActivity", "总大小 == "+ total);
                byte[] bs = new byte[1024 * 10];
                int len = -1;
                int size = 0;
                String path = FileUtil.selectBasePath(LoginActivity.this)+ File.separator +"apk";

                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is fixed, so each download replaces the file written by the one
                // before it.
                apkFile = new File(file,"zwt.apk");
                apkFile.createNewFile();
                OutputStream os = new FileOutputStream(apkFile);
                // Each read takes at most 8192 bytes, which fits inside the 10240-byte buffer.
                while ((len = is.read(bs, 0, 1024 * 8)) != -1) {
                    os.write(bs, 0, len);

                    size += len;
                    // The percentage is bytes so far over the reported length: 500000 of 2000000
                    // bytes gives 25. When the server sends no length, getContentLength returns -1
                    // and the value comes out negative.
                    int progress = (int) (((double) size / (double) total) * 100);
                    Log.d(TAG, "进度 ============= "+ progress);
                    this.publishProgress(progress);
                }
                os.close();
                connection.disconnect();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "下载失败";
            } catch (IOException e) {
                e.printStackTrace();
                // An unknown host gets its own network message; every other I/O error gets the
                // general download-failed text.
                if(e instanceof UnknownHostException){
                    return "下载新版本失败：网络异常，请检查网络";
                }else{
                    return "下载新版本失败";
                }
            }
            // Null tells onPostExecute that the download finished and the file can be installed.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG, "进度 == "+ values[0]);

            // Runs on the main thread, so it can update the dialog that onPreExecute created.
            progressDialog.setProgress(values[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // A non-null result is an error message to show; installation starts only on success,
            // when apkFile has been set.
            if(result!=null){
                Toast.makeText(LoginActivity.this,result,Toast.LENGTH_SHORT).show();
            }else if(apkFile!=null){
                updateAPK();
            }
        }
    }

    /**
     * Opens the downloaded APK with the system package installer, using a content URI on Android
     * 7.0 and above and a plain file URI before that.
     */
    private void updateAPK(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {        //判读版本是否在7.0以上
            /**
             * 在这里一定要注意这里写你应用在AndroidManifest.xml里面的provider里面的authorities属性，
             * 因为Android 7.0以上安装APK的时候。是通过ContentProvider来获取权限的。所以在这里注意
             *
             * */
            String authority = AppUtil.getPackageName(this)+".provider.fileProvider";
            Log.d(TAG, "authority == "+ authority);
            // The authority must match the provider declared in the manifest, otherwise
            // getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(this, authority, apkFile);
            // setFlags replaces all existing flags, so it must come before addFlags or the read
            // grant would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
}
