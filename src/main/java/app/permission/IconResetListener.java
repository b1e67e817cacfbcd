/*
 * Reset handler for one row of the icon change list. On a tap it parses the row's stored component
 * name, looks up that package's application icon, puts it into the row's image view and broadcasts
 * an icon change naming the component. The adapter supplies the context for the package manager,
 * the broadcast and the error toast, and the holder is the row whose image gets updated.
 */
package app.permission;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.launcher2.model.AppItem;

/**
 * Listener for the reset button of an icon row.
 */
public class IconResetListener implements View.OnClickListener {
    public final IconChangeAdapter adapter;
    public final AppItem item;
    public final IconChangeAdapter.IconViewHolder holder;

    @Override
    public void onClick(View view) {
        // Any failure, such as a package that is no longer installed, ends in a toast with the
        // exception message.
        try {
            ComponentName componentName = ComponentName.unflattenFromString(item.componentName);
            // unflattenFromString returns null for text without a package/class slash, and then
            // nothing happens.
            if(componentName != null) {
                String basePackage = componentName.getPackageName();
                // Only the package part is used, so the icon is the app's own rather than that of
                // the specific activity.
                Drawable iconDrawable =  adapter.context.getPackageManager().getApplicationIcon(basePackage);
                if(iconDrawable == null){
                    iconDrawable =  adapter.context.getPackageManager().getApplicationInfo(basePackage, PackageManager.GET_META_DATA).loadIcon(adapter.context.getPackageManager());
                }
                // The row shows the package's own application icon.
                holder.iconView.setImageDrawable(iconDrawable);
                // Receivers match on this action and read the two extras by these exact key
                // strings.
                Intent intent = new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED");
                intent.putExtra("EXTRA_COMPONENT_NAME", item.componentName);
                // Receivers get -1 here in place of the drawable resource id that the icon grid
                // sends.
                intent.putExtra("EXTRA_ICON_ID", -1);
                adapter.context.sendBroadcast(intent);
            }
        } catch (Exception e){
            Toast.makeText(adapter.context, "Make error " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public IconResetListener(IconChangeAdapter adapter, AppItem item, IconChangeAdapter.IconViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
