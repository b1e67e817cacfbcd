package app.permission;

import android.view.View;

import app.launcher2.model.AppItem;

/**
 * Listener mở dialog sửa label khi bấm vào item
 */
public class LabelApplyListener implements View.OnClickListener {
    public final LabelChangeAdapter adapter;
    public final LabelChangeAdapter.LabelViewHolder holder;
    public final AppItem item;

    @Override
    public void onClick(View view) {
        adapter.activity.showEditLabelDialog(holder, this.item.componentName, this.item.label);
    }

    public LabelApplyListener(LabelChangeAdapter adapter, LabelChangeAdapter.LabelViewHolder holder, AppItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
