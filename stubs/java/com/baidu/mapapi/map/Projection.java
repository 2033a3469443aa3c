/* Stand-in for the Baidu map SDK's Projection (the SDK is not served): Web Mercator between the screen and
   LatLng, centred on the map status target at its zoom. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final View view;
    private final BaiduMap map;

    Projection(View view, BaiduMap map) {
        this.view = view;
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) * view.getResources().getDisplayMetrics().density;
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng center = map.getMapStatus().target;
        double size = worldSize();
        return new Point((int) Math.round(view.getWidth() / 2.0 + (x(latLng) - x(center)) * size),
                (int) Math.round(view.getHeight() / 2.0 + (y(latLng) - y(center)) * size));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng center = map.getMapStatus().target;
        double size = worldSize();
        double x = x(center) + (point.x - view.getWidth() / 2.0) / size;
        double y = y(center) + (point.y - view.getHeight() / 2.0) / size;
        double latitude = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(latitude, x * 360 - 180);
    }
}
