/*
 * Binds AppItem rows into a RecyclerView for the label-changing screen. Each row shows the app's
 * label and a rounded icon. A row click hands the adapter, holder and item to a new
 * LabelItemClickListener. The nested holder caches the row views and, as a Selectable, turns light
 * gray when selected and transparent when deselected.
 */
package app.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.widget.helper.Selectable;
import app.launcher2.model.AppItem;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;

import java.util.ArrayList;

/**
 * RecyclerView adapter listing the apps whose labels can be changed.
 */
public class LabelChangeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AppItem> items;
    /**
     * Held so listeners created per row can reach the label screen through this adapter.
     */
    public LabelChangeActivity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        AppItem current = this.items.get(position);
        viewHolder.label.setText(current.label);
        viewHolder.iconView.setImageBitmap(current.getIcon());
        // The icon is scaled to fill the view and cropped, then its corners are rounded with a
        // radius of 4.0f.
        viewHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.iconView.setCornerRadius(4.0f);
        // A recycled holder gets a new listener on each bind, so a click always carries the item
        // now shown, not the one bound before.
        viewHolder.container.setOnClickListener(new LabelItemClickListener(this, viewHolder, current));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        // Every row uses the same layout, whatever the viewType.
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_change_label, null, false));
    }

    /**
     * items is held by reference, so list changes appear only after the adapter is notified.
     */
    public LabelChangeAdapter(Context context, ArrayList<AppItem> items, LabelChangeActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder implements Selectable {
        public ConstraintLayout container;
        public RoundedImageView iconView;
        public TextViewCustomFont label;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            iconView = itemView.findViewById(R.id.icon_app);
        }

        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDeselected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
