/*
 * Binds the activity_route_celiang layout: a LinearLayout title bar, a Baidu MapView, four
 * TextView controls (locate, zoom in, zoom out, clear) and three labels (distanceText,
 * gpsStatusText, satelliteCountText). All nine lookups run once in the constructor. Unlike the
 * Mianji binding, it has no tvTitle field and a single distance label in place of perimeter and
 * area.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.baidu.mapapi.map.MapView;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_route_celiang, in the shape the databinding compiler gives.
 */
public abstract class ActivityRouteCeliangBinding extends BaseBinding {
    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView locateButton;

    @NonNull
    public final TextView zoomInButton;

    @NonNull
    public final TextView zoomOutButton;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView gpsStatusText;

    @NonNull
    public final TextView satelliteCountText;

    protected ActivityRouteCeliangBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        titleBar = root.findViewById(R.id.titleBar);
        mapView = root.findViewById(R.id.mapView);
        locateButton = root.findViewById(R.id.locateButton);
        zoomInButton = root.findViewById(R.id.zoomInButton);
        zoomOutButton = root.findViewById(R.id.zoomOutButton);
        clearButton = root.findViewById(R.id.clearButton);
        // The labels are plain TextView fields; a view of any other class under these ids throws
        // ClassCastException at construction.
        distanceText = root.findViewById(R.id.distanceText);
        gpsStatusText = root.findViewById(R.id.gpsStatusText);
        satelliteCountText = root.findViewById(R.id.satelliteCountText);
    }
}
