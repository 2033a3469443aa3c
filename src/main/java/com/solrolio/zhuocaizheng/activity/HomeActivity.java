/*
 * Runs the home screen: a satellite map with a location marker, a compass that follows map
 * rotation, zoom and map-type buttons, and entry points to panorama lists, tools, scenic spots,
 * settings and search. initView wires the click listeners and the map, and the map's loaded
 * callback then either shows a permission rationale or starts location directly. startLocation
 * builds a fresh location client whose callback feeds onLocationReceived, which centres the map,
 * stores the position in the shared MyApplication.poiBean, fills the coordinate labels and stops
 * the client. The orientation sensor runs between onResume and onPause and rewrites the marker
 * direction on each reading. The needLocate and needInitialZoom flags decide which fixes move the
 * camera.
 */
package com.solrolio.zhuocaizheng.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.sskjjditu.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yingyongduoduo.ad.config.AdConfig;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.constants.FeatureEnum;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;
import com.solrolio.zhuocaizheng.MyApplication;
import com.solrolio.zhuocaizheng.dialog.ConfirmDialog;
import com.solrolio.zhuocaizheng.sensor.OrientationSensor;
import com.solrolio.zhuocaizheng.databinding.ActivityHomeBinding;
import com.solrolio.zhuocaizheng.utils.ScenicPopup;
import com.solrolio.zhuocaizheng.utils.StatusBarHelper;
import com.solrolio.zhuocaizheng.utils.ToolsPopupWindow;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements BaiduMap.OnMapLoadedCallback,
        View.OnClickListener, OrientationSensor.OrientationListener {
    
    private LocationClient locationClient;
    private boolean needLocate = true;  // 是否需要定位当前位置
    private boolean needInitialZoom = true; // 是否需要初始化地图缩放级别
    /**
     * Last sensor heading in whole degrees, used as the marker direction when a fix arrives; -1
     * until the first reading.
     */
    private int bearing = -1;
    private BaiduMap baiduMap;
    private OrientationSensor orientationHelper;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at zero
     * makes the first press always show it.
     */
    private long lastBackPressTime;

    /**
     * Both permissions are requested together, but hasLocationPermission checks only the coarse
     * one while checkPermissionAndLocate requires both.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private void initAd() {
        AdConfig.initConfig(this);
    }

    /**
     * Keeps the compass image in step with map rotation and pulls the zoom back when the paid map
     * feature is not available.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus status) {
            // Posting to the UI thread keeps the view update on the main thread, whichever thread
            // delivers the status change.
            runOnUiThread(() -> updateCompassRotation(status));
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // 未开通该功能时限制最大缩放级别
            if (mapStatus.zoom > 18) {
                // A NumberFormatException from the paid-feature checks is swallowed, and the zoom
                // is then left as it is.
                try {
                    if (CacheUtils.isNeedPay()) {
                        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
                        if (!canUse) {
                            // Example: zooming to 19 without MAP_VR animates back to 15 and opens
                            // the pay dialog; when payment is not required, no cap applies.
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                            showPayDialog(true);
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        private void updateCompassRotation(MapStatus mapStatus) {
            // The compass turns by the same angle in the opposite direction: a map rotated by 30
            // gives a rotation of 330.
            binding.ivCompass.setRotation(360 - mapStatus.rotate);
        }
    };

    /**
     * Only a grant continues; after a denial location stays unstarted and no message is shown.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            startLocation();
        }
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        // The subscription is kept in getDisposables() alongside the activity's other
        // subscriptions.
        Disposable disposable = new RxPermissions(this).request(LOCATION_PERMISSIONS).subscribe(this::onPermissionResult);
        getDisposables().add(disposable);
    }

    private void showPermissionRationale() {
        // Choosing "暂不" does nothing, so with locationClient still null the next tap on the search
        // card or location button runs checkPermissionAndLocate and shows this dialog again.
        showConfirmDialog("权限申请", "感谢使用，为了您更好的使用体验，请授予应用获取位置的权限，用于获取位置信息，否则您可能无法正常使用，谢谢您的支持。", "去申请", "暂不", new ConfirmDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // When the flag is set and the permission is already granted, confirming starts
                // location at once. Otherwise the runtime permission is asked for first.
                if (CacheUtils.isNeedLocPermission() && hasLocationPermission()) {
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


    /**
     * Only the coarse permission is checked, so coarse without fine counts as granted here.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("CheckResult")
    public void startLocation() {
        if (CacheUtils.isNeedLocPermission()) {
            // While the flag is set, crash reporting, analytics and ad config are initialised on
            // every call, before the client is built; ad config loads on its own thread.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            UMConfigure.init(this, PublicUtil.metadata(this,"UMENG_APPKEY"), PublicUtil.metadata(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            new Thread(() -> initAd()).start();
        }

        // Every call builds a new client and listener and replaces the field, stopping the old
        // client first. A null field means location has never been started.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        // High-accuracy fixes in bd09ll with GPS, address, description and device direction; the
        // 10-second span only matters while the client runs, since onLocationReceived stops it
        // after a usable fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 使用百度经纬度坐标
        option.setOpenGps(true);
        option.setScanSpan(10000);  // 10秒更新一次位置

        option.setIsNeedAltitude(true);  // 获取海拔高度
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);

        // NORMAL mode does not make the map follow the marker; camera moves are made explicitly in
        // onLocationReceived.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(config);

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }

                onLocationReceived(bdLocation);

            }
        });
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Gets its result from the flags: only a fix that arrives while one of them is set moves the
     * camera and updates the labels and the shared POI.
     */
    private void onLocationReceived(BDLocation location) {
        if (location == null) {
            return;
        }
        // needInitialZoom is true only until the first usable fix and needLocate is set again by
        // the location button, so other fixes skip this block and only stop the client.
        if (needInitialZoom || needLocate) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Zero or Double.MIN_VALUE coordinates count as no fix: a toast is shown, the stored
            // flag is set false and the method returns before the stop call, so the client keeps
            // scanning every 10 seconds.
            if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                Toast.makeText(this, "无法获取最新位置信息，请检查网络或定位权限是否打开", Toast.LENGTH_SHORT).show();
                SharePreferenceUtils.put("location_permission", false);
                return;
            }
            SharePreferenceUtils.put("location_permission", true);
            // The fix is stored in the shared poiBean as "我的位置"; the location button recentres on
            // this value.
            MyApplication.poiBean.setLongitude(longitude);
            MyApplication.poiBean.setLatitude(latitude);
            MyApplication.poiBean.setName("我的位置");
            MyApplication.poiBean.setCity(location.getCity());

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(latitude, longitude));
            // Example: the first usable fix centres the map at zoom 8.95; a later fix asked for by
            // the location button only recentres and keeps the current zoom.
            if (needInitialZoom) {
                builder.zoom(8.95f);
                needInitialZoom = false;
            }
            // The direction is the latest sensor heading, or -1 if the sensor has not reported
            // yet.
            MyLocationData data = new MyLocationData.Builder()
                    .direction(bearing)
                    .latitude(latitude)
                    .longitude(longitude)
                    .accuracy(location.getRadius())
                    .build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            baiduMap.setMyLocationData(data);
            // Each label is a hemisphere prefix from PublicUtil followed by the converted
            // coordinate text.
            binding.tvLatitude.setText(PublicUtil.getLatitudeName(location.getLatitude()) + PublicUtil.latLongitudeTransition(latitude));
            binding.tvLongitude.setText(PublicUtil.getLongitudeName(location.getLongitude()) + PublicUtil.latLongitudeTransition(location.getLongitude()));
            needLocate = false;
        }
        // Stopping here makes each start give one fix; the location button starts the same client
        // again.
        locationClient.stop();

    }

    /**
     * From API 23 the rationale appears when the flag is set or either permission is missing, so
     * with the flag set it shows even when both are granted; below 23 location starts directly.
     */
    public void checkPermissionAndLocate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CacheUtils.isNeedLocPermission() || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPermissionRationale();
                return;
            }

        }
        startLocation();
    }


    /**
     * 放大
     */
    public void zoomIn() {
        // At the maximum level the tap does nothing; zoomOut below mirrors this at the minimum.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float degrees) {
        // The heading is stored even before any fix so the first marker uses it; the marker is
        // rebuilt only once location data exists, copying its position and accuracy.
        bearing = (int) degrees;
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData data = new MyLocationData.Builder()
                    .direction(degrees)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy)
                    .build();
            baiduMap.setMyLocationData(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1500 ms exit: presses at 0 and 1.2 s exit, while presses at 0 and 2 s
        // show the hint twice.
        if (System.currentTimeMillis() - lastBackPressTime > 1500) {
            lastBackPressTime = System.currentTimeMillis();
            Snackbar.make(binding.searchCard, "再按一次返回退出", Snackbar.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivScaleIn:
                zoomIn();
                break;
            // With a client, needLocate lets the next fix recentre, and the map jumps at once to
            // the stored position if a latitude is stored; without one, the permission path runs
            // first.
            case R.id.ivLocation:
                needLocate = true;
                if (locationClient != null) {
                    locationClient.start();
                    if (MyApplication.poiBean.getLatitude() != 0) {
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude()));
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                } else {

                    checkPermissionAndLocate();
                }
                break;
            case R.id.ivScaleOut:
                zoomOut();
                break;
            case R.id.ivMapType:
                // Steps through types by subtracting one from the current type constant; a result
                // of zero or below goes back to satellite.
                int mapType = baiduMap.getMapType() - 1;
                switchMapType(mapType > 0 ? mapType : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.ivMyPanorama:
                ViewListActivity.start(this, false, "baidu", true);
                break;
            case R.id.ivMenuSetting:
                intent = new Intent(this, WoActivity.class);
                startActivity(intent);
                break;
            case R.id.llVR:
                ViewListActivity.startWithTag(this, "720yun");
                break;
            case R.id.llTools:
                ToolsPopupWindow toolsPopupWindow = new ToolsPopupWindow(this);
                toolsPopupWindow.setAnchorView(view);
                toolsPopupWindow.show();
                break;
            case R.id.llScenic:
                ScenicPopup scenicPopup = new ScenicPopup(this);
                scenicPopup.setAnchorView(view);
                scenicPopup.show();
                break;
            // Until location has been started, the search card runs the permission flow instead of
            // opening search.
            case R.id.searchCard:
                if (locationClient == null) {
                    checkPermissionAndLocate();
                } else {
                    SearchPlaceActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onMapLoaded() {
        // 隐藏地图自带的图标或缩放控件
        View child = binding.mapView.getChildAt(1);
        // Only the view at child index 1 is checked, and it is hidden only when it is an image or
        // zoom-control view.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // The first launch goes through checkPermissionAndLocate and may show the rationale; later
        // launches start location only if coarse permission is already held, without prompting.
        boolean isFirstIn = (boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN", true);
        if (isFirstIn) {
            SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
            checkPermissionAndLocate();
        } else {
            if (hasLocationPermission()) {
                startLocation();
            }
        }
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        // The location layer and sensor stop with the map and are restarted in onResume, so no
        // headings arrive while paused.
        baiduMap.setMyLocationEnabled(false);
        orientationHelper.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        orientationHelper.start();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The client polls until a usable fix arrives, so it is stopped with the map here.
        if (locationClient != null) {
            locationClient.stop();
        }
        // The map view's lifecycle calls are forwarded from each callback here.
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the same bundle after the activity's own state.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarHelper.setStatusBarColor(this, 0);
        try {
            // Looks up the pay entry activity by name under the app package; if absent, a dialog
            // that ignores outside touches is shown and setup continues.
            Class.forName(this.getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("还未添加微信支付").create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        binding.llVR.setOnClickListener(this);
        binding.ivMenuSetting.setOnClickListener(this);
        binding.llScenic.setOnClickListener(this);
        binding.llTools.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        binding.ivLocation.setOnClickListener(this);
        binding.ivMyPanorama.setOnClickListener(this);
        binding.ivScaleIn.setOnClickListener(this);
        binding.ivScaleOut.setOnClickListener(this);

        // INVISIBLE keeps the ad bar's layout space; the title is replaced only when AdConfig
        // gives non-empty text.
        binding.llAd.setVisibility(AdConfig.isShowAd() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfig.getTitleText())) {
            binding.tvTitle.setText(AdConfig.getTitleText());
        }


        binding.mapView.showZoomControls(false);
        // baiduMap is set only here, and onResume, onPause and startLocation use it without a null
        // check, so initView must run before them.
        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // Registering the loaded callback defers the first location attempt until the map is
        // ready.
        baiduMap.setOnMapLoadedCallback(this);

        // The sensor is created here but only started in onResume.
        orientationHelper = new OrientationSensor(this);
        orientationHelper.setOnOrientationListener(this);
    }

    public void switchMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }
}
