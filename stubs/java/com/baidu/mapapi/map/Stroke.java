/* Stand-in for the Baidu map SDK's Stroke (the SDK is not served). */
package com.baidu.mapapi.map;

public class Stroke {
    public Stroke(int strokeWidth, int color) {
    }
}
