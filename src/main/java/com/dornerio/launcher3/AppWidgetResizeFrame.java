/*
 * Computes a widget's size range in dp from its span and the fixed workspace cell size.
 */
package com.dornerio.launcher3;

import android.content.Context;
import android.graphics.Rect;

/**
 * Sizes of a widget on the home screen.
 */
public class AppWidgetResizeFrame {

    /**
     * The size range in dp of a widget spanning spanX x spanY cells, as left = min width, top =
     * min height, right = max width, bottom = max height. The cells keep their size in both
     * orientations, so the minimum and the maximum are the same.
     */
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        // A passed rect is filled and returned; a new one is made only when it is null, so callers
        // can reuse one.
        if (rect == null) {
            rect = new Rect();
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp and drops the fraction: a 264 px cell at density 3 is 88 dp, so a
        // 4 by 2 span gives 352 by 176 as both the minimum and the maximum.
        int cell = (int) (context.getResources().getDimensionPixelSize(R.dimen.workspace_cell_size) / density);
        rect.set(spanX * cell, spanY * cell, spanX * cell, spanY * cell);
        return rect;
    }
}
