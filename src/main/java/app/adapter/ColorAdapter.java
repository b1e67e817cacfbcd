/*
 * Shows one colour swatch per integer in the colors array. Each theme_item_layout row gets the
 * colour as the background of its image view. Row views are reused through a ViewHolder stored in
 * the view tag.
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

public class ColorAdapter extends ArrayAdapter<Integer> {
    
    private static class ViewHolder {
        public ImageView swatch;
    }
    
    /**
     * Colour ints passed straight to setBackgroundColor. ArrayAdapter takes the row count from
     * this same array.
     */
    public Integer[] colors;
    public Context context;
    
    public ColorAdapter(Context context, int textViewResourceId, Integer[] colors) {
        super(context, textViewResourceId, colors);
        this.colors = colors;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.theme_item_layout, null);

            holder = new ViewHolder();
            holder.swatch = convertView.findViewById(ViewIds.theme_item_layout_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets the colour again, so a recycled row never keeps the swatch of its
        // earlier position.
        holder.swatch.setBackgroundColor(colors[position]);

        return convertView;

    }

}
