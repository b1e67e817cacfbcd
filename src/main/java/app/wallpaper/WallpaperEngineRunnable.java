/*
 * Runs WallpaperEngine.drawFrame for the held engine each time run is called, so a frame draw can
 * be passed wherever a Runnable is accepted.
 */
package app.wallpaper;

import com.dornerio.launcher.wallpaper.MyWallpaperService;

public class WallpaperEngineRunnable implements Runnable {
    public final MyWallpaperService.WallpaperEngine engine;

    public WallpaperEngineRunnable(MyWallpaperService.WallpaperEngine wallpaperEngine, MyWallpaperService myWallpaperService) {
        this.engine = wallpaperEngine;
    }

    @Override
    public void run() {
        MyWallpaperService.WallpaperEngine.drawFrame(this.engine);
    }
}
