/*
 * Shows the signed-in user's profile from the "been" extra, lets the user replace their avatar,
 * and handles logout. On create, init fills the views and shows the avatar from a cached file
 * named by the user's data key. When that file is absent, it asks the server for a download
 * address and downloads the image. Tapping the head view opens a bottom menu, and the camera or
 * album choice runs the image picker. Its crop callback uploads the cropped file, then downloads
 * the server's copy into the same cached file. Logout clears saved preferences, unbinds the push
 * alias, closes all tracked activities and opens the login screen.
 */
package com.selvilia.zwt.platform.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.ActivityManager;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.UserInfoBeen;
import com.selvilia.zwt.platform.databinding.ActivityUserinfoBinding;
import com.selvilia.zwt.platform.util.ZGYImagePicker;
import com.selvilia.zwt.platform.view.dialog.DialogPrompt;
import com.selvilia.zwt.platform.view.pop.BottomMenuFragment;
import com.selvilia.zwt.platform.view.pop.MenuItem;
import com.selvilia.zwt.platform.view.pop.MenuItemOnClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p> 个人信息页面 </p>
 * */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Profile read from the "been" Serializable extra; when it is null, init returns early and
     * none of the profile-derived fields below are set.
     */
    private UserInfoBeen been;
    private String headerImgLocalPath;                          //头像图片本地存储路径
    /**
     * Starts as the avatar's server URL (GET_HEADER_URL + data key + ".png"), but the picker
     * callbacks overwrite it with the local path of the picked or cropped image, and both upload
     * methods open it as a File.
     */
    private String headerNetImgPath = "";                        //头像图片网络路径
    /**
     * Built once in initMenu, before the extras are read, and shown again on each avatar tap.
     */
    private BottomMenuFragment bottomMenuFragment;
    /**
     * Created on the first logout prompt and reused afterwards.
     */
    private DialogPrompt dialogPrompt;
    private String userDataKey;                            // 账号对应的 DataKey

    /**
     * Last decoded avatar, set both by init from the cached file and by the download's onFinish.
     */
    private Bitmap userHeaderBitmap;
    /**
     * File for headerImgLocalPath; a successful upload deletes it before the new download, and
     * onFinish checks that it exists before decoding.
     */
    private File headerImgFile;

    /**
     * Created only when the profile has a body; otherwise it stays null, which updataHeader checks
     * for.
     */
    private ZGYImagePicker imagePicker;

    private ActivityUserinfoBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_userinfo and returns its generated binding, through which every view
        // below is reached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_userinfo);

        init();
        process();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity", "UserInfoActivity   onDestroy");
    }

    private void init() {
        // Hands this activity to the layout as its click handler, so taps on the back button, head
        // view and sign-out button arrive in onClick.
        binding.setViewClick(this);

        // The menu does not depend on the profile, so it is built before the extras are read.
        initMenu();
        Intent intent = getIntent();
        // getSerializable result is cast to UserInfoBeen; the extras Bundle itself has to be
        // present.
        been = (UserInfoBeen) intent.getExtras().getSerializable("been");
        if (been == null) {
            return;
        }

        // Sex "2" picks the woman drawable; any other non-null value, e.g. "1", picks the man
        // drawable; a null body or sex leaves the layout's default image.
        if (been.getBody() != null && been.getBody().getSex() != null) {
            if (been.getBody().getSex().equals("2")) {
                binding.headView.getHeadSmallImg().setImageDrawable(getResources().getDrawable(R.mipmap.woman));
            } else {
                binding.headView.getHeadSmallImg().setImageDrawable(getResources().getDrawable(R.mipmap.man));
            }
        }

        if (been.getBody() != null) {
            UserInfoBeen.Body body = been.getBody();
            // The data key names the cached avatar file and is sent as the upload's key and the
            // download's fileKey.
            userDataKey = body.getDataKey();
            binding.positionView.setValueText(body.getStaName());
            binding.departmentView.setValueText(body.getOrgName());
            binding.numberView.setValueText(body.getEmpCode());
            binding.nameView.setValueText(body.getEmpName());
            imagePicker = new ZGYImagePicker();
            imagePicker.setTitle("设置头像");
            // Cropping is on, so onCropImage follows each pick, and that callback is where the
            // upload starts.
            imagePicker.setCropImage(true);
            headerNetImgPath = NetInterface.GET_HEADER_URL + been.getBody().getDataKey() + ".png";
            // This path has to match what downloadHeadImg writes: the same base path plus
            // userDataKey and ".jpg", the name MineFragment and GenerateQRCodeActivity read. Both
            // init and the download's onFinish read the avatar from this file.
            headerImgLocalPath =  FileUtil.selectBasePath(this) + File.separator + userDataKey + ".jpg";
            headerImgFile = new File(headerImgLocalPath);
            // A cached file avoids any network request; otherwise the download address is fetched
            // and the image is saved to this path.
            if(headerImgFile.exists()){
                try {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set on the image view.
                    userHeaderBitmap = BitmapFactory.decodeStream(new FileInputStream(headerImgLocalPath));
                    binding.headView.getHeadSmallImg().setImageBitmap(userHeaderBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                getDownloadHeadImg(userDataKey);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id other than the three handled reaches default and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_button: {        //返回
                backActivity();
            } break;
            case R.id.head_view: {          //头像
                updataHeader();
            } break;
            case R.id.sign_out_button: {    //退出登录
                showDialog();
            } break;
            default:break;
        }
    }

    /**
     *  显示是否退出登录弹窗
     * */
    private void showDialog(){
        // The dialog and its listener are built only on the first call; later calls just show it
        // again.
        if(dialogPrompt == null) {
            dialogPrompt = new DialogPrompt(this);
            dialogPrompt.setDialogOnClickListener(new DialogPrompt.DialogOnClickListener() {
                @Override
                public void onOKClick() {
                    // Both buttons cancel the dialog first; only OK goes on to logout.
                    dialogPrompt.cancel();
                    logout();
                }

                @Override
                public void onNoClick() {
                    dialogPrompt.cancel();
                }
            });
            dialogPrompt.create();
            // Not cancelable, so back presses and outside taps leave it open; only the two buttons
            // close it.
            dialogPrompt.setCancelable(false);
            dialogPrompt.setForceTheme(false);
            dialogPrompt.setMessage("您确定要退出登录吗?");
        }
        dialogPrompt.show();
    }

    /**
     * 初始化底部菜单
     * */
    private void initMenu() {
        // Two entries: camera (COMMON style) and album (style left at MenuItem's default), each
        // listener given the fragment and its own item.
        bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menus = new ArrayList<>();

        MenuItem c_camera = new MenuItem();
        c_camera.setText("拍照");
        c_camera.setStyle(MenuItem.MenuItemStyle.COMMON);
        c_camera.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, c_camera) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                toCamera();                 //切换到摄像头
            }
        });

        MenuItem c_album = new MenuItem();
        c_album.setText("相册图库");
        c_album.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, c_album) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                choosePhoto();
            }
        });

        menus.add(c_camera);
        menus.add(c_album);

        bottomMenuFragment.setMenuItems(menus);
    }

    private void updataHeader(){
        // The photo source menu offers two choices: camera or album. Without a user there is no
        // picker and no account to upload to.
        if (imagePicker == null) return;
        // Shown through the platform FragmentManager under the tag "BottomMenuFragment".
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");

    }

    private void logout(){
        // Preferences are emptied before anything else, so they are already cleared when
        // LoginActivity starts.
        clearUserCache();          //清除用户数据缓存
        unbindJPushAlias();         //解除绑定指定JPush别名
        // Closes every activity the manager tracks, then opens login and finishes this one.
        ActivityManager.getManager().finishAllActivity();
        LoginActivity.start(this);
        finish();
    }

    //清空用户数据缓存
    private void clearUserCache(){
        // Each string entry is overwritten with "" and the unread count with 0, while
        // REMEMBER_ACCOUNT and AUTOMATIC_LOGIN are set to true rather than cleared.
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.JPUSH_ALIAS, "");         //JPush 别名
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON, "");   //用户小程序入口信息
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.TOKEN, "");           //Token
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_DATAKEY, "");    //用户对应的DataKey
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.REMEMBER_ACCOUNT, true);   //记住账号状态
        SPUtil.createPrefereceBoolean(SPUtil.FILE_NAME, this, SPUtil.AUTOMATIC_LOGIN, true);    //自动登录状态
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.ACCOUNT, "");         //最后登录账号
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.PASSWORD, "");        //最后登录密码
        SPUtil.createPrefereceInt(SPUtil.FILE_NAME, this, SPUtil.DESK_UN_READED_COUNT, 0);
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.USER_INFO, "");   //用户信息
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, this, SPUtil.APP_ENTRY_IMG_PATH, "");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME,this, SPUtil.LOGIN,"");
    }

    //解绑用户JPush别名，失败时重试
    private void unbindJPushAlias(){
        // JPush answers through gotResult with a response code, and only 0 is treated as success.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if(responseCode == 0){
                    Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.jpush_unbind_success), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.jpush_unbind_fail), Toast.LENGTH_SHORT).show();
                    // Any nonzero code shows a toast and calls this method again a minute later.
                    // Retries continue until JPush reports 0.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> unbindJPushAlias(), 60 * 1000);
                }
            }
        });
    }

    /**
     * 拍照并裁剪头像
     * */
    private void toCamera(){
        // Camera flow: onPickImage records the raw photo path, then onCropImage replaces it with
        // the cropped file's path and starts uploadFileXinYang.
        imagePicker.startCamera(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                headerNetImgPath = imageUri.getPath();
            }

            @Override
            public void onCropImage(Uri imageUri) {
                super.onCropImage(imageUri);
                headerNetImgPath = imageUri.getPath();
                uploadFileXinYang();
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Square crop: 1:1 aspect, requested size 200x200, guidelines off; multi-touch is
                // on here, unlike the album flow.
                builder
                        .setMultiTouchEnabled(true)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(200, 200)
                        .setAspectRatio(1, 1);
            }
        });
    }

    /**
     * 选择相册中的图片
     * */
    private void choosePhoto(){
        // Same flow as toCamera, starting from the photo album.
        imagePicker.startPhotoAlbum(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                headerNetImgPath = imageUri.getPath();
            }

            @Override
            public void onCropImage(Uri imageUri) {
                super.onCropImage(imageUri);
                headerNetImgPath = imageUri.getPath();
                uploadFileXinYang();
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Identical crop settings to the camera flow except that multi-touch is off.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(200, 200)
                        .setAspectRatio(1, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker starts the camera, album and crop screens from this activity, so their
        // results come back here and are passed on to it.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers for the picker's requests are forwarded the same way.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 以表单字段 headImage / empDataKey 上传头像
     * */
    private void uploadFileYanYiFuNew()
    {
        // Timeouts are 10 s for connect and write and 30 s for read; the read timeout is replaced
        // further down.
        OkHttpClient okHttpClient; //创建okHttpClient对象
        okHttpClient = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        File file = new File(headerNetImgPath);
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);//创建RequestBody
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        requestBody.addFormDataPart("headImage", file.getName(), fileBody);//添加参数
        requestBody.addFormDataPart("empDataKey", userDataKey);
        String url = NetInterface.BASE_URL + NetInterface.UPLOAD_HEAD;
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .build();
        // newBuilder copies this client's settings; the 5000 ms read timeout replaces the 30 s
        // one, and mOkHttpClient is the client that sends the request.
        okhttp3.OkHttpClient.Builder client = okHttpClient.newBuilder();
        client.readTimeout(5000, TimeUnit.MILLISECONDS);
        OkHttpClient mOkHttpClient = client.build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "err == " + e.toString());
                // OkHttp runs callbacks on its worker threads, so toasts and view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "上传头像失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseStr = null;
                try {
                    responseStr = response.body().string();
                    // An empty body is only logged, and the method returns without showing the
                    // user a message.
                    if(TextUtils.isEmpty(responseStr)){
                        Log.d(TAG,"返回结果空字符");
                        return;
                    }
                    final Map<String,Object> map = GsonUtil.getInstance().fromJson(responseStr, Map.class);
                    UserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Boolean.TRUE.equals treats a missing or non-boolean "success" as
                            // failure instead of throwing.
                            if(!Boolean.TRUE.equals(map.get("success"))){
                                String errMsg = (String) map.get("errMsg");
                                Toast.makeText(UserInfoActivity.this, "上传头像失败", Toast.LENGTH_LONG).show();
                            }else{
                                String body = (String)map.get("body");
                                if(TextUtils.isEmpty(body)){
                                    Toast.makeText(UserInfoActivity.this, "上传头像成功, 返回的头像下载地址为空", Toast.LENGTH_LONG).show();
                                }else{

                                    // The cached avatar is deleted, then a fresh download address
                                    // is fetched; if that chain does not finish, the next init
                                    // finds no file and downloads again.
                                    headerImgFile.delete();
                                    getDownloadHeadImg(userDataKey);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    Log.d(TAG, "err : "+e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserInfoActivity.this, "获取数据类型异常, 不能解析", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
                Log.d(TAG,"上传图片结果:" + responseStr);
            }
        });
    }

    /**
     * 上传裁剪后的头像（改为 png 文件名），成功后下载新头像
     * */
    private void uploadFileXinYang()
    {
        OkHttpClient okHttpClient; //创建okHttpClient对象
        okHttpClient = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The data key and type=1 go in the query string; the form carries only the file.
        String url = NetInterface.BASE_URL + NetInterface.UPLOAD_HEAD + "?key=" + userDataKey + "&type=1";
        Log.d(TAG, "上传头像 url == " + url);
        File pickedImgFile = new File(headerNetImgPath);
        // replaceAll swaps every "jpg" in the path, e.g. /cache/crop.jpg becomes /cache/crop.png,
        // and the picked file is renamed to that name before it is sent as image/png.
        String newFilepath = headerNetImgPath.replaceAll("jpg", "png");
        File newFile = new File(newFilepath);
        pickedImgFile.renameTo(newFile);
        Log.d(TAG, "headerImgPath == " + headerNetImgPath);
        MultipartBody requestBody = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",newFile.getName(), RequestBody.create(MediaType.parse("image/png"),newFile))
                .build();
        Request.Builder requestBuilder = new Request.Builder();
        // The token saved in preferences goes in the "token" header.
        requestBuilder.addHeader("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,this,SPUtil.TOKEN));
        Request request = requestBuilder
                .url(url)
                .post(requestBody)
                .build();
        // The spinner is shown before enqueueing and hidden on the failure path, in the
        // parsed-response runnable and in the exception handler.
        binding.progressBar.setVisibility(View.VISIBLE);
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "err == " + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.progressBar.setVisibility(View.GONE);
                        Toast.makeText(UserInfoActivity.this, "上传头像失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseStr = null;
                try {
                    responseStr = response.body().string();
                    Log.d(TAG, "upload headImg == " + responseStr);
                    // Gson reads the JSON object into a Map; a body it cannot parse throws into
                    // the catch below.
                    final Map<String,Object> map = GsonUtil.getInstance().fromJson(responseStr, Map.class);
                    UserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.GONE);
                            if(!Boolean.TRUE.equals(map.get("success"))){
                                String errMsg = (String) map.get("errMsg");
                                Toast.makeText(UserInfoActivity.this, "上传头像失败", Toast.LENGTH_LONG).show();
                            }else{
                                // On success, "body" is passed straight to downloadHeadImg as the
                                // new avatar's download address, without the getDownloadHeadImg
                                // lookup.
                                String body = (String)map.get("body");
                                if(TextUtils.isEmpty(body)){
                                    Toast.makeText(UserInfoActivity.this, "上传头像成功, 返回的头像下载地址为空", Toast.LENGTH_LONG).show();
                                }else{

                                    // Removing the old cache file first makes onFinish's exists
                                    // check depend on the new download.
                                    headerImgFile.delete();
                                    downloadHeadImg(body);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    Log.d(TAG, "err : "+e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.GONE);
                            Toast.makeText(UserInfoActivity.this, "获取数据类型异常, 不能解析", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
                Log.d(TAG,"上传图片结果:" + responseStr);
            }
        });
    }

    /**
     * 关闭当前页面，返回前页面
     * */
    private void backActivity(){
        // Both ways out report result code 100 with an empty Intent to the caller.
        setResult(100, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as backActivity before the default back handling runs.
        setResult(100, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * 获取头像图片下载地址，成功后下载头像
     */
    private void getDownloadHeadImg(final String fileKey) {

        RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        // The token from preferences is sent as a header; the log records only whether it is set,
        // not its value.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN);
        headerMap.put("token", token);
        Log.d(TAG, "readMessage token set: " + !TextUtils.isEmpty(token));
        requestParameter.setHeaderMap(headerMap);
        // For example, fileKey "abc" gives BASE_URL + DOWNLOAD_FILE + "?fileKey=abc&typeKey=1".
        String url = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + fileKey + "&typeKey=1";
        Log.d(TAG, "url == " + url);
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "get header picture : " + msg);
                Toast.makeText(UserInfoActivity.this, "获取头像图片下载地址失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                // The request wrapper hands over the raw response text under the "responseBody"
                // key.
                String result = resultMap.get("responseBody");
                Log.d(TAG, "get header picture : " + result);
                try {
                    Map<String, Object> map = GsonUtil.getInstance().fromJson(result, Map.class);
                    // The cast unboxes, so a missing or non-boolean "success" throws and lands in
                    // the catch, which shows the same toast as success false.
                    boolean success = (boolean) map.get("success");
                    // On success, the body value plus ".png" is the download URL, e.g. body "a/b"
                    // becomes "a/b.png".
                    if(success)
                        downloadHeadImg(map.get("body") + ".png");
                    else{
                        Toast.makeText(UserInfoActivity.this, "获取小程序入口图片下载地址失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(UserInfoActivity.this, "获取小程序入口图片下载地址失败", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get header picture : " + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    //下载新的头像图片
    private void downloadHeadImg(String downloadImgUrl){
        // The file goes to the base path as userDataKey + ".jpg", which is the same file as
        // headerImgFile. That is why onFinish checks and decodes headerImgFile.
        String fileStorePath =  FileUtil.selectBasePath(this);
        String fileName = userDataKey + ".jpg";
        // The directory and the file name are passed to downloadFile separately.
        File file = new File(fileStorePath);
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(downloadImgUrl);
        OkhttpClient.downloadFile(this, file, fileName, requestParameter, true, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Percent by integer math: progress 512 of total 2048 gives 51200 / 2048 = 25.
                Log.d(TAG, "下载进度 : " + ((progress * 100) / total) + "%");
            }

            @Override
            public void onFinish(String downLoadFile) {
                Log.d(TAG, "下载完成");
                // The downLoadFile argument goes unused; the cached path is decoded again, and if
                // the file is missing the screen is left unchanged.
                if(headerImgFile.exists()){
                    try {
                        FileInputStream fis = new FileInputStream(headerImgLocalPath);
                        userHeaderBitmap = BitmapFactory.decodeStream(fis);
                        binding.headView.getHeadSmallImg().setImageBitmap(userHeaderBitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed download is only logged; the head view keeps its current image, and
                // headerImgFile stays deleted if an upload removed it.
                Log.d(TAG, "下载失败 msg : " + msg);
            }
        });
    }


}
