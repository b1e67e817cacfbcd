/*
 * Runs the more-apps screen against a local stub server and checks both its list and its failure
 * path. The server is started before each test and stopped after it. startAndAwaitDialogClosed
 * drives the activity until its progress dialog has gone away, so both tests look at the list only
 * once loading has ended, whether it succeeded or not.
 */
package com.dornerio.launcher.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornerio.launcher3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import run.StubCatalogues;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubCatalogues.start();
    }

    @After
    public void stopServer() {
        // Glide is torn down before the server stops, so the next test starts with a fresh Glide
        // instance.
        Glide.tearDown();
        server.stop();
    }

    private static ActivityAds startAndAwaitDialogClosed() throws InterruptedException {
        ActivityAds activity = Robolectric.buildActivity(ActivityAds.class).setup().get();
        // The answer may already be in when setup returns, so only that it was shown is certain.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        // Up to 400 rounds of 25 ms each, about ten seconds in all. Each round runs whatever the
        // fetch posted to the main looper, and the sleep gives the background work real time to
        // finish.
        for (int i = 0; i < 400 && activity.progressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void listsOtherAppsAndOpensTheirStorePage() throws Exception {
        ActivityAds activity = startAndAwaitDialogClosed();
        // The list's own entry for this app is left out.
        assertEquals(2, activity.listView.getCount());
        // Measuring and laying out at 480 by 800 makes the list create its child rows; without
        // this, getChildAt returns null.
        activity.listView.measure(0, 0);
        activity.listView.layout(0, 0, 480, 800);
        assertEquals("Sample Notes",
                ((TextView) activity.listView.getChildAt(0).findViewById(R.id.tv_md_ads)).getText());
        assertEquals("Sample Calculator",
                ((TextView) activity.listView.getChildAt(1).findViewById(R.id.tv_md_ads)).getText());

        // Position 1 is the second row, the calculator entry, whose package id ends up in the
        // store address.
        activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.calculator", started.getDataString());
    }

    @Test
    public void failedFetchClosesDialogWithEmptyList() throws Exception {
        // This static address is set before the activity is built, so its fetch asks for a path
        // the server does not have, and the fetch fails.
        ActivityAds.defaultAdsUrl = server.baseUrl() + "/moreapps/missing.json";
        ActivityAds activity = startAndAwaitDialogClosed();
        assertEquals(0, activity.listView.getCount());
    }
}
