/*
 * Shows one image per drawable resource id in drawableIds. It inflates theme_item_layout rows and
 * keeps the image view in a ViewHolder tag for reuse. Each bind resolves the id through the
 * context's Resources, so the list holds ids rather than loaded drawables.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutRes;

import java.util.ArrayList;

public class DrawableAdapter extends ArrayAdapter<Integer> {
    
    private static class ViewHolder {
        public ImageView icon;
    }
    
    public ArrayList<Integer> drawableIds;
    public Context context;
    
    public DrawableAdapter(Context context, int textViewResourceId, ArrayList<Integer> drawableIds) {
        super(context, textViewResourceId, drawableIds);
        this.drawableIds = drawableIds;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.theme_item_layout, null);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ViewIds.theme_item_layout_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The drawable is looked up again on every bind, including binds of recycled rows. An id
        // that is not a drawable resource makes getDrawable throw.
        holder.icon.setImageDrawable(context.getResources().getDrawable(drawableIds.get(position)));

        return convertView;

    }

}
