/*
 * Mutable holder for one built-in widget entry: an id, a title, a settings key, an icon and a
 * visible flag that callers read and set directly.
 */
package app.launcher2.model;

import android.graphics.Bitmap;

/**
 * One built-in widget of the launcher's widget page; key names its visibility setting.
 */
public class WidgetItem {
    public int id;
    public String title;
    public String key;
    public Bitmap icon;
    public boolean visible;

    public WidgetItem(int id, String title, String key, Bitmap icon, boolean visible) {
        this.id = id;
        this.title = title;
        this.key = key;
        this.icon = icon;
        this.visible = visible;
    }
}
