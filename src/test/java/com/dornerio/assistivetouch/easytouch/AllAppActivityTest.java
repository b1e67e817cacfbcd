/*
 * Tests the app picker screen over three launcher apps installed into the package manager shadow
 * in setUp. Apps load in the background and join the adapter on the main thread, so open and the
 * search checks poll with waitFor, which alternates idling the looper and sleeping and fails the
 * test if the condition still does not hold after its last round. The type extra decides what a
 * tap does: type 2 hands the picked app and the position_id to TouchService, type 1 launches the
 * app.
 */
package com.dornerio.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dornerio.assistivetouch.service.TouchService;

import org.junit.Before;
import com.dornerio.launcher.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        install("com.google.maps", "Maps");
        install("org.example.camera", "Camera");
        install("org.example.notes", "Notes");
    }

    void install(String pkg, String label) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // The added activity's nonLocalizedLabel becomes its label, and the MAIN intent filter
        // with the LAUNCHER category makes it match a query for launcher activities.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of idling 10 ms and sleeping 20 ms, about three seconds, then asserts
        // the condition once more so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    AllAppActivity open(int type) throws InterruptedException {
        // Only the apps a test installs: the app's own settings entry is left out.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, SplashActivity.class));
        Intent intent = new Intent(app, AllAppActivity.class).putExtra("type", type).putExtra("position_id", 4);
        AllAppActivity activity = Robolectric.buildActivity(AllAppActivity.class, intent).setup().get();
        // Waits until all three installed apps are in the adapter.
        waitFor(() -> activity.appAdapter.getCount() == 3);
        return activity;
    }

    @Test
    public void loadedAppsJoinTheGridListOnlyOnTheUiThread() {
        // The paused executor holds the AsyncTask background work until runAll is called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, SplashActivity.class));
        AllAppActivity activity = Robolectric.buildActivity(AllAppActivity.class).setup().get();
        // After the background work runs, appList is still empty: the apps are added only once the
        // main looper runs.
        background.runAll();
        assertEquals(0, activity.appList.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.appAdapter.getCount());
    }

    @Test
    public void searchShowsTheAppsWhoseLabelOrPackageContainsTheText() throws Exception {
        AllAppActivity activity = open(1);
        assertEquals(3, activity.appGrid.getAdapter().getCount());
        // The upper-case query still finds Maps, so matching ignores case.
        activity.searchView.setQuery("MAP", false);
        waitFor(() -> activity.appAdapter.getCount() == 1);
        assertEquals("Maps", activity.appAdapter.items.get(0).label);
        // "example" is in two package names and no label.
        activity.searchView.setQuery("example", false);
        waitFor(() -> activity.appAdapter.getCount() == 2);
        // An empty query brings back all three apps.
        activity.searchView.setQuery("", false);
        waitFor(() -> activity.appAdapter.getCount() == 3);
    }

    @Test
    public void pickingForTheServiceHandsTheAppBack() throws Exception {
        AllAppActivity activity = open(2);
        activity.searchView.setQuery("notes", false);
        waitFor(() -> activity.appAdapter.getCount() == 1);
        // Position 0 is the only item left after the filter.
        activity.appGrid.performItemClick(null, 0, 0);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(TouchService.class.getName(), sent.getComponent().getClassName());
        assertEquals("com.truiton.foregroundservice.action.startforeground", sent.getAction());
        // The position_id given to the activity, 4, is passed back to the service unchanged.
        assertEquals(4, sent.getIntExtra("position_id", 0));
        AppInfo chosen = sent.getParcelableExtra("add_app_key");
        assertEquals("org.example.notes", chosen.packageName);
        assertEquals("Notes", chosen.label);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTypesLaunchTheTappedApp() throws Exception {
        AllAppActivity activity = open(1);
        int maps = -1;
        // The test does not fix the grid order, so Maps' position is looked up by label.
        for (int i = 0; i < 3; i++) if (activity.appAdapter.items.get(i).label.equals("Maps")) maps = i;
        activity.appGrid.performItemClick(null, maps, maps);
        assertEquals("com.google.maps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
