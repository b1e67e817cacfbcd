/*
 * Holds only the LayoutParams type that the drag layer's views use: a cell position plus a flag
 * for free placement.
 */
package app.launcher.core.views;

import android.view.ViewGroup;

/**
 * The grid of a home page. The launcher has no grid of its own yet; views that stand on the drag
 * layer take its LayoutParams.
 */
public class CellLayout {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /** The view sits where its owner puts it rather than at its cell. */
        public boolean customPosition;

        /**
         * Sizes are pixels or the MATCH_PARENT and WRAP_CONTENT constants; cellX and cellY start
         * at 0.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
