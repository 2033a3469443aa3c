/* Stand-in for the Baidu map SDK's MapPoi (the SDK is not served): the stand-in renders no POI to tap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
