/*
 * Sends the change-password request and decides success from the reply's JSON. getData acts only
 * for NetInterface.UPDATA_PASSWORD. The params map becomes a JSON POST body, sent with the stored
 * token. Replies go to ModelCallBack tagged UPDATA_PASSWORD, and the model shows its own toast on
 * each failure path. A network failure, a success of false and an unparsable reply each end in
 * onNetFail; only a success of true ends in onNetSuccess.
 */
package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 修改登录密码model
 */
public class UpdataPasswordModel extends IBaseModel {

    public UpdataPasswordModel(ModelCallBack<String> callback) {
        super(callback);
    }

    @Override
    public void getData(Context context, Map params, String tag) {
        // Other tags are ignored with no callback; tag must not be null.
        if (tag.equals(NetInterface.UPDATA_PASSWORD)) {
            updataPasswordNetRequest(context, params);
        }
    }

    /**
     * The raw Map from getData is taken as Map<String, String> unchecked, and Gson serializes
     * whatever values it actually holds.
     */
    private void updataPasswordNetRequest(final Context context, Map<String, String> map) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.UPDATA_PASSWORD);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.TOKEN);
        headMap.put("token", token);
        requestParameter.setHeaderMap(headMap);
        String body = GsonUtil.getInstance().toJson(map, Map.class);
        requestParameter.setBody(body);
        OkhttpClient.asyncRequestPostOrPut(context, requestParameter, true, "post", new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(context, context.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
                mModelCallback.onNetFail(NetInterface.UPDATA_PASSWORD, msg);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String responseBody = map.get("responseBody");
                Log.d("UpdataPasswordModel", "responseBody : " + responseBody);
                // A missing success key unboxes null and throws, and the catch turns that into the
                // data-error path.
                try {
                    Map<String, Object> listBean = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    boolean succeed = (boolean) listBean.get("success");
                    if (succeed) {
                        // The whole response body is passed on, not just one field of it.
                        mModelCallback.onNetSuccess(NetInterface.UPDATA_PASSWORD, responseBody);
                    } else {
                        // A null or empty errMsg becomes an empty string, so the toast and the
                        // callback never get null here.
                        String errMsg = TextUtils.isEmpty((String) listBean.get("errMsg")) ? "" : (String) listBean.get("errMsg");
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                        mModelCallback.onNetFail(NetInterface.UPDATA_PASSWORD, errMsg);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    // On this path the failure message is the exception's text.
                    mModelCallback.onNetFail(NetInterface.UPDATA_PASSWORD, e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

}
