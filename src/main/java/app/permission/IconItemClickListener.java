package app.permission;

import android.view.View;

/**
 * Listener cho nút edit icon
 */
public class IconItemClickListener implements View.OnClickListener {
    public final IconChangeAdapter adapter;
    public final IconChangeAdapter.IconViewHolder holder;

    /**
     * Opens the activity's icon dialog for this holder. IconEditClickListener does the same for a
     * whole-row click.
     */
    @Override
    public void onClick(View view) {
        adapter.activity.showIconDialog(holder);
    }

    public IconItemClickListener(IconChangeAdapter adapter, IconChangeAdapter.IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
