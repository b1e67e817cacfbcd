/*
 * The owning view feeds its touch events to onTouchEvent. A down copies the event, calls onPress
 * and posts this runnable after the timeout. Moving out past the touch slop, lifting or cancelling
 * removes it. run hands the saved down event to onLongPress and records success in
 * hasPerformedLongPress.
 */
package app.launcher2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a held press from a tap: a press held for the timeout without leaving the view goes to the
 * callback's onLongPress.
 */
public class LongPressHelper implements Runnable {

    public final View view;
    public final Callback callback;
    public int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public boolean hasPerformedLongPress;
    public MotionEvent downEvent;

    public LongPressHelper(View view, Callback callback) {
        this.view = view;
        this.callback = callback;
    }

    public void setLongPressTimeout(int timeout) {
        longPressTimeout = timeout;
    }

    public boolean hasPerformedLongPress() {
        return hasPerformedLongPress;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Removes a pending run and recycles the event left from an earlier gesture before
                // a new one starts.
                cancel();
                hasPerformedLongPress = false;
                // A copy is kept because the framework reuses the dispatched event once dispatch
                // ends.
                downEvent = MotionEvent.obtain(event);
                callback.onPress(event);
                view.postDelayed(this, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // The slop lets the finger stray a little: with an 8 px slop on a 100 px wide
                // view, x from -8 to 108 keeps the press alive.
                if (event.getX() < -slop || event.getY() < -slop
                        || event.getX() > view.getWidth() + slop || event.getY() > view.getHeight() + slop) {
                    cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
    }

    public void cancel() {
        view.removeCallbacks(this);
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    @Override
    public void run() {
        // After cancel, downEvent is null, so a run that still fires does nothing.
        if (downEvent != null && callback.onLongPress(downEvent)) {
            hasPerformedLongPress = true;
            // On success the view loses its pressed look at once.
            view.setPressed(false);
        }
    }

    public interface Callback {
        boolean onLongPress(MotionEvent motionEvent);

        boolean onPress(MotionEvent motionEvent);
    }
}
