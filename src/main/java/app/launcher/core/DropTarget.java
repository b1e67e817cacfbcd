package app.launcher.core;

/**
 * Something a dragged item can land on. The launcher has no drop area yet; the drag itself is
 * described by DragObject.
 */
public interface DropTarget {

    /** The item being dragged, handed to the DragController's listeners. */
    class DragObject {
        /** The dragged view's tag, e.g. a PendingWidgetInfo. */
        public Object dragInfo;
    }
}
