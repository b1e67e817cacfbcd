/*
 * Immutable description of one widget: its provider info, a label and its span in cells. The
 * component name is taken from the provider when the item is built, and the label is also copied
 * into the inherited title. equals and hashCode use the same five fields, so two loads of the same
 * widget compare equal.
 */
package app.launcher2.model;

import android.content.ComponentName;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher2.ItemInfo;

import java.util.Objects;

/**
 * One app widget of the widget sheet: its provider, label and size in home-screen cells.
 */
public class WidgetInfo extends ItemInfo {
    public final LauncherAppWidgetProviderInfo providerInfo;
    public final ComponentName componentName;
    public final String label;
    public final int spanX;
    public final int spanY;

    public WidgetInfo(LauncherAppWidgetProviderInfo providerInfo, String label, int spanX, int spanY) {
        this.providerInfo = providerInfo;
        // A null providerInfo throws here, because its provider field is read at once.
        this.componentName = providerInfo.provider;
        this.label = label;
        this.title = label;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }

    /** Equal items of two loads let the sheet's list updater keep a row as it is. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WidgetInfo)) {
            return false;
        }
        WidgetInfo other = (WidgetInfo) o;
        // providerInfo itself is not compared, so items whose provider info objects differ still
        // match when these five fields agree.
        return componentName.equals(other.componentName) && Objects.equals(user, other.user)
                && Objects.equals(label, other.label) && spanX == other.spanX && spanY == other.spanY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user, label, spanX, spanY);
    }
}
