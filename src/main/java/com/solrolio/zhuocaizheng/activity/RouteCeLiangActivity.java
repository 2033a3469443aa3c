/*
 * Lets the user build a route by tapping the map or a point of interest, and shows its length.
 * Each tap adds a marker, redraws a polyline through all points, and shows the summed segment
 * distance in a text view and in an info window above the newest marker. Tapping that window
 * removes the last point, and the clear button removes them all. After the map loads, the activity
 * checks location permission, possibly through a dialog and an RxPermissions request, and then
 * starts a Baidu LocationClient. That client recentres the map only while waitingForFix is set.
 * The orientation sensor and a GPS status listener run between onResume and onPause, and the map
 * view's lifecycle calls are forwarded to it.
 */
package com.solrolio.zhuocaizheng.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sskjjditu.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;
import com.solrolio.zhuocaizheng.dialog.ConfirmDialog;
import com.solrolio.zhuocaizheng.sensor.OrientationSensor;
import com.solrolio.zhuocaizheng.databinding.ActivityRouteCeliangBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteCeLiangActivity extends BaseActivity<ActivityRouteCeliangBinding> implements
        BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback, OrientationSensor.OrientationListener {
    /**
     * Taken from the map view in initMap; every map call below relies on it being set there first.
     */
    private BaiduMap baiduMap = null;
    /**
     * Position of the newest marker; buildInfoView compares against it by reference, not by value.
     */
    private LatLng selectedPoint;
    /**
     * Markers in tap order, so index 0 is the start point and the last entry is the current end.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * One polyline per drawRoute call, each spanning every point at that moment, so later ones
     * overlap earlier ones.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private LocationClient locationClient;
    /**
     * Gate for handleLocation: while true, the next valid fix moves the camera, and then it is
     * cleared. This stops the 10 s periodic updates from recentring the map until the locate
     * button sets it again.
     */
    private boolean waitingForFix = true;
    private OrientationSensor orientationSensor;
    /**
     * Makes the zoom-to-15 step happen only on the first valid fix; later fixes keep the user's
     * zoom.
     */
    private boolean firstZoom = true;
    /**
     * Last compass heading in whole degrees, -1 until the sensor reports; handleLocation uses it
     * as the location dot's direction.
     */
    private int orientation = -1;
    private LocationManager locationManager;
    /**
     * Reset and recounted on each satellite-status event, and read by onGpsStatusChanged for
     * display.
     */
    private int satelliteCount;
    private static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_route_celiang;
    }

    @Override
    public void initView() {
        setTitle("线路测量");

        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(this);


        binding.locateButton.setOnClickListener(this::onLocateClick);
        binding.zoomInButton.setOnClickListener(this::onZoomInClick);
        binding.zoomOutButton.setOnClickListener(this::onZoomOutClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    private View buildInfoView(Marker marker) {
        // Returns null for any marker whose position object is not the selectedPoint instance
        // itself, so only the marker created from the latest tap gets a view.
        if (marker.getPosition() != selectedPoint) {
            return null;
        }
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.window_route_line, null);
        TextView distanceView = contentView.findViewById(R.id.tvDistance);
        String distanceText = getRouteDistanceText();
        distanceView.setText(distanceText);

        return contentView;
    }

    private String getRouteDistanceText() {
        // 距离显示为M和KM
        String distanceText;
        // With zero or one marker there is no segment, so the start label is returned instead of a
        // number.
        if (markers.size() <= 1) {
            distanceText = "起点";
        } else {
            double distance = 0;
            Marker prev = null;
            // Sums straight-line distances between consecutive markers. For example, A→B of 600 m
            // plus B→C of 700 m gives 1300 m.
            for (int i = 0; i < markers.size(); i++) {
                if (prev == null) {
                    prev = markers.get(i);
                } else {
                    distance += DistanceUtil.getDistance(prev.getPosition(), markers.get(i).getPosition());
                    prev = markers.get(i);
                }
            }
            double km = distance / 1000;
            // The strict comparison means 1300 m (1.3 km) is shown in km, while exactly 1000 m
            // gives km = 1 and is shown in metres.
            if (km > 1) {
                distanceText = PublicUtil.round(km, 1) + "km";
            } else {
                distanceText = PublicUtil.round(distance, 1) + "m";
            }
        }
        return distanceText;
    }

    /**
     * Tapping the info window over the newest marker undoes that point.
     */
    InfoWindow.OnInfoWindowClickListener infoWindowClickListener =
            this::undoLastPoint;

    private InfoWindow buildInfoWindow(Marker marker) {
        View view = buildInfoView(marker);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
        // The window is a bitmap snapshot of the inflated view, anchored at the marker with a -20
        // vertical offset. Its distance text is fixed when built, so it is rebuilt after every
        // change.
        return new InfoWindow(bd, marker.getPosition(), -20, infoWindowClickListener);
    }

    private void initMap(Bundle savedInstanceState) {
        binding.mapView.onCreate(this, savedInstanceState);
        // An existing map instance is kept rather than fetched again.
        if (baiduMap == null) {
            baiduMap = binding.mapView.getMap();
        }
        baiduMap.setMyLocationEnabled(true);

        binding.mapView.showScaleControl(false);    //影藏地图精度图尺
        binding.mapView.showZoomControls(false);
        // Map taps add route points, and the loaded callback starts the permission and location
        // flow once the map is ready.
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        initMap(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        binding.mapView.onDestroy();
        // The client exists only after startLocation has run, so it may still be null here.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        addPoint(latLng);
    }

    @Override
    public void onMapLoaded() {
        // Hides the map view's second child when it is an image or zoom control; the custom zoom
        // buttons replace the built-in ones.
        View view = binding.mapView.getChildAt(1);
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }

        checkPermissionAndLocate();

    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
        addPoint(poi.getPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
        // The sensor and GPS listener are stopped here and restarted in onResume, so they run only
        // while the screen is in front.
        orientationSensor.stop();
        unregisterGpsListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
        orientationSensor.start();
        ActivityUtils.adjustForStatusBar(binding.titleBar, this);
        registerGpsListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        binding.mapView.onSaveInstanceState(outState);
    }

    private void onLocateClick(View v) {
        // Re-arms the gate so the next fix recentres the map. An existing client is restarted;
        // otherwise the permission flow runs, which creates one.
        waitingForFix = true;
        if (locationClient != null) {
            locationClient.start();

        } else {
            checkPermissionAndLocate();
        }

    }

    private void onZoomInClick(View v) {
        // Animates only while the current zoom is below the map's maximum; onZoomOutClick mirrors
        // this at the minimum.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    private void onZoomOutClick(View v) {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    private void onClearClick(View v) {
        // Each overlay must be removed from the map itself; clearing the lists alone would leave
        // the drawings visible.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        markers = new ArrayList<>();

        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        polylines = new ArrayList<>();

        // With no selected point left, buildInfoView returns null for any marker until a new point
        // is added.
        selectedPoint = null;
        binding.distanceText.setText("距离长：0.0m");
    }

    private void undoLastPoint() {
        try {
            // With no markers, remove(-1) throws IndexOutOfBoundsException, which the catch below
            // absorbs, so an empty undo does nothing.
            Marker marker = markers.remove(markers.size() - 1);
            marker.hideInfoWindow();
            marker.remove();
            // Only the newest polyline goes, and the previous one already ends at the new last
            // point. For example, with A, B, C the lists hold [AB, ABC]; undo removes C and ABC,
            // leaving AB.
            if (polylines.size() != 0) {
                Polyline polyline = polylines.get(polylines.size() - 1);
                polyline.remove();
                polylines.remove(polyline);
            }

            binding.distanceText
                    .setText(markers.size() <= 1 ? "距离长：0.0m" : "距离长：" + getRouteDistanceText());

            // Re-selects the new end marker and gives it a fresh info window, so its distance is
            // current and a further tap can undo again.
            if (markers.size() != 0) {
                Marker last = markers.get(markers.size() - 1);
                selectedPoint = last.getPosition();
                last.showInfoWindow(buildInfoWindow(last));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onGpsStatusChanged(int event) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Passing null asks LocationManager for a new GpsStatus object rather than filling an
            // existing one.
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            countSatellites(event, gpsStatus);

            // The status text is set on every event type, but the count changes only on
            // satellite-status events.
            binding.gpsStatusText.setText("GPS卫星连接成功");
            binding.satelliteCountText.setText("卫星数：" + satelliteCount + "颗");
        } else {
            Toast.makeText(this, "请打开定位使用权限，否则无法使用功能", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPermissionResult(Boolean granted) {
        // RxPermissions emits true only when every requested permission is granted; a denial does
        // nothing here.
        if (granted) {
            //授权
            startLocation();
        }
    }

    /**
     * Below two points no line is drawn. Each call adds a fresh polyline through all points, and
     * undoLastPoint removes only the newest one.
     */
    private void drawRoute() {
        if (markers.size() < 2) {
            return;
        }

        List<LatLng> points = new ArrayList<>();
        for (Marker marker : markers) {
            points.add(marker.getPosition());
        }
        // Opaque blue line, 10 pixels wide, through every marker in tap order.
        OverlayOptions polylineOptions = new PolylineOptions().points(points).width(10).color(Color.argb(255, 14, 101, 231));
        Polyline polyline = (Polyline) baiduMap.addOverlay(polylineOptions);
        polylines.add(polyline);
    }

    private void addPoint(LatLng latLng) {
        selectedPoint = latLng;
        MarkerOptions options = new MarkerOptions();
        Marker marker;
        // The first point gets the start icon and each later one gets the current-point icon.
        if (markers.size() == 0) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_focus));
        } else {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.route_survey_current_dot_map));
        }
        options.position(latLng);
        options.yOffset(10);
        marker = (Marker) baiduMap.addOverlay(options);
        // The previous end marker is changed to the plain dot only when it is not the start marker
        // (index 0), which keeps its start icon. In every case the previous window is hidden, so
        // only the new end shows one.
        if (markers.size() > 1) {
            Marker lastMarker = markers.get(markers.size() - 1);
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.route_survey_dot_map));
            lastMarker.hideInfoWindow();
        } else if (markers.size() > 0) {
            markers.get(0).hideInfoWindow();
        }
        // The marker is added before drawRoute and buildInfoWindow so that both the line and the
        // distance include it.
        markers.add(marker);
        drawRoute();
        marker.showInfoWindow(buildInfoWindow(marker));
        // With a single point the bottom text keeps its earlier value; only two or more points
        // produce a distance.
        if (markers.size() > 1) {
            binding.distanceText.setText("距离长：" + getRouteDistanceText());
        }
    }


    // 注册监听GPS信息
    private void registerGpsListener() {
        if (locationManager == null) {
            return;
        }
        // Registration needs fine location permission; without it only a toast is shown and no
        // status events arrive.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.addGpsStatusListener(gpsStatusListener);
        } else {
            Toast.makeText(this, "请打开定位使用权限，否则无法使用功能", Toast.LENGTH_SHORT).show();
        }
    }

    private void unregisterGpsListener() {
        if (locationManager == null) {
            return;
        }
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }

    /**
     * The same listener instance is passed to add and remove, so unregistering matches the earlier
     * registration.
     */
    private final GpsStatus.Listener gpsStatusListener = this::onGpsStatusChanged;

    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable disposable = rxPermissions.request(LOCATION_PERMISSIONS)
                .subscribe(this::onPermissionResult);

        // Adds the subscription to the base class's disposable collection so it does not outlive
        // the activity.
        getDisposables().add(disposable);
    }

    private void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        // Once a fix has been applied, later periodic updates are ignored until onLocateClick sets
        // the flag again.
        if (!waitingForFix) {
            return;
        }

        double lat = location.getLatitude(), lng = location.getLongitude();
        // Zero or Double.MIN_VALUE coordinates are treated as no fix. The stored flag is set false
        // and waitingForFix stays true, so the next update tries again.
        if (lat == 0 || lng == 0 || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
            Toast.makeText(this, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT)
                    .show();
            SharePreferenceUtils.put("location_permission", false);
            return;
        }

        SharePreferenceUtils.put("location_permission", true);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(lat, lng));

        // Without a zoom in the builder, the animation changes only the target and leaves the
        // current zoom.
        if (firstZoom) {
            builder.zoom(15);//设置级别为15级
            firstZoom = false;
        }

        // Direction comes from the last sensor reading, or -1 if the sensor has not reported yet.
        MyLocationData myLocationData = new MyLocationData.Builder().direction(orientation)
                .latitude(lat)
                .longitude(lng)
                .accuracy(location.getRadius()).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        baiduMap.setMyLocationData(myLocationData);

        waitingForFix = false;
    }

    private void showPermissionDialog() {
        showConfirmDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，用于获取位置信息，否则您可能无法正常使用，谢谢您的支持。"
                , "去申请", "暂不", new ConfirmDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // When the cached flag is set and the permission is already granted, location
                // starts without asking the system again.
                if (CacheUtils.isNeedLocPermission()
                        && ContextCompat.checkSelfPermission(RouteCeLiangActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    requestLocationPermission();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void countSatellites(int event, GpsStatus status) {
        if (status == null) {
            return;
        }
        // 信号卫星
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            int maxSatellites = status.getMaxSatellites();
            Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
            satelliteCount = 0;
            // Counts every listed satellite and stops once the count exceeds maxSatellites.
            while (iterator.hasNext() && satelliteCount <= maxSatellites) {
                GpsSatellite satellite = iterator.next();
                satellite.usedInFix();
                satelliteCount++;
            }
        }
    }

    /**
     * 获取位置，设置监听事件，用百度SDK
     * 返回百度经纬度坐标系 ：bd09ll
     */
    public void startLocation() {
        // Each call creates a new client, and its listener then feeds handleLocation.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true); //gps
        // Requests a fix every 10000 ms, so handleLocation is called about every 10 seconds while
        // the client runs.
        option.setScanSpan(10000);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);

        // 百度定位
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null,
                        Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(configuration);

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                handleLocation(location);
            }
        });
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onOrientationChanged(float degrees) {
        orientation = (int) degrees;
        // The heading is stored even before any fix. The dot is redrawn only when the map already
        // has location data, reusing its coordinates and accuracy with the new direction.
        if (baiduMap == null || baiduMap.getLocationData() == null) {
            return;
        }
        MyLocationData data = new MyLocationData.Builder().direction(degrees)
                .latitude(baiduMap.getLocationData().latitude)
                .longitude(baiduMap.getLocationData().longitude)
                .accuracy(baiduMap.getLocationData().accuracy)
                .build();

        baiduMap.setMyLocationData(data);
    }

    /**
     * 检查权限，加载
     */
    public void checkPermissionAndLocate() {

        // Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog appears when the cached flag asks for it or when either location
            // permission is missing; otherwise location starts at once.
            if (CacheUtils.isNeedLocPermission()
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                showPermissionDialog();
            } else {
                startLocation();
            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so location starts
            // directly.
            startLocation();
        }
    }
}
