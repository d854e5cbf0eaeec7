/**
 * Stand-in for the AMap search SDK's WeatherSearch (stubs/sdk, not the vendor's code). A live query answers, on the
 * main thread with the service's success code 1000, the live weather of the queried city from settings (system
 * properties amap.weather, amap.temperature, amap.wind.direction, amap.wind.power, amap.humidity), reported now.
 * A query with an empty city answers no live weather. The stand-in has no forecasts: a forecast query answers an
 * empty forecast result.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherSearch {

    /** The service's success code. */
    static final int CODE_SUCCESS = 1000;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery request = query;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (request.getType() != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_SUCCESS);
                    return;
                }
                LocalWeatherLive live = null;
                if (!TextUtils.isEmpty(request.getCity())) {
                    live = new LocalWeatherLive(request.getCity(),
                            System.getProperty("amap.weather", "晴"),
                            System.getProperty("amap.temperature", "22"),
                            System.getProperty("amap.wind.direction", "东南"),
                            System.getProperty("amap.wind.power", "3"),
                            System.getProperty("amap.humidity", "45"),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                }
                Log.d("WeatherSearch", "live weather of " + request.getCity() + " : " + (live == null ? null : live.getWeather()));
                listener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), CODE_SUCCESS);
            }
        });
    }
}
