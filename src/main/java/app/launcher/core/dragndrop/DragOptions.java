package app.launcher.core.dragndrop;

/**
 * Options of one drag, handed to the listeners with the dragged object. No drag sets any yet.
 */
public class DragOptions {
}
