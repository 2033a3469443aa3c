/* Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served): a change of the current map status. */
package com.baidu.mapapi.map;

public interface MapStatusUpdate {
    MapStatus apply(MapStatus current);
}
