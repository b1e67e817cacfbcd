/*
 * Binds AppItem rows into a RecyclerView for the icon-changing screen and connects each row's
 * controls to listeners that reach the IconChangeActivity held here. Every bind creates fresh
 * edit, reset and whole-row listeners for that holder. The nested holder also implements
 * AdapterView.OnItemClickListener for an icon grid. On a grid pick it decodes the chosen id from
 * AppIcons.icons, shows it scaled in the row, and broadcasts it with the row's component name. It
 * then cancels its dialog.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AppIcons;
import app.launcher2.widget.helper.Selectable;
import app.launcher2.model.AppItem;
import app.layout.LayoutPrefs;

import com.dornerio.launcher.views.IconChangeActivity;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter listing the apps whose icons can be changed.
 */
public class IconChangeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AppItem> items;
    /**
     * Held so the listeners created in onBindViewHolder can call back into the screen, for example
     * to open the icon dialog.
     */
    public IconChangeActivity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        AppItem current = this.items.get(position);
        iconViewHolder.label.setText(current.label);
        iconViewHolder.componentName.setText(current.componentName);
        iconViewHolder.iconView.setImageBitmap(current.getIcon());
        // Holders are recycled, so each bind replaces the listeners from the holder's previous
        // item. Only the reset listener captures the current AppItem; the edit and row listeners
        // keep just the adapter and holder.
        iconViewHolder.editButton.setOnClickListener(new IconEditClickListener(this, iconViewHolder));
        iconViewHolder.reloadButton.setOnClickListener(new IconResetListener(this, current, iconViewHolder));
        iconViewHolder.container.setOnClickListener(new IconItemClickListener(this, iconViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_ attributes on the layout's root are not
        // applied. viewType is ignored, and every row uses the same layout.
        return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_change_icon, null, false));
    }

    public IconChangeAdapter(Context context, ArrayList<AppItem> items, IconChangeActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // items is held by reference, not copied, so changes to that list show only after the
        // adapter is notified.
        return items.size();
    }

    /**
     * Besides caching the row views, the holder is the Selectable that highlights a row and the
     * grid click target that updates this row's icon.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder implements Selectable, AdapterView.OnItemClickListener {
        public AppCompatImageView iconView;
        public AppCompatImageView editButton;
        public TextViewCustomFont componentName;
        public TextViewCustomFont label;
        public AppCompatImageView reloadButton;
        public ConstraintLayout container;

        /**
         * Cancelled at the end of a successful grid pick in onItemClick, so it must be assigned
         * before a pick can reach this holder.
         */
        public Dialog dialog;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            componentName = itemView.findViewById(R.id.componentName);
            reloadButton = itemView.findViewById(R.id.reload);
            iconView = itemView.findViewById(R.id.icon_app);
            editButton = itemView.findViewById(R.id.edit);
        }

        /**
         * Light gray marks the selected row, and onDeselected resets it to transparent.
         */
        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDeselected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position must index the same list the grid shows, AppIcons.icons.
            List<Integer> icons = AppIcons.icons;
            try {
                // The resource id at position is decoded and passed through
                // LayoutPrefs.resizeBitmap with 120. The result is shown in this row at once,
                // before anything is broadcast.
                Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), icons.get(position));
                Bitmap resized = LayoutPrefs.resizeBitmap(bitmap, 120);
                iconView.setImageBitmap(resized);
                // The component name is read back from the row's text view, which onBindViewHolder
                // filled from the item's componentName.
                String componentName = this.componentName.getText().toString();
                // The broadcast carries the component name and the chosen resource id, not the
                // bitmap. Any receiver has to resolve the icon from the id again.
                Intent intent = new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED");
                intent.putExtra("EXTRA_COMPONENT_NAME", componentName);
                intent.putExtra("EXTRA_ICON_ID", icons.get(position));
                view.getContext().sendBroadcast(intent);
                // The dialog closes only after the broadcast is sent. Any exception on the way,
                // such as a position outside the list, skips the cancel and shows its message in a
                // long toast instead.
                dialog.cancel();
            } catch (Exception e) {
                Toast.makeText(view.getContext(), "Make error " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
