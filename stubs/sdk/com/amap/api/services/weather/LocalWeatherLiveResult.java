/** Stand-in for the AMap search SDK's LocalWeatherLiveResult: the answer to a live-weather query (stubs/sdk, not the vendor's code). */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    /** The live weather, or null when the query named no city. */
    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
