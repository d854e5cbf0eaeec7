/*
 * Loads the mini program list for the home screen. getData acts only when tag equals
 * NetInterface.MINI_PROGRAM_LIST and ignores any other tag without calling back. It sends a GET
 * with the stored token header. The raw response body, or the failure message, goes to the shared
 * ModelCallBack with that same tag as the first argument, so one callback can tell the replies
 * apart.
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

public class HomeModel extends IBaseModel {

    public HomeModel(ModelCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    public void getData(Context context, Map params, String tag) {
        // tag must not be null, since equals is called on it; params is never read.
        if (tag.equals(NetInterface.MINI_PROGRAM_LIST)) {
            RequestParameter requestParameter = new RequestParameter();
            Map<String, String> headMap = new HashMap<>();
            headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.TOKEN));
            requestParameter.setHeaderMap(headMap);
            requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.MINI_PROGRAM_LIST);
            OkhttpClient.asyncRequestGet(context, requestParameter, true, new RequestCallback() {
                @Override
                public void onFailure(String msg) {
                    mModelCallback.onNetFail(NetInterface.MINI_PROGRAM_LIST, msg);
                }

                @Override
                public void onSuccess(Map<String, String> map) {
                    String responseBody = map.get("responseBody");
                    Log.d("HomeModel", "小程序列表 responseBody : " + responseBody);
                    // The body is passed on as-is, whatever its success field says.
                    mModelCallback.onNetSuccess(NetInterface.MINI_PROGRAM_LIST, responseBody);

                }
            });
        }
    }
}
