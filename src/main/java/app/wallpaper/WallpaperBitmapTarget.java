/*
 * Receives a decoded bitmap from a Glide request and applies it as both the home and the lock
 * screen wallpaper through WallpaperActivity's static helpers.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.dornerio.launcher.wallpaper.WallpaperActivity;

public class WallpaperBitmapTarget extends SimpleTarget<Bitmap> {
    public final WallpaperActivity activity;

    public WallpaperBitmapTarget(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        WallpaperActivity.setHomeWallpaperFor(this.activity, bitmap);
        WallpaperActivity.setLockWallpaperFor(this.activity, bitmap);
        // Finishing comes last, after both wallpapers are set from the same bitmap.
        this.activity.finish();
    }
}
