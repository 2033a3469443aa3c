/*
 * Lets the user measure a region on a map: each map or POI tap adds a marker and a vertex, and
 * once three vertices exist a filled polygon is drawn and its perimeter and area are shown in two
 * text views. A location client, started after the map loads and location permission is settled,
 * recenters the map on the first valid fix after each locate request. An orientation sensor keeps
 * the heading of the my-location indicator current, and a GPS status listener counts satellites
 * for a status line. The location client, orientation sensor, GPS listener and map view are
 * started in onResume and stopped in onPause.
 */
package com.solrolio.zhuocaizheng.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.AreaUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sskjjditu.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;
import com.solrolio.zhuocaizheng.dialog.ConfirmDialog;
import com.solrolio.zhuocaizheng.sensor.OrientationSensor;
import com.solrolio.zhuocaizheng.databinding.ActivityMianjiBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Location calls are made without lint's permission check because checkPermissionAndLocate, the
 * dialog and RxPermissions gate the start of the location client at run time.
 */
@SuppressLint("MissingPermission")
public class MianJiActivity extends BaseActivity<ActivityMianjiBinding> implements BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener, OrientationSensor.OrientationListener {
    /**
     * Both coarse and fine location are requested together, so RxPermissions reports a grant only
     * when the user allows both.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private BaiduMap baiduMap = null;
    /**
     * Vertices in tap order; drawPolygon, computePerimeter and AreaUtil all read this list, so the
     * order of taps defines the polygon's edges.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Kept so clearPoints can remove every marker overlay from the map.
     */
    private List<Overlay> markerOverlays = new ArrayList<>();
    /**
     * True while a locate request is pending; handleLocation consumes only the first valid fix and
     * then clears it, so the 10-second periodic updates do not keep moving the camera.
     */
    private boolean locating = true;
    /**
     * Only the first successful centering sets zoom 15; later locate presses keep whatever zoom
     * the user has chosen.
     */
    private boolean firstZoom = true;
    /**
     * Only the most recent polygon is held, so callers must remove it before drawPolygon adds a
     * replacement.
     */
    private Overlay polygonOverlay;
    /**
     * Heading in degrees from the orientation sensor, or -1 until it first reports; handleLocation
     * copies it into each new location fix.
     */
    private int direction = -1;
    private OrientationSensor orientationSensor;
    private LocationClient locationClient;
    private LocationManager locationManager;

    /**
     * Does nothing below three vertices, so the text views keep their previous or cleared values
     * until a real polygon exists.
     */
    private void drawPolygon() {
        if (points.size() < 3)
            return;
        PolygonOptions optionPolygon = new PolygonOptions();
        optionPolygon.points(points);
        optionPolygon.stroke(new Stroke(4, Color.argb(255, 3, 169, 244)));
        optionPolygon.fillColor(Color.argb(35, 3, 169, 244));
        polygonOverlay = baiduMap.addOverlay(optionPolygon);
        //画面上显示周长
        double circumferenceNum = computePerimeter();
        //画面上显示面积
        double acreageNum = AreaUtil.calculateArea(points);
        String acreageStr = null;
        double acreageM = 0;
        // Areas above one square kilometre switch units: 2,500,000 m² gives 2.5 km², while 800,000
        // m² stays as 800000.0 m².
        if ((acreageM = acreageNum / 1000000) > 1) {
            acreageStr = PublicUtil.round(acreageM, 2) + "km\u00b2";
        } else {
            acreageStr = PublicUtil.round(acreageNum, 2) + "m\u00b2";
        }

        // Both figures come from the same metre value, for example 1234.5 m is shown as 1234.5 m
        // and 1.2 km.
        binding.perimeterText.setText("周长：" + PublicUtil.round(circumferenceNum, 1) + "m    " + PublicUtil.round(circumferenceNum / 1000, 1) + "km");
        // The last figure is square metres times 0.0015, so 10,000 m² shows as 15.0.
        binding.areaText.setText("面积：" + acreageStr + "  " + PublicUtil.round(acreageNum * 0.0015, 2) + "亩");
    }


