/*
 * Shows one grid thumbnail, loading its image with Glide and reporting taps to the select
 * listener.
 */
package app.wallpaper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.dornerio.launcher3.R;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public WallpaperViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.imageview_wallpaper_item);
    }

    public void bind(WallpaperItem wallpaperItem, WallpaperSelectListener wallpaperSelectListener) {
        // types 0 and 1 are built-in entries shown from app resources
        boolean isBuiltIn = wallpaperItem.type == 0 || wallpaperItem.type == 1;
        // Type 0 shows the add-image drawable, type 1 the bundled raw wallpaper and any other type
        // its url; all are center-cropped with full disk caching.
        RequestBuilder<?> request = Glide.with(itemView)
                .load(isBuiltIn ? (Object) Integer.valueOf(wallpaperItem.type == 0 ? R.drawable.ic_add_image : R.raw.wallpaper_default_1)
                        : (Object) wallpaperItem.url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(this.imageView);
        // A fresh listener on every bind replaces the old one, so a recycled holder reports its
        // current item.
        this.imageView.setOnClickListener(new WallpaperItemClickListener(this, wallpaperSelectListener, wallpaperItem));
    }
}
