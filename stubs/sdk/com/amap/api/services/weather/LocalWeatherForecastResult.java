/** Stand-in for the AMap search SDK's LocalWeatherForecastResult: the answer to a forecast query; the tree reads nothing from it (stubs/sdk, not the vendor's code). */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {

    LocalWeatherForecastResult() {
    }
}
