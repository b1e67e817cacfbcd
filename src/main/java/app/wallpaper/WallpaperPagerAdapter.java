/*
 * Pages full-size wallpaper previews from a list shared with the caller: each page is inflated,
 * its image loaded by Glide, and the page view itself returned as the key that isViewFromObject
 * and destroyItem work with.
 */
package app.wallpaper;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<WallpaperItem> items;

    public WallpaperPagerAdapter(Context context, ArrayList<WallpaperItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View page = this.inflater.inflate(R.layout.slidingimages_layout, viewGroup, false);
        ImageView imageView = page.findViewById(R.id.image);
        WallpaperItem item = this.items.get(i);
        // Only type 1 loads the bundled raw wallpaper; every other type, 0 included, loads
        // item.url, unlike the grid holder, which maps 0 to an icon.
        RequestBuilder<?> request = Glide.with(this.context)
                .load(item.type == 1 ? (Object) Integer.valueOf(R.raw.wallpaper_default_1) : (Object) item.url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(imageView);
        viewGroup.addView(page, 0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * saveState returns null and restoreState ignores its input, so the adapter keeps no state of
     * its own across saves.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the page view that instantiateItem returned, which takes its ImageView with it.
        viewGroup.removeView((View) obj);
    }
}
