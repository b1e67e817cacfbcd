/*
 * Shows installed-app entries with a label and an icon, and narrows them with a text query. items
 * and allItems start as the same list. AppFilter always scans allItems and publishes a fresh list
 * into items, so the full set survives every search. getCount, getItem and getView read items
 * rather than the list handed to ArrayAdapter, which is why they are overridden.
 */
package app.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.ColorIds;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppSearchAdapter extends ArrayAdapter implements Filterable {
    
    private static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }
    
    public ArrayList<AppInfo> items;
    public ArrayList<AppInfo> allItems;
    public Context context;
    
    public AppSearchAdapter(Context context, int textViewResourceId, ArrayList<AppInfo> items, int selected) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.allItems = items;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.custom_app_layout, null);

            holder = new ViewHolder();
            holder.title = convertView.findViewById(ViewIds.custom_button_layout_text);
            holder.icon = convertView.findViewById(ViewIds.custom_button_layout_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo currentItem = items.get(position);
        holder.title.setText(currentItem.label);
        holder.title.setTextColor(ContextCompat.getColor(context, ColorIds.black));
        holder.icon.setImageDrawable(currentItem.icon);

        return convertView;

    }
    
    @Override
    public Filter getFilter() {
        return new AppFilter();
    }
    
    class AppFilter extends Filter {
 
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
 
            // Lower-casing both the query and the fields makes the match case-insensitive. An
            // empty query is contained in every string, so it returns the whole of allItems.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            
            List<AppInfo> full = allItems;
            ArrayList<AppInfo> filtered = new ArrayList<AppInfo>(full.size());
        
            for(int i = 0 ; i < full.size(); i++){
                AppInfo appInfo = full.get(i);
                // For example, the query "cam" keeps an app labelled Camera. It also keeps an app
                // whose package name contains "cam", even when the label does not.
                if (appInfo.label.toLowerCase().contains(constraint) || appInfo.packageName.toLowerCase().contains(constraint)) {
                    filtered.add(appInfo);
                }
            }
            
            result.values = filtered;
            result.count = filtered.size();
            return result;
        }
 
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            
            // This runs on the main thread. It replaces the reference instead of clearing items,
            // so allItems stays intact for the next query.
            items = (ArrayList<AppInfo>)results.values;
            notifyDataSetChanged();
 
        }
    }
}
