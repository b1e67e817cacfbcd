/*
 * Binds each WidgetItem of a list it shares with EditWidgetHomeActivity to a row of icon, title
 * and switch. Every bind gives the switch a new WidgetVisibilityListener for that row's item,
 * which updates the item's visible flag and the activity's preferences when the user flips it. The
 * adapter reads the list directly, so changes to it must be followed by a notify call.
 */
package com.dornerio.launcher3.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.model.WidgetItem;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

/**
 * Rows of the widget list: icon, title and the visibility switch.
 */
public class EditWidgetAdapter extends RecyclerView.Adapter<EditWidgetAdapter.WidgetViewHolder> {

    public EditWidgetHomeActivity activity;
    /**
     * The same list object the activity holds; getItemCount and binding read it directly.
     */
    public ArrayList<WidgetItem> items;

    public EditWidgetAdapter(EditWidgetHomeActivity activity, ArrayList<WidgetItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public WidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params for the inflated root.
        return new WidgetViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetViewHolder holder, int position) {
        WidgetItem item = items.get(position);
        holder.icon.setImageBitmap(item.icon);
        holder.title.setText(item.title);
        // The listener is cleared first so setting a recycled row's state stores nothing.
        holder.visibleSwitch.setOnCheckedChangeListener(null);
        // The listener keeps item.visible in step with the switch, so a row bound again shows the
        // user's last choice.
        holder.visibleSwitch.setChecked(item.visible);
        holder.visibleSwitch.setOnCheckedChangeListener(new WidgetVisibilityListener(activity, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class WidgetViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextViewCustomFont title;
        public SwitchButton visibleSwitch;

        public WidgetViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookups run once per holder, so binding a recycled row does no view search.
            icon = itemView.findViewById(R.id.widget_icon);
            title = itemView.findViewById(R.id.widget_title);
            visibleSwitch = itemView.findViewById(R.id.widget_visible);
        }
    }
}
