/*
 * Checks the wallpaper picker screen against a stub server that serves the wallpaper catalogue;
 * the server is started before every test and stopped after it. The list always opens with a
 * system picker entry and a bundled image, followed by any catalogue entries. The grid shows all
 * of them, while the preview pager leaves out the picker. Network answers arrive on other threads,
 * so the tests poll with await rather than relying on a single looper run, and some tests repoint
 * the static defaultWallpaperUrl at a missing file or a silent socket.
 */
package com.dornerio.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dornerio.launcher3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import run.StubCatalogues;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Starting the stub catalogues also resets the screens' static catalogue URLs, so each
        // test begins pointed at the served catalogue even after an earlier test changed it.
        server = StubCatalogues.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Glide keeps a process-wide instance; tearing it down before the server stops lets the
        // next test build one for its own application.
        Glide.tearDown();
        server.stop();
    }

    /** Runs the main looper until the condition holds; Volley and Glide answer from other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; the closing idle and assert turn a
        // timeout into a failure instead of a hang.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static View gridItem(WallpaperActivity activity, int position) {
        // Throws NullPointerException if the position has no view holder, for example when its row
        // is not laid out.
        return activity.wallpaperGrid.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.imageview_wallpaper_item);
    }

    @Test
    public void catalogueEntryTappedAndConfirmedBecomesHomeAndLockWallpaper() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Five entries: the picker, the bundled image and three catalogue items.
        await(() -> activity.wallpapers.size() == 5);
        // Types follow the list: picker, bundled image, then the catalogue in its order.
        for (int i = 0; i < 5; i++) {
            assertEquals(i, activity.wallpapers.get(i).type);
        }
        // The catalogue's {base} placeholder has become the server address in the item URLs.
        assertEquals(server.baseUrl() + "/wallpaper/wall_2.png", activity.wallpapers.get(3).url);
        assertEquals(5, activity.wallpaperGrid.getAdapter().getItemCount());
        assertEquals(4, activity.viewPager.getAdapter().getCount());

        // The pager leaves out the picker entry, so type 3 is page 2.
        gridItem(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.previewLayout.getVisibility());
        assertEquals(2, activity.viewPager.getCurrentItem());

        // Confirming shows the progress layout at once, and the screen finishes only after both
        // the home and lock wallpapers are set.
        activity.confirmButton.performClick();
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        await(activity::isFinishing);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void brokenCatalogueKeepsTheTwoLocalEntries() throws Exception {
        // This path is not served, so the catalogue cannot load; the pager is still built from the
        // two local entries.
        WallpaperActivity.defaultWallpaperUrl = server.baseUrl() + "/wallpaper/missing.json";
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        await(() -> activity.viewPager.getAdapter() != null);
        assertEquals(2, activity.wallpapers.size());
        assertEquals(1, activity.viewPager.getAdapter().getCount());

        // The bundled image is type 1 and the pager's first page.
        gridItem(activity, 1).performClick();
        // No looper run is needed here, because the tap opens the preview at once.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.previewLayout.getVisibility());
    }

    @Test
    public void bundledImageConfirmedBeforeTheCatalogueAnswersBecomesTheWallpaper() throws Exception {
        // Nothing ever reads or answers this socket, so the catalogue request stays open. The
        // bundled image is therefore confirmed while the load is still pending, and closing the
        // socket at the end releases the request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            WallpaperActivity.defaultWallpaperUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/wallpaper.json";
            WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            // The grid is tapped before any await, so the two local entries exist straight after
            // setup.
            gridItem(activity, 1).performClick();
            activity.confirmButton.performClick();
            await(activity::isFinishing);
            assertEquals(2, activity.wallpapers.size());
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Test
    public void pickerEntryOpensSystemPickerUnlessAdminForbids() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        await(() -> activity.viewPager.getAdapter() != null);

        gridItem(activity, 0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        // With no package set, the intent is left to the system to resolve rather than tied to one
        // app.
        assertNull(started.getPackage());
        assertTrue(started.getBooleanExtra(
                "com.dornerio.launcher3.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false));

        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        gridItem(activity, 0).performClick();
        // The first started activity was already taken from the queue, so null here shows that the
        // second tap started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.msg_disabled_by_admin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveWallpaperStopsOnEntryAndPauseAndPauseBroadcastsChange() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyWallpaperService.class);
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // Reports MyWallpaperService as running, so the screen's check for it finds the service.
        shadowOf(activityManager).setServices(Collections.singletonList(running));

        ActivityController<WallpaperActivity> controller =
                Robolectric.buildActivity(WallpaperActivity.class).setup();
        // Setup stops the running live wallpaper once; pausing stops it again and then sends the
        // custom wallpaper change as the last broadcast.
        assertEquals(MyWallpaperService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        controller.pause();
        assertEquals(MyWallpaperService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.dornerio.launcher3.ACTION_WALLPAPER_CUSTOM_CHANGED", last.getAction());
    }
}
