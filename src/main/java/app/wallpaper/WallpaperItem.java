/*
 * One wallpaper entry; its type selects a bundled image or loading from url.
 */
package app.wallpaper;

public class WallpaperItem {
    public int type;
    public String url;

    public WallpaperItem(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
