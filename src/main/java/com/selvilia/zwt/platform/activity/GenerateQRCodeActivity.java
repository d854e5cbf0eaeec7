package com.selvilia.zwt.platform.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.scan.CreateCodeCallback;
import com.scan.LemageScanning;
import com.scan.ScreenUtil;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.UserInfoBeen;
import com.selvilia.zwt.platform.databinding.ActivityGenerateCodeBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GenerateQRCodeActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    private ActivityGenerateCodeBinding binding;

    private UserInfoBeen been = null;
    /**
     * headerImgFile and headerImgLocalPath are set by initView only when the card has a dataKey,
     * and the download's onFinish reads them again to show the saved avatar.
     */
    private File headerImgFile;
    private String headerNetImgPath;
    private String headerImgLocalPath;

    /**
     * Replaced each time an avatar file is decoded, from the cache or after a download.
     */
    private Bitmap userHeaderBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_generate_code);
        binding.setViewClick(this);

        // With no "from" extra the screen shows the stored own card; with one, the "data" extra is
        // treated as a scanned QR string.
        if (TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            init();
        } else {
            String result = getIntent().getStringExtra("data");
            Log.d(TAG, "result == " + result);
            showScanResult(result);
        }

        process();
    }

    /**
     * Callers of initView need a non-null bean and body, so init returns early when parsing fails
     * or the stored reply has no body.
     */
    private void init() {
        binding.setViewClick(this);
        String userInfo = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.USER_INFO);

        try {
            // The JSON is parsed twice: first as a plain map to detect an explicit "success":
            // false, and only otherwise into UserInfoBeen. Gson maps JSON booleans to Boolean,
            // which the cast unboxes. A parse error is caught and leaves been null.
            Map userMap = GsonUtil.getInstance().fromJson(userInfo, Map.class);
            if (userMap != null && userMap.containsKey("success") && !(boolean) userMap.get("success")) {
                Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
            } else {
                been = GsonUtil.getInstance().fromJson(userInfo, UserInfoBeen.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (been == null || been.getBody() == null) return;

        initView(been);

        if (TextUtils.isEmpty(been.getBody().getDataKey())) return;

        generateCode("zwtuser://user-" + been.getBody().getDataKey());
    }

    /**
     * Reused for both the own card and a scanned card, so it overwrites every view it sets. Fields
     * whose value is empty keep whatever the layout or an earlier call left there.
     */
    private void initView(UserInfoBeen been) {
        if (been != null && been.getBody() != null) {
            String sex = been.getBody().getSex();
            // Sex "2" gets the woman placeholder and any other value the man placeholder, until a
            // real avatar replaces it below.
            if ("2".equals(sex)) {
                binding.headImg.setImageDrawable(getResources().getDrawable(R.mipmap.woman));
            } else {
                binding.headImg.setImageDrawable(getResources().getDrawable(R.mipmap.man));
            }
        }

        if (!TextUtils.isEmpty(been.getBody().getEmpName())) {
            binding.usernameText.setText(been.getBody().getEmpName());
        }

        if (!TextUtils.isEmpty(been.getBody().getOrgName())) {
            binding.orgnameText.setText(been.getBody().getOrgName());
        }

        if (!TextUtils.isEmpty(been.getBody().getStaName())) {
            binding.stanameText.setText(been.getBody().getStaName());
        }

        // The account number is the card's own empCode from the user-info reply.
        binding.accountNumberText.setText(been.getBody().getEmpCode());

        if (!TextUtils.isEmpty(been.getBody().getPhone())) {
            binding.phoneText.setText("TEL:" + been.getBody().getPhone());
        }

        if (been != null && been.getBody() != null) {
            if (been.getBody().getDataKey() != null) {
                // The cache file is named after the dataKey, so a card that has been shown once
                // loads from disk on later visits without a network call.
                headerImgLocalPath = FileUtil.selectBasePath(this) + File.separator + been.getBody().getDataKey() + ".jpg";
                Log.d(TAG, "headerImgLocalPath == " + headerImgLocalPath);

                headerImgFile = new File(headerImgLocalPath);
                if (headerImgFile.exists()) {
                    //头像文件存在，直接加载
                    FileInputStream stream = null;
                    try {
                        stream = new FileInputStream(headerImgLocalPath);
                        userHeaderBitmap = BitmapFactory.decodeStream(stream);
                        binding.headImg.setImageBitmap(userHeaderBitmap);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a cached file the avatar is fetched in two network steps, and the
                    // placeholder stays if either step fails.
                    getDownloadHeadImg(been.getBody().getDataKey());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    // 生成二维码
    private void generateCode(String data) {
        // The code is a 200 dp square turned into pixels, so at density 3.0 it is 600 by 600 px.
        // The callback puts the finished bitmap into codeImg.
        LemageScanning.createQRCode(this, data, ScreenUtil.dp2px(this, 200), ScreenUtil.dp2px(this, 200), new CreateCodeCallback() {
            @Override
            public void createQRcodeFinishResult(final Bitmap bitmap) {
                binding.codeImg.setImageBitmap(bitmap);
            }
        });
    }

    // 获取用户头像下载地址
    private void getDownloadHeadImg(String dataKey) {
        RequestParameter parameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        // The stored login token goes in a "token" header, and only its presence is logged.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN);
        headerMap.put("token", token);
        Log.d(TAG, "readMessage token present == " + !TextUtils.isEmpty(token));
        parameter.setHeaderMap(headerMap);

        // The server returns the image's download address for this key, not the image itself.
        String url = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + dataKey + "&typeKey=1";
        Log.d(TAG, "url == " + url);

        parameter.setUrl(url);

        OkhttpClient.asyncRequestGet(this, parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "get header picture : " + msg);
                Toast.makeText(GenerateQRCodeActivity.this, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> result) {
                String response = result.get("responseBody");
                Log.d(TAG, "get header picture : " + response);

                try {
                    Map urlMap = GsonUtil.getInstance().fromJson(response, Map.class);

                    // A reply without a "success" key makes this unboxing throw, which the catch
                    // below reports as a data error.
                    boolean success = (boolean) urlMap.get("success");
                    if (success) {
                        //成功
                        Object body = urlMap.get("body");
                        // The download URL is the reply's body value with ".png" appended.
                        String downloadUrl = body + ".png";
                        downloadHeadImg(downloadUrl);
                    } else {
                        //失败
                        if (urlMap.containsKey("errMsg")) {
                            // If the reply fails without an "errMsg", no message is shown.
                            Toast.makeText(GenerateQRCodeActivity.this, "获取小程序入口图片下载地址失败 : " + urlMap.get("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing flag both end here, and the avatar stays as the
                    // placeholder.
                    Toast.makeText(GenerateQRCodeActivity.this, getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get header picture : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    // 开始下载头像图片
    private void downloadHeadImg(String headNetImgPath) {
        // The file is written into the same base directory that initView searches for cached
        // avatars.
        final String basePath = FileUtil.selectBasePath(this);
        // This is the name built in initView, dataKey + ".jpg" of the card shown (own or scanned),
        // so that onFinish and later launches find the file at headerImgLocalPath.
        final String fileName = headerImgFile.getName();

        File file = new File(basePath);

        RequestParameter parameter = new RequestParameter();
        parameter.setUrl(headNetImgPath);

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Integer percentage, so 512 of 2048 bytes logs 25%.
                Log.d(TAG, "下载进度 : " + progress * 100 / total + "%");
            }

            @Override
            public void onFinish(String path) {
                Log.d(TAG, "下载完成");
                // The image is reread from headerImgLocalPath rather than the callback's path
                // argument. This works because fileName came from headerImgFile.
                if (headerImgFile.exists()) {
                    //头像文件存在，直接加载
                    FileInputStream stream = null;
                    try {
                        stream = new FileInputStream(headerImgLocalPath);
                        userHeaderBitmap = BitmapFactory.decodeStream(stream);
                        binding.headImg.setImageBitmap(userHeaderBitmap);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Log.d(TAG, "下载失败 msg : " + msg);
                Toast.makeText(GenerateQRCodeActivity.this, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }
        };
        // The download runs asynchronously. The avatar only changes in onFinish, and onFail shows
        // the generic network error.
        OkhttpClient.downloadFile(this, file, fileName, parameter, true, progressListener);
    }

    private void showScanResult(String result) {
        Log.d(TAG, "scanResult == " + result);
        String userId = result.substring(15);
        Log.d(TAG, "userDataKey == " + userId);

        userInfoNetRequest(userId);
    }


    // 网络请求
    private void userInfoNetRequest(String userDataKey) {
        RequestParameter parameter = new RequestParameter();
        // The key is appended directly to the user-info endpoint path, with no separator or
        // encoding.
        parameter.setUrl(NetInterface.BASE_URL + NetInterface.USER_INFO + userDataKey);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN);
        headerMap.put("token", token);
        parameter.setHeaderMap(headerMap);

        OkhttpClient.asyncRequestGet(this, parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(GenerateQRCodeActivity.this, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> result) {
                String response = result.get("responseBody");

                Log.d("UserInfo", "responseBody : " + response);

                UserInfoBeen been = null;

                try {
                    Map userMap = GsonUtil.getInstance().fromJson(response, Map.class);
                    // Unlike init, the error toast needs both "success": false and an "errMsg". A
                    // false reply without "errMsg" still goes to the UserInfoBeen parse.
                    if (userMap != null && userMap.containsKey("success") && !(boolean) userMap.get("success")
                            && userMap.containsKey("errMsg")) {
                        Toast.makeText(GenerateQRCodeActivity.this, "用户信息获取失败 : " + userMap.get("errMsg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // This local bean shadows the field been, so a scanned card never replaces
                        // the stored own-user bean.
                        been = GsonUtil.getInstance().fromJson(response, UserInfoBeen.class);
                    }
                } catch (Exception e) {
                    Toast.makeText(GenerateQRCodeActivity.this, getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                // Any failure above leaves the screen as it was, with no card data and no QR code.
                if (been == null || been.getBody() == null) return;

                //显示信息
                initView(been);

                if (TextUtils.isEmpty(been.getBody().getDataKey())) return;

                // The scanned user's card ends up encoding their own dataKey with the same prefix,
                // so scanning it again yields the same key.
                generateCode("zwtuser://user-" + been.getBody().getDataKey());
            }
        });
    }
}
