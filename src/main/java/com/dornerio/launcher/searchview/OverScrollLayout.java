/*
 * onInterceptTouchEvent decides when a drag belongs to the layout rather than to its first child.
 * onTouchEvent then turns finger movement into a translation of that child, clamped to
 * maxOverScroll, and eases it back with springBack on release. Every event, whether intercepted or
 * not, also goes to gestureDetector, whose SearchFlingListener can start a fling that
 * FlingRunnable follows frame by frame. The dragging, flinging and animating flags and overScroll
 * are the state the static accessors expose, and overScroll returns to zero only when the
 * spring-back animation ends.
 */
package com.dornerio.launcher.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import app.search.SearchFlingListener;

/**
 * Holds one scrolling child and lets it be pulled past its ends: a drag beyond the edge moves the
 * child by half the finger's way, and a fling that reaches the edge bounces; both spring back.
 * Flings are picked up by SearchFlingListener and played by FlingRunnable.
 */
public class OverScrollLayout extends FrameLayout {

    /**
     * When false, every reading switches to the X axis and translationX.
     */
    public boolean vertical = true;
    public boolean dragging;
    public boolean flinging;
    public boolean animating;
    public float overScroll;
    public float lastPosition;
    public final int touchSlop;
    /**
     * 120 dp in pixels, so 240 px at density 2; the offset is clamped to plus or minus that.
     */
    public final int maxOverScroll;
    public final OverScroller scroller;
    public final FlingRunnable flingRunnable = new FlingRunnable(this);
    public final GestureDetector gestureDetector;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxOverScroll = (int) (120 * getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new SearchFlingListener(this));
    }

    /**
     * Static read access to the shared state, for code that holds only the layout.
     */
    public static boolean isDragging(OverScrollLayout layout) {
        return layout.dragging;
    }

    public static boolean isFlinging(OverScrollLayout layout) {
        return layout.flinging;
    }

    public static boolean isAnimating(OverScrollLayout layout) {
        return layout.animating;
    }

    /**
     * Stays true through the whole spring back, until its animation ends.
     */
    public static boolean isOverScrolled(OverScrollLayout layout) {
        return layout.overScroll != 0f;
    }

    public static boolean isVertical(OverScrollLayout layout) {
        return layout.vertical;
    }

    public static FlingRunnable getFlingRunnable(OverScrollLayout layout) {
        return layout.flingRunnable;
    }

    public static OverScroller getScroller(OverScrollLayout layout) {
        return layout.scroller;
    }

    /** direction -1 is towards the start (top), 1 towards the end. */
    public boolean canContentScroll(int direction) {
        // Only the first child is considered. With no child this returns false, so any drag past
        // the slop is taken by the layout.
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        return vertical ? content.canScrollVertically(direction) : content.canScrollHorizontally(direction);
    }

    public float position(MotionEvent event) {
        return vertical ? event.getY() : event.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Fed before the switch, so the detector sees the whole gesture, including the events the
        // child keeps.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point, not from the previous move, so the slop counts
                // from where the touch began.
                float delta = position(event) - lastPosition;
                // Pulling down at the top or up at the bottom is ours; the rest scrolls the child.
                if (Math.abs(delta) > touchSlop && !canContentScroll(delta > 0 ? -1 : 1)) {
                    dragging = true;
                    // Restarting from here keeps the slop distance out of the pull.
                    lastPosition = position(event);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float position = position(event);
                    // Half the finger's movement: a 40 px move adds 20 px, and moving back shrinks
                    // the offset the same way.
                    setOverScroll(overScroll + (position - lastPosition) / 2f);
                    lastPosition = position;
                }
                // Returns true whether or not a drag is under way, so once the layout has the
                // gesture it keeps all of it.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both end the drag and start the spring back.
                dragging = false;
                springBack();
                return true;
        }
        return true;
    }

    public void setOverScroll(float offset) {
        // With maxOverScroll 240, an offset of 300 becomes 240 and an offset of -300 becomes -240.
        overScroll = Math.max(-maxOverScroll, Math.min(maxOverScroll, offset));
        View content = getChildAt(0);
        if (content != null) {
            if (vertical) {
                // Translation moves only the drawing; the child's layout and its own scroll
                // position stay unchanged.
                content.setTranslationY(overScroll);
            } else {
                content.setTranslationX(overScroll);
            }
        }
    }

    public void springBack() {
        View content = getChildAt(0);
        // With no child or no offset there is nothing to animate, and animating stays false.
        if (content == null || overScroll == 0f) {
            return;
        }
        animating = true;
        // Both axes go to 0, so the same animation serves either orientation.
        content.animate().translationX(0f).translationY(0f).setDuration(268)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // overScroll keeps its last value while the animation runs and is cleared
                        // only here.
                        animating = false;
                        overScroll = 0f;
                    }
                });
    }

    /**
     * Follows a fling of the scroller; when the child reaches its edge while the fling still has
     * speed, the rest of that speed pushes the child past the edge and it springs back.
     */
    public static class FlingRunnable implements Runnable {

        public final OverScrollLayout owner;
        /**
         * True while the runnable keeps posting itself, and cleared when the fling ends.
         */
        public boolean running;

        public FlingRunnable(OverScrollLayout owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            running = true;
            owner.flinging = true;
            OverScroller scroller = owner.scroller;
            // computeScrollOffset returning false means the fling is over, so the flags are
            // cleared and nothing is reposted.
            if (!scroller.computeScrollOffset()) {
                owner.flinging = false;
                running = false;
                return;
            }
            // The fling's speed is in the Y slot: a positive one moves the content towards its
            // start.
            int direction = scroller.getFinalY() > 0 ? -1 : 1;
            // When the child hits its edge while the fling still moves, the leftover speed is
            // turned into an offset.
            if (!owner.canContentScroll(direction)) {
                float velocity = scroller.getCurrVelocity();
                // Stopping the scroller first means the bounce below is the fling's last effect,
                // and the return skips the repost.
                scroller.forceFinished(true);
                owner.flinging = false;
                running = false;
                // getCurrVelocity is a magnitude, so the sign comes from -direction. At 4000 px/s
                // towards the start the offset is +100 px, and 12000 px/s gives 300 px, clamped to
                // maxOverScroll.
                owner.setOverScroll(-direction * velocity / 40f);
                owner.springBack();
                return;
            }
            // Not at the edge yet, so check again on the next animation frame.
            owner.postOnAnimation(this);
        }
    }
}
