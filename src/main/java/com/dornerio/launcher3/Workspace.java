/*
 * Holds the current page and the cell size in pixels, read once from resources, and turns an
 * item's span in cells into a size in pixels.
 */
package com.dornerio.launcher3;

import android.content.Context;

import app.launcher.widget.PendingWidgetInfo;

/**
 * The launcher's pages. The widget page is the only one shown yet; the workspace keeps the page
 * the launcher asked for and the cell size items take on a page.
 */
public class Workspace {
    public final int cellSize;
    public int currentPage;

    public Workspace(Context context) {
        // Read once; estimateItemSize multiplies every span by this value.
        cellSize = context.getResources().getDimensionPixelSize(R.dimen.workspace_cell_size);
    }

    /** The page a scroll in progress ends on; pages don't scroll yet, so the current one. */
    public int getNextPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    /** Width and height in pixels of the item on a page. */
    public int[] estimateItemSize(PendingWidgetInfo item) {
        // Spans count cells: with 80-pixel cells a 4 x 2 widget is estimated at 320 x 160 pixels.
        return new int[] {item.spanX * cellSize, item.spanY * cellSize};
    }
}
