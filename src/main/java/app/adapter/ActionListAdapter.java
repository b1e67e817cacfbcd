/*
 * Binds ActionItem entries to the rows of an action list and reuses row views through a ViewHolder
 * held in the view tag. Each bind sets the title and icon and hides empty titles. For toggle,
 * ring-mode and rotation codes it also sets the icon's image level and sometimes rewrites the
 * title. Rows of code 2000 get their icon from an AppIconLoader task, which reads the installed
 * package's icon off the main thread. The holder's position field lets a late result drop itself
 * once the row has been rebound. When the icon lookup fails, the task swaps the entry in the
 * shared items list for ActionItems.addItem.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ActionItems;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.model.ActionItem;

import java.util.ArrayList;

public class ActionListAdapter extends ArrayAdapter<ActionItem> {
    
    private static class ViewHolder {
        public ImageView icon;
        public TextView title;
        // The position last bound, so a late icon load can tell that its row was recycled.
        public int position;
    }
    
    /**
     * This is the same list handed to ArrayAdapter. A replacement made by AppIconLoader therefore
     * changes what later binds read at that position.
     */
    public ArrayList<ActionItem> items;
    public Context context;
    public PackageManager packageManager;
    
    public ActionListAdapter(Context context, int textViewResourceId, ArrayList<ActionItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        packageManager = context.getPackageManager();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;

        // A recycled row keeps its ViewHolder as the view tag, so the two findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.custom_action_layout, null);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ViewIds.custom_button_layout_img);
            holder.title = convertView.findViewById(ViewIds.custom_button_layout_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This must be written before a new load starts. A loader still running from an earlier
        // bind of this recycled row then sees a mismatch and skips its result.
        holder.position = position;
        ActionItem currentItem = items.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (currentItem != null) {
            
            holder.title.setText(currentItem.title);
            // 2000: an application shortcut, its icon is loaded from the package
            if( currentItem.type == 2000 ){
                
                // The loader keeps this position. The icon view keeps its previous image until the
                // task finishes.
                new AppIconLoader(holder,position).execute(new String[]{currentItem.packageName});
                
            }else{
                holder.icon.setImageResource(currentItem.iconRes);
            }

            // Visibility depends on the item's own title. The type switch below may overwrite the
            // text, but it never changes this visibility.
            if (currentItem.title.equals("")) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
            }

            switch (currentItem.type) {
                // toggles whose icon level shows their state
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1010:
                    holder.icon.setImageLevel(currentItem.level);
                    break;
                // ring mode
                case 1012:
                    holder.icon.setImageLevel(currentItem.level);
                    // For example, level 1 shows the vibrate string. Level 2, and any value
                    // outside 0 to 2, falls back to normal.
                    switch (currentItem.level) {
                        case 0:
                            holder.title.setText(context.getString(StringRes.silent));
                            break;
                        case 1:
                            holder.title.setText(context.getString(StringRes.vibrate));
                            break;
                        case 2:
                        default:
                            holder.title.setText(context.getString(StringRes.normal));
                            break;
                    }
                    break;
                // screen rotation
                case 1008:
                    holder.icon.setImageLevel(currentItem.level);
                    if (currentItem.level == 1) {
                        holder.title.setText(context.getString(StringRes.auto_rotate));
                    } else {
                        holder.title.setText(context.getString(StringRes.potrait));
                    }
                    break;
                }
        }
        return convertView;

    }
    
    /**
     * This is a raw AsyncTask. doInBackground runs on a worker thread and onPostExecute runs on
     * the main thread, so only onPostExecute touches the views and the items list.
     */
    class  AppIconLoader extends AsyncTask {
 
        public ViewHolder holder;
        public int position;
        
        public AppIconLoader(ViewHolder holder, int position){
            this.holder = holder;
            this.position = position;
        }
        
        @Override
        public Object doInBackground(Object[] p1) {
            
            String[] params = (String[])p1;
            
            Drawable icon = null;
            
            try{
                // The call throws when the package is not installed. The catch leaves icon null,
                // and onPostExecute treats that as a missing app.
                icon = packageManager.getApplicationIcon(params[0]);
            }catch(Exception e){
                e.printStackTrace();
            }
            return icon;
        }
 
        @Override
        public void onPostExecute(Object result) {
            // The row now shows another item; its own bind draws it.
            if (holder.position != position) {
                return;
            }
            Drawable icon = (Drawable)result;
            if(icon == null || holder.icon == null){
                // the app is gone: replace the slot with the "add" placeholder
                holder.icon.setImageResource(DrawableIds.action_add);
                holder.title.setVisibility(View.GONE);
                // Removing and then inserting at the same index keeps the list's size and order.
                // Later binds of this position take the non-2000 branch and draw addItem's icon.
                // For example, if the load for position 3 fails, later binds at 3 show the add
                // placeholder.
                items.remove(position);
                items.add(position,ActionItems.addItem);
            }else{
                holder.icon.setImageDrawable(icon);
                holder.title.setVisibility(View.VISIBLE);
            }
 
        }
    }
}
