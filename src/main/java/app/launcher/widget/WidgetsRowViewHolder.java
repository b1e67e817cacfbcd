/*
 * Holds one row of the widget sheet and looks up its header and its cell container once, so
 * binding does not search the view tree again.
 */
package app.launcher.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher3.BubbleTextView;
import com.dornerio.launcher3.R;

/**
 * A row of the widget sheet: the app's header and the container of its widget cells.
 */
public class WidgetsRowViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup cellContainer;
    public final BubbleTextView headerView;

    public WidgetsRowViewHolder(ViewGroup row) {
        super(row);
        // findViewById returns null when the row layout lacks an id, and the field is then null.
        cellContainer = row.findViewById(R.id.widgets_cell_list);
        headerView = row.findViewById(R.id.section);
    }
}
