/*
 * Row tap handler that asks the adapter's activity to show the label edit dialog for this row.
 */
package app.permission;

import android.view.View;

import app.launcher2.model.AppItem;

/**
 * Opens the label edit dialog when a row is tapped.
 */
public class LabelItemClickListener implements View.OnClickListener {
    public final LabelChangeAdapter adapter;
    public final LabelChangeAdapter.LabelViewHolder holder;
    public final AppItem item;

    @Override
    public void onClick(View view) {
        // The item's fields are read at tap time, so if this AppItem's label changed after
        // binding, the dialog receives the new label.
        adapter.activity.showEditLabelDialog(holder, this.item.componentName, this.item.label);
    }

    public LabelItemClickListener(LabelChangeAdapter adapter, LabelChangeAdapter.LabelViewHolder holder, AppItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
