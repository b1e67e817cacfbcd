/*
 * Tracks at most one drag at a time and tells the registered listeners when it starts and ends.
 * startDrag records the view's tag as the drag object and makes itself that view's touch listener.
 * The finger lifting, or the gesture being cancelled, then removes that listener and calls
 * endDrag, which tells the listeners. dragObject is the shared state: it is non-null exactly while
 * a drag runs.
 */
package app.launcher.core.dragndrop;

import android.view.MotionEvent;
import android.view.View;

import app.launcher.core.DropTarget;

import java.util.ArrayList;

/**
 * Runs a drag that a long press starts: its listeners hear when it starts (onDragStart) and when it
 * ends (onDragEnd). The drag ends when the pressed view is released.
 */
public class DragController implements View.OnTouchListener {

    public final ArrayList<DragListener> listeners = new ArrayList<>();
    public DropTarget.DragObject dragObject;

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    public void startDrag(View source, DragOptions options) {
        // A second startDrag while a drag runs replaces the object, and no end is reported for the
        // first drag.
        dragObject = new DropTarget.DragObject();
        dragObject.dragInfo = source.getTag();
        // The rest of the gesture still goes to the pressed view, so its release ends the drag.
        source.setOnTouchListener(this);
        // A copy, because listeners may leave the list while they are told.
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDragStart(dragObject, options);
        }
    }

    public void endDrag() {
        // A call with no drag running, including a second endDrag, notifies nobody.
        if (dragObject == null) {
            return;
        }
        // Cleared before the listeners run, so they see isDragging() as false.
        dragObject = null;
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDragEnd();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Detaches the controller from the view so later touches on it are no longer watched.
            v.setOnTouchListener(null);
            endDrag();
        }
        // Returning false leaves the event to the view's own handling, so the view still sees the
        // release.
        return false;
    }

    public interface DragListener {
        /** The drag started. */
        void onDragStart(DropTarget.DragObject dragObject, DragOptions options);

        /** The drag ended. */
        void onDragEnd();
    }
}
