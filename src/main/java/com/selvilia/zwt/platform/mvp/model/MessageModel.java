/*
 * Fetches one page of the message list. getData builds the page and size query from params, sends
 * a GET with the stored token, and reports back through ModelCallBack. Instead of a string tag,
 * the callback's first argument is tagMap, which holds the caller's type and
 * NetInterface.MESSAGE_LIST as result, so the receiver can tell which list asked. tagMap is a
 * single field reused by every response of this instance and is cleared and refilled each time, so
 * a receiver holding it sees only the latest reply's values.
 */
package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.mvp.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息界面
 */
public class MessageModel extends IBaseModel {

    private String TAG = getClass().getSimpleName();
    private Map<String, Object> tagMap = new HashMap<>();//返回的类型

    public MessageModel(ModelCallBack<String> callback) {
        super(callback);
    }

    @Override
    public void getData(final Context context, Map params, String tag) {
        // Without a type there is no request and no callback at all.
        if (params == null || !params.containsKey("type")) {
            return;
        }
        // type, page and size must be Integer values, since each is cast to int.
        final int type = (int) params.get("type");
        String getPage = "0";
        String getSize = "20";
        // Example: {type=1, page=2} gives ?page=2&size=20; with neither page nor size given, the
        // query is ?page=0&size=20.
        if (params.containsKey("page")) getPage = String.valueOf((int) params.get("page"));
        if (params.containsKey("size")) getSize = String.valueOf((int) params.get("size"));
        String url = NetInterface.BASE_URL + NetInterface.MESSAGE_LIST + "?page=" + getPage
                + "&size=" + getSize;
        Log.d(TAG, "url == " + url);
        final RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headMap = new HashMap<>();
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headMap);
        requestParameter.setUrl(url);
        //請求網絡
        OkhttpClient.asyncRequestGet(context, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                // The failure toast is shown here, before the callback, so the user sees it
                // whatever the receiver does.
                Toast.makeText(context, context.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
                tagMap.clear();
                tagMap.put("type", type);
                tagMap.put("result", NetInterface.MESSAGE_LIST);
                mModelCallback.onNetFail(tagMap, msg);
                Log.d(TAG, "onFail msg == " + msg);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String responseBody = map.get("responseBody");
                Log.d(TAG, "onSuccess msg == " + responseBody);
                tagMap.clear();
                tagMap.put("type", type);
                tagMap.put("result", NetInterface.MESSAGE_LIST);
                mModelCallback.onNetSuccess(tagMap, responseBody);
            }
        });
    }
}
