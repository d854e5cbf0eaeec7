/*
 * Exposes methods to Weex JavaScript as a WXModule. Each @JSMethod's uiThread flag decides whether
 * the bridge calls the method on the UI thread or on a background thread. getUserInfoCallback
 * answers through a JSCallback, getToken returns its result directly, and the two
 * judgePointInCircle overloads only write a log line.
 */
package com.selvilia.zwt.testmodule;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.selvilia.zwt.common.util.FileUtil;

import java.util.Map;

public class UniModule  extends WXModule{
    /**
     * Replaced with a new object on each getToken call.
     */
    private JSONObject tokenObject;
    private JSONObject userInfoObject;

    String TAG = "UniModule";


    /**
     * Runs off the UI thread, so the 3-second sleep does not freeze it, and invokes the callback
     * once, with a fixed string, after it.
     */
    @JSMethod(uiThread = false)
    public void getUserInfoCallback(JSCallback jsCallback) {
        Log.d(TAG, "testAsyncFunc--getUserInfoCallback");
        String userInfo = "用户信息";
        try {
            // An interruption is only printed, so the callback still fires, possibly before the
            // full three seconds have passed.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "testAsyncFunc--getUserInfoCallback     callback");
        jsCallback.invoke(userInfo);
    }


    @JSMethod(uiThread = false)
    public JSONObject getToken() {
        // The file path is the base path chosen for this instance's context followed by the fixed
        // TOKEN_FILE_PATH suffix.
        String token =  FileUtil.readerFile(FileUtil.selectBasePath(mWXSDKInstance.getContext()) + FileUtil.TOKEN_FILE_PATH);
        // the token value itself is kept out of the log
        Log.d("UniModule","token length : "+(token == null ? 0 : token.length()));

        tokenObject = new JSONObject();
        // The returned "token" entry is this constant string, not the file content read above.
        tokenObject.put("token", "=================================================================");
        return tokenObject;
    }

    /**
     * The two overloads are told apart by their argument lists. Both run on the UI thread and only
     * log.
     */
    @JSMethod(uiThread = true)
    public void judgePointInCircle(Map options,  JSCallback jsCallback){
        Log.d("location","judgePointInCircle");
    }

    @JSMethod(uiThread = true)
    public void judgePointInCircle(JSCallback  jsCallback){
        Log.d("location","judgePointInCircle------------------------------------------------------------");
    }
}
