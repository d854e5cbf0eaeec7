/*
 * Lets a logged-in user change their password. The finish button checks the three fields through
 * TextUtil, MD5-hashes each one and passes the map to UpdataPasswordPresenter. The presenter
 * answers through updataPasswordCallback, which clears the progress state. On success it unbinds
 * the JPush alias, opens the login screen and trims the activity stack. Both the submit path and
 * the callback path read the progress bar's visibility as the flag for a request in flight.
 */
package com.selvilia.zwt.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selvilia.zwt.common.util.ActivityManager;
import com.selvilia.zwt.common.util.TextUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.databinding.ActivityUpdataPasswordBinding;
import com.selvilia.zwt.platform.mvp.presenter.UpdataPasswordPresenter;
import com.selvilia.zwt.platform.mvp.view.UpdataPasswordView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts both as the MVP view the presenter reports to and as the click listener the layout is bound
 * to.
 */
public class UpdataPasswordActivity extends BaseActivity
        implements UpdataPasswordView, View.OnClickListener {

    private ActivityUpdataPasswordBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setViewClick, which routes the layout's back and finish
        // clicks to onClick.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_updata_password);
        binding.setViewClick(this);

        init();
        // init runs before process(), inherited from BaseActivity, so the presenter is already
        // built by then.
        process();
    }

    private UpdataPasswordPresenter presenter;

    private void init() {
        presenter = new UpdataPasswordPresenter(this, this);
    }

    /**
     * Static launcher, so callers open this screen with start(context) instead of building the
     * Intent themselves.
     */
    public static void start(Context context) {
        Intent joinIntent = new Intent(context, UpdataPasswordActivity.class);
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
                updataPassword();
                break;
        }
    }

    // 修改密码
    private void updataPassword() {
        // 检测输入的新密码合法性
        if (TextUtil.checkInputUpdataPassword(UpdataPasswordActivity.this,
                binding.oldPasswordEdit.getText().toString(),
                binding.newPasswordEdit.getText().toString(),
                binding.confirmPasswordEdit.getText().toString())) {

            // 如果progressBar未显示（未进行提交），则按钮变为不可使用
            if (!binding.progressBar.isShown()) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.finishButton.setEnabled(false);
            }
            // Disabled again outside the check, so the button is off even when the progress bar
            // was already visible.
            binding.finishButton.setEnabled(false);
            // 密码md5加密
            Map<String, String> bodyParams = new HashMap<>();

            // Only MD5 digests of the three inputs go into the map, under the field names
            // oldPassword, newPassword and confirmPassword.
            bodyParams.put("oldPassword", TextUtil.StringToMD5(binding.oldPasswordEdit.getText().toString()));
            bodyParams.put("newPassword", TextUtil.StringToMD5(binding.newPasswordEdit.getText().toString()));
            bodyParams.put("confirmPassword", TextUtil.StringToMD5(binding.confirmPasswordEdit.getText().toString()));

            // The result comes back later in updataPasswordCallback, and the button stays disabled
            // until then.
            presenter.updataPassword(bodyParams);
        }
    }

    @Override
    public void updataPasswordCallback(int resultCode, Object obj) {
        // 如果progressBar已显示（已进行提交），则恢复实始状态
        if (binding.progressBar.isShown()) {
            // Hiding the bar resets the in-flight flag that updataPassword tests.
            binding.progressBar.setVisibility(View.GONE);
            binding.finishButton.setEnabled(true);
        }
        // 返回CODE为1，恢复按钮状态
        if(resultCode == UPDATA_PASSWORD_FAIL) {
            binding.finishButton.setEnabled(true);
        } else if(resultCode == UPDATA_PASSWORD_SUCCESS) {
            // 解绑推送别名，返回Login页面
            logOutToLogin();
        }
    }

    private void logOutToLogin() {
        // 在这里进行页面退出跳转
        unbindJPushAlias();

        // The alias unbind is only started here and finishes in its own callback, after
        // LoginActivity.start, finish and keepOnlyTop have run in this order.
        LoginActivity.start(UpdataPasswordActivity.this);
        finish();
        ActivityManager.getManager().keepOnlyTop();
    }

    private void unbindJPushAlias () {
        JPushInterface.setAlias(UpdataPasswordActivity.this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // Response code 0 counts as success and shows a toast. Any other code posts the
                // same call on the main looper after 60 * 1000 ms, one minute, so retries repeat
                // until a call returns 0.
                if (responseCode == 0) {
                    Toast.makeText(UpdataPasswordActivity.this, getResources().getString(R.string.jpush_unbind_success), Toast.LENGTH_SHORT).show();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> unbindJPushAlias(), 60 * 1000);
                }
            }
        });
    }
}
