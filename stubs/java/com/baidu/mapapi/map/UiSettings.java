/* Stand-in for the Baidu map SDK's UiSettings (the SDK is not served): no compass is rendered. */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }
}
