package app.wallpaper;

import c.b.b.s;
import c.b.b.w;

import com.dornerio.launcher.wallpaper.WallpaperActivity;

/**
 * On failure nothing is added; list and pager are refreshed with the items they already hold.
 */
public class WallpaperErrorListener implements s.a_2 {
    public final WallpaperActivity activity;

    public WallpaperErrorListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void a(w error) {
        WallpaperActivity.getAdapter(this.activity).a.b();
        WallpaperActivity.refreshPager(this.activity);
    }
}
