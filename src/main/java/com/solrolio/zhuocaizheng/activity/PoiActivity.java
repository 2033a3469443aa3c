/*
 * Reads the PoiBean passed by start, titles the screen with its name, and places a marker at its
 * coordinates on the Baidu map, centred at zoom 16. The map view's resume, pause and destroy are
 * forwarded from the activity's own.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.databinding.ActivityPoiViewBinding;
import com.solrolio.zhuocaizheng.model.PoiBean;

/**
 * A place on the map with its marker, name and address.
 */
public class PoiActivity extends BaseActivity<ActivityPoiViewBinding> {

    public static void start(Context context, PoiBean poiBean) {
        context.startActivity(new Intent(context, PoiActivity.class).putExtra("poi", poiBean));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_poi_view;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        // Expects the Serializable extra that start puts under "poi".
        PoiBean poi = (PoiBean) getIntent().getSerializableExtra("poi");
        setTitle(poi.getName());
        binding.tvName.setText(poi.getName());
        binding.tvAddress.setText(poi.getAddress());
        // LatLng takes latitude first, then longitude.
        LatLng position = new LatLng(poi.getLatitude(), poi.getLongitude());
        BaiduMap baiduMap = binding.mapView.getMap();
        baiduMap.addOverlay(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_focus)));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(16).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity and is destroyed before super.onDestroy, the reverse
        // of onResume, where the activity resumes first.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        binding.mapView.onDestroy();
        super.onDestroy();
    }
}
