/*
 * Lets a user change their bound phone number. The finish button checks the password and new
 * number through TextUtil, MD5-hashes the password and passes both to UpdataPhonePresenter. The
 * presenter reports through updataPhoneCallback, which clears the progress state. On success it
 * fetches the user's profile with a token-authenticated GET. The fetched JSON is stored in shared
 * preferences, and the screen closes with a success toast whether or not that refresh succeeds.
 * The progress bar's visibility serves as the in-flight flag shared by submit and callback.
 */
package com.selvilia.zwt.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dcloud.android.annotation.Nullable;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.TextUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.databinding.ActivityUpdataPhoneBinding;
import com.selvilia.zwt.platform.mvp.presenter.UpdataPhonePresenter;
import com.selvilia.zwt.platform.mvp.view.UpdataPhoneView;

import java.util.HashMap;
import java.util.Map;

public class UpdataPhoneActivity extends BaseActivity implements UpdataPhoneView, View.OnClickListener {

    /**
     * Log tag built from the runtime class name, used by the failure branch of refreshUserInfo.
     */
    private String TAG = getClass().getSimpleName();
    private ActivityUpdataPhoneBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_updata_phone);
        // The binding must exist before setViewClick, which routes the layout's back and finish
        // clicks to onClick.
        binding.setViewClick(this);

        init();
        process();
    }

    private UpdataPhonePresenter phonePresenter;

    private void init() {
        phonePresenter = new UpdataPhonePresenter(this, this);
    }

    /**
     * Static launcher, so callers open this screen with start(context) instead of building the
     * Intent themselves.
     */
    public static void start(Context context) {
        Intent joinIntent = new Intent(context, UpdataPhoneActivity.class);
        context.startActivity(joinIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击页面返回按钮
            case R.id.back_button:
                finish();
                break;
            // 点击页面完成按钮
            case R.id.finish_button:
                updataPhone();
                break;
        }
    }

    // 修改手机号
    private void updataPhone() {
        // 检测输入的密码和新手机号合法性
        if (TextUtil.checkInputUpdataPhone(UpdataPhoneActivity.this,
                binding.passwordEdit.getText().toString(),
                binding.newPhoneEdit.getText().toString())) {

            // 如果progressBar未显示（未进行提交），则按钮变为不可使用
            if (!binding.progressBar.isShown()) {
                // The visible bar marks a request in flight, and updataPhoneCallback hides it
                // again.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.finishButton.setEnabled(false);
            }
            // 密码md5加密
            String passwordMD5 = TextUtil.StringToMD5(binding.passwordEdit.getText().toString());
            // The new number is sent exactly as typed, and only the password is hashed.
            String phone = binding.newPhoneEdit.getText().toString();
            phonePresenter.updataPhone(phone, passwordMD5);
        }
    }

    @Override
    public void updataPhoneCallback(int resultCode, Object obj) {
        // 如果progressBar已显示（已进行提交），则恢复实始状态
        if (binding.progressBar.isShown()) {
            binding.progressBar.setVisibility(View.GONE);
            binding.finishButton.setEnabled(true);
        }
        // The cast runs before the result code is checked, so it happens on every result. A
        // non-null obj that is not a String throws ClassCastException here.
        String phone = (String) obj;
        // 修改手机号成功
        if(resultCode == UPDATA_PHONE_SUCCESS) {
            // 查询最新用户信息
            refreshUserInfo(phone);
        }
    }

    private void refreshUserInfo(final String phone) {
        // The user id and the token both come from the same preferences file, and the id is
        // appended directly after USER_INFO in the URL path.
        String userId = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, UpdataPhoneActivity.this, SPUtil.USER_DATAKEY);
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.USER_INFO + userId);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // The token header carries the stored session token. The JSON Content-Type matches the
        // body format this code later stores.
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, UpdataPhoneActivity.this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headerMap);

        OkhttpClient.asyncRequestGet(UpdataPhoneActivity.this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "getUserInfo err : " + msg);
                // 手机号已修改，只是用户信息未能刷新
                Toast.makeText(UpdataPhoneActivity.this, "修改手机号成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                // The raw body under the responseBody key is kept unparsed and written as the
                // USER_INFO preference entry.
                String userInfoJson = resultMap.get("responseBody");
                Log.d("UserInfo", "responseBody : " + userInfoJson);
                // 存入首选项文件，用户个人信息
                SPUtil.createPrefereceFile(SPUtil.FILE_NAME, UpdataPhoneActivity.this,
                        SPUtil.USER_INFO, userInfoJson);

                // Shows the same toast as the failure path, because the phone change itself
                // already succeeded. finish closes this screen.
                Toast.makeText(UpdataPhoneActivity.this, "修改手机号成功", Toast.LENGTH_LONG).show();

                finish();
            }
        });
    }
}
