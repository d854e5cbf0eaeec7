/*
 * Fetches the current user's profile with an asynchronous GET and hands the raw body to the model
 * callback. getData filters on the request tag. userInfoNetRequest then builds the URL from the
 * stored data key and adds the stored token as a header. It reports back through mModelCallback
 * with the same tag, so the presenter can route the result.
 */
package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;
import android.util.Log;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.mvp.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModel extends IBaseModel {

    public UserInfoModel(ModelCallBack<String> modelCallBack) {
        super(modelCallBack);
    }

    @Override
    public void getData(Context context, Map params, String requestTag) {
        // Any other tag does nothing, and the params map is never read.
        if (requestTag.equals(NetInterface.USER_INFO)) {
            userInfoNetRequest(context,requestTag);
        }
    }


    private void userInfoNetRequest(final Context context, final String requestTag){
        // The data key and token come from the shared preference file, where LoginPresenter writes
        // them after a login.
        String dataKey = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.USER_DATAKEY);
        RequestParameter parameter = new RequestParameter();
        // The data key is appended straight onto the path, giving BASE_URL + USER_INFO + key.
        parameter.setUrl(NetInterface.BASE_URL + NetInterface.USER_INFO + dataKey);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.TOKEN));
        parameter.setHeaderMap(headerMap);
        OkhttpClient.asyncRequestGet(context, parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                mModelCallback.onNetFail(requestTag, errorMsg);
            }

            @Override
            public void onSuccess(Map<String, String> returnMap) {
                // The body arrives in a map under responseBody. If that key is absent this is
                // null, and the null is passed on unchanged, where UserInfoPresenter treats it as
                // empty.
                String response = returnMap.get("responseBody");
                Log.d("UserInfo","responseBody : "+ response);
                mModelCallback.onNetSuccess(requestTag, response);
            }
        });
    }
}
