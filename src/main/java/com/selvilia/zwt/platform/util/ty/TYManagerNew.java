package com.selvilia.zwt.platform.util.ty;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.sdk.CtAuth;

/**
 * 天翼号码校验: compares the phone number of the signed-in account with the device's line number
 * given by CtAuth (initialised in App). The result comes on the main thread: 0 when they are the
 * same, otherwise a non-zero code with a message for the user.
 */
public class TYManagerNew {
    private static final String TAG = "TYManagerNew";
    /** 号码一致 */
    public static final int CODE_SUCCESS = 0;
    /** 号码不一致 */
    public static final int CODE_NOT_MATCH = 1;
    /** 获取不到本机号码 */
    public static final int CODE_NO_LINE_NUMBER = -1;
    /** 天翼认证未初始化 */
    public static final int CODE_NOT_INIT = -2;

    private static TYManagerNew tyManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TYManagerNew getTyManager() {
        if (tyManager == null) {
            tyManager = new TYManagerNew();
        }
        return tyManager;
    }

    public void startCheck(Activity activity, String phone, final TYCheckPhoneInterface checkPhoneInterface) {
        final int resultCode;
        final String msg;
        if (!CtAuth.getInstance().isInitialized()) {
            resultCode = CODE_NOT_INIT;
            msg = "天翼认证未初始化";
        } else {
            String lineNumber = CtAuth.getInstance().getLineNumber();
            if (TextUtils.isEmpty(lineNumber)) {
                resultCode = CODE_NO_LINE_NUMBER;
                msg = "获取不到本机号码，请使用天翼手机号登录";
            } else if (phone != null && lineNumber.equals(phone.trim())) {
                resultCode = CODE_SUCCESS;
                msg = "";
            } else {
                resultCode = CODE_NOT_MATCH;
                msg = "本机号码与登录账号绑定的手机号不一致";
            }
        }
        Log.d(TAG, "checkPhone resultCode : " + resultCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (checkPhoneInterface != null) {
                    checkPhoneInterface.checkPhoneResult(resultCode, msg);
                }
            }
        });
    }

    public interface TYCheckPhoneInterface {
        void checkPhoneResult(int resultCode, String msg);
    }
}
