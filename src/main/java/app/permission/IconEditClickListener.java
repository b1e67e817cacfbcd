package app.permission;

import android.view.View;

/**
 * Listener for the edit button of an icon row.
 */
public class IconEditClickListener implements View.OnClickListener {
    public final IconChangeAdapter adapter;
    public final IconChangeAdapter.IconViewHolder holder;

    /**
     * Opens the activity's icon dialog for this holder. IconItemClickListener does the same for a
     * whole-row click.
     */
    @Override
    public void onClick(View view) {
        adapter.activity.showIconDialog(holder);
    }

    public IconEditClickListener(IconChangeAdapter adapter, IconChangeAdapter.IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
