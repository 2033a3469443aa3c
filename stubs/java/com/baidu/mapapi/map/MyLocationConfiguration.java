/* Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not served). */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
