/*
 * Binds the point-of-interest layout: a Baidu MapView plus name and address text views. All three
 * are found by id once in the constructor and then kept as final fields for the binding's
 * lifetime.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.baidu.mapapi.map.MapView;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_poi_view, in the shape the databinding compiler gives.
 */
public abstract class ActivityPoiViewBinding extends BaseBinding {
    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvAddress;

    protected ActivityPoiViewBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // If an id is missing, the field holds null despite @NonNull; if a view has a different
        // class, this constructor throws ClassCastException.
        mapView = root.findViewById(R.id.mapView);
        tvName = root.findViewById(R.id.tvName);
        tvAddress = root.findViewById(R.id.tvAddress);
    }
}
