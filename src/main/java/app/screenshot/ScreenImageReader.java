/*
 * Captures screen frames through an ImageReader and hands each one to the activity as a Bitmap.
 * The constructor scales down the default display size, creates an RGBA_8888 reader that holds up
 * to 2 images, and registers itself so frames arrive on the activity's handler. onImageAvailable
 * takes the newest frame, copies its first plane into latestBitmap and passes that bitmap to
 * saveBitmap. The same bitmap is reused for every frame and is replaced only when its size
 * changes.
 */
package app.screenshot;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.view.Display;

import com.dornerio.assistivetouch.easytouch.ScreenShotActivity;

import java.nio.ByteBuffer;

public class ScreenImageReader implements ImageReader.OnImageAvailableListener {

    public final ScreenShotActivity activity;
    public final int width;
    public final int height;
    public final ImageReader imageReader;
    public Bitmap latestBitmap = null;


    @SuppressLint("WrongConstant")
    public ScreenImageReader(ScreenShotActivity activity) {
        Log.d("devuser", "ImageTransmogrifier");

        this.activity = activity;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int width = size.x;
        int height = size.y;

        // halve both sides until the image holds at most 1024x1024 pixels
        while (width * height >  1024 * 1024) {
            width >>= 1;
            height >>= 1;
        }

        // Example: 1080x2340 gives 2,527,200 pixels, which is over 1,048,576, so one pass yields
        // 540x1170 = 631,800 and the loop stops.
        this.width = width;
        this.height = height;

        imageReader = ImageReader.newInstance(width, height,
                PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, activity.getHandler());
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = imageReader.acquireLatestImage();

        Log.d("devuser", "onImageAvailable" + (image != null) );
        if (image != null) {

            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // With width 540, pixelStride 4 and rowStride 2176, rowPadding is 16 bytes and
            // bitmapWidth is 544, so each buffer row maps onto exactly one bitmap row.
            int rowPadding = rowStride - pixelStride * this.width;
            int bitmapWidth = this.width + rowPadding / pixelStride;

            // the bitmap width includes the row padding of the buffer;
            // a new bitmap is needed the first time or when the size changed
            if (latestBitmap == null ||
                    latestBitmap.getWidth() != bitmapWidth ||
                    latestBitmap.getHeight() != this.height) {

                if (latestBitmap != null) {
                    latestBitmap.recycle();
                }

                latestBitmap = Bitmap.createBitmap(bitmapWidth, this.height,
                        Bitmap.Config.ARGB_8888);
            }

            latestBitmap.copyPixelsFromBuffer(buffer);

            // Closing the image frees the reader's slot for the next frame.
            image.close();
            activity.saveBitmap(latestBitmap);
        }
    }

}
