/*
 * Drives the label-editing screen under Robolectric against an app-icons database written by
 * AppIconsDb.write, whose arguments go in label and component pairs. Each test writes the data,
 * builds the activity through setup, then advances the main looper with idle so the list load has
 * finished before anything is checked. Edits are observed in two places: the broadcasts the
 * application records, read newest first by lastBroadcast, and the dialog ShadowDialog last saw.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.LabelChangeAdapter;

import com.dornerio.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LabelChangeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper by 500 ms, running every task due in that window, delayed
     * ones included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the newest recorded broadcast, or null when none was sent, so a caller that reads
     * its action fails if nothing went out.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void listsAppsByLabelAndSaveBroadcastsTheNewLabel() {
        AppIconsDb.write(app, "Phone", "com.a/.Phone", "Camera", "com.b/.Camera", "Music", "com.c/.Music");
        ActivityController<LabelChangeActivity> controller = Robolectric.buildActivity(LabelChangeActivity.class).setup();
        LabelChangeActivity activity = controller.get();
        idle();

        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // The rows were written as Phone, Camera, Music but come back ordered by label: Camera,
        // Music, Phone.
        assertEquals("Camera", activity.items.get(0).label);
        assertEquals("Music", activity.items.get(1).label);
        assertEquals("Phone", activity.items.get(2).label);
        RecyclerView list = activity.findViewById(R.id.list_apps);
        LabelChangeAdapter.LabelViewHolder row =
                (LabelChangeAdapter.LabelViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Camera", row.label.getText().toString());

        // Tapping the first row opens the edit dialog, prefilled with that row's label.
        row.container.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ed_label);
        assertEquals("Camera", input.getText().toString());
        input.setText("Lens");
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();

        // The broadcast names the component that was written next to "Camera", not the row
        // position, and the row text is updated in place to the new label.
        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_LABEL_CHANGED", sent.getAction());
        assertEquals("com.b/.Camera", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        assertEquals("Lens", sent.getStringExtra("EXTRA_APP_LABEL"));
        assertEquals("Lens", row.label.getText().toString());
        assertFalse(dialog.isShowing());

        // Leaving the screen sends one more broadcast, a launcher reload, after the label change.
        controller.pause().stop();
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", lastBroadcast().getAction());
    }

    @Test
    public void cancelClosesTheDialogWithoutBroadcast() {
        AppIconsDb.write(app, "Camera", "com.b/.Camera");
        LabelChangeActivity activity = Robolectric.buildActivity(LabelChangeActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.list_apps);
        ((LabelChangeAdapter.LabelViewHolder) list.findViewHolderForAdapterPosition(0)).container.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Cancel only dismisses; no broadcast of any kind may have been recorded since the
        // activity started.
        dialog.findViewById(R.id.bt_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void missingDatabaseOrTableShowsNotFoundAndHidesSpinner() {
        // The first pass runs with no database file at all, the second with a file written with no
        // entries; both must end in the same empty state.
        for (boolean withFile : new boolean[]{false, true}) {
            if (withFile) {
                AppIconsDb.write(app);
            }
            // Clearing the recorded toasts keeps the first pass's message from satisfying the
            // second pass's check.
            ShadowToast.reset();
            LabelChangeActivity activity = Robolectric.buildActivity(LabelChangeActivity.class).setup().get();
            idle();
            assertEquals(View.GONE, activity.progressLayout.getVisibility());
            assertTrue(activity.items.isEmpty());
            assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
        }
    }
}
