/*
 * Checks that the animation settings screen shows the stored swipe animation flag, writes a change
 * to it straight away, and broadcasts the current value when paused. The flag is stored as true
 * before the activity is built, so the switch must start checked.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.launcher2.LauncherFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationsActivityTest {

    @Test
    public void switchSavesSettingAndPauseBroadcastsIt() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherFlags.getPrefs(app).edit().putBoolean("change_app_animation", true).commit();

        ActivityController<AnimationsActivity> controller =
                Robolectric.buildActivity(AnimationsActivity.class).setup();
        AnimationsActivity activity = controller.get();
        assertTrue(activity.swipeSwitch.isChecked());

        activity.swipeSwitch.setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The default passed here is true, so reading false can only come from the switch having
        // written it.
        assertFalse(LauncherFlags.getPrefs(app).getBoolean("change_app_animation", true));

        controller.pause();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.dornerio.launcher3.ACTION_SWIPE_PAGE_IN_WORKSPACE", last.getAction());
        // The extra's default is also true, so false proves the broadcast carried the value the
        // switch set.
        assertFalse(last.getBooleanExtra("CONFIG_SWIPE_ANIMATION", true));
    }
}
