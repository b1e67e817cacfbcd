/*
 * Starts a fling on an overscroll layout from a gesture detector's fling callback, but only when
 * the layout is idle. It resets the layout's shared fling runnable and seeds its scroller with the
 * velocity along the layout's axis. It then posts the runnable to drive the motion.
 */
package app.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dornerio.launcher.searchview.OverScrollLayout;

public class LayoutFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final OverScrollLayout layout;

    public LayoutFlingListener(OverScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1,
                           MotionEvent motionEvent2,
                           float velocityX,
                           float velocityY) {
        // All four checks must pass, so a fling that arrives while the layout is dragging,
        // flinging, animating or already overscrolled is ignored.
        if (!OverScrollLayout.isDragging(layout)
                && !OverScrollLayout.isFlinging(layout)
                && !OverScrollLayout.isAnimating(layout)
                && !OverScrollLayout.isOverScrolled(layout)) {
            OverScrollLayout.FlingRunnable flingRunnable = OverScrollLayout.getFlingRunnable(layout);
            flingRunnable.running = false;
            // Only the velocity along the scroll axis is kept, and the other one is dropped.
            float velocity = OverScrollLayout.isVertical(flingRunnable.owner) ? velocityY : velocityX;
            // The fling starts at 0 with unbounded y limits, and the chosen velocity is always fed
            // in as the y component. It is truncated toward zero, so 1500.7 px/s becomes 1500 and
            // -0.9 becomes 0, which gives no motion.
            OverScrollLayout.getScroller(flingRunnable.owner).fling(
                    0,
                    0,
                    0,
                    (int) velocity,
                    0,
                    0,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE
            );
            // The runnable is posted to run 40 ms later rather than at once.
            flingRunnable.owner.postDelayed(flingRunnable, 40);
        }
        // Returning false means the fling is reported as not consumed.
        return false;
    }

}
