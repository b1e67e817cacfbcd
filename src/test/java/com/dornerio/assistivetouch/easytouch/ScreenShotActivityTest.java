/*
 * Drives the two screen-capture activities under Robolectric. ScreenShotActivity must ask for
 * capture consent and finish when it is refused. Given a bitmap, it must write it as JPEG into a
 * MediaStore row, post a notification that opens the image, play one tone and raise its static
 * captureEnded counter. CaptureScreenActivity must ask for storage permission before consent, size
 * its capture to the display's real size, and stop its MediaProjection exactly once, whether both
 * parts become ready or the activity is destroyed first. MediaRows answers the media authority
 * with a fixed row, and projection() builds projections whose stop calls are counted, so every
 * effect is read through shadows or these two helpers.
 */
package com.dornerio.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import app.resources2.StringRes;
import com.dornerio.assistivetouch.service.TouchService;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotActivityTest {

    /**
     * The application Robolectric provides; its package manager, content resolver and system
     * services are the shadowed ones the assertions read.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void asksConsentThenSavesTheShotAndPostsTheViewNotification() throws Exception {
        // The projection needs the service whose popup holds the button to be of this type.
        ServiceInfo touch = app.getPackageManager().getServiceInfo(new ComponentName(app, TouchService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, touch.getForegroundServiceType());
        // setup() runs the activity from create through resume, and by then it must already have
        // started the consent screen for a result.
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is pinned here, so a change to it in the activity shows up as a
        // failure.
        assertEquals(59706, consent.requestCode);
        // Cancelling consent must finish the activity.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // MediaStore hands out a new row; its bytes land in saved.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaRows.class));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Any output stream opened on ROW writes into saved, so the compressed bytes can be
        // inspected after saveBitmap returns.
        shadowOf(app.getContentResolver()).registerOutputStream(MediaRows.ROW, saved);
        // captureEnded is static and survives between tests, so it is reset here to make the
        // expected count of exactly one hold.
        ScreenShotActivity.captureEnded = 0;
        // saveBitmap is called directly with a blank 20 by 30 bitmap on the already finishing
        // activity, so saving is tested apart from any projection.
        activity.saveBitmap(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The view notification is expected under notification id 0.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Tap here to view", shadowOf(posted).getContentText().toString());
        assertEquals("image/*", shadowOf(posted.contentIntent).getSavedIntent().getType());
        assertEquals(MediaRows.ROW, activity.savedImageUri);
        // The first two bytes are the JPEG start-of-image marker, which shows the bitmap was
        // compressed as JPEG and not written raw.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        assertEquals((byte) 0xD8, saved.toByteArray()[1]);
        // A single save plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(1, ScreenShotActivity.captureEnded);
    }

    /**
     * Minimal provider that answers every insert with ROW and asserts the MIME type the activity
     * sets; every other operation returns null or zero.
     */
    public static class MediaRows extends ContentProvider {
        static final Uri ROW = Uri.parse("content://media/external/images/media/7");
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            assertEquals("image/jpg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            return ROW;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // A projection whose stops are counted.
    MediaProjection projection(int[] stops) {
        // A dynamic proxy implements IMediaProjection. Calls named stop increment stops[0], which
        // is a one-element array so the lambda can change a count that the caller reads.
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("stop")) stops[0]++;
                    // A proxy handler cannot return null for a primitive return type, so boolean
                    // methods get FALSE and int methods get 0; all other methods get null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? (Object) 0 : null;
                });
        // The MediaProjection wraps the proxy, so stopping it reaches the counted stop.
        return new MediaProjection(app, impl);
    }

    @Test
    public void captureScreenAsksStorageThenConsentAtTheRealSize() {
        // WRITE_EXTERNAL_STORAGE is not granted yet, so setup must end in a permission request
        // with code 100.
        CaptureScreenActivity denied = Robolectric.buildActivity(CaptureScreenActivity.class).setup().get();
        assertEquals(100, shadowOf(denied).getLastRequestedPermission().requestCode);
        // A denial finishes the activity and shows the screen_capture_fail toast.
        denied.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(app.getString(StringRes.screen_capture_fail), ShadowToast.getTextOfLatestToast());

        // With the permission granted, a new activity skips the request and goes straight to the
        // consent screen, with code 500.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CaptureScreenActivity> controller = Robolectric.buildActivity(CaptureScreenActivity.class).setup();
        CaptureScreenActivity activity = controller.get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(500, consent.requestCode);
        assertFalse(activity.isFinishing());
        // Consent keeps the screen open for the preview.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertFalse(activity.isFinishing());
        Point real = new Point();
        // getRealSize includes the system bars, and both the profiler and the ImageReader must
        // match it, not the usable window size.
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(real);
        assertEquals(real.x, activity.profiler.width);
        assertEquals(real.y, activity.profiler.height);
        assertEquals(real.x, activity.imageReader.getWidth());
        // Runs whatever the consent result posted to the main looper before the test installs its
        // own projection.
        shadowOf(Looper.getMainLooper()).idle();

        // Image and preview ready at once: only one call stops the projection.
        int[] stops = new int[1];
        activity.mediaProjection = projection(stops);
        activity.imageReady = activity.previewReady = true;
        activity.onCaptureReady();
        activity.onCaptureReady();
        assertEquals(1, stops[0]);
        // Closed before both are ready: the projection still held is stopped.
        activity.previewReady = false;
        // A fresh counted projection is installed with previewReady false, so only the destroy
        // path can stop it; the shared counter goes from 1 to 2.
        activity.mediaProjection = projection(stops);
        controller.destroy();
        assertEquals(2, stops[0]);
    }
}
