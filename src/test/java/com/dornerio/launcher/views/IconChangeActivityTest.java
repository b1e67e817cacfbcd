/*
 * Drives the icon change screen over a two-row icon database and checks each way of changing an
 * icon: picking from the built-in grid, resetting to the app's own icon, and cropping an image.
 * Every test starts with startWithRow and then acts on the returned Maps row. It reads the outcome
 * from the row's views, the latest toast or dialog, and the last broadcast. A @Before hook swaps
 * the platform's static map of active databases for one that records each database in opened, so
 * iconsDbOpen can tell whether the screen left app_icons.db open.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AppIcons;
import app.permission.IconChangeAdapter;

import com.dornerio.launcher3.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

@RunWith(RobolectricTestRunner.class)
public class IconChangeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IconChangeActivity activity;

    private static void idle() {
        // Advances the paused main looper's clock by half a second, so posted loads and layout
        // passes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private IconChangeAdapter.IconViewHolder startWithRow(String component) {
        // The Clock row is the same in every test; only the Maps row's component changes, letting
        // each test choose which package the row refers to.
        AppIconsDb.write(app, "Maps", component, "Clock", "com.b/.Clock");
        ActivityController<IconChangeActivity> controller = Robolectric.buildActivity(IconChangeActivity.class).setup();
        activity = controller.get();
        idle();
        RecyclerView list = activity.findViewById(R.id.list_apps);
        // Ordered by label, Clock comes first.
        return (IconChangeAdapter.IconViewHolder) list.findViewHolderForAdapterPosition(1);
    }

    // Every database this test opens, held so that one the screen left open is still there to see.
    private final List<SQLiteDatabase> opened = new ArrayList<>();

    @Before
    public void trackOpenedDatabases() {
        // The map is replaced before every test, and JUnit makes a new test instance for each one,
        // so opened holds only this test's databases.
        ReflectionHelpers.setStaticField(SQLiteDatabase.class, "sActiveDatabases", new WeakHashMap<SQLiteDatabase, Object>() {
            @Override
            public Object put(SQLiteDatabase db, Object value) {
                opened.add(db);
                return super.put(db, value);
            }
        });
    }

    private boolean iconsDbOpen() {
        for (SQLiteDatabase db : opened) {
            if (db.isOpen() && db.getPath().endsWith("app_icons.db")) {
                return true;
            }
        }
        return false;
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns null rather than throwing when nothing was sent, so tests can assert that no
        // broadcast went out.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void gridPickShowsIconAndBroadcastsItsResourceId() {
        IconChangeAdapter.IconViewHolder row = startWithRow("com.a/.Maps");
        // After loading its rows, the screen has already closed the database.
        assertFalse(iconsDbOpen());
        assertEquals("Maps", row.label.getText().toString());
        assertEquals("com.a/.Maps", row.componentName.getText().toString());
        Drawable before = row.iconView.getDrawable();

        row.editButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.list_choose);
        assertEquals(AppIcons.icons.size(), grid.getAdapter().getCount());
        // The grid was never laid out, so the adapter builds a fresh view for position 2 to pass
        // in as the clicked one.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        idle();

        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_ICON_CHANGED", sent.getAction());
        assertEquals("com.a/.Maps", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        // The cast unboxes the list element, so both sides compare as numbers.
        assertEquals((int) AppIcons.icons.get(2), sent.getIntExtra("EXTRA_ICON_ID", 0));
        assertNotSame(before, row.iconView.getDrawable());
        assertFalse(dialog.isShowing());

        // A second screen is run through pause and stop, to show that leaving the screen sends the
        // reload broadcast last.
        Robolectric.buildActivity(IconChangeActivity.class).setup().pause().stop();
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", lastBroadcast().getAction());
    }

    @Test
    public void reloadShowsTheAppsOwnIconAndBroadcastsMinusOne() {
        Drawable own = new ColorDrawable(0xFF112233);
        // The row's component names package "com.maps" before the slash. Registering an icon for
        // that package here, together with assertSame below, shows that reload puts this very
        // drawable into the row.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.maps", own);
        IconChangeAdapter.IconViewHolder row = startWithRow("com.maps/.Main");
        row.reloadButton.performClick();
        Intent sent = lastBroadcast();
        assertEquals("com.maps/.Main", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        assertEquals(-1, sent.getIntExtra("EXTRA_ICON_ID", 0));
        assertSame(own, row.iconView.getDrawable());
    }

    @Test
    public void reloadOfAnUninstalledAppOnlyShowsTheError() {
        // No icon or package is registered for "com.gone", so the reload ends in an error toast
        // and sends no broadcast.
        startWithRow("com.gone/.Main").reloadButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Make error"));
        assertNull(lastBroadcast());
    }

    // Taps at the middle of the view on screen, as a finger would, so a view pushed out of its row
    // gets nothing.
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at (100, 200) in the window, 80 wide and 40 high, is tapped at (140,
        // 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // A down at time 0 and an up at 10 ms on the same point make a click. Sending them through
        // the decor view lets normal hit testing decide which view receives it.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device
    public void resetAndEditCanBeTappedOnANarrowScreen() {
        // A long component name on a 320 dp wide screen could crowd the buttons. Real taps check
        // that both buttons still receive touches.
        IconChangeAdapter.IconViewHolder row = startWithRow("com.example.navigation.maps/.MainMapActivity");
        tap(row.reloadButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Make error"));
        tap(row.editButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as runs draw
    public void cropOpensCropperAndItsResultIsShownAndBroadcast() throws Exception {
        IconChangeAdapter.IconViewHolder row = startWithRow("com.a/.Maps");
        row.container.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK must both close the dialog and start the cropper for a result.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        Bundle bundle = started.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        assertTrue(bundle.containsKey("CROP_IMAGE_EXTRA_OPTIONS"));

        // The cropper's output is faked as a PNG file in the cache folder, and its path must come
        // back in the broadcast.
        File cropped = new File(app.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(AppIconsDb.png(0xFF00AA00));
        }
        Drawable before = row.iconView.getDrawable();
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(null, Uri.fromFile(cropped), null));
        // Delivers the result to the request the screen made, just as the cropper would on
        // success.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);

        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_ICON_CHANGED", sent.getAction());
        assertEquals("com.a/.Maps", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        assertEquals(-1, sent.getIntExtra("EXTRA_ICON_ID", 0));
        assertEquals(cropped.getPath(), sent.getStringExtra("EXTRA_ICON_PATH"));
        assertNotSame(before, row.iconView.getDrawable());
    }

    @Test
    public void cropErrorClearsTheRowAndSendsNothing() {
        IconChangeAdapter.IconViewHolder row = startWithRow("com.a/.Maps");
        row.container.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(null, null, new IllegalStateException("no image")));
        // The result code 204 comes with an exception in the result. A null selectedHolder shows
        // that the screen dropped the row it had been cropping for.
        shadowOf(activity).receiveResult(started.intent, 204, result);
        assertNull(activity.selectedHolder);
        assertNull(lastBroadcast());
    }
}
