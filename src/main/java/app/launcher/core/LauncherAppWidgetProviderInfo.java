/*
 * Launcher-side subclass of the platform's AppWidgetProviderInfo. fromProviderInfo turns any
 * platform info into this type: it returns an existing instance as it is and otherwise copies
 * through a Parcel. The helpers below therefore work on every provider the launcher lists.
 */
package app.launcher.core;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

/**
 * An app-widget provider as the launcher uses it: the system's info plus its label and whether it
 * must be configured before it is placed.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    /** Widgets drawn by the launcher itself carry this prefix in their provider's class name. */
    public static final String CLS_CUSTOM_WIDGET_PREFIX = "#custom-widget-";

    /**
     * Reads the fields in the order the platform's writeToParcel wrote them; fromProviderInfo
     * builds its copy with this.
     */
    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        if (info instanceof LauncherAppWidgetProviderInfo) {
            return (LauncherAppWidgetProviderInfo) info;
        }
        // A parcel round trip copies every field of the system's info.
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Rewinds to the start so the constructor reads from the first written field.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(p);
        // The parcel goes back to the pool only after the copy has been read from it.
        p.recycle();
        return copy;
    }

    public boolean isCustomWidget() {
        // Example: a provider class named "#custom-widget-clock" counts as custom.
        return provider.getClassName().startsWith(CLS_CUSTOM_WIDGET_PREFIX);
    }

    /** A provider with a configuration activity gets its id only once it is placed. */
    public boolean needsConfigure() {
        return configure != null;
    }

    public String getLabel(PackageManager pm) {
        // Infos made without the provider's receiver info carry only the plain label.
        CharSequence text = providerInfo != null ? loadLabel(pm) : label;
        // With no label at all, falls back to the short class name, e.g. ".ClockProvider" for a
        // class inside the provider's own package.
        return text != null ? text.toString().trim() : provider.getShortClassName();
    }
}
