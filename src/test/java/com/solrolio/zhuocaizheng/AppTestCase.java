/*
 * Base for Robolectric tests that drive the app from its launcher intent. StandInServer starts
 * once per test class, and each activity is built through a controller kept in a map so it can be
 * torn down later. Helpers simulate clicks, taps, dialog confirmations, permission grants and GPS
 * fixes, and they idle the main looper after each action so posted work runs before the next
 * assertion. Replies from other threads are awaited with waitFor, which polls for up to ten
 * seconds.
 */
package com.solrolio.zhuocaizheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolio.net.net.CacheUtils;
import com.solrolio.zhuocaizheng.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started from its manifest against the stand-in server, and what a user does with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by activity so that close can find the controller that built a screen.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds: requests answer from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle, so one that already holds returns at once
        // without sleeping.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives network threads time to post their results before the next idle.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The launcher activity of the manifest, as the launcher starts it. */
    protected HomeActivity launch() {
        // Resolved through the package manager, so the test follows the manifest's launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return bringUp(HomeActivity.class, launcher);
    }

    /** The screen that the last click started, brought up with its intent. */
    protected <T extends Activity> T next(Context from, Class<T> screen) {
        // Takes the next recorded start from the application shadow, so each call consumes one
        // start, and that start must name the expected screen.
        Intent intent = shadowOf((Application) from.getApplicationContext()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return bringUp(screen, intent);
    }

    private <T extends Activity> T bringUp(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen is in the
        // foreground when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The user leaves the screen for good. */
    protected void close(Activity screen) {
        // Works only for screens brought up by launch or next, since only those are in the map.
        screens.get(screen).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's config has every start ask the user's consent to locating. */
    protected static void askLocationConsent() throws InterruptedException {
        // Waits until the cached config holds the key, then sets it to "true" in that same map.
        waitFor(() -> CacheUtils.getLoginData().getConfig().containsKey("need_loc_permission"));
        CacheUtils.getLoginData().getConfig().put("need_loc_permission", "true");
    }

    protected int locationListeners() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size();
    }

    protected static void click(View view) {
        // performClick returns false when the view has no click listener, so clicking an inert
        // view fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view under root that shows the text, or the hint. */
    @SuppressWarnings("unchecked")
    protected static <T extends TextView> T find(View root, String text) {
        // Matches the text or hint exactly; a null hint becomes the string "null" through
        // String.valueOf.
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText()) || text.contentEquals(String.valueOf(((TextView) root).getHint())))) {
            return (T) root;
        }
        // Depth-first over the children in order, so the first match in layout order wins; returns
        // null when nothing matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void confirm(AlertDialog dialog) {
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** A tap on the map where the user's finger lands. */
    protected static void tap(View map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and instant, so the map gets a tap with no movement.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows location on the permission dialog that the screen shows. */
    protected void allowLocation(Activity screen) {
        confirm(dialog());
        // Reads the request the screen made after the positive button, then grants it both on the
        // shadow application and through the screen's own result callback.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two granted results are sent, one for each of the two permissions the request is
        // expected to name.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device finds itself at the place. */
    protected void moveDevice(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Delivered through the shadow location manager to the listeners registered with it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen with location allowed and the device at the place. */
    protected HomeActivity launchLocated(double latitude, double longitude) {
        // Launch, grant, then move: the fix is sent only after the screen has been allowed to
        // locate.
        HomeActivity home = launch();
        allowLocation(home);
        moveDevice(latitude, longitude);
        return home;
    }
}
