package app.permission;

import android.view.View;

/**
 * Listener cho item icon trong RecyclerView
 */
public class IconEditClickListener implements View.OnClickListener {
    public final IconChangeAdapter adapter;
    public final IconChangeAdapter.IconViewHolder holder;

    /**
     * A whole-row click opens the same icon dialog as the edit button's IconItemClickListener.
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
