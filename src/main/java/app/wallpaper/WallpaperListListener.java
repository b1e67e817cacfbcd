/*
 * Appends a wallpaper item for each JSON array object's url, then refreshes the grid and pager
 * once after the whole array is read.
 */
package app.wallpaper;

import com.android.volley.Response;

import com.dornerio.launcher.wallpaper.WallpaperActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperListListener implements Response.Listener {
    public final WallpaperActivity activity;

    public WallpaperListListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray array = (JSONArray) obj;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                // The type is the list size before adding: with two entries present, fetched items
                // get types 2, 3 and on, clear of the resource-backed types 0 and 1.
                WallpaperItem wallpaperItem = new WallpaperItem(WallpaperActivity.getWallpaperList(this.activity).size(), jsonObject.getString("url"));
                WallpaperActivity.getWallpaperList(this.activity).add(wallpaperItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        WallpaperActivity.getAdapter(this.activity).notifyDataSetChanged();
        WallpaperActivity.refreshPager(this.activity);
    }
}
