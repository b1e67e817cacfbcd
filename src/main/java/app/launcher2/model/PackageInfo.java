/*
 * Header item for one app in the widget sheet; the constructor copies the label into the inherited
 * title as well, so both read the same text.
 */
package app.launcher2.model;

import app.launcher2.ItemInfoWithIcon;

/**
 * The app a row of the widget sheet belongs to: the row's header.
 */
public class PackageInfo extends ItemInfoWithIcon {
    public final String packageName;
    public CharSequence label;

    public PackageInfo(String packageName, CharSequence label) {
        this.packageName = packageName;
        this.label = label;
        this.title = label;
    }
}
