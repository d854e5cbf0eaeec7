/*
 * Wraps the AMap SDK for location tasks driven by JSON strings: reverse geocoding of a coordinate,
 * checking whether a point lies in a polygon or a circle, and a one-shot device location. The
 * geocoding and location methods return nothing and report later through LocationCallBack with a
 * Map of results. The two area checks answer synchronously by placing an invisible overlay on an
 * off-screen MapView and asking it. Both area checks raise the shared static counter count once
 * per call.
 */
package com.selvilia.zwt.platform.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selvilia.zwt.common.util.FileUtil;

import io.dcloud.common.util.ReflectUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapLocationUtil {

    /** 位置信息回调 */
    public interface LocationCallBack {
        /**
         * Receives the result map; which keys it holds depends on the method and on success or
         * failure, as noted where each map is filled.
         */
        public void callBack(Map<String, Object> backObj);
    }

    /**
     * 计数
     */
    private static int count = 0;
    /**
     * 
     * @Title: getReverseGeocoding
     * @Description: 根据经纬度获取详细地址
     * @param context
     *            上下文环境
     * @param argument
     *            参数(JSON格式)
     *            lat 纬度
     *            lon 经度
     * @param callBack
     *            回调函数
     * @see: none
     */
    public static void getReverseGeocoding(final Context context, String argument, final LocationCallBack callBack) {
        // Filled inside the listener, so it is final, and each request gets its own map.
        final Map<String, Object> callBackMap = new HashMap<>();
        try {
            JSONObject object = new JSONObject(argument);
            // getDouble also takes a whole number such as 30, which parses as Integer.
            double lat = object.getDouble("lat");
            double lon = object.getDouble("lon");
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
            // Searches within 50 metres of the point, with the coordinates taken in AMap's own
            // system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
            // The request is asynchronous; its result is reported through the listener registered
            // just below, not returned here.
            geocoderSearch.getFromLocationAsyn(query);

            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // 1000 is the AMap success code. If it succeeds but returns no formatted
                    // address, the map holds only "rCode", as on a failure.
                    if (rCode == 1000) {
                        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                            // The addressName key holds the formatted address with 附近 appended.
                            String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                            Log.d("zgy", "逆地理编码 : " + addressName);
                            callBackMap.put("addressName", addressName);
                        } else {
                            callBackMap.put("rCode", rCode);
                        }
                        callBack.callBack(callBackMap);
                    } else {
                        Log.d("zgy", "rCode : " + rCode);
                        callBackMap.put("rCode", rCode);
                        callBack.callBack(callBackMap);
                    }
                }

                // Forward geocoding is never requested here, so this callback is left empty.
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
        } catch (JSONException e) {
            // Missing or non-numeric lat or lon lands here, and callBack is then never called, so
            // a caller waiting on it gets no answer.
            e.printStackTrace();
        }
    }

    /**
     * 根据一个点的坐标和一个多边形的各个顶点坐标判断该点是否在多边形内部
     *
     * @Param argument
     *      目标点的经纬度 => lat、lon
     *      构成多边形的所有顶点坐标 => latLon
     * @Return boolean
     */
    public static boolean judgePointInPolygon(Context context, String argument) {
        count++;
        String sdcardSonFile = FileUtil.selectBasePath(ReflectUtils.getApplicationContext()) + File.separator + "log" + count + ".txt";
        //创建一个画布
        MapView mapView = new MapView(context);
        // The MapView is never attached to a layout; it only supplies an AMap to host the overlay
        // that does the geometry.
        AMap aMap = mapView.getMap();
        PolygonOptions polygonOptions = new PolygonOptions();
        boolean flag = false;
        try {
            JSONObject object = new JSONObject(argument);
            double lat = object.getDouble("lat");
            double lon = object.getDouble("lon");
            LatLng endLatLon = new LatLng(lat, lon);
            Log.d("zgy", "目标点  lat : " + lat + "   lon : " + lon);
            // latLon must itself be a string holding a JSON array such as
            // [{"lat":"30.1","lon":"120.2"}]; a real nested array fails the String cast, and the
            // method returns false.
            String latLon = (String) object.get("latLon");
            JSONArray latLonJSON = new JSONArray(latLon);
            for(int i = 0; i < latLonJSON.length(); i++) {
                JSONObject obj = latLonJSON.getJSONObject(i);
                String latStr = obj.getString("lat");
                String lonStr = obj.getString("lon");
                // Vertex values are read with getString and parsed, so numbers also work, but text
                // that is not a number throws and yields false.
                LatLng latLng = new LatLng(Double.valueOf(latStr), Double.valueOf(lonStr));
                Log.d("zgy", "顶点  lat : " + latStr + "   lon : " + lonStr);
                polygonOptions.add(latLng);
            }
            // Hidden, so the overlay is used only for its contains test.
            polygonOptions.visible(false);
            Polygon polygon = aMap.addPolygon(polygonOptions);
            // For a square with corners (0,0), (0,10), (10,10), (10,0), the point (5,5) gives true
            // and (15,5) gives false.
            flag = polygon.contains(endLatLon);
            //remove的位置出现异常 , 如果要在function执行完后操作, 最后会报错 , 故在function最后就执行掉函数
            polygon.remove();
        } catch (Exception e) {
            // Any failure, from bad JSON to a map error, is logged and leaves flag false, so false
            // can also mean the input could not be checked.
            Log.d("zgy", "polygon error : " + e.toString());
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 判断点在不在圆形范围内
     * @param context
     * argument 目标点经纬度 => lat、lon
     *      起始点 => pointOrArea -> lat、lon
     *      范围 => pointOrArea -> radrusLimit (单位 米)
     * @return
     */
    public static boolean judgePointInCircle(Context context, String argument) {
        boolean flag = false;
        count++;
        String sdcardSonFile = FileUtil.selectBasePath(ReflectUtils.getApplicationContext()) + File.separator + "log" + count + ".txt";
            try {
                JSONObject pointObj = new JSONObject(argument);
                double lat = pointObj.getDouble("lat");
                double lon = pointObj.getDouble("lon");
                LatLng point = new LatLng(lat, lon);
                Log.d("zgy", "目标点  lat : " + lat + "   lon : " + lon);

                JSONObject startPoint = pointObj.getJSONObject("pointOrArea");
                // Centre and radius come from the nested pointOrArea object as strings and are
                // parsed, unlike the target point, which is read with getDouble.
                double syncStartLat = Double.valueOf(startPoint.getString("lat"));
                double syncStartLon = Double.valueOf(startPoint.getString("lon"));
                LatLng center = new LatLng(syncStartLat, syncStartLon);
                Log.d("zgy", "圆心  lat : " + syncStartLat + "   lon : " + syncStartLon);

                // The key must be spelled radrusLimit exactly; a value such as "500" gives a
                // 500-metre circle.
                double size = Double.valueOf(startPoint.getString("radrusLimit"));
                //创建一个画布
                MapView mapView = new MapView(context);
                AMap aMap = mapView.getMap();

                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(center);
                circleOptions.radius(size);
                circleOptions.visible(false);
                Circle circle = aMap.addCircle(circleOptions);
                // With radius 500, a point about 300 metres from the centre gives true, and one
                // about 800 metres away gives false.
                flag = circle.contains(point);
                //remove的位置出现异常 , 如果要在function执行完后操作, 最后会报错 , 故在function最后就执行掉函数
                circle.remove();
            } catch (Exception e) {
                // As in the polygon check, any parse or map failure returns false.
                Log.d("zgy", "circle error : " + e.toString());
                e.printStackTrace();
            }
        return flag;
    }

    /**
     * @Description: 获取经纬度位置信息
     * @param context
     *            上下文
     * @param gpsNetwork
     *            是否优先使用GPS
     * @param callBack
     *            回调函数
     * @see: none
     */
    public static void getLocation(final Context context, final boolean gpsNetwork, final LocationCallBack callBack) {
        // Each call makes a new client, set to a single fix by getDefaultOption, so the listener
        // normally fires once per call.
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                Map<String, Object> map = new HashMap<String, Object>();
                if (location != null) {
                    // code is put in the map whenever a location object arrives; 0 means success.
                    int code = location.getErrorCode();
                    map.put("code", code);
                    if (code == 0) {
                        String address = location.getAddress();
                        String lon = String.valueOf(location.getLongitude());
                        String lat = String.valueOf(location.getLatitude());
                        Log.d("location", "address == " + address + "   lon == " + lon + "   lat == " + lat);
                        String locType = String.valueOf(location.getLocationType());
                        String locDet = location.getLocationDetail();
                        String gpsStatus = String.valueOf(location.getGpsAccuracyStatus());
                        String errorInfo = location.getErrorInfo();
                        String errorCode = String.valueOf(location.getErrorCode());

                        // Coordinates go in as strings from String.valueOf, e.g. "30.5", not as
                        // doubles, so readers of the map must parse them.
                        map.put("lon", lon);
                        map.put("lat", lat);
                        map.put("address", address);
                        callBack.callBack(map);
                    } else {
                        Log.d("location", "错误码 == " + code);
                        callBack.callBack(map);
                    }
                }else{
                    // A null location yields an empty map, with no code key.
                    callBack.callBack(map);
                }
            }
        });
        //设置定位参数
        mLocationClient.setLocationOption(getDefaultOption(gpsNetwork));
        // Listener and options are both set before starting, so the first result already uses
        // these options and reaches the listener.
        mLocationClient.startLocation();
    }

    /**
     * 
     * @Title: getDefaultOption
     * @Description: 默认的定位参数
     * @return
     * @see: none
     */
    private static AMapLocationClientOption getDefaultOption(boolean gpsNetwork) {
        // Every call builds a fresh option with high-accuracy mode, a 30 s network timeout,
        // address lookup on and a single fix; setLocationProtocol is static, so HTTP applies to
        // every client in the process.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The branch just mirrors the argument, the same as setGpsFirst(gpsNetwork).
        if (gpsNetwork) {
            // 可选，设置是否优先使用gps
            mOption.setGpsFirst(true);
        }else {
            mOption.setGpsFirst(false);
        }
        // 可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        // 可选，设置定位间隔
        mOption.setInterval(2000);
        // 可选，设置是否返回逆地址信息
        mOption.setNeedAddress(true);
        // 可选，设置是否单次定位
        mOption.setOnceLocation(true);
        // 可选，设置是否等待设备wifi刷新
        // 如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        // 可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        // 可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // 可选，是否使用缓存定位
        mOption.setLocationCacheEnable(false);
        return mOption;
    }
}
