/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served): the icon resource or the view it was made from. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
