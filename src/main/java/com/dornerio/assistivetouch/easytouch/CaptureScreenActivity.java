/*
 * Takes one screenshot with MediaProjection, shows it as a preview in a shrunken window, saves it
 * as a JPEG and posts a notification that opens it. onCreate sizes the window and preview, starts
 * a capture thread and creates a two-image ImageReader. It then asks for storage permission and,
 * after that, for capture consent. After consent, CaptureRunnable mirrors the screen into both the
 * ImageReader and the preview TextureView. Once the first image has arrived and the preview has
 * drawn its first frame, onCaptureReady stops the projection and styles the window. The image path
 * also saves the file through saveScreenshot. imageReady, previewReady and mediaProjection are
 * shared between the UI thread and the capture thread.
 */
package com.dornerio.assistivetouch.easytouch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.assistive.base.helper.CaptureProfiler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CaptureScreenActivity extends AppCompatActivity {

    /**
     * Supplies the width and height used both to create imageReader and to crop the bitmap.
     * saveScreenshot also calls its mark method at each step.
     */
    public CaptureProfiler profiler;
    public ImageReader imageReader;
    public MediaProjection mediaProjection;
    /**
     * Display that feeds imageReader at the full real screen size.
     */
    public VirtualDisplay mirrorDisplay;
    /**
     * Display that feeds previewSurface at the TextureView's size.
     */
    public VirtualDisplay previewDisplay;
    public MediaProjectionManager projectionManager;
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    public TextureView previewTexture;
    public HandlerThread captureThread;
    public Handler backgroundHandler;
    /**
     * Set by saveScreenshot to the URI of the saved image. The notification is posted only when it
     * is non-null.
     */
    public Uri savedUri;
    public Surface previewSurface;
    /**
     * One of the two flags onCaptureReady waits for; this one is set on the capture thread.
     */
    public boolean imageReady;
    /**
     * The other flag, set on the UI thread by the first preview frame.
     */
    public boolean previewReady;
    public Context appContext;
    /**
     * Each listener is created once per activity, so the onStop call in onDestroy runs the same
     * callback the projection holds.
     */
    public MediaProjection.Callback projectionCallback = new ProjectionCallback();
    public ImageReader.OnImageAvailableListener imageListener = new ImageAvailableListener();
    public NotificationManager notificationManager;
    public RelativeLayout previewContainer;

    /**
     * Posted on the main thread 500 ms after consent. It creates both mirror displays and hooks up
     * the image listener. Nothing happens if the projection is null.
     */
    private class CaptureRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (mediaProjection != null) {
                    // Uses the real screen size and density measured in onCreate, so the image
                    // covers the whole display.
                    mirrorDisplay = mediaProjection.createVirtualDisplay(
                            "ScreenCapture",
                            screenWidth,
                            screenHeight,
                            screenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                            imageReader.getSurface(),
                            null,
                            null
                    );
                    // Mirrors the same screen into the preview surface at the TextureView's
                    // laid-out size, scaling it down.
                    previewDisplay = mediaProjection.createVirtualDisplay(
                            "ScreenPreview",
                            previewTexture.getWidth(),
                            previewTexture.getHeight(),
                            screenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                            previewSurface,
                            null,
                            null
                    );
                    // The listener is attached after both displays exist. Its callbacks run on the
                    // capture thread through backgroundHandler.
                    imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
                    // When the projection stops, this callback releases both displays.
                    mediaProjection.registerCallback(projectionCallback, null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each display is released once and its field set to null. A second call, from the projection
     * stopping and then from onDestroy, therefore does nothing more.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            super.onStop();
            if (mirrorDisplay != null) {
                mirrorDisplay.release();
                mirrorDisplay = null;
            }
            if (previewDisplay != null) {
                previewDisplay.release();
                previewDisplay = null;
            }
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // The listener detaches itself first, so only the first frame is handled and later
            // frames are not read.
            imageReader.setOnImageAvailableListener(null, null);
            imageReady = true;
            // Marks the image side as ready, then saves the frame; both steps run on the capture
            // thread.
            onCaptureReady();
            saveScreenshot(CaptureScreenActivity.this);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_capture_screen);
        appContext = this.getApplicationContext();
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize includes areas such as the navigation bar, which getSize leaves out.
        display.getRealSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenDensity = displayMetrics.densityDpi;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window starts with no dimming, and applyPreviewStyle raises it to 0.6 once the
        // capture is done. At 90%, a 1080x2340 screen gives a 972x2106 window.
        layoutParams.dimAmount = 0f;
        layoutParams.width = (int) (screenWidth * 0.9);
        layoutParams.height = (int) (screenHeight * 0.9);
        getWindow().setAttributes(layoutParams);
        previewTexture = findViewById(ViewIds.textureView);
        previewContainer = findViewById(ViewIds.relativeLayout);
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewTexture.getLayoutParams();
        // The preview takes 75% of the screen, so 1080x2340 gives 810x1755.
        previewParams.width = (int) (screenWidth * 0.75);
        previewParams.height = (int) (screenHeight * 0.75);
        previewTexture.requestLayout();
        captureThread = new HandlerThread("CaptureThread");
        captureThread.start();
        // A handler on the capture thread, used for the image callback so that saving runs off the
        // UI thread.
        backgroundHandler = new Handler(captureThread.getLooper());
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        profiler = new CaptureProfiler(appContext);
        // PixelFormat.RGBA_8888 is passed where an ImageFormat is expected, which the
        // WrongConstant suppression on onCreate allows. Two images can be held at once, and
        // saveScreenshot converts only this format.
        imageReader = ImageReader.newInstance(profiler.width, profiler.height,
                PixelFormat.RGBA_8888, 2);
        // The surface listener is set before the permission flow starts, so previewSurface can be
        // set while the user answers the dialogs.
        previewTexture.setSurfaceTextureListener(new PreviewSurfaceListener());
        requestCapturePermission();
    }

    /**
     * Counts preview frames. The first frame shows that the preview is drawing and marks
     * previewReady.
     */
    private class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
        public int frameCount = 0;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // The texture is wrapped in a Surface here, but the display that draws into it is
            // created later by CaptureRunnable.
            previewSurface = new Surface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning false tells the TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            // Only the first update triggers readiness. Any later update releases the texture
            // instead.
            if (frameCount == 0) {
                previewReady = true;
                onCaptureReady();
            } else
                surfaceTexture.release();
            frameCount++;
        }
    }

    /**
     * Once the capture is done, dims what lies behind the window to 0.6 and frames the preview
     * with a border. Any exception here is ignored.
     */
    public void applyPreviewStyle() {
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.6f;
            getWindow().setAttributes(layoutParams);
            previewContainer.setBackground(getDrawable(DrawableIds.border_preview));
        } catch (Exception e) {
        }
    }

    /**
     * Storage write permission must be granted before capture consent is requested. If it is
     * granted, the system consent screen opens under request code 500. If not, storage is
     * requested under 100, and a grant for that request calls this method again.
     */
    public void requestCapturePermission() {
        int writeExtStorePerm = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExtStorePerm == PackageManager.PERMISSION_GRANTED)
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 500);
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == RESULT_OK) {
            // The projection is built from the result code and data that consent returned.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // new Handler() here uses the main looper, so CaptureRunnable runs on the main thread
            // after 500 ms.
            new Handler().postDelayed(new CaptureRunnable(), 500);
        } else {
            // Without consent there is nothing to preview.
            finish();
        }
    }

    /**
     * Called from both listeners, on the UI and the capture thread, so only one call may stop the
     * projection. Stopping it fires projectionCallback, which releases both displays. The style
     * touches views, so it runs on the UI thread.
     */
    public synchronized void onCaptureReady() {
        // Both flags and a live projection must hold. Setting mediaProjection to null afterwards
        // makes any second call do nothing. Example: the preview frame comes first, giving
        // previewReady true and imageReady false, so nothing happens; the image then arrives and
        // the projection stops.
        if (imageReady && previewReady && mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
            runOnUiThread(this::applyPreviewStyle);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the displays directly, whether or not the projection already stopped, and
        // stops a projection still held when the screen closes before both are ready.
        captureThread.quit();
        // Uses the same lock as onCaptureReady, so this method and that one cannot both stop the
        // projection.
        synchronized (this) {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }
        projectionCallback.onStop();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // grantResults can be empty when the request is interrupted, which counts as a
                // refusal here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCapturePermission();
                } else {
                    // A refusal shows the failure message and closes the screen.
                    Toast.makeText(this, StringRes.screen_capture_fail, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }

    /**
     * static methods
     */
    public static void saveScreenshot(CaptureScreenActivity self) {
        // Reads the latest frame, crops off the row padding, writes a JPEG and posts a
        // notification that opens it. Nothing is saved without a reader, an image, or an RGBA_8888
        // frame.
        if (self.imageReader != null) {
            self.profiler.mark("getScreenshot");
            Image image = null;
            try {
                // acquireLatestImage skips older queued images and returns null when none is
                // ready.
                image = self.imageReader.acquireLatestImage();
            } catch (UnsupportedOperationException uoe) {
                uoe.printStackTrace();
            }
            Bitmap bitmap = null;
            if (image != null) {
                self.profiler.mark("convToBitmap");
                // Any other format leaves bitmap null, so nothing is saved, but the image is still
                // closed below.
                if (image.getFormat() == PixelFormat.RGBA_8888) {
                    Image.Plane[] planes = image.getPlanes();
                    // RGBA data sits in a single plane that holds all four channels.
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be longer than the image. E.g. width 1080, pixelStride 4, rowStride
                    // 4352 gives rowPadding 4352 - 4320 = 32 bytes. The bitmap is then 1080 + 32/4
                    // = 1088 pixels wide, and the 8 extra columns are cut off before saving.
                    int rowPadding = rowStride - pixelStride * self.profiler.width;
                    bitmap = Bitmap.createBitmap(self.profiler.width + rowPadding / pixelStride,
                            self.profiler.height,
                            Bitmap.Config.ARGB_8888);
                    // The buffer is copied with its padded rows as they are, which is why the
                    // bitmap was made wider first.
                    bitmap.copyPixelsFromBuffer(buffer);
                    // Crops back to the real width, dropping the padding columns.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, self.profiler.width, self.profiler.height);
                }
                // Closing the image hands its buffer back to the reader, which holds at most two
                // images.
                image.close();
            }
            if (bitmap != null) {
                OutputStream fos = null;
                try {
                    // The timestamp goes down to milliseconds, so captures made in the same second
                    // still get different names.
                    String imageName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault()).format(new Date())
                            + "screenshot.png";
                    // From API 29 the file goes through MediaStore into Pictures. Earlier versions
                    // write directly into the public Pictures directory, and share it through the
                    // app's FileProvider, as a file URI may not leave the app from API 24.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentResolver resolver = self.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName + ".jpg");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        // insert can return null. requireNonNull then throws into the catch below,
                        // which shows the toast.
                        self.savedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        fos = resolver.openOutputStream(Objects.requireNonNull(self.savedUri));
                    } else {
                        String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                        File imageFile = new File(imagesDir, imageName + ".jpg");
                        // The notification gets a content URI from the app's FileProvider, while
                        // the bytes are written straight to the file.
                        self.savedUri = FileProvider.getUriForFile(self, self.getPackageName() + ".fileprovider", imageFile);
                        fos = new FileOutputStream(imageFile);
                    }
                    // Quality 100 is the highest JPEG quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // If compress or close throws, the catch tries to close the stream again.
                    Objects.requireNonNull(fos).close();
                } catch (Exception ex) {
                    Toast.makeText(self, "Can not save file", Toast.LENGTH_LONG).show();
                    try {
                        if (fos != null) fos.close();
                    } catch (Exception ignored) {
                    }
                }
                try {
                    // create a screenshot captured notification
                    if (self.savedUri != null) {
                        self.notificationManager = (NotificationManager) self.getSystemService(NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CharSequence name = self.getString(StringRes.screenshot);
                            String description = name.toString();
                            String channelId = "CaptureScreen";
                            // Creating a channel whose id already exists is allowed, so this step
                            // can run on every capture.
                            NotificationChannel channel = new NotificationChannel(channelId, "Capture Screen Notification", NotificationManager.IMPORTANCE_HIGH);
                            channel.setDescription(description);
                            channel.setShowBadge(true);
                            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                            self.notificationManager.createNotificationChannel(channel);
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(self.savedUri, "image/*");
                        // Lets the viewing app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // FLAG_IMMUTABLE is required for PendingIntents from API 31, and
                        // FLAG_ONE_SHOT lets the intent be used once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(self, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(self, "CaptureScreen");
                        notificationBuilder.setSmallIcon(DrawableIds.ic_photo);
                        notificationBuilder.setContentTitle(self.getString(StringRes.screenshot_captured));
                        notificationBuilder.setContentText(self.getString(StringRes.tap_here_to_view));
                        notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationBuilder.setAutoCancel(true);
                        Notification notify = notificationBuilder.build();
                        if (self.notificationManager != null) {
                            // The fixed id 0 means a new screenshot notification replaces the
                            // previous one instead of stacking.
                            self.notificationManager.notify(0, notify);
                        }
                    }
                } catch (Exception nfe) {
                }
            }
        }
    }
}
