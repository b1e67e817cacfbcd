/*
 * Plain holder for one app row: a display label, a flattened component name string and its icon
 * bitmap, all public and mutable; getIcon just returns the field.
 */
package app.launcher2.model;

import android.graphics.Bitmap;

/**
 * One row of the icons table of app_icons.db: the label the launcher shows, the flattened
 * component name that keys every change broadcast, and the decoded icon.
 */
public class AppItem {
    public String label;
    public String componentName;
    public Bitmap icon;

    public AppItem(String label, String componentName, Bitmap icon) {
        this.label = label;
        this.componentName = componentName;
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
