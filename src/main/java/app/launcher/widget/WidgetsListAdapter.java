/*
 * Lists widgets grouped by package: each RecyclerView row shows a package header and a line of
 * widget cells separated by dividers. setSections sorts incoming sections by label and hands them
 * to WidgetListUpdater, which edits sections in place and sends the change notifications to this
 * adapter. deferBitmaps is stored here and pushed to cells on bind, and setDeferBitmaps also
 * pushes it to rows already on screen.
 */
package app.launcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.IconCache;
import app.launcher2.WidgetsModel;
import app.launcher2.model.WidgetInfo;
import app.launcher2.util.LabelComparator;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.WidgetCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WidgetsListAdapter extends RecyclerView.Adapter {
  public final IconCache previewLoader;
  public final View.OnClickListener clickListener;
  public final View.OnLongClickListener longClickListener;
  public final WidgetListUpdater differ;
  public final LayoutInflater inflater;
  /**
   * Start padding, in pixels, for each row's cell container.
   */
  public final int indent;
  public boolean deferBitmaps;
  public ArrayList<WidgetSection> sections = new ArrayList<>();

  public WidgetsListAdapter(
      Context context,
      LayoutInflater inflater,
      IconCache loader,
      WidgetsModel widgetModel,
      View.OnClickListener clickListener,
      View.OnLongClickListener longClickListener) {
    this.inflater = inflater;
    this.previewLoader = loader;
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    this.indent = context.getResources().getDimensionPixelSize(R.dimen.widget_section_indent);
    this.differ = new WidgetListUpdater(widgetModel, this);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewGroup row =
        (ViewGroup) inflater.inflate(R.layout.widgets_list_row_view, parent, false);
    View listContainer = row.findViewById(R.id.widgets_cell_list);
    listContainer.setPaddingRelative(indent, 0, 1, 0);
    return new WidgetsRowViewHolder(row);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    WidgetsRowViewHolder ih = (WidgetsRowViewHolder) holder;
    WidgetSection section = sections.get(pos);
    List<WidgetInfo> widgets = section.widgets;
    ViewGroup row = ih.cellContainer;
    // Add empty views or remove the additional views as required.
    int oldChildCount = row.getChildCount();
    // Cells sit at even child indices with a divider between each pair, so n widgets need 2n - 1
    // children: 3 widgets give cell, divider, cell, divider, cell; 0 widgets give 0.
    int newChildCount = widgets.size() + Math.max(0, widgets.size() - 1);
    if (newChildCount > oldChildCount) {
      for (int i = oldChildCount; i < newChildCount; i++) {
        if ((i & 1) == 1) {
          // Odd indices get dividers; this inflate attaches the divider to row directly, while
          // cells are inflated detached so listeners are set before addView.
          inflater.inflate(R.layout.widget_list_divider, row);
        } else {
          WidgetCell newView = (WidgetCell) inflater.inflate(R.layout.widget_cell, row, false);
          newView.setOnClickListener(clickListener);
          newView.setOnLongClickListener(longClickListener);
          row.addView(newView);
        }
      }
    } else if (newChildCount < oldChildCount) {
      // Surplus children are hidden, not removed, so a later bind with more widgets reuses them;
      // the ones it reaches are made visible again below.
      for (int j = newChildCount; j < oldChildCount; j++) {
        row.getChildAt(j).setVisibility(View.GONE);
      }
    }

    ih.headerView.applyFromPackageInfo(section.header);
    for (int i = 0; i < widgets.size(); i++) {
      WidgetCell widgetCell = (WidgetCell) row.getChildAt(i * 2);
      widgetCell.applyFromWidgetInfo(widgets.get(i), previewLoader);
      // Deferral is set on each bind, so cells bound after setDeferBitmaps follow the current
      // flag.
      widgetCell.setApplyBitmapDeferred(deferBitmaps);
      widgetCell.ensurePreview();
      widgetCell.setVisibility(View.VISIBLE);
      if (i > 0) {
          row.getChildAt(i * 2 - 1).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return sections.size();
  }

  public void setSections(ArrayList<WidgetSection> sections) {
    SectionComparator sectionComparator = new SectionComparator();
    // Sorting the incoming list first is required: the updater's merge walk assumes both lists
    // follow this comparator's order.
    Collections.sort(sections, sectionComparator);
    differ.updateList(this.sections, sections, sectionComparator);
  }

  public void setDeferBitmaps(boolean deferred, RecyclerView lv) {
    this.deferBitmaps = deferred;
    // Only rows attached to the RecyclerView now are walked; others pick up the flag when next
    // bound. Dividers are passed over by the instanceof check.
    for (int i = lv.getChildCount() - 1; i >= 0; i--) {
      WidgetsRowViewHolder entry = (WidgetsRowViewHolder) lv.getChildViewHolder(lv.getChildAt(i));
      for (int j = entry.cellContainer.getChildCount() - 1; j >= 0; j--) {
        View widget = entry.cellContainer.getChildAt(j);
        if (widget instanceof WidgetCell) {
          ((WidgetCell) widget).setApplyBitmapDeferred(this.deferBitmaps);
        }
      }
    }
  }

  @Override
  public long getItemId(int position) {
    // A row's id is its position, so ids shift when rows are inserted or removed.
    return position;
  }

  @Override
  public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    // Called when a row holds transient state; true tells RecyclerView to recycle it anyway.
    return true;
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    WidgetsRowViewHolder ih = (WidgetsRowViewHolder) holder;
    ViewGroup row = ih.cellContainer;
    int childCount = row.getChildCount();
    // Steps over even indices only, where cells sit, clearing hidden surplus cells too.
    for (int i = 0; i < childCount; i = i + 2) {
      WidgetCell widgetCell = (WidgetCell) row.getChildAt(i);
      widgetCell.clear();
    }
  }

  public static class SectionComparator implements Comparator<WidgetSection> {
    public final LabelComparator labelComparator;

    public SectionComparator() {
      this.labelComparator = new LabelComparator();
    }

    @Override
    public int compare(WidgetSection o1, WidgetSection o2) {
      // Sections are ordered by their header labels, compared as strings by LabelComparator.
      return labelComparator.compare(o1.header.label.toString(), o2.header.label.toString());
    }
  }
}
