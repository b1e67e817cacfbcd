/*
 * Exercises the layout and icon-size settings screen by seeding the launcher preferences with a
 * layout code and a "max,progress" icon size, then reading back both the views and the
 * preferences. Layout codes are cell counts: 3x3 saves 9, 4x4 16, 5x4 20 and 6x4 24. The states
 * helper turns the four option images into a short string, so one comparison covers the tint and
 * visibility of all of them. exitOf lets the reload test see the process exit without the test JVM
 * ending.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.launcher2.LauncherFlags;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LayoutSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LayoutSettingActivity start(int layout, String iconSize) {
        // commit writes synchronously, so the values are in place before the activity's onCreate
        // reads them.
        LauncherFlags.getPrefs(app).edit().putInt("layout", layout).putString("icon_size", iconSize).commit();
        LayoutSettingActivity activity = Robolectric.buildActivity(LayoutSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 'G' green, 'g' gray, '-' hidden (with its caption), '.' shown untinted; order 3x3 4x4 5x4 6x4. */
    private static String states(LayoutSettingActivity a) {
        // Images and captions are paired by index; the check in the loop fails if any caption's
        // visibility differs from its image's.
        ImageView[] views = {a.layout3x3View, a.layout4x4View, a.layout5x4View, a.layout6x4View};
        View[] texts = {a.text3x3, a.text4x4, a.text5x4, a.text6x4};
        int green = ContextCompat.getColor(a, R.color.FlatGreen);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            assertEquals(views[i].getVisibility(), texts[i].getVisibility());
            if (views[i].getVisibility() == View.GONE) {
                out.append('-');
            } else if (ImageViewCompat.getImageTintList(views[i]) == null) {
                out.append('.');
            } else {
                // Any tint other than FlatGreen counts as gray.
                out.append(ImageViewCompat.getImageTintList(views[i]).getDefaultColor() == green ? 'G' : 'g');
            }
        }
        return out.toString();
    }

    @Test
    public void tapOnAnOptionTintsItAndSavesItsCellCount() {
        LayoutSettingActivity activity = start(16, "100,100");
        // A saved 16 tints 4x4 green and shows only its neighbours 3x3 and 5x4; 6x4 stays hidden.
        assertEquals("gGg-", states(activity));

        // A tap retints and saves but does not change which options are shown: 6x4 is still hidden
        // after 5x4 is picked.
        activity.layout5x4View.performClick();
        assertEquals(20, LauncherFlags.getPrefs(app).getInt("layout", 0));
        assertEquals("ggG-", states(activity));
        activity.layout3x3View.performClick();
        assertEquals(9, LauncherFlags.getPrefs(app).getInt("layout", 0));
        assertEquals("Ggg-", states(activity));
    }

    @Test
    public void savedLayoutCodeChoosesTintAndNeighbours() {
        assertEquals("Gg--", states(start(9, "100,100")));
        // A saved 20 shows 4x4, 5x4 and 6x4 with 3x3 hidden, while 9 and 24, at the two ends, each
        // have only one neighbour.
        assertEquals("-gGg", states(start(20, "100,100")));
        assertEquals("--gG", states(start(24, "100,100")));
        // An unknown code leaves all four options shown and untinted.
        assertEquals("....", states(start(12, "100,100")));
    }

    @Test
    public void sliderStartsFromSavedSizeScalesDemoAndSavesOnRelease() {
        LayoutSettingActivity activity = start(20, "200,150");
        // "200,150" sets the bar's maximum to 200 and its progress to 150, so the demo is scaled
        // 150 / 200 = 0.75.
        assertEquals(200, activity.iconSizeSeekBar.getMax());
        assertEquals(150, activity.iconSizeSeekBar.getProgress());
        assertEquals(0.75f, activity.iconSizeDemo.getScaleX(), 0.001f);

        View bar = activity.iconSizeSeekBar;
        // A press one pixel inside the bar's left padding, at mid height, moves the thumb close to
        // zero.
        float x = bar.getPaddingLeft() + 1, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        int progress = activity.iconSizeSeekBar.getProgress();
        assertTrue(progress < 150);
        assertEquals(progress / 200f, activity.iconSizeDemo.getScaleX(), 0.001f);
        // The size is saved on release in the same "max,progress" form it was read in.
        assertEquals("200," + progress, LauncherFlags.getPrefs(app).getString("icon_size", null));
    }

    /** Runs the action with the process exit refused, and tells the exit status it asked for. */
    @SuppressWarnings("removal")
    public static String exitOf(Runnable action) {
        // The replacement manager allows every permission but exit, so restoring the previous
        // manager and all other calls go through, while System.exit throws with its status in the
        // message.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // If the action returns normally, no exit was attempted, and the test fails.
            fail("the process should exit");
            return null;
        } catch (SecurityException expected) {
            return expected.getMessage();
        } finally {
            // The previous manager is restored even when the action throws something other than
            // the refused exit.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void reloadFinishesSetsLauncherAlarmAndEndsProcess() {
        LayoutSettingActivity activity = start(20, "100,100");
        // The exit that ends the reload is refused, so the steps before it can be checked.
        assertEquals("exit 0", exitOf(activity.reloadButton::performClick));
        // By the time it tried to exit, the activity is finishing and an RTC alarm has been
        // scheduled whose pending intent targets IOSLauncher.
        assertTrue(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(IOSLauncher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
