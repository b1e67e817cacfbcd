/*
 * Feeds wallpaper thumbnails to a RecyclerView from a list that starts empty and is filled by
 * other code, which must call notifyDataSetChanged afterwards. Each bound holder gets the same
 * select listener, so every tap reaches one WallpaperSelectListener.
 */
package app.wallpaper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher3.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public WallpaperSelectListener listener;
    public List<WallpaperItem> items;

    public WallpaperAdapter(WallpaperSelectListener wallpaperSelectListener) {
        this.listener = wallpaperSelectListener;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WallpaperViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false));
    }

    /**
     * The cast holds because onCreateViewHolder creates only WallpaperViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((WallpaperViewHolder) viewHolder).bind(this.items.get(i), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
