/*
 * Robolectric tests drive the home map screen through its start-up state, location fixes, compass
 * heading, zoom and map-type buttons, back presses and the paid zoom limit. Each test launches the
 * screen through AppTestCase helpers such as launch, launchLocated and moveDevice, then reads the
 * map's state back through the map helper. The global fix in MyApplication.poiBean and the login
 * data in CacheUtils are shared state that the tests read or set.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.common.vo.LoginVO;
import com.solrolio.net.net.util.GsonUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;
import com.solrolio.zhuocaizheng.AppTestCase;
import com.solrolio.zhuocaizheng.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    /**
     * Every assertion on the map goes through this helper, so the map is always the one inside the
     * screen's R.id.mapView.
     */
    private static BaiduMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.mapView)).getMap();
    }

    @Test
    public void startsOnTheSatelliteMapWithTitleCoordinatesAndButtons() {
        HomeActivity home = launch();
        assertTrue(app instanceof MyApplication);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(home).getMapType());
        assertEquals("卫星地图", text(home, R.id.tvTitle));
        // Each label is searched for as visible text anywhere under the decor view, and the label
        // itself is the failure message, so a missing button is named in the report.
        for (String button : new String[]{"我的", "图层", "VR全景", "景点", "工具", "家乡街景", "定位", "放大", "缩小", "搜索地点"}) {
            assertNotNull(button, find(home.getWindow().getDecorView(), button));
        }
        // On a plain launch the screen also opens a dialog titled "权限申请", and this checks its
        // title.
        assertEquals("权限申请", shadowOf(dialog()).getTitle());
    }

    @Test
    public void locatingCentresTheMapAndShowsDegreesMinutesSeconds() {
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(compass);
        // The compass sensor is registered before launch, so the screen can find it when it starts
        // listening.
        HomeActivity home = launchLocated(39.9075, 116.39723);
        // The first fix moves the map to zoom 8.95 as well as onto the fixed point.
        assertEquals(8.95f, map(home).getMapStatus().zoom, 0.001);
        assertEquals(39.9075, map(home).getMapStatus().target.latitude, 1e-9);
        assertEquals(39.9075, map(home).getLocationData().latitude, 1e-9);
        // Degrees, minutes and seconds come from the fraction: 39.9075 leaves 0.9075 × 60 =
        // 54.45′, then 0.45 × 60 = 27″. For the longitude, 0.39723 × 60 = 23.8338′ and 0.8338 × 60
        // ≈ 50″.
        assertEquals("北纬39°54′27″", text(home, R.id.tvLatitude));
        assertEquals("东经116°23′50″", text(home, R.id.tvLongitude));
        // The fix is also kept in MyApplication.poiBean, which SearchTest's openSearch relies on
        // when it launches at the same point.
        assertEquals(116.39723, MyApplication.poiBean.getLongitude(), 1e-9);
        // the device's heading turns the location marker
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90, 0, 0}).build());
        // A heading of 90 in the first value of the orientation event becomes the direction of the
        // location data.
        assertEquals(90, map(home).getLocationData().direction, 0.001);

        // the locate button asks again and recentres, keeping the zoom; south and west are named
        map(home).animateMapStatus(MapStatusUpdateFactory.zoomTo(12));
        // The zoom was set to 12 just before this click, so the assertions below can tell whether
        // recentring kept it.
        click(home.findViewById(R.id.ivLocation));
        // Negative latitude and longitude are shown as south and west with the sign dropped:
        // 0.8568 × 60 = 51.408′, 0.408 × 60 ≈ 24″, and 70.5 gives 30′0″.
        moveDevice(-33.8568, -70.5);
        assertEquals(12, map(home).getMapStatus().zoom, 0.001);
        assertEquals(-70.5, map(home).getMapStatus().target.longitude, 1e-9);
        assertEquals("南纬33°51′24″", text(home, R.id.tvLatitude));
        assertEquals("西经70°30′0″", text(home, R.id.tvLongitude));
    }

    @Test
    public void withConsentAskedConfirmingRequestsThePermissionAndLeavingStopsLocating() throws Exception {
        askLocationConsent();
        HomeActivity home = launch();
        allowLocation(home);
        // Exactly one location listener is expected while the screen is open, and closing the
        // screen must remove it.
        assertEquals(1, locationListeners());
        close(home);
        assertEquals(0, locationListeners());
    }

    @Test
    public void anUnusableFixLeavesTheMapAndSaysSo() {
        // A latitude of exactly 0 counts as an unusable fix here, even though the longitude is
        // valid.
        HomeActivity home = launchLocated(0, 116.4);
        assertEquals("无法获取最新位置信息，请检查网络或定位权限是否打开", ShadowToast.getTextOfLatestToast());
        // The default of true passed to get means that only a stored false can satisfy this
        // assertion, so the failed fix must have written it.
        assertEquals(false, SharePreferenceUtils.get("location_permission", true));
        // The zoom stays at 12 and the latitude text keeps its "纬度" placeholder, which shows that
        // the map was not moved.
        assertEquals(12, map(home).getMapStatus().zoom, 0.001);
        assertEquals("纬度", text(home, R.id.tvLatitude));
    }

    @Test
    public void mapButtonsZoomWithinLimitsAndToggleTheMapType() {
        HomeActivity home = launch();
        float zoom = map(home).getMapStatus().zoom;
        click(home.findViewById(R.id.ivScaleIn));
        assertEquals(zoom + 1, map(home).getMapStatus().zoom, 0.001);
        click(home.findViewById(R.id.ivScaleOut));
        click(home.findViewById(R.id.ivScaleOut));
        assertEquals(zoom - 1, map(home).getMapStatus().zoom, 0.001);
        // Twenty more zoom-out clicks go well past any usable range, so the zoom must stop at the
        // map's minimum level and not go below it.
        for (int i = 0; i < 20; i++) {
            click(home.findViewById(R.id.ivScaleOut));
        }
        assertEquals(map(home).getMinZoomLevel(), map(home).getMapStatus().zoom, 0.001);

        // Each click of the type button flips between the normal and the satellite map, so two
        // clicks return to the satellite map it started on.
        click(home.findViewById(R.id.ivMapType));
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map(home).getMapType());
        click(home.findViewById(R.id.ivMapType));
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(home).getMapType());
        // After two toggles the compass image is expected at a rotation of 360, which is a full
        // turn and not 0.
        assertEquals(360, home.findViewById(R.id.ivCompass).getRotation(), 0.001);

        // The first back press must not finish the screen; only a second one does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void zoomingPast18NeedsThePaidFeature() {
        HomeActivity home = launch();
        click(home.findViewById(R.id.ivScaleIn));
        // The zoom is jumped straight to 18 so that the next click would step to 19, past the free
        // limit.
        map(home).animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        click(home.findViewById(R.id.ivScaleIn));
        // The refused step leaves the zoom at 15, not 19, and opens the "开通VIP" dialog.
        assertEquals(15, map(home).getMapStatus().zoom, 0.001);
        assertEquals("开通VIP", shadowOf(dialog()).getTitle());

        // The MAP_VR feature expires 86400000 ms (one day) after now, so it counts as active. With
        // it set, the same step from 18 reaches 19.
        CacheUtils.setLoginData(GsonUtil.fromJson("{token:'t',features:[{feature:'MAP_VR',expireTime:"
                + (System.currentTimeMillis() + 86400000L) + "}]}", LoginVO.class));
        map(home).animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        click(home.findViewById(R.id.ivScaleIn));
        assertEquals(19, map(home).getMapStatus().zoom, 0.001);
        // Pending main-looper tasks, such as the zoom animation, are run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
