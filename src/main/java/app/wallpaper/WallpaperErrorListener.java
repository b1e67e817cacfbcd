/*
 * Handles a failed wallpaper list request by refreshing the grid adapter and pager anyway, so both
 * show the entries the list already holds; the error is not logged.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.dornerio.launcher.wallpaper.WallpaperActivity;

public class WallpaperErrorListener implements Response.ErrorListener {
    public final WallpaperActivity activity;

    public WallpaperErrorListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WallpaperActivity.getAdapter(this.activity).notifyDataSetChanged();
        WallpaperActivity.refreshPager(this.activity);
    }
}
