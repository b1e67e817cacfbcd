package app.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dornerio.assistivetouch.view.CustomOverScrollLayout;

/**
 * Starts a fling of the over-scroll layout when the user flings and the layout is idle.
 */
public class LayoutFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final CustomOverScrollLayout layout;

    public LayoutFlingListener(CustomOverScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1,
                           MotionEvent motionEvent2,
                           float velocityX,
                           float velocityY) {
        // A new fling starts only if the layout is not dragging, flinging, animating or
        // over-scrolled.
        if (!CustomOverScrollLayout.isDragging(layout)
                && !CustomOverScrollLayout.isFlinging(layout)
                && !CustomOverScrollLayout.isAnimating(layout)
                && !CustomOverScrollLayout.isOverScrolled(layout)) {
            CustomOverScrollLayout.FlingRunnable flingRunnable = CustomOverScrollLayout.getFlingRunnable(layout);
            flingRunnable.running = false;
            // Only the velocity on the layout's own axis is used. It goes into the Y slot with X
            // pinned to 0 and Y unbounded. The cast drops the fraction, so 1234.9 becomes 1234.
            float velocity = CustomOverScrollLayout.isVertical(flingRunnable.owner) ? velocityY : velocityX;
            CustomOverScrollLayout.getScroller(flingRunnable.owner).fling(
                    0,
                    0,
                    0,
                    (int) velocity,
                    0,
                    0,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE
            );
            // The runnable first runs 40 ms after the fling starts.
            flingRunnable.owner.postDelayed(flingRunnable, 40);
        }
        // Returning false leaves the gesture unconsumed.
        return false;
    }

}
