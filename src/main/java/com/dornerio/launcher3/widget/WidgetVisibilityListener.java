/*
 * Each flip of a switch sets the bound item's visible flag in memory and writes the same value
 * under item.key in the activity's preferences; apply saves asynchronously, so the in-memory list
 * and storage agree when rows are bound again.
 */
package com.dornerio.launcher3.widget;

import com.suke.widget.SwitchButton;

import app.launcher2.model.WidgetItem;

/**
 * Stores a widget's switch under the widget's key, where the launcher's widget page reads it.
 */
public class WidgetVisibilityListener implements SwitchButton.OnCheckedChangeListener {
    public final EditWidgetHomeActivity activity;
    public final WidgetItem item;

    public WidgetVisibilityListener(EditWidgetHomeActivity activity, WidgetItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        item.visible = isChecked;
        EditWidgetHomeActivity.getPrefs(activity).edit().putBoolean(item.key, isChecked).apply();
    }
}
