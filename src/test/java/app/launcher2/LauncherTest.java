/*
 * Robolectric tests that install fake launchable activities, start the launcher and check that one
 * sorted app list reaches the in-memory list, the app_icons.db file, the suggestions widget and
 * the search adapter. The broadcast test sends label, icon and reload intents to the running
 * launcher. After each one it advances the main looper, then reads the result back from both
 * memory and disk. Robolectric gives each test a fresh application, so installs and preferences
 * from one test never reach another.
 */
package app.launcher2;

import static app.launcher2.LauncherTestSupport.idle;
import static app.launcher2.LauncherTestSupport.install;
import static app.launcher2.LauncherTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.launcher.widget.SuggestionsWidget;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The launcher writes its database and preferences under this application. Broadcasts sent
     * through it reach the receivers the launcher registered.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the icons table straight from the database file, so the checks see what was persisted
     * rather than the launcher's own list. Rows are keyed by flattened component name, each value
     * holding the label at index 0 and the decoded bitmap at index 1. The label ordering is lost
     * in the HashMap, and a repeated component keeps only its last row.
     */
    private HashMap<String, Object[]> readIconsTable() {
        HashMap<String, Object[]> rows = new HashMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("app_icons.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.query("icons", null, null, null, null, null, "label ASC")) {
            while (c.moveToNext()) {
                // BitmapFactory returns null for bytes it cannot decode, so a non-null value at
                // index 1 means a real image was stored.
                byte[] png = c.getBlob(c.getColumnIndex("icon"));
                rows.put(c.getString(c.getColumnIndexOrThrow("componentName")), new Object[]{
                        c.getString(c.getColumnIndexOrThrow("label")),
                        BitmapFactory.decodeByteArray(png, 0, png.length)});
            }
        }
        db.close();
        return rows;
    }

    /**
     * Copies titles in list order into strings, so a whole list can be compared through toString
     * as "[A, B]".
     */
    private static ArrayList<String> titles(ArrayList<AppInfo> apps) {
        ArrayList<String> titles = new ArrayList<>();
        for (AppInfo app : apps) {
            titles.add(app.title.toString());
        }
        return titles;
    }

    @Test
    public void startLoadsAppsIntoListDatabaseWidgetsAndSearch() throws Exception {
        // The expected title "Mail" needs more than String.trim, which keeps the trailing no-break
        // space because its code point is above a space.
        ComponentName mail = install("com.example.mail", " Mail\u00A0");
        install("com.example.camera", "Camera");

        Launcher launcher = start();

        // Sorted by title, the label trimmed.
        assertEquals("[Camera, Mail]", titles(launcher.apps).toString());
        // Mail was installed first but sits at index 1, so the order comes from sorting and not
        // from install order.
        assertEquals(mail, launcher.apps.get(1).intent.getComponent());
        // Two rows show one row per installed app, and the stored label is the trimmed one.
        HashMap<String, Object[]> rows = readIconsTable();
        assertEquals(2, rows.size());
        assertEquals("Mail", rows.get(mail.flattenToString())[0]);
        assertNotNull(rows.get(mail.flattenToString())[1]);
        // The widget's store and the search adapter must hold the same sorted list as
        // launcher.apps.
        assertEquals("[Camera, Mail]", titles(launcher.suggestionsWidget.getAppsStore().getApps()).toString());
        assertEquals("[Camera, Mail]", titles(launcher.getSearchView().adapter.items).toString());
    }

    @Test
    public void widgetsHiddenInTheWidgetListStayOffThePage() {
        // commit writes synchronously, so the flag is in place before the launcher reads it during
        // start.
        LauncherFlags.getPrefs(app).edit().putBoolean("widget_favorite", false).commit();

        Launcher launcher = start();

        // The suggestions widget stays visible, so the flag hides only the widget it names.
        assertEquals(View.VISIBLE, launcher.suggestionsWidget.getVisibility());
        assertEquals(View.GONE, launcher.favoriteContactsWidget.getVisibility());
    }

    /**
     * The native graphics mode below makes bitmaps hold real pixels, which the getPixel checks
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as runs draw
    public void labelIconAndReloadBroadcastsAreApplied() throws Exception {
        ComponentName mail = install("com.example.mail", "Mail");
        Launcher launcher = start();
        String key = mail.flattenToString();

        // The component key uses the same flattened form as the icons table, and idle lets the
        // receiver's posted work run before the checks.
        app.sendBroadcast(new Intent(Launcher.ACTION_LABEL_CHANGED)
                .putExtra("EXTRA_COMPONENT_NAME", key).putExtra("EXTRA_APP_LABEL", "Post"));
        idle(100);
        // String.equals accepts only another String, so this passes only if the new title is
        // stored as a String.
        assertEquals("Post", launcher.apps.get(0).title);
        assertEquals("Post", readIconsTable().get(key)[0]);
        // The suggestion row's first icon shows the new label, so the widget's views are refreshed
        // and not just its data.
        BubbleTextView icon = (BubbleTextView) launcher.suggestionsWidget.suggestionRow.getChildAt(0);
        assertEquals("Post", icon.getText().toString());

        // An icon of the icon screen's set (here the blue voice placeholder).
        app.sendBroadcast(new Intent(Launcher.ACTION_ICON_CHANGED)
                .putExtra("EXTRA_COMPONENT_NAME", key).putExtra("EXTRA_ICON_ID", R.drawable.ic_voice));
        idle(100);
        // The same ARGB value is checked at the centre of the stored bitmap and on the in-memory
        // one, so the change reaches both.
        Bitmap stored = (Bitmap) readIconsTable().get(key)[1];
        assertEquals(0xFF007AFF, stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2));
        assertEquals(0xFF007AFF, launcher.apps.get(0).iconBitmap.getPixel(12, 12));

        // A cropped icon, as the icon screen's file.
        File cropped = new File(app.getCacheDir(), "cropped.png");
        // The bitmap is one solid colour, so any pixel such as (8, 8) carries it. PNG is lossless,
        // so the colour survives the file round trip.
        Bitmap green = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00AA00);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An icon id of -1 together with a path sends the launcher to the file instead of a
        // resource.
        app.sendBroadcast(new Intent(Launcher.ACTION_ICON_CHANGED).putExtra("EXTRA_COMPONENT_NAME", key)
                .putExtra("EXTRA_ICON_ID", -1).putExtra("EXTRA_ICON_PATH", cropped.getPath()));
        idle(100);
        assertEquals(0xFF00AA00, launcher.apps.get(0).iconBitmap.getPixel(8, 8));

        // The reload keeps the changed label and picks up a new app.
        install("com.example.notes", "Notes");
        // Notes sorts before Post, so the list shows both the new app and the kept label. Two
        // table rows mean the existing app's row was not duplicated.
        app.sendBroadcast(new Intent(Launcher.ACTION_FORCE_RELOAD_LAUNCHER));
        idle(100);
        assertEquals("[Notes, Post]", titles(launcher.apps).toString());
        assertEquals(2, readIconsTable().size());
    }

    @Test
    public void suggestionsSplitEightAppsAndTapLaunchesApp() throws Exception {
        ArrayList<ComponentName> components = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // The zero-padded titles make string order match numeric order; the tenth app is named
            // "App 10" so that it keeps sorting last.
            components.add(install("com.example.app" + i, "App 0" + i));
        }
        Launcher launcher = start();
        SuggestionsWidget widget = launcher.suggestionsWidget;
        // Four or fewer: both rows hold them all.
        assertEquals("[App 01, App 02, App 03]", titles(widget.suggestedApps).toString());
        assertEquals("[App 01, App 02, App 03]", titles(widget.allApps).toString());

        // With ten apps the split is 01 to 04 suggested and 05 to 08 in the second row, so 09 and
        // 10 appear in neither list.
        for (int i = 4; i <= 10; i++) {
            install("com.example.app" + i, i < 10 ? "App 0" + i : "App 10");
        }
        app.sendBroadcast(new Intent(Launcher.ACTION_FORCE_RELOAD_LAUNCHER));
        idle(500);
        assertEquals("[App 01, App 02, App 03, App 04]", titles(widget.suggestedApps).toString());
        assertEquals("[App 05, App 06, App 07, App 08]", titles(widget.allApps).toString());
        assertEquals(View.VISIBLE, widget.moreIcon.getVisibility());
        // One view per suggested app, so the row holds exactly four icons.
        assertEquals(4, widget.suggestionRow.getChildCount());

        // Each click toggles the second row: the first turns the icon to 90 degrees and shows the
        // row, and the second turns it back to 0 and hides it. The 500 ms idle lets the animation
        // finish before the rotation is read.
        widget.moreIcon.performClick();
        idle(500);
        assertEquals(90f, widget.moreIcon.getRotation(), 0.01f);
        assertEquals(View.VISIBLE, widget.allSuggestionRow.getVisibility());
        assertEquals(4, widget.allSuggestionRow.getChildCount());
        widget.moreIcon.performClick();
        idle(500);
        assertEquals(0f, widget.moreIcon.getRotation(), 0.01f);
        assertEquals(View.GONE, widget.allSuggestionRow.getVisibility());

        // Child 1 is App 02, whose component is components.get(1). The tap must start that
        // activity, which the shadow application records.
        widget.suggestionRow.getChildAt(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(components.get(1), started.getComponent());
    }
}
