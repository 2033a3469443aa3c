/*
 * Collects every view the home screen needs into final fields: the Baidu MapView, the title, a
 * search card, latitude and longitude labels, a column of TextView controls and a FrameLayout
 * container. The constructor runs all sixteen lookups once. Callers then use these fields for the
 * binding's lifetime, without calling findViewById again.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.baidu.mapapi.map.MapView;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_home, in the shape the databinding compiler gives.
 */
public abstract class ActivityHomeBinding extends BaseBinding {
    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CardView searchCard;

    @NonNull
    public final TextView tvLatitude;

    @NonNull
    public final TextView tvLongitude;

    /**
     * ivMenuSetting and the other iv-prefixed entries below are declared as TextView, not
     * ImageView, so the layout must place a TextView or a subclass of it under each of those ids.
     */
    @NonNull
    public final TextView ivMenuSetting;

    @NonNull
    public final TextView ivMapType;

    @NonNull
    public final TextView ivCompass;

    /**
     * llVR, llScenic and llTools are also TextView fields, whatever their prefix suggests.
     */
    @NonNull
    public final TextView llVR;

    @NonNull
    public final TextView llScenic;

    @NonNull
    public final TextView llTools;

    @NonNull
    public final TextView ivMyPanorama;

    @NonNull
    public final TextView ivLocation;

    @NonNull
    public final TextView ivScaleIn;

    @NonNull
    public final TextView ivScaleOut;

    /**
     * llAd is the only FrameLayout here.
     */
    @NonNull
    public final FrameLayout llAd;

    protected ActivityHomeBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // Lookups run in this order. The first id whose view has an unexpected class throws
        // ClassCastException, and no binding is created.
        mapView = root.findViewById(R.id.mapView);
        tvTitle = root.findViewById(R.id.tvTitle);
        searchCard = root.findViewById(R.id.searchCard);
        tvLatitude = root.findViewById(R.id.tvLatitude);
        tvLongitude = root.findViewById(R.id.tvLongitude);
        ivMenuSetting = root.findViewById(R.id.ivMenuSetting);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivCompass = root.findViewById(R.id.ivCompass);
        llVR = root.findViewById(R.id.llVR);
        llScenic = root.findViewById(R.id.llScenic);
        llTools = root.findViewById(R.id.llTools);
        ivMyPanorama = root.findViewById(R.id.ivMyPanorama);
        ivLocation = root.findViewById(R.id.ivLocation);
        ivScaleIn = root.findViewById(R.id.ivScaleIn);
        ivScaleOut = root.findViewById(R.id.ivScaleOut);
        llAd = root.findViewById(R.id.llAd);
    }
}
