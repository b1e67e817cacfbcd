/*
 * Brings the adapter's current section list in line with a new sorted list by editing it in place
 * and sending one row notification per change. It walks both lists at once in comparator order: a
 * row only in the old list is removed, one only in the new list is inserted, and a matching pair
 * is replaced when its package or widgets changed.
 */
package app.launcher.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.WidgetsModel;
import app.launcher2.model.PackageInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class WidgetListUpdater {
  public final WidgetsModel widgetsModel;
  public final RecyclerView.Adapter adapter;

  public WidgetListUpdater(WidgetsModel widgetsModel, RecyclerView.Adapter adapter) {
    this.widgetsModel = widgetsModel;
    this.adapter = adapter;
  }

  public void updateList(
          ArrayList<WidgetSection> currentList,
          ArrayList<WidgetSection> updatedList,
          WidgetsListAdapter.SectionComparator comparator) {

    // If either side is empty, the whole list is swapped and redrawn; both empty means no change.
    if (currentList.isEmpty() || updatedList.isEmpty()) {
      if (currentList.size() != updatedList.size()) {
        currentList.clear();
        currentList.addAll(updatedList);
        adapter.notifyDataSetChanged();
      }
    } else {
      // Iterates over a copy because rows are removed from and inserted into currentList during
      // the walk.
      Iterator<WidgetSection> oldListItr = ((ArrayList) currentList.clone()).iterator();
      Iterator<WidgetSection> newListItr = updatedList.iterator();
      WidgetSection oldListRow = oldListItr.next();
      WidgetSection newListRow = newListItr.next();
      do {
        if (oldListRow == null && newListRow == null) {
          throw new IllegalStateException("Cannot compare PackageItemInfo if both rows are null.");
        }

        // A null row means that list is used up: leftover new rows are inserted and leftover old
        // rows removed.
        int comparisonResult =
                oldListRow == null && newListRow != null
                        ? 1
                        : oldListRow != null && newListRow == null
                        ? -1
                        : comparator.compare(oldListRow, newListRow);
        if (comparisonResult < 0) {
          // WidgetSection doesn't override equals, so indexOf finds this exact row at its current,
          // possibly shifted, position.
          int oldListIndex = currentList.indexOf(oldListRow);
          this.adapter.notifyItemRangeRemoved(oldListIndex, 1);
          currentList.remove(oldListIndex);
          oldListRow = oldListItr.hasNext() ? oldListItr.next() : null;
        } else if (comparisonResult > 0) {
          // Inserts before the current old row, or appends once the old list is used up. E.g. old
          // [A, C], new [A, B]: A matches, B goes in at index 1 before C, then C is removed.
          int insertIndex = oldListRow != null ? currentList.indexOf(oldListRow) : currentList.size();
          currentList.add(insertIndex, newListRow);
          newListRow = newListItr.hasNext() ? newListItr.next() : null;
          this.adapter.notifyItemRangeInserted(insertIndex, 1);
        } else {
          // Row is being updated.
          final PackageInfo currentListPackageInfo = oldListRow.header;
          final PackageInfo updatedListPackageInfo = newListRow.header;
          // The row is replaced if package names differ, the model reports the package changed, or
          // the widget lists are unequal.
          boolean headerUnchanged =
                  currentListPackageInfo.packageName.equals(updatedListPackageInfo.packageName)
                          && !widgetsModel.isPackageChanged(currentListPackageInfo.packageName, currentListPackageInfo.user);
          if (!headerUnchanged || !oldListRow.widgets.equals(newListRow.widgets)) {
            int indexToUpdate = currentList.indexOf(oldListRow);
            currentList.set(indexToUpdate, newListRow);
            adapter.notifyItemRangeChanged(indexToUpdate, 1);
          }
          oldListRow = oldListItr.hasNext() ? oldListItr.next() : null;
          newListRow = newListItr.hasNext() ? newListItr.next() : null;
        }

      } while (oldListRow != null || newListRow != null);
    }
  }
}
