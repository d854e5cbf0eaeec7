/*
 * Bridge between mini programs run by DCUniMPSDK and native features. In onCreate it registers one
 * event listener that switches on the event name. The handlers cover device id, token, user info,
 * base URL, circle and polygon point checks, reverse geocoding, location, map search, a QR code
 * screen, closing the mini program and log forwarding. Query handlers answer by invoking the
 * event's callback with a JSON string built from success, message and data keys. The synchronous
 * replies share the resultMap field; the two point checks pass through a main-thread Handler, and
 * the location replies build their own maps.
 */
package com.selvilia.zwt.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.MapActivity;
import com.selvilia.zwt.platform.fragment.HomeFragment;
import com.selvilia.zwt.platform.util.MapLocationUtil;

import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class JSCommunicationService extends Service {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Event names that the mini program sends; each one is a case label in the dispatcher in
     * onCreate.
     */
    private final String CLOSE_APP = "navigation.exitCurrentMp";
    private final String GET_DEVICES_ID = "user.getDeviceId";
    private final String GET_TOKEN = "user.getToken";
    private final String GET_USER_INFO = "user.getInfo";
    private final String GET_BASE_URL = "user.getBaseURL";
    private final String CHECK_JUDGE_POINT_IN_CIRCLE = "location.judgePointInCircle";
    private final String CHECK_JUDGE_POINT_IN_POLYGON = "location.judgePointInPolygon";
    private final String LATLNG_TO_ADDRESS = "location.getFormattedAddress";
    private final String REQUEST_LOCATION = "location.requestLocation";
    private final String MAP_SERACE = "location.getMapPOI";
    private final String TO_SCAN = "user.pushQRCodeVC";
    private final String UNIAPP_LOG_E = "log.error";
    private final String UNIAPP_LOG_W = "log.warning";
    private final String UNIAPP_LOG_N = "log.normal";

    private int count;
    /**
     * Reply map shared by getDevicesId, getToken, getUserInfo, getBaseUrl and the handler's
     * point-check cases. Each of them clears it before filling it and serializes it straight away,
     * so its contents last only until the next of them runs.
     */
    private Map<String, Object> resultMap = new HashMap<>();
    /**
     * Created in onCreate, which runs on the main thread, so point checks queued to this handler
     * run there in the order they arrive.
     */
    private Handler handler;
    @Override
    public void onCreate() {
        super.onCreate();
        // Mini program events reach this class through the listener registered here when the
        // service is created.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback jsCallBack) {
                // The callback is stored before dispatch, so it is set even for event names that
                // have no case.
                JSCommunicationService.jsCallBack = jsCallBack;
                Log.d(TAG, "JsToLocal   event : " + event);
                // dataJson stays "" when the event carries no data. Only the log events read it.
                String dataJson = "";
                if (data != null){
                    dataJson = JSONObject.toJSONString(data);
                    Log.d(TAG, "data : " + dataJson );
                }
                // An event name with no matching case is ignored, and its callback is never
                // invoked.
                switch (event) {
                    case GET_DEVICES_ID:
                        getDevicesId(jsCallBack);
                        break;
                    case GET_TOKEN:
                        getToken(jsCallBack);
                        break;
                    case GET_USER_INFO:
                        getUserInfo(jsCallBack);
                        break;
                    case CHECK_JUDGE_POINT_IN_CIRCLE:
                        checkJudgePointInCircle(data,jsCallBack);
                        break;
                    case CHECK_JUDGE_POINT_IN_POLYGON:
                        checkJudgePointInPolygon(data,jsCallBack);
                        break;
                    case LATLNG_TO_ADDRESS:
                        latlngToAddress(data,jsCallBack);
                        break;
                    case TO_SCAN:
                        toGrnerateScanActivity(jsCallBack);
                        break;
                    case CLOSE_APP:
                        closeApp(jsCallBack);
                        break;
                    case REQUEST_LOCATION:
                        requestLocation(data,jsCallBack);
                        break;
                    case MAP_SERACE:
                        mapSearch(data,jsCallBack);
                        break;
                    case UNIAPP_LOG_E:
                        getLog("e",dataJson);
                        break;
                    case UNIAPP_LOG_W:
                        getLog("w",dataJson);
                        break;
                    case UNIAPP_LOG_N:
                        getLog("n",dataJson);
                        break;
                    case GET_BASE_URL:
                        getBaseUrl(jsCallBack);
                        break;
                }
            }
        });

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){

                    // msg.obj is the map built by checkJudgePointInCircle, holding the point JSON
                    // under "latlng_data" and the callback under "callback". A true result replies
                    // {"success":true,"message":"","data":""}. A false result sends the same shape
                    // with success false and a message saying the target point is outside the
                    // allowed range.
                    case 100:
                        //经纬度是否在规定的圆形内
                        Map<String,Object> mapCircle = (Map<String, Object>) msg.obj;
                        String latlngDataCircle = (String) mapCircle.get("latlng_data");
                        DCUniMPJSCallback jsCircle = (DCUniMPJSCallback) mapCircle.get("callback");
                        boolean status  = MapLocationUtil.judgePointInCircle(getApplicationContext(), latlngDataCircle);
                        resultMap.clear();
                        if (status){
                            resultMap.put("success", true);
                            resultMap.put("message", "");
                            resultMap.put("data", "");
                        } else {
                            resultMap.put("success", false);
                            resultMap.put("message", "目标点不在规定范围内");
                            resultMap.put("data", "");
                        }
                        String statusCircle2JS = GsonUtil.getInstance().toJson(resultMap);
                        jsCircle.invoke(statusCircle2JS);
                        break;

                    // Same reply shape as case 100, except that judgePointInPolygon does the test,
                    // on the map queued by checkJudgePointInPolygon.
                    case 200:
                        //经纬度是否在规定的多边形内
                        Map<String,Object> mapPolygon = (Map<String, Object>) msg.obj;
                        String latlngDataPolygon = (String) mapPolygon.get("latlng_data");
                        DCUniMPJSCallback jsPolygon = (DCUniMPJSCallback) mapPolygon.get("callback");
                        boolean statusPolygon  = MapLocationUtil.judgePointInPolygon(getApplicationContext(), latlngDataPolygon);
                        resultMap.clear();
                        if (statusPolygon){
                            resultMap.put("success", true);
                            resultMap.put("message", "");
                            resultMap.put("data", "");
                        } else {
                            resultMap.put("success", false);
                            resultMap.put("message", "目标点不在规定范围内");
                            resultMap.put("data", "");
                        }
                        String statusPolygon2JS = GsonUtil.getInstance().toJson(resultMap);
                        jsPolygon.invoke(statusPolygon2JS);
                        break;
                }
            }
        };

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service does its work only through the listener
        // registered in onCreate.
        return null;
    }


    /**
     * Closes the running mini program and sends nothing back through the callback.
     */
    private void closeApp(DCUniMPJSCallback jsCallBack) {
        DCUniMPSDK.getInstance().closeCurrentApp();
    }


    /**
     * 设备id
     */
    private void getDevicesId(DCUniMPJSCallback jsCallBack) {
        // The id is read from shared preferences; a null or empty value gives success false,
        // "data":{} and an id-unavailable message. For example, a stored id "abc" replies with
        // success true, data {"deviceID":"abc"} and message "".
        String id = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, JSCommunicationService.this, SPUtil.DEVICES_ID);
        resultMap.clear();
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(id)){
            resultMap.put("success", true);
            dataMap.put("deviceID",id);
            resultMap.put("data",dataMap);
            resultMap.put("message","");
        }else {
            resultMap.put("success", false);
            resultMap.put("message", "获取不到id");
            resultMap.put("data", dataMap);
        }


        String status2JS = GsonUtil.getInstance().toJson(resultMap);
        Log.d(TAG, "getDevicesId : " + status2JS);
        jsCallBack.invoke(status2JS);
    }

    /**
     * 获取token
     */
    private void getToken(DCUniMPJSCallback jsCallBack) {
        // Follows the same pattern as getDevicesId, with the token placed under data.token.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, JSCommunicationService.this, SPUtil.TOKEN);
        resultMap.clear();
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)){
            resultMap.put("success", true);
            resultMap.put("message","");
            dataMap.put("token",token);
            resultMap.put("data",dataMap);
        }else {
            resultMap.put("success", false);
            resultMap.put("message", "获取不到token");
            resultMap.put("data", dataMap);
        }

        String status2JS = GsonUtil.getInstance().toJson(resultMap);
        // Logs only the success flag, so the token value never reaches the log.
        Log.d(TAG, "getToken : success=" + resultMap.get("success"));
        jsCallBack.invoke(status2JS);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(DCUniMPJSCallback jsCallBack) {

        resultMap.clear();
        // The stored user info is a JSON object that Gson parses into a Map; its "body" member
        // becomes the reply data. For example, {"body":{"name":"x"}} sends data {"name":"x"}.
        String userInfo = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, JSCommunicationService.this, SPUtil.USER_INFO);
        Map<String, Object> dataMap = new HashMap<>();
        try {
            Map userInfoMap = GsonUtil.getInstance().fromJson(userInfo, Map.class);
            resultMap.put("success", true);
            resultMap.put("message", "");
            resultMap.put("data", userInfoMap.get("body"));


            String status2JS = GsonUtil.getInstance().toJson(resultMap);
            Log.d(TAG, "getUserInfoCallbackJs : " + status2JS);
            jsCallBack.invoke(status2JS);
        } catch (Exception e) {
            resultMap.put("success", false);
            resultMap.put("message", "获取用户信息失败:" + e.toString());
            resultMap.put("data", "");

            String status2JS = GsonUtil.getInstance().toJson(resultMap);
            Log.d(TAG, "getUserInfoCallbackJs : " + status2JS);
            jsCallBack.invoke(status2JS);

            e.printStackTrace();
        }
    }


    /**
     * 经纬度是否在规定的圆形内
     * @param data               需要校验的点的经纬度
     * @param jsCallBack         校验后的结果回调
     */
    private void checkJudgePointInCircle(Object data, DCUniMPJSCallback jsCallBack){
        count++;
        String filePath =FileUtil.selectBasePath(getApplicationContext()) + File.separator + "log" + count + ".txt";
        // The point is serialized to JSON here and checked later on the handler's thread. The
        // reply is sent from case 100, not from this method.
        String latlng_data = JSONObject.toJSONString(data);
        String info = "checkJudgePointInCircle : data : " + latlng_data;

        try{
            Map<String, Object> panduan = new HashMap<>();
            panduan.put("callback", jsCallBack);
            panduan.put("latlng_data", latlng_data);
            // The callback travels inside the message map, so each queued check answers its own
            // caller even if more events arrive in between.
            Message message = Message.obtain();
            message.what = 100;
            message.obj = panduan;
            handler.sendMessage(message);
        } catch (Exception e){
            info = info + "\n err : " + e.toString();
        }
    }




    /**
     * 经纬度是否在规定的多边形内
     * @param data               需要校验的点的经纬度
     * @param jsCallBack         校验后的结果回调
     */
    private void checkJudgePointInPolygon(Object data, DCUniMPJSCallback jsCallBack){
        count++;
        String filePath =FileUtil.selectBasePath(getApplicationContext()) + File.separator + "log" + count + ".txt";
        // Mirrors checkJudgePointInCircle but queues what 200, which runs the polygon test.
        String latlng_data = JSONObject.toJSONString(data);
        String info = "checkJudgePointInPolygon : data : " + latlng_data;

        try{
            Map<String, Object> panduan = new HashMap<>();
            panduan.put("callback", jsCallBack);
            panduan.put("latlng_data", latlng_data);
            Message message = Message.obtain();
            message.what = 200;
            message.obj = panduan;
            handler.sendMessage(message);
        } catch (Exception e){
            info = info + "\n err : " + e.toString();
        }
    }





    private void latlngToAddress(Object data, DCUniMPJSCallback jsCallBack){
        // A map of its own, filled when the geocoding callback fires, so other events in between
        // do not share it.
        final Map<String, Object> resultMap = new HashMap<>();
        String latlng = JSONObject.toJSONString(data);
        // The reply is sent from the callback whenever geocoding finishes, and a null result sends
        // nothing back. addressName takes priority over rCode when both are present. A map with
        // neither key produces an empty JSON object.
        MapLocationUtil.getReverseGeocoding(this, latlng, new MapLocationUtil.LocationCallBack() {
            @Override
            public void callBack(Map<String, Object> geocodeMap) {
                if (geocodeMap != null){
                    Map<String, Object> dataMap = new HashMap<>();
                    if (geocodeMap.containsKey("addressName")){
                        resultMap.put("success", true);
                        resultMap.put("message", "逆地理编码成功");
                        dataMap.put("address",(String)geocodeMap.get("addressName"));
                        resultMap.put("data", dataMap);
                    } else if (geocodeMap.containsKey("rCode")){
                        resultMap.put("success", false);
                        resultMap.put("message", "逆地理编码失败:错误码:"+ geocodeMap.get("rCode"));
                        resultMap.put("data", dataMap);
                    }

                    String status2JS = GsonUtil.getInstance().toJson(resultMap);
                    Log.d(TAG, "latlngToAddress : " + status2JS);
                    jsCallBack.invoke(status2JS);
                }
            }
        });
    }


    private void requestLocation(Object data, DCUniMPJSCallback jsCallBack){
        // The request data is not read. A non-null location map is sent whole as data, with no
        // message key; a null map gives success false and a message saying the location could not
        // be obtained.
        MapLocationUtil.getLocation(this, true, new MapLocationUtil.LocationCallBack() {
            @Override
            public void callBack(Map<String, Object> locationMap) {
                Map<String, Object> resultMap = new HashMap<>();
                if (locationMap != null){
                    resultMap.put("success", true);
                    resultMap.put("data", locationMap);
                } else {
                    resultMap.put("success", false);
                    resultMap.put("message", "获取定位信息失败");
                }
                String status2JS = GsonUtil.getInstance().toJson(resultMap);
                jsCallBack.invoke(status2JS);
            }
        });
    }


    /**
     * Hands the callback to MapActivity inside the intent under "map_search", which compiles only
     * because the callback is Parcelable. This method sends no reply itself.
     */
    private void mapSearch(Object data, DCUniMPJSCallback jsCallBack) {
        Intent intent = new Intent(this, MapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("map_search",jsCallBack);
        intent.putExtras(bundle);
        // A service has no task of its own, so the screen opens in a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens GenerateQRCodeActivity in a new task, for the same reason as mapSearch. The callback
     * is not used and no reply is sent.
     */
    private void toGrnerateScanActivity(DCUniMPJSCallback jsCallBack) {
        Intent intent = new Intent(this, GenerateQRCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A single static listener, told after each log line is added to HomeFragment.logAllList;
     * setLogCallback replaces it.
     */
    static LogCallback logCallback;

    public interface LogCallback{
        void logCallback();
    }
    /**
     * Formats one mini program log line, keeps it in memory, notifies the listener and appends it
     * to the log file.
     */
    private void getLog(String type, String logInfo) {
        String content = "";
        try {
            // The JSON key follows type: e reads "error", w reads "warning", n reads "normal"; a
            // number or object is logged as its text. A parse failure leaves content "".
            org.json.JSONObject jsonObject = new org.json.JSONObject(logInfo);
            if (type.equals("e")){
                content = jsonObject.getString("error");
            }
            if (type.equals("w")){
                content = jsonObject.getString("warning");
            }
            if (type.equals("n")){
                content = jsonObject.getString("normal");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The line is the type, a space, the time as yyyy-MM-dd HH:mm:ss, a colon, then the
        // content. For example, type "w" with content "slow" gives "w <time>:slow".
        long current=System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String info = type + " " +
                simpleDateFormat.format(current) + ":"
                + content;


        // The line is added to the static list before the listener is called, so the listener
        // already sees the new entry.
        HomeFragment.logAllList.add(info);
        if (logCallback != null){
            logCallback.logCallback();
        }
        Log.d(TAG, "logType == " + type + "   jsLog == " + logInfo);
        // The target file path is read from shared preferences on every call, and the line is
        // appended with a trailing newline.
        String appLogPath = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, JSCommunicationService.this, SPUtil.APP_LOG_PATH);
        FileUtil.writeFileAdd(appLogPath, info + "\n");
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    /**
     * Public and static, holding whichever callback arrived with the latest event, whatever its
     * name.
     */
    public static DCUniMPJSCallback jsCallBack;

    /**
     * Reads the NetInterface.BASE_URL constant. An empty value gives success false and a
     * missing-base-url message; otherwise data.baseUrl holds the value.
     */
    private void getBaseUrl(DCUniMPJSCallback jsCallBack) {
        String baseUrl = NetInterface.BASE_URL;
        resultMap.clear();
        Map<String, Object> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(baseUrl)){
            resultMap.put("success", true);
            resultMap.put("message","");
            dataMap.put("baseUrl",baseUrl);
            resultMap.put("data",dataMap);
        }else {
            resultMap.put("success", false);
            resultMap.put("message", "没有baseurl");
            resultMap.put("data", dataMap);
        }

        String status2JS = GsonUtil.getInstance().toJson(resultMap);
        jsCallBack.invoke(status2JS);
    }

}
