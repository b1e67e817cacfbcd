/*
 * Links LongPressHelper to the standard long click: a detected long press calls the view's
 * performLongClick, so its OnLongClickListener runs, and the result tells the helper whether the
 * press was handled.
 */
package app.launcher2;

import android.view.MotionEvent;
import android.view.View;

public class LongClickCallback implements LongPressHelper.Callback {
    public View view;

    public LongClickCallback(View view) {
        this.view = view;
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        // The long press is forwarded only to long-clickable views. Otherwise it is reported
        // unhandled.
        if (this.view.isLongClickable()) {
            return this.view.performLongClick();
        }
        return false;
    }

    @Override
    public boolean onPress(MotionEvent motionEvent) {
        // Plain presses are never consumed.
        return false;
    }
}
