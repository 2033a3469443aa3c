/*
 * Robolectric tests of the Tools popup on the home screen and of two of the tools it opens, the
 * ruler and the level. The tools and choose helpers open the popup and click an item by id, and
 * next collects the screen it started. The ruler is drawn to a shadow canvas to measure its
 * centimetre spacing, and the level is fed accelerometer events through the shadow sensor manager.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTestCase {

    /**
     * Each call clicks the Tools entry again and asserts the newest popup is showing, so the item
     * click after it always goes to a visible popup.
     */
    private PopupWindow tools(HomeActivity home) {
        click(home.findViewById(R.id.llTools));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void choose(HomeActivity home, int item) {
        click(tools(home).getContentView().findViewById(item));
    }

    @Test
    public void toolsItemsOpenTheirScreens() {
        HomeActivity home = launch();
        View items = tools(home).getContentView();
        // All four labels must be on screen, not only present in the layout.
        for (String label : new String[]{"尺子", "面积测量", "线路测量", "水平仪"}) {
            assertTrue(label, find(items, label).isShown());
        }
        choose(home, R.id.menu_item1);
        next(home, ChiChangActivity.class);
        choose(home, R.id.menu_item2);
        next(home, MianJiActivity.class);
        choose(home, R.id.menu_item4);
        next(home, RouteCeLiangActivity.class);
        choose(home, R.id.menu_item5);
        next(home, ShuiPingActivity.class);
        // Items 3 and 6 start no screen, and the popup must close after them.
        choose(home, R.id.menu_item3);
        choose(home, R.id.menu_item6);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Pixels between the ruler's 0 and 1 cm marks, as it draws them. */
    private float centimetre(HomeActivity home) {
        choose(home, R.id.menu_item1);
        View ruler = next(home, ChiChangActivity.class).findViewById(R.id.rulerView);
        // The bitmap matches the ruler's laid-out size, so all of its marks are drawn onto the
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888));
        ruler.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The first two text draws must be the 0 and 1 labels, otherwise the difference below
        // would not measure one centimetre.
        assertEquals("0", drawn.getDrawnTextEvent(0).text);
        assertEquals("1", drawn.getDrawnTextEvent(1).text);
        // The y difference is used because the marks run along the ruler's height.
        return drawn.getDrawnTextEvent(1).y - drawn.getDrawnTextEvent(0).y;
    }

    @Test
    public void theRulerIsDrawnToTheDisplaysRealSize() {
        HomeActivity home = launch();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // One centimetre is ydpi / 2.54 pixels; at 160 dpi that is about 63 px.
        assertEquals(metrics.ydpi / 2.54f, centimetre(home), 0.01);
        // The measurement is repeated at the default density as the baseline for the xhdpi launch
        // below.
        float mdpi = centimetre(home);
        RuntimeEnvironment.setQualifiers("xhdpi");
        // xhdpi doubles the density, so a real centimetre needs twice the pixels.
        assertEquals(2 * mdpi, centimetre(launch()), 0.01);
    }

    @Test
    public void theLevelShowsTheTiltWhileShown() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        HomeActivity home = launch();
        choose(home, R.id.menu_item5);
        // The level is built from the intent that the Tools item started, so the test holds its
        // controller and can pause it.
        ActivityController<ShuiPingActivity> controller = Robolectric.buildActivity(ShuiPingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShuiPingActivity level = controller.get();
        assertEquals("水平校准", text(level, R.id.tvTitle));

        // Gravity entirely on z means the device lies flat, so both angles are 0.0° and the bubble
        // sits at the centre.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        assertEquals("X轴：0.0°", text(level, R.id.tvAngleX));
        assertEquals("Y轴：0.0°", text(level, R.id.tvAngleY));
        assertEquals(0, level.findViewById(R.id.ivBubble).getTranslationX(), 0.001);

        // the right edge down by 30°: the bubble moves to the higher, left side
        float g = 9.81f;
        // x = -g·sin 30° ≈ -4.905 and z = g·cos 30° ≈ 8.496 give a 30° tilt, shown as -30.0° on X.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[]{(float) (-g * Math.sin(Math.PI / 6)), 0, (float) (g * Math.cos(Math.PI / 6))}).build());
        assertEquals("X轴：-30.0°", text(level, R.id.tvAngleX));
        assertTrue(level.findViewById(R.id.ivBubble).getTranslationX() < 0);

        // Pausing must unregister the level's sensor listener, so it stops reacting to the tilt
        // once the screen is no longer shown.
        controller.pause();
        assertTrue(shadowSensors.getListeners().isEmpty());
    }
}
