/* Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served): it keeps the map status, type, overlays,
   location data and listeners; status updates apply at once, within the zoom limits. */
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final MapView view;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(12, 0, new LatLng(39.915, 116.404));
    private int mapType;
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
        projection = new Projection(view, this);
        setMapType(MAP_TYPE_NORMAL);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        // No tiles are drawn here, so the map type shows only as a plain background colour, where
        // the SDK renders normal or satellite tiles.
        view.setBackgroundColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 46) : Color.rgb(238, 238, 224));
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public float getMinZoomLevel() {
        return 4;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(mapStatus);
        // The listener gets start, change and finish back to back within this call, where the SDK
        // reports the change over an animation.
        next = new MapStatus(Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), next.zoom)), next.rotate, next.target);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(next);
            statusListener.onMapStatusChangeFinish(next);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** What the map shows over its tiles. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    void hideInfoWindow(LatLng position) {
        if (infoWindow != null && infoWindow.position == position) {
            infoWindow = null;
        }
    }

    /**
     * The location flag, configuration and data are only stored: no location layer is drawn,
     * unlike the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    void onLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    /** A tap on the shown info window clicks it; any other tap is a map click at that point. */
    void onTap(float x, float y) {
        if (infoWindow != null && infoWindow.contains(projection.toScreenLocation(infoWindow.position), x, y)) {
            if (infoWindow.listener != null) {
                infoWindow.listener.onInfoWindowClick();
            }
            return;
        }
        if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }
}
