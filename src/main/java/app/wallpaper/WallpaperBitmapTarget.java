package app.wallpaper;

import android.graphics.Bitmap;

import com.dornerio.launcher.wallpaper.WallpaperActivity;

public class WallpaperBitmapTarget extends c.c.a.g.a.g_2 {
    public final WallpaperActivity activity;

    public WallpaperBitmapTarget(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void a(Object obj, c.c.a.g.b.b_2 transition) {
        Bitmap bitmap = (Bitmap) obj;
        WallpaperActivity.setHomeWallpaperFor(this.activity, bitmap);
        WallpaperActivity.setLockWallpaperFor(this.activity, bitmap);
        this.activity.finish();
    }
}
