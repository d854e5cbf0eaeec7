/** Stand-in for the AMap search SDK's WeatherSearchQuery: a city name and the kind of weather wanted (stubs/sdk, not the vendor's code). */
package com.amap.api.services.weather;

public class WeatherSearchQuery {

    /** Live weather; any other type asks for a forecast. */
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    String getCity() {
        return city;
    }

    int getType() {
        return type;
    }
}
