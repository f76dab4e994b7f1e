/*
 * Robolectric tests of MainActivity on a 360×640 dp screen, driven through the application's
 * shadow sensor manager. Each test gets new fields, so the accelerometer and magnetometer
 * registered by startWithSensors exist only in the tests that call it. face() sends one flat-phone
 * pair of readings to every registered listener, and the tests read the activity's fields and
 * views directly. Together the tests cover layout and window flags, the toast shown when no
 * sensors exist, azimuth tracking until pause, and the two-confirm measure with its reset.
 */
package com.galravex.measureangel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    /**
     * Expected at launch and again after reset.
     */
    private static final String START_PROMPT = "手机侧面和角的起始边重合？";

    /**
     * Taken from the same SENSOR_SERVICE the activity can query, so sensors added here are the
     * ones it finds.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /**
     * The sensors are added before setup() runs create, start and resume, so they already exist
     * when the activity starts up.
     */
    private ActivityController<MainActivity> startWithSensors() {
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Phone lying flat, its top turned azimuth degrees east of magnetic north. */
    private void face(double azimuth) {
        // Gravity along +z means lying screen-up. The horizontal field (-30·sin a, 30·cos a)
        // places magnetic north at the given angle from the phone's top. For example, a = 90 gives
        // (-30, 0): north lies to the left, so the top faces east.
        double a = Math.toRadians(azimuth);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[]{0, 0, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer,
                new float[]{(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40}).build());
    }

    private static void draw(MainActivity activity) {
        int width = activity.displayMetrics.widthPixels;
        // The bitmap is square because the dial is expected to fill a width-by-width square. The
        // measuring tests call this after the second confirm and before reading angleResultText.
        activity.angleView.draw(new Canvas(Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void startShowsDialPromptButtonsAndAds() {
        MainActivity activity = startWithSensors().get();

        // With both sensors present, no toast is expected, unlike the sensorless test.
        assertEquals(0, ShadowToast.shownToastCount());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        FrameLayout container = activity.findViewById(R.id.container);
        assertSame(activity.angleView, container.getChildAt(0));
        assertEquals(START_PROMPT, activity.notificationText.getText().toString());
        assertEquals("确认", activity.confirmButton.getText().toString());
        assertEquals("重置", activity.resetButton.getText().toString());

        // The dial's square, then the prompt, the result, the buttons and the banner, top to bottom,
        // all in one frame.
        RelativeLayout adContainer = activity.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // The dial's square is the container's top plus one screen width, and nothing below may
        // overlap it.
        assertTrue(container.getTop() + activity.displayMetrics.widthPixels
                <= activity.notificationText.getTop());
        assertTrue(activity.notificationText.getBottom() <= activity.angleResultText.getTop());
        assertTrue(activity.angleResultText.getBottom() <= activity.confirmButton.getTop());
        // The two buttons sit side by side, with confirm on the left.
        assertTrue(activity.confirmButton.getRight() <= activity.resetButton.getLeft());
        assertTrue(activity.resetButton.getBottom() <= adContainer.getTop());
        // The banner needs a real height and must end inside its parent, so it is not pushed
        // off-screen.
        assertTrue(adContainer.getHeight() > 0
                && adContainer.getBottom() <= ((View) adContainer.getParent()).getHeight());
        for (View view : new View[]{activity.notificationText, activity.angleResultText,
                activity.confirmButton, activity.resetButton}) {
            assertTrue(view.isShown() && view.getHeight() > 0);
        }

        // Both ad receivers ran.
        assertEquals(2, ShadowLog.getLogsForTag("admsg:").size());
    }

    @Test
    public void withoutSensorsToastsAndStillShowsDial() {
        // No sensors are registered, which is the path that should show the toast.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("手机不支持该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.angleView.isShown());
    }

    @Test
    public void compassFollowsSensorsUntilPause() {
        ActivityController<MainActivity> controller = startWithSensors();
        MainActivity activity = controller.get();

        // North to the phone's right: its top points west.
        face(-90);
        // The tolerance absorbs float error from the trigonometry in face().
        assertEquals(-90, activity.azimuth, 0.01);
        face(45);
        assertEquals(45, activity.azimuth, 0.01);

        // Pausing must unregister the activity as a sensor listener.
        controller.pause();
        assertFalse(sensors.hasListener(activity));
    }

    @Test
    public void confirmTwiceMeasuresAndResetStartsOver() {
        MainActivity activity = startWithSensors().get();

        // The start is 40.9 and the end is 10.2, a 30.7 degree gap. The test expects "30", so the
        // fraction is dropped rather than rounded.
        face(40.9);
        activity.confirmButton.performClick();
        assertTrue(activity.startMarked);
        assertEquals("手机侧面和角的终止边重合？", activity.notificationText.getText().toString());

        face(10.2);
        activity.confirmButton.performClick();
        // The prompt is expected to be empty once both edges are marked.
        assertEquals("", activity.notificationText.getText().toString());
        draw(activity);
        assertEquals("夹角30度", activity.angleResultText.getText().toString());

        activity.resetButton.performClick();
        // Reset must clear both marks so that the next confirm starts a new measurement.
        assertFalse(activity.startMarked || activity.endMarked);
        assertEquals(START_PROMPT, activity.notificationText.getText().toString());
        assertEquals("", activity.angleResultText.getText().toString());

        face(169.5);
        activity.confirmButton.performClick();
        // The start is stored as the raw azimuth.
        assertEquals(169.5, activity.startAngle, 0.01);
        assertFalse(activity.endMarked);

        // Across south the angle is the short way round.
        face(-170.2);
        // |169.5 − (−170.2)| = 339.7, so the short way is 360 − 339.7 = 20.3, which is shown as
        // 20.
        activity.confirmButton.performClick();
        draw(activity);
        assertEquals("夹角20度", activity.angleResultText.getText().toString());
    }
}
