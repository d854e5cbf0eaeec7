/*
 * Sends the change-phone request. getData acts only for NetInterface.UPDATA_PHONE, serializes
 * params into a JSON POST body, adds the stored token and logs the body before sending. The reply
 * is parsed into a map, and only a success of true reaches onNetSuccess, carrying the reply's body
 * field rather than the whole response. A network failure, a success of false and any parse or
 * cast error each show a toast and go to onNetFail, tagged UPDATA_PHONE.
 */
package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.mvp.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

public class UpdataPhoneModel extends IBaseModel {
    private String TAG = getClass().getSimpleName();

    public UpdataPhoneModel(ModelCallBack<String> callback) {
        super(callback);
    }

    @Override
    public void getData(Context context, Map map, String tag) {
        //修改手机号
        if (tag.equals(NetInterface.UPDATA_PHONE)) {
            updataPhoneNetRequest(context, map);
        }
    }

    //修改手机号
    private void updataPhoneNetRequest(final Context context, Map<String, String> map) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.UPDATA_PHONE);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headMap);
        String body = GsonUtil.getInstance().toJson(map, Map.class);
        Log.d(TAG, "body : " + body);
        requestParameter.setBody(body);
        OkhttpClient.asyncRequestPostOrPut(context, requestParameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure err : " + msg);
                // The toast comes before the callback, so the user sees it whatever the receiver
                // does.
                Toast.makeText(context, context.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
                mModelCallback.onNetFail(NetInterface.UPDATA_PHONE, msg);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                final String responseBody = map.get("responseBody");
                Log.d(TAG, "responseBody == " + responseBody);
                try {
                    Map<String, Object> listBean = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    boolean success = (boolean) listBean.get("success");
                    if (success) {
                        // body must be a JSON string or absent, in which case null is passed on. A
                        // JSON object or number there fails the String cast and falls to the
                        // catch.
                        String body = (String) listBean.get("body");
                        mModelCallback.onNetSuccess(NetInterface.UPDATA_PHONE, body);
                    } else {
                        // errMsg is passed as-is, so a reply without one gives null here, unlike
                        // the password model, which swaps in an empty string.
                        String errMsg = (String) listBean.get("errMsg");
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                        mModelCallback.onNetFail(NetInterface.UPDATA_PHONE, errMsg);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    // Parse and cast failures report an empty message rather than the exception
                    // text.
                    mModelCallback.onNetFail(NetInterface.UPDATA_PHONE, "");
                    e.printStackTrace();
                }
            }
        });
    }
}