    private void addMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.planimetering_dot_icon));
        markerOptions.position(latLng);
        // Shifts the dot icon by 20 pixels vertically relative to the tapped point.
        markerOptions.yOffset(20);
        markerOverlays.add(baiduMap.addOverlay(markerOptions));
    }


    /**
     * Sums consecutive pairs in tap order and closes the ring with the edge from the last point back
     * to the first. For a 100 m square tapped as four corners this returns 400 m.
     * Returns 0 for fewer than two points.
     */
    private double computePerimeter() {
        //计算周长
        double length = 0;
        // The first iteration only seeds previous, so n points add n-1 edges in the loop and the
        // closing edge is added after it.
        if (points.size() > 1) {
            LatLng previous = null;
            for (int i = 0; i < points.size(); i++) {
                if (previous == null) {
                    previous = points.get(i);
                } else {
                    length += DistanceUtil.getDistance(previous, points.get(i));
                    previous = points.get(i);
                }
            }
            length += DistanceUtil.getDistance(previous, points.get(0));
        }
        return length;
    }


    /**
     * Must run before any other map call, because it fills baiduMap, which every other method uses
     * without a null check except onOrientationChanged.
     */
    private void initMap(Bundle savedInstanceState) {
        binding.mapView.onCreate(this, savedInstanceState);
        if (baiduMap == null) {
            baiduMap = binding.mapView.getMap();
        }
        baiduMap.setOnMapClickListener(this);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(this);
        binding.mapView.showZoomControls(false);
        binding.mapView.showScaleControl(false);
        baiduMap.getUiSettings().setCompassEnabled(false);
    }

    /**
     * Setting locating first makes the next valid fix recenter the map; if no client exists yet,
     * the full permission flow runs and creates one.
     */
    private void startLocating(View v) {
        locating = true;
        if (locationClient != null) {
            locationClient.start();
        } else {
            checkPermissionAndLocate();
        }
    }

    /**
     * Animates one zoom step only while below the map's maximum, so presses at the limit do
     * nothing.
     */
    private void zoomIn(View v) {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    private void zoomOut(View v) {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * Resets the list, the polygon and the readouts together; markers are removed from the map by
     * iterating the overlays kept by addMarker.
     */
    private void clearPoints(View v) {
        if (polygonOverlay != null) {
            polygonOverlay.remove();
        }
        points.clear();
        points = new ArrayList<>();
        binding.perimeterText.setText("周长：0.0m      0.0km");
        binding.areaText.setText("面积：0.00m²  0.00亩");

        for (Overlay overlay : markerOverlays) {
            overlay.remove();
        }
    }

    /**
     * Written by countSatellites and read by onGpsStatusChanged on the next status event.
     */
    private int satelliteCount = 0;

    /**
     * Runs for every GPS status event; for events other than a satellite status update,
     * countSatellites leaves the count unchanged, so the text repeats the previous count.
     */
    private void onGpsStatusChanged(int event) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            //获取GpsStatus对象
            countSatellites(event, gpsStatus);
            binding.gpsStatusText.setText("GPS卫星连接成功");
            binding.satelliteCountText.setText("卫星数：" + satelliteCount + "颗");
        } else {
            Toast.makeText(MianJiActivity.this, "请打开定位使用权限，否则无法使用功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A denial does nothing here, so the map stays where it is and no location client is created.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            startLocationClient();
        }
    }

    /**
     * Held in a final field so that removeGpsStatusListener in unregisterGpsListener receives the
     * same instance that was added.
     */
    private final GpsStatus.Listener gpsStatusListener = event -> onGpsStatusChanged(event);

    /**
     * Called from onResume; without fine location permission it only shows a toast, and satellite
     * counts stay at their last value.
     */
    private void registerGpsListener() {
        if (locationManager == null) {
            return;
        }
        // 检查GPS定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationManager.addGpsStatusListener(gpsStatusListener);

        } else {
            Toast.makeText(MianJiActivity.this, "请打开定位使用权限，否则无法使用功能", Toast.LENGTH_SHORT).show();
        }

    }

    private void unregisterGpsListener() {
        if (locationManager == null) {
            return;
        }
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }

    /**
     * The subscription is added to the activity's disposables so it is managed with the other
     * subscriptions held there.
     */
    private void requestPermission() {
        Disposable disposable = new RxPermissions(MianJiActivity.this)
                .request(LOCATION_PERMISSIONS)
                .subscribe(granted -> onPermissionResult(granted));
        getDisposables().add(disposable);
    }

    /**
     * Ignores fixes while no locate request is pending; a fix whose latitude or longitude equals 0
     * or Double.MIN_VALUE counts as failed, shows a toast, stores false under the
     * location_permission key and leaves locating set so the next update is tried.
     */
    private void handleLocation(BDLocation location) {


        if (location == null) {
            return;

        }
        if (locating) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            if (latitude != 0 && longitude != 0 && latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
                SharePreferenceUtils.put("location_permission", true);
                LatLng target = new LatLng(latitude, longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(target);
                // Without a zoom on the builder the map keeps its current zoom level and only
                // moves its centre.
                if (firstZoom) {
                    builder.zoom(15.0f);
                    firstZoom = false;
                }
                MyLocationData locData = new MyLocationData.Builder()
                        .direction(direction)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .accuracy(location.getRadius())
                        .build();
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                baiduMap.setMyLocationData(locData);
                locating = false;
            } else {
                Toast.makeText(MianJiActivity.this, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
                SharePreferenceUtils.put("location_permission", false);
            }
        }
    }

    /**
     * Cancelling leaves location off until the locate button reruns checkPermissionAndLocate.
     */
    private void showPermissionDialog() {
        showConfirmDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，用于获取位置信息，否则您可能无法正常使用，谢谢您的支持。", "去申请", "暂不", new ConfirmDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // With the flag set and the permission already granted, the client starts directly.
                // Otherwise RxPermissions asks, and only a grant starts the client.
                if (CacheUtils.isNeedLocPermission() &&
                        ContextCompat.checkSelfPermission(MianJiActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLocationClient();
                } else {
                    requestPermission();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Counts satellites only on GPS_EVENT_SATELLITE_STATUS, resetting the count first so each
     * update replaces the previous total instead of adding to it; the loop also stops once the
     * count passes getMaxSatellites.
     */
    private void countSatellites(int gpsEvent, GpsStatus gpsStatus) {
        if (gpsStatus == null) {
            return;
        }
        // 卫星状态改变时
        if (gpsEvent == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            // 获取最大卫星数
            int maxSatellites = gpsStatus.getMaxSatellites();
            // 获取所有卫星类，返回值为Iterable<GpsSatellite>类型，该类中包含了当前设备可以接收到的所有的卫星。
            Iterable<GpsSatellite> allSatellites = gpsStatus.getSatellites();
            // 卫星数(初始值设为0)
            satelliteCount = 0;
            // 使用迭代器遍历，成功得到卫星数。
            Iterator<GpsSatellite> iterator = allSatellites.iterator();
            while (iterator.hasNext() && satelliteCount <= maxSatellites) {
                GpsSatellite satellite = iterator.next();
                satellite.usedInFix();
                satelliteCount++;
            }
        }
    }

    /**
     * Builds a new client on every call: high-accuracy mode, bd09ll coordinates matching the map,
     * GPS enabled and a fix every 10,000 ms, with each fix forwarded to handleLocation.
     */
    public void startLocationClient() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setOpenGps(true);
        option.setScanSpan(10000);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);
        // NORMAL mode keeps the camera free so handleLocation controls recentering; the null icon
        // uses the SDK's default marker.
        MyLocationConfiguration configuration
                = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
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

    /**
     * From Android 6.0 the client starts directly only when CacheUtils.isNeedLocPermission is
     * false and both permissions are already granted; every other case goes through the dialog.
     */
    public void checkPermissionAndLocate() {
        //6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = false;
            if (!CacheUtils.isNeedLocPermission()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                }
                if (flag)
                    startLocationClient();
                else {
                    showPermissionDialog();
                }

            } else {
                showPermissionDialog();
            }
        } else {
            //6.0以下不需要动态申请权限
            startLocationClient();
        }
    }

    /**
     * Stores the heading for later fixes, and when a location is already displayed, republishes it
     * with the new direction while reusing its latitude, longitude and accuracy.
     */
    @Override
    public void onOrientationChanged(float orientation) {
        this.direction = (int) orientation;
        if (baiduMap == null || baiduMap.getLocationData() == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .direction(orientation)
                .latitude(baiduMap.getLocationData().latitude)
                .longitude(baiduMap.getLocationData().longitude)
                .accuracy(baiduMap.getLocationData().accuracy)
                .build();
        baiduMap.setMyLocationData(locData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before initMap so registerGpsListener in onResume can use it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initMap(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
    }

    /**
     * A tap at vertex four or later removes the old polygon before redrawing; for taps one to
     * three no polygon exists yet, and on the third tap drawPolygon draws the first one.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        addMarker(latLng);
        if (points.size() >= 3) {
            if (polygonOverlay != null) {
                polygonOverlay.remove();
            }
        }
        points.add(latLng);
        drawPolygon();

    }

    @Override
    public void onMapLoaded() {
        // Hides the map view's child at index 1 only when it is an image or zoom control, then
        // starts the permission and location flow once the map is ready.
        View childAt = binding.mapView.getChildAt(1);
        if (childAt != null &&
                (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
            childAt.setVisibility(View.INVISIBLE);
        }
        checkPermissionAndLocate();
    }

    /**
     * Handles a tap on a point of interest the same way as onMapClick, using the point's position
     * as the vertex.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        addMarker(mapPoi.getPosition());
        if (points.size() >= 3) {
            if (polygonOverlay != null) {
                polygonOverlay.remove();
            }
        }
        points.add(mapPoi.getPosition());
        drawPolygon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location, orientation, map rendering and GPS status updates while the activity is
        // not visible; onResume restarts each of them.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        // Relies on initView having created the sensor before the first pause.
        orientationSensor.stop();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        binding.mapView.onPause();
        unregisterGpsListener();
    }


    @Override
    protected void onResume() {

        super.onResume();
        binding.mapView.onResume();
        // Restarts an existing client only; a client is first created by the permission flow that
        // follows onMapLoaded.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.start();
        ActivityUtils.adjustForStatusBar(binding.titleBar, MianJiActivity.this);
        registerGpsListener();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the map view so it can restore its own state through initMap.
        binding.mapView.onSaveInstanceState(outState);
    }


    @Override
    public void initView() {
        binding.tvTitle.setText("面积测量");
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(this);
        //定位
        binding.locateButton.setOnClickListener(v -> startLocating(v));
        //放大
        binding.zoomInButton.setOnClickListener(v -> zoomIn(v));
        //缩小
        binding.zoomOutButton.setOnClickListener(v -> zoomOut(v));
        //清除
        binding.clearButton.setOnClickListener(v -> clearPoints(v));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mianji;
    }

    @Override
    public boolean isStatusBarImmersive() {
        return true;
    }

}
