/*
 * Robolectric tests of the area and route measuring screens, reached through the home screen's
 * Tools popup. Points are placed by tapping screen pixels on the MapView. The expected lengths are
 * worked out with DistanceUtil from the same pixels projected back to map coordinates, and the
 * tests compare them with the numbers parsed out of the screens' text labels. The number helper
 * pulls a single value out of a label with a regex, and tapSquare places the four corners of a
 * square.
 */
package com.solrolio.zhuocaizheng.activity;

import android.Manifest;
import android.graphics.Point;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.AppTestCase;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeasureTest extends AppTestCase {

    /** The measuring screen that the Tools popup's item opens from the home screen. */
    private <T extends BaseActivity<?>> T openTool(int item, Class<T> screen) {
        // Each call launches a fresh home screen, so a test can open several tools one after
        // another.
        HomeActivity home = launch();
        click(home.findViewById(R.id.llTools));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(item));
        return next(home, screen);
    }

    /**
     * Only the first match counts, and group 1 must be the number. If nothing matches, the
     * assertion fails with the whole label text as its message, which shows what was actually
     * displayed.
     */
    private static double number(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(text, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    /**
     * The corners are tapped in order, top-left, top-right, bottom-right, then bottom-left, so the
     * ring closes back to the first point without crossing itself.
     */
    private static void tapSquare(MapView mapView, int x, int y, int side) {
        tap(mapView, x, y);
        tap(mapView, x + side, y);
        tap(mapView, x + side, y + side);
        tap(mapView, x, y + side);
    }

    @Test
    public void areaOfTappedPointsWithItsClosedPerimeter() {
        MianJiActivity mianJi = openTool(R.id.menu_item2, MianJiActivity.class);
        assertEquals("面积测量", text(mianJi, R.id.tvTitle));
        MapView mapView = mianJi.findViewById(R.id.mapView);
        BaiduMap map = mapView.getMap();
        tap(mapView, 100, 100);
        tap(mapView, 200, 100);
        // Two taps give two overlays, and with only two points the perimeter label still reads
        // zero.
        assertEquals(2, map.getOverlays().size());
        assertEquals("周长：0.0m      0.0km", text(mianJi, R.id.perimeterText));
        tap(mapView, 200, 200);
        tap(mapView, 100, 200);

        // a square of about 2.9 km sides at zoom 12: the ring has four sides, and the area is in km²
        double side = DistanceUtil.getDistance(map.getProjection().fromScreenLocation(new Point(100, 100)),
                map.getProjection().fromScreenLocation(new Point(200, 100)));
        double perimeter = number(text(mianJi, R.id.perimeterText), "周长：([0-9.]+)m");
        // The perimeter of a square is four sides, and 1% of one side is the tolerance for the
        // on-screen projection.
        assertEquals(4 * side, perimeter, side * 0.01);
        // The km figure is the same perimeter divided by 1000, allowing 0.05 km of display
        // rounding.
        assertEquals(perimeter / 1000, number(text(mianJi, R.id.perimeterText), "m +([0-9.]+)km"), 0.05);
        double squareKm = number(text(mianJi, R.id.areaText), "面积：([0-9.]+)km²");
        // The expected area is side² converted to km² (÷ 1e6), allowing 2%, because the tapped
        // shape on the map is only close to a square.
        assertEquals(side * side / 1e6, squareKm, squareKm * 0.02);
        // The mu figure is the area in m² times 0.0015 (one mu ≈ 666.7 m²), with the same 2%
        // tolerance.
        assertEquals(squareKm * 1e6 * 0.0015, number(text(mianJi, R.id.areaText), "([0-9.]+)亩"), squareKm * 1e6 * 0.0015 * 0.02);
        // Four points give five overlays, while the clear button below must remove every one of
        // them.
        assertEquals(5, map.getOverlays().size());

        click(mianJi.findViewById(R.id.clearButton));
        assertEquals("周长：0.0m      0.0km", text(mianJi, R.id.perimeterText));
        assertEquals("面积：0.00m²  0.00亩", text(mianJi, R.id.areaText));
        assertEquals(0, map.getOverlays().size());

        // below a square kilometre the area is in m²
        tapSquare(mapView, 100, 100, 20);
        // At about 29 m per pixel, a 20-pixel side is about 580 m, which gives roughly 336,000 m².
        // That is under 1 km², so the label switches to m², and the assertion below only bounds it
        // between 100,000 and 1,000,000.
        double squareMetres = number(text(mianJi, R.id.areaText), "面积：([0-9.]+)m²");
        assertTrue(squareMetres > 100000 && squareMetres < 1000000);
    }

    @Test
    public void withConsentAskedConfirmingRequestsThePermission() throws Exception {
        askLocationConsent();
        MianJiActivity mianJi = openTool(R.id.menu_item2, MianJiActivity.class);
        allowLocation(mianJi);
        // The device fix must recentre the area screen's map onto the new latitude.
        moveDevice(31.2397, 121.4998);
        assertEquals(31.2397, ((MapView) mianJi.findViewById(R.id.mapView)).getMap().getMapStatus().target.latitude, 1e-9);

        // Denying both location permissions again makes the route screen go through its own
        // request, rather than reuse the grant from the area screen.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        RouteCeLiangActivity route = openTool(R.id.menu_item4, RouteCeLiangActivity.class);
        allowLocation(route);
        moveDevice(30.25, 120.15);
        assertEquals(30.25, ((MapView) route.findViewById(R.id.mapView)).getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void routeDistanceGrowsWithEachTapAndTheWindowUndoesTheNewestPoint() {
        RouteCeLiangActivity route = openTool(R.id.menu_item4, RouteCeLiangActivity.class);
        assertEquals("线路测量", text(route, R.id.tvTitle));
        MapView mapView = route.findViewById(R.id.mapView);
        BaiduMap map = mapView.getMap();
        tap(mapView, 100, 100);
        // A single point has no length yet, so the label reads 0.0m.
        assertEquals("距离长：0.0m", text(route, R.id.distanceText));
        // A 3-pixel step is about 87 m at this zoom, inside the 10 to 1000 m range asserted below,
        // and the label stays in metres.
        tap(mapView, 100, 103);
        // two points: a line, and the distance in metres
        assertEquals(1, map.getOverlays().stream().filter(o -> o instanceof Polyline).count());
        // The $ anchor makes sure the label ends in "m" and so is in metres, not km.
        double metres = number(text(route, R.id.distanceText), "距离长：([0-9.]+)m$");
        assertTrue(metres > 10 && metres < 1000);
        // A further 100 pixels adds about 2.9 km, which switches the label to km.
        tap(mapView, 100, 203);
        double km = number(text(route, R.id.distanceText), "距离长：([0-9.]+)km");
        // Reducing to the last Marker picks the one added most recently, assuming the overlays are
        // listed in the order they were added.
        Marker newest = (Marker) map.getOverlays().stream().filter(o -> o instanceof Marker).reduce((a, b) -> b).get();
        // The expected total is the straight distance from the first point, because all three taps
        // lie on one vertical line at x = 100.
        assertEquals(DistanceUtil.getDistance(map.getProjection().fromScreenLocation(new Point(100, 100)), newest.getPosition()) / 1000, km, 0.1);

        // the newest point's window, just above it, takes the point away
        Point window = map.getProjection().toScreenLocation(newest.getPosition());
        // The tap lands 25 pixels above the marker's screen point, where the newest point's info
        // window sits.
        tap(mapView, window.x, window.y - 25);
        // After the undo the label must equal the two-point text exactly, so the metre figure is
        // compared as the same string.
        assertEquals("距离长：" + metres + "m", text(route, R.id.distanceText));
        for (Overlay overlay : map.getOverlays()) {
            assertTrue(overlay != newest);
        }

        // Clearing resets the label to zero and removes every overlay.
        click(route.findViewById(R.id.clearButton));
        assertEquals("距离长：0.0m", text(route, R.id.distanceText));
        assertEquals(0, map.getOverlays().size());
    }
}
