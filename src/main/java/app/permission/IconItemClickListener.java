package app.permission;

import android.view.View;

/**
 * Listener for a whole icon row in the RecyclerView.
 */
public class IconItemClickListener implements View.OnClickListener {
    public final IconChangeAdapter adapter;
    public final IconChangeAdapter.IconViewHolder holder;

    /**
     * A whole-row click opens the same icon dialog as the edit button's IconEditClickListener.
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
