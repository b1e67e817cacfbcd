/*
 * Tests the home widget editor, which lists the five default widgets with switches read from the
 * launcher preferences and writes a flipped switch back under the widget's key. loadWidgets builds
 * the widget list from those same preferences, so it must agree with what the editor stored.
 */
package com.dornerio.launcher3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.launcher.widget.DefaultWidgets;
import app.launcher2.LauncherFlags;
import app.launcher2.model.WidgetItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditWidgetHomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsDefaultWidgetsWithStoredVisibilityAndStoresASwitch() {
        // Battery is hidden before the screen starts, so its row must open unchecked while every
        // other row opens checked.
        LauncherFlags.getPrefs(app).edit().putBoolean(DefaultWidgets.batteryKey, false).commit();
        EditWidgetHomeActivity activity = Robolectric.buildActivity(EditWidgetHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, activity.adapter.getItemCount());
        EditWidgetAdapter.WidgetViewHolder clock = null;
        // Rows are matched to items by adapter position, and the clock row is kept for the touch
        // further down.
        for (int i = 0; i < 5; i++) {
            EditWidgetAdapter.WidgetViewHolder row =
                    (EditWidgetAdapter.WidgetViewHolder) activity.widgetsList.findViewHolderForAdapterPosition(i);
            WidgetItem item = activity.items.get(i);
            assertEquals(item.title, row.title.getText().toString());
            assertEquals(!item.key.equals(DefaultWidgets.batteryKey), row.visibleSwitch.isChecked());
            if (item.key.equals(DefaultWidgets.clockKey)) {
                clock = row;
                assertEquals("Clock", item.title);
            }
        }

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap that the switch handles through its own
        // touch handling, not a direct change of its checked state.
        clock.visibleSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clock.visibleSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // One second of looper time lets any save posted by the switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(LauncherFlags.getPrefs(app).getBoolean(DefaultWidgets.clockKey, true));
        // What the launcher's widget page reads back.
        for (WidgetItem item : EditWidgetHomeActivity.loadWidgets(app)) {
            boolean hidden = item.key.equals(DefaultWidgets.clockKey) || item.key.equals(DefaultWidgets.batteryKey);
            assertEquals(item.key, !hidden, item.visible);
        }
        // With a default of true, this holds when the favorite key is stored as true or not stored
        // at all, which shows that toggling the clock left other keys alone.
        assertTrue(LauncherFlags.getPrefs(app).getBoolean(DefaultWidgets.favoriteKey, true));
    }
}
