/*
 * Feeds a list of image resource ids to an AdapterView grid, one ImageView per cell. Cells are
 * recycled through a view holder: a new cell is inflated and its ImageView cached in the view's
 * tag, while a reused cell takes the cached holder back. This way findViewById runs only once per
 * inflated cell.
 */
package app.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dornerio.launcher3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView adapter listing the icons to pick from.
 */
public class IconGridAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is held by
     * reference.
     */
    public List<Integer> icons = new ArrayList<>();
    public LayoutInflater inflater;

    public IconGridAdapter(Context context, List<Integer> icons) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an icon if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconGridViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_icon, parent, false);
            viewHolder = new IconGridViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.icon_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IconGridViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled cells, so a reused cell never keeps the previous cell's
        // icon.
        viewHolder.iconView.setImageResource(icons.get(position));
        return convertView;
    }

    class IconGridViewHolder {
        public ImageView iconView;
    }
}
