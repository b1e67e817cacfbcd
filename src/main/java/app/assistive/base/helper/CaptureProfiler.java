/*
 * Measures the display once and times the stages of a screen capture. The constructor reads the
 * real display size into width and height and starts the clock. Each mark logs the milliseconds
 * since the previous mark, or since construction, and restarts the clock, so marks must come in
 * stage order.
 */
package app.assistive.base.helper;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

/**
 * The size a screen capture is taken at (the display's real size, so the shot has every pixel)
 * and a log of how long each stage of the capture took.
 */
public class CaptureProfiler {
    public final int width;
    public final int height;
    public long lastMark;

    public CaptureProfiler(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize includes the system bars, which getSize leaves out.
        windowManager.getDefaultDisplay().getRealSize(size);
        width = size.x;
        height = size.y;
        lastMark = SystemClock.elapsedRealtime();
    }

    /** Logs the stage that starts now with the time the previous one took. */
    public void mark(String stage) {
        long now = SystemClock.elapsedRealtime();
        Log.d("CaptureProfiler", stage + " after " + (now - lastMark) + " ms");
        lastMark = now;
    }
}
