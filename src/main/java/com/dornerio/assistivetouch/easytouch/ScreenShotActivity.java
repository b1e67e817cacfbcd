/*
 * Takes a screenshot through MediaProjection. onCreate starts a background HandlerThread and asks
 * the user for capture consent. On consent, a task posted 500 ms later on that thread gets the
 * projection and mirrors the screen into a ScreenImageReader surface through a virtual display.
 * saveBitmap writes a given bitmap as JPEG into Pictures and posts a notification that opens it.
 * On the first save after a capture, it also beeps, stops the projection and quits the thread. The
 * static captureEnded flag (reset to 0 by startCapture, set to 1 by saveBitmap) limits that
 * teardown to the first bitmap of each capture.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.resources2.DrawableIds;
import app.resources2.StringRes;
import app.screenshot.ScreenImageReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ScreenShotActivity extends Activity {
    /**
     * Static, so every instance shares it: 0 while a capture is live, 1 once saveBitmap has ended
     * it.
     */
    public static int captureEnded = 0;
    /**
     * Plays at full notification-stream volume; the shown code uses it only for the beep when a
     * capture ends.
     */
    public final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
    /**
     * Runs at background priority. The delayed capture task, the projection callback and the
     * virtual display are all given the handler built on this thread's looper.
     */
    public final HandlerThread handlerThread = new HandlerThread(ScreenShotActivity.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public ScreenImageReader screenCapture;
    public VirtualDisplay virtualDisplay;
    public Handler handler;
    public Uri savedImageUri;
    public NotificationManager notificationManager;
    public int resultCode;
    public Intent resultData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // getLooper returns null for a thread that is not alive, so the thread must be started
        // before the handler is built.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // The consent result comes back to onActivityResult under this same request code, the only
        // one accepted there.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 59706);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finish() runs before the result is checked, so the activity closes whether or not
        // consent was given. With consent the handler thread runs on until the capture ends;
        // without, it quits here.
        finish();
        if (requestCode == 59706 && resultCode == Activity.RESULT_OK && data != null) {
            this.resultCode = resultCode;
            this.resultData = data;
            // resultCode and resultData are stored in fields first because startCapture reads them
            // from there. The capture then starts 500 ms later on the background thread.
            handler.postDelayed(new CaptureRunnable(), 500);
        } else {
            handlerThread.quit();
        }
    }

    /**
     * Posted to the background handler; it reaches startCapture through the static beginCapture
     * helper.
     */
    class CaptureRunnable implements Runnable {
        @Override
        public void run() {
            beginCapture(ScreenShotActivity.this);
        }
    }


    /**
     * Registered in startCapture with the background handler, so onStop runs on that thread.
     */
    class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            virtualDisplay.release(); // stop screen capturing when the projection is stopped
        }
    }

    /**
     * On Q+ the image goes through MediaStore into Pictures. Older versions write the file
     * directly into the public Pictures directory and share it through the app's FileProvider, as
     * a file URI may not leave the app from API 24. JPEG quality is 100. Once the capture ends the
     * background thread quits.
     */
    public void saveBitmap(Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            // A timestamp down to the millisecond gives distinct names to saves made at least 1 ms
            // apart.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault()).format(new Date());
            String imageFileName = timeStamp + "screenshot.png";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // insert can return null; requireNonNull then throws and the catch below shows the
                // toast.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                savedImageUri = imageUri;
                outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            } else {
                File folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String absolutePath = folderPath.toString();
                File imageFile = new File(absolutePath, imageFileName + ".jpg");
                // getUriForFile throws if the file lies outside the paths the provider declares;
                // that also ends in the catch.
                savedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                outputStream = new FileOutputStream(imageFile);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The stream is closed before showSavedNotification runs, so the file is fully written
            // by the time the user can open it.
            Objects.requireNonNull(outputStream).close();
            showSavedNotification();
        } catch (Exception ignored) {
            Toast.makeText(this, "Can not save file", Toast.LENGTH_LONG).show();
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception closeFailed) {
            }
        }
        // Teardown runs after success and failure alike, but only on the first call after
        // startCapture reset the flag. Later bitmaps are still saved and notified but change
        // nothing else.
        if (captureEnded == 0) {
            captureEnded = 1;
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
            if (mediaProjection != null) {
                mediaProjection.stop();
                virtualDisplay.release();
                mediaProjection = null;
            }
            // quitSafely lets messages already due on the thread run before the looper ends. The
            // quit call in onActivityResult drops pending ones instead.
            handlerThread.quitSafely();
        }
    }

    /**
     * Builds a notification whose tap opens the saved image in a viewer, granted read access to
     * its URI. It does nothing when no URI was recorded, and any exception is swallowed.
     */
    public final void showSavedNotification() {
        try {
            if (savedImageUri != null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                final String channelId = "CaptureScreen";
                PendingIntent pendingIntent;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(savedImageUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_ONE_SHOT means the pending intent can be sent only once; from API 31 on it must also
                // say whether it is mutable.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                // Notification channels exist only from API 26. Creating a channel whose id
                // already exists does not add a second one, so running this on each save is
                // harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String name = getString(StringRes.screenshot);
                    final NotificationChannel notificationChannel = new NotificationChannel(channelId, "Capture Screen Notification", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setDescription(name);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(DrawableIds.ic_photo)
                        .setContentTitle(getString(StringRes.screenshot_captured))
                        .setContentText(getString(StringRes.tap_here_to_view))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                Notification notification = builder.build();

                if (notificationManager != null) {
                    // The fixed id 0 makes each new screenshot notification replace the previous
                    // one instead of stacking.
                    notificationManager.notify(0, notification);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Must run after onActivityResult has stored a granted result. The reader is built first
     * because its width, height and surface size the virtual display.
     */
    public final void startCapture() {
        Log.d("binhvt", "startCapture");
        mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);


        screenCapture = new ScreenImageReader(this);
        ProjectionCallback projectionCallback = new ProjectionCallback();

        // Recent platforms want the callback registered before a display is created.
        mediaProjection.registerCallback(projectionCallback, handler);
        // The display takes the reader's size and the screen density and sends its frames to the
        // reader's surface. Passing the handler delivers display events on the background thread.
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot", screenCapture.width, screenCapture.height, getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, screenCapture.imageReader.getSurface(), null, handler);
        // Resetting the flag arms saveBitmap's one-time teardown for this capture.
        captureEnded = 0;
    }

    /**
     * Static entry point used by CaptureRunnable to call startCapture on the posting thread.
     */
    public static void beginCapture(ScreenShotActivity activity) {
        activity.startCapture();
    }
}
