/* Stand-in for the Baidu map SDK's InfoWindow (the SDK is not served): a view shown above a point; a tap inside it clicks it. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final BitmapDescriptor bitmapDescriptor;
    final LatLng position;
    private final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    boolean contains(Point anchor, float x, float y) {
        View view = bitmapDescriptor.view;
        float bottom = anchor.y + yOffset;
        return view != null && Math.abs(x - anchor.x) <= view.getMeasuredWidth() / 2f
                && y <= bottom && y >= bottom - view.getMeasuredHeight();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
