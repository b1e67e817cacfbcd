/*
 * Reports a tapped thumbnail's item to the select listener; a new one is created on each bind, so
 * a recycled view reports the item it currently shows.
 */
package app.wallpaper;

import android.view.View;

public class WallpaperItemClickListener implements View.OnClickListener {
    public final WallpaperSelectListener listener;
    public final WallpaperItem item;

    public WallpaperItemClickListener(WallpaperViewHolder wallpaperViewHolder, WallpaperSelectListener wallpaperSelectListener, WallpaperItem wallpaperItem) {
        this.listener = wallpaperSelectListener;
        this.item = wallpaperItem;
    }

    @Override
    public void onClick(View view) {
        this.listener.onWallpaperSelected(this.item);
    }
}
