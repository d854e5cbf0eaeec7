/*
 * Sends the login request, and getData forwards to loginNetRequest only for the NetInterface.LOGIN
 * tag. Gson serializes the params map into a JSON POST body, which is sent without a token header.
 * The reply goes to ModelCallBack with the request tag, as the raw body on success or the failure
 * message otherwise.
 */
package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;
import android.util.Log;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.platform.mvp.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录的Model
 */
public class LoginModel extends IBaseModel {
    private String TAG = getClass().getSimpleName();

    public LoginModel(ModelCallBack<String> callback) {
        super(callback);
    }

    @Override
    public void getData(Context context, Map map, String tag) {
        // Any other tag returns with no callback; tag must not be null.
        if (tag.equals(NetInterface.LOGIN)){
            loginNetRequest(context, map,tag);
        }
    }

    //登录
    private void loginNetRequest(Context context, final Map map, final String requestTag) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.LOGIN);
        Map<String, String> headMap = new HashMap<>();
        // The JSON content type matches the Gson-built body below.
        headMap.put("Content-Type", "application/json");
        requestParameter.setHeaderMap(headMap);
        String body = GsonUtil.getInstance().toJson(map, Map.class);
        requestParameter.setBody(body);
        // The "post" argument picks the HTTP method inside asyncRequestPostOrPut.
        OkhttpClient.asyncRequestPostOrPut(context, requestParameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "login err : " + msg);
                mModelCallback.onNetFail(requestTag, msg);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String responseBody = map.get("responseBody");
                Log.d("LoginModel", "responseBody : " + responseBody);
                // The raw body is passed on unchecked, so a reply whose success is false still
                // arrives through onNetSuccess.
                mModelCallback.onNetSuccess(requestTag, responseBody);
            }
        });
    }
}
