/*
 * Shows the signed-in user's profile tab. It requests the user info with a saved data key and
 * token, caches the raw JSON in preferences, and fills in organisation, station, name and avatar.
 * The avatar is read from a local file named after the body's data key; when that file is missing,
 * getDownloadHeadImg asks the server for a download address and downloadHeadImg saves the image
 * under the same name before decoding it. Clicks open profile, phone, password and QR code
 * screens, and returning from the profile screen with result 100 reloads the avatar file.
 */
package com.selvilia.zwt.platform.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.UpdataPasswordActivity;
import com.selvilia.zwt.platform.activity.UpdataPhoneActivity;
import com.selvilia.zwt.platform.activity.UserInfoActivity;
import com.selvilia.zwt.platform.been.UserInfoBeen;
import com.selvilia.zwt.platform.databinding.FragmentMineBinding;
import com.selvilia.zwt.platform.util.Config;
import com.selvilia.zwt.platform.util.StatusBarUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the user's own tab; it handles its own view clicks through the binding, so every
 * clickable view is routed to onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    private FragmentMineBinding binding;

    /**
     * headerImgLocalPath stays null until showUserInfo sees a body with a data key; the download
     * callback and onActivityResult reuse it.
     */
    private String headerNetImgPath, headerImgLocalPath;
    private File headerImgFile;
    private Bitmap userHeaderBitmap;

    /**
     * Instance flag so the header is enlarged by the status bar height only once per fragment,
     * even though resetView runs on every show.
     */
    private boolean isAddTopBar;
    private UserInfoBeen been;
    private int connTimeout = 3000, readTimeout = 3000, totalTimeout = 10000;

    public static final String APPID = "YOUR_APP_ID";
    public static final String APPSECRET = "YOUR_APP_SECRET";
    public final static String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo7MG+Ypok1N64NiQQHJ2FYuurt6gg3DARJJMcJAVD84w3ZDPN4tUDT+H5N8dN0jnGORjI/+pJ+Y2QJC8TxxJbBdv9RFUnO7AqHAIHavBbqNJpPwOpcZuOb5gkaZr/5Ehn2rl45MHsE6uGozZa1z2loCpQetdlkMz+0ZSOjp7GwQIDAQAB";
    public final static String private_key = "YOUR_PRIVATE_KEY";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        // init must run before getUserInfo so the click handler and static texts are set before
        // any network callback touches the binding.
        init();
        resetView();
        getUserInfo();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status bar style each time the tab is shown again, since another tab may
        // have changed it while this one was hidden.
        if (!hidden) {
            resetView();
        }
    }

    private void resetView() {
        SPUtil.getPrefereceFileKeyValueInt(SPUtil.FILE_NAME, getActivity(), "statusBarDefColor");
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.setStatusBarTextColor(getActivity(), false);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
        // Adds rather than sets, so it must not repeat: a 200px header with a 60px status bar
        // becomes 260px once, and without the flag each show would add another 60px.
        if (!isAddTopBar) {
            isAddTopBar = true;
            ViewGroup.LayoutParams userInfoLayoutParams = binding.userInfoLayout.getLayoutParams();
            userInfoLayoutParams.height = userInfoLayoutParams.height + statusBarHeight;
            binding.userInfoLayout.setLayoutParams(userInfoLayoutParams);
        }

        // The spacer height is assigned rather than added, so running this on every show is
        // harmless.
        ViewGroup.LayoutParams layoutParams = binding.topBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        binding.topBarView.setLayoutParams(layoutParams);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void init() {

        // The layout's viewClick variable wires its clickable views to onClick.
        binding.setViewClick(this);

        String tempVersion = Config.SHOW_VERSION;
        if(!TextUtils.isEmpty(tempVersion)){
            binding.versionCodeTextview.setText(tempVersion);
        }

        // #80ffffff is white at alpha 0x80, about half transparent, drawn behind the avatar.
        binding.headImgBg.setImageDrawable(new ColorDrawable(Color.parseColor("#80ffffff")));

        //版本信息view长按显示编译时间等信息
        binding.versionInfoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Keeps the text after the last hyphen of VERSION_KEY, e.g. "app-1.2.3" gives
                // "1.2.3"; with no hyphen lastIndexOf is -1, so the whole string is kept.
                String versionAndTimeStr = Config.VERSION_KEY.substring(Config.VERSION_KEY.lastIndexOf("-") + 1, Config.VERSION_KEY.length()) + "  " + Config.VERSION_TIME;
                Toast.makeText(getActivity(), versionAndTimeStr, Toast.LENGTH_LONG).show();
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });
    }

    private void getUserInfo() {
        // The stored data key is appended to the user info path as is, with no separator or
        // encoding added here.
        String dataKey = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.USER_DATAKEY);
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.USER_INFO + dataKey);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN));
        requestParameter.setHeaderMap(headerMap);
        OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                Log.d(TAG, "getUserInfo err : " + message);
                Toast.makeText(getActivity(), "获取用户信息" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String bodyJson = responseMap.get("responseBody");
                Log.d("UserInfo", "responseBody : " + bodyJson);
                //将userinfo数据存本地
                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, getActivity(), SPUtil.USER_INFO, bodyJson);
                Map map = GsonUtil.getInstance().fromJson(bodyJson, Map.class);
                // Only an explicit success of false takes the error branch; an unparsable body
                // (null map), a missing success key or success true all go on to parse user info.
                if (map == null || !map.containsKey("success") || (Boolean) map.get("success")) {
                    // Setting been here is what lets a user_info_layout click open the profile
                    // screen.
                    been = GsonUtil.getInstance().fromJson(bodyJson, UserInfoBeen.class);
                    // A null parse or null body still reaches showUserInfo, which then clears the
                    // three text fields.
                    showUserInfo(been == null ? null : been.getBody());
                } else {
                    if (map.containsKey("errMsg")) {
                        Toast.makeText(getActivity(), "用户信息获取失败：" + map.get("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_info_layout:
                // been is null until the first successful user info response, so early taps only
                // show a toast.
                if (been == null) {
                    Toast.makeText(getActivity(), "还没有获取到用户信息数据, 请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("been", been);
                    intent.putExtras(bundle);
                    // Request code 99 is what onActivityResult checks before reloading the avatar.
                    startActivityForResult(intent, 99);
                }
                break;

            case R.id.change_phone_combination_view:
                UpdataPhoneActivity.start(getActivity());
                break;
            case R.id.change_password_combination_view:
                UpdataPasswordActivity.start(getActivity());
                break;
            case R.id.code_combination_view:
                startActivity(new Intent(getActivity(), GenerateQRCodeActivity.class));
                break;
            default:
                break;
        }
    }

    private void showUserInfo(UserInfoBeen.Body body) {
        if (body != null && body.getSex() != null) {
            // A sex value of "2" picks the woman icon and any other non-null value the man icon; a
            // null sex leaves the current image.
            if (body.getSex().equals("2")) {
                binding.headImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.woman));
            } else {
                binding.headImg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.man));
            }
        }
        // Null or empty fields are shown as an empty string, so old text is cleared rather than
        // kept.
        String orgName = body == null || TextUtils.isEmpty(body.getOrgName()) ? "" : body.getOrgName();
        binding.orgNameText.setText(orgName);
        String stationName = body == null || TextUtils.isEmpty(body.getStaName()) ? "" : body.getStaName();
        binding.staNameText.setText(stationName);
        String empName = body == null || TextUtils.isEmpty(body.getEmpName()) ? "" : body.getEmpName();
        binding.empNameText.setText(empName);

        if (body != null && body.getDataKey() != null) {
            // The path is base path, separator, data key and ".jpg", e.g. key "abc" gives
            // "<base>/abc.jpg"; downloadHeadImg writes to this same name.
            headerImgLocalPath = FileUtil.selectBasePath(getActivity()) + File.separator + body.getDataKey() + ".jpg";
            Log.d(TAG, "headerImgLocalPath == " + headerImgLocalPath);
            headerImgFile = new File(headerImgLocalPath);
            //设置用户头像
            if (headerImgFile.exists()) {
                // try-with-resources closes the stream even when decoding fails; a missing file is
                // caught as IOException.
                try (FileInputStream inputStream = new FileInputStream(headerImgLocalPath)) {
                    userHeaderBitmap = BitmapFactory.decodeStream(inputStream);
                    binding.headImg.setImageBitmap(userHeaderBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                //获取头像图片下载地址并下载
                getDownloadHeadImg(body.getDataKey());
            }
        }
    }

    /**
     * 获取图片下载地址
     *
     * @param dataKey
     */
    private void getDownloadHeadImg(String dataKey) {
        RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        headerMap.put("token", token);
        requestParameter.setHeaderMap(headerMap);
        // The data key is sent unencoded as the fileKey query value.
        String url = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + dataKey + "&typeKey=1";
        Log.d(TAG, "url == " + url);
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                Log.d(TAG, "get header picture : " + message);
                Toast.makeText(getActivity(), "获取头像图片下载地址失败: " + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String bodyJson = responseMap.get("responseBody");
                Log.d(TAG, "get header picture : " + bodyJson);
                try {
                    Map map = GsonUtil.getInstance().fromJson(bodyJson, Map.class);
                    // If success is absent, unboxing the null throws, which lands in the catch
                    // below and shows the data-error toast.
                    if ((Boolean) map.get("success")) {
                        // The body value plus ".png" is used as the full download URL.
                        downloadHeadImg(map.get("body") + ".png");
                    } else {
                        if (map.containsKey("errMsg")) {
                            Toast.makeText(getActivity(), "获取小程序入口图片下载地址失败: " + map.get("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "获取小程序入口图片下载地址失败: " + getActivity().getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get header picture : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 下载图片
     *
     * @param downloadPath
     */
    private void downloadHeadImg(String downloadPath) {
        String filePathStr = FileUtil.selectBasePath(getActivity());
        // been is set whenever this runs, because the only caller chain starts from a successful
        // getUserInfo; the file is saved as ".jpg" to match headerImgLocalPath.
        String fileNameStr = been.getBody().getDataKey() + ".jpg";
        File filePath = new File(filePathStr);
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(downloadPath);
        OkhttpClient.downloadFile(getActivity(), filePath, fileNameStr, requestParameter, true, new ProgressListener() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                // Integer percent, e.g. 512 of 2048 bytes gives 25.
                long progress = (downloadedBytes * 100) / totalBytes;
                Log.d(TAG, "下载进度 : " + progress + "%");
            }

            @Override
            public void onFinish(String localFilePath) {
                Log.d(TAG, "下载完成");
                // headerImgFile was created in showUserInfo for the same path the download wrote
                // to, so this check sees the new file.
                if (headerImgFile.exists()) {
                    try (FileInputStream inputStream = new FileInputStream(headerImgLocalPath)) {
                        userHeaderBitmap = BitmapFactory.decodeStream(inputStream);
                        binding.headImg.setImageBitmap(userHeaderBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String failInfo) {
                Log.d(TAG, "下载失败 msg : " + failInfo);
                Toast.makeText(getActivity(), "下载头像" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile screen's request 99 returning result 100 reloads the avatar, and only
        // if a local path was already computed by showUserInfo.
        if (requestCode == 99 && resultCode == 100) {
            if (data != null && !TextUtils.isEmpty(headerImgLocalPath)) {
                // Rereads the same local file, so changes written there by the profile screen
                // become visible; a missing file is caught as IOException.
                try (FileInputStream inputStream = new FileInputStream(headerImgLocalPath)) {
                    userHeaderBitmap = BitmapFactory.decodeStream(inputStream);
                    binding.headImg.setImageBitmap(userHeaderBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
