/* Stand-in for the Baidu map SDK's Polyline (the SDK is not served). */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
