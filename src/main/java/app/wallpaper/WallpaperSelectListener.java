/*
 * Callback for a tapped wallpaper, receiving the item shown in that thumbnail.
 */
package app.wallpaper;

public interface WallpaperSelectListener {
    void onWallpaperSelected(WallpaperItem wallpaperItem);
}
