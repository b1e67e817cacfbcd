/*
 * Binds ad items to list rows that show a name and an icon loaded from a URL with Glide. Rows are
 * recycled through a view holder. A row is inflated only when no old view is passed in, and its
 * looked-up child views are stored as the row's tag.
 */
package app.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.dornerio.launcher3.R;

import java.util.List;

public class AdsArrayAdapter extends ArrayAdapter<AdsItem> {

    public AdsArrayAdapter(Context context, int resource, List<AdsItem> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when there is no row to reuse. Otherwise the holder is read
        // from the tag, which avoids calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdsItem item = getItem(position);
        // A null item leaves a recycled row showing whatever it displayed last.
        if (item != null) {
            holder.label.setText(item.name);
            // load the icon from its URL
            Glide.with(getContext()).asDrawable().load(item.imageUrl).centerCrop().into(holder.icon);
        }
        return convertView;
    }

    /**
     * Caches the icon and label of one row. As an inner class, each instance also holds a
     * reference to the adapter.
     */
    private class ViewHolder {

        public ImageView icon;
        public TextView label;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.im_md_ads);
            label = view.findViewById(R.id.tv_md_ads);
        }
    }

}
