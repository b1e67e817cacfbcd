/*
 * Callbacks a row receives when the selection moves onto it or off it.
 */
package app.launcher2.widget.helper;

/**
 * A list row that shows whether it is the selected one.
 */
public interface Selectable {
    void onSelected();

    void onDeselected();
}
