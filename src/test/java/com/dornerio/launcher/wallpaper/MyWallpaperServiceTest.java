/*
 * Tests the live wallpaper engine with native graphics, so drawing into a bitmap produces real
 * pixels that can be read back. Each test builds the service and asks it for a fresh engine. The
 * engine's handler, visibility and size fields are then driven directly.
 */
package com.dornerio.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {

    private static MyWallpaperService.WallpaperEngine engine() {
        MyWallpaperService service = Robolectric.buildService(MyWallpaperService.class).create().get();
        return (MyWallpaperService.WallpaperEngine) service.onCreateEngine();
    }

    @Test
    public void engineRedrawsEvery50msWhileVisible() {
        MyWallpaperService.WallpaperEngine engine = engine();
        // The first frame is queued as soon as the engine exists, before any looper run.
        assertTrue(engine.handler.hasCallbacks(engine.drawRunnable));
        shadowOf(Looper.getMainLooper()).idle();
        // The frame just drawn queued the next one 50 ms ahead.
        assertTrue(engine.handler.hasCallbacks(engine.drawRunnable));
        // Advancing 50 ms runs the queued frame, which queues the one after it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(engine.handler.hasCallbacks(engine.drawRunnable));

        // Hiding removes the pending frame; showing again queues a new one.
        engine.onVisibilityChanged(false);
        assertFalse(engine.handler.hasCallbacks(engine.drawRunnable));
        engine.onVisibilityChanged(true);
        assertTrue(engine.handler.hasCallbacks(engine.drawRunnable));
    }

    @Test
    public void bundledWallpaperIsScaledToTheSurface() {
        MyWallpaperService.WallpaperEngine engine = engine();
        int wallpaper = engine.defaultBitmap.getPixel(0, 0);
        // The surface size is set directly, and the canvas is larger at 120x200, so anything drawn
        // beyond 90x160 would show up.
        engine.width = 90;
        engine.height = 160;
        // A new ARGB_8888 bitmap starts fully transparent, and the off-surface pixels are checked
        // against that.
        Bitmap screen = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        engine.renderBitmap(new Canvas(screen));
        // The 36x64 image covers exactly the 90x160 surface and nothing beyond it.
        assertEquals(wallpaper, screen.getPixel(0, 0));
        // The scale is 90 / 36 = 160 / 64 = 2.5 on both axes, so (89, 159) is the last pixel
        // covered, and (90, 100) and (40, 160) lie just past the right and bottom edges.
        assertEquals(wallpaper, screen.getPixel(89, 159));
        assertEquals(Color.TRANSPARENT, screen.getPixel(90, 100));
        assertEquals(Color.TRANSPARENT, screen.getPixel(40, 160));
    }
}
