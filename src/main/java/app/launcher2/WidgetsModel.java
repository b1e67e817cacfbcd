/*
 * update reads the installed widget providers from AppWidgetManager and groups them by package, in
 * the order each package first appears. It works out each widget's cell span from its minimum size
 * and sorts the widgets inside each section. It also records each package's lastUpdateTime in
 * updateTimes. Packages whose time differs from the previous call go into changedPackages, which
 * isPackageChanged reads. Section headers take their label from the package manager and their icon
 * from IconCache.
 */
package app.launcher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher.widget.WidgetInfoComparator;
import app.launcher.widget.WidgetSection;
import app.launcher2.model.PackageInfo;
import app.launcher2.model.WidgetInfo;

import com.dornerio.launcher3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The installed app-widget providers of the current user, one section a package. It remembers
 * each package's install time, so a row whose app was updated since the last load is redrawn.
 */
public class WidgetsModel {
    public final Context context;
    public final IconCache iconCache;
    /**
     * Kept across calls to update and never cleared, so it also holds the times of packages that
     * no longer list providers.
     */
    public final HashMap<String, Long> updateTimes = new HashMap<>();
    /**
     * Rebuilt on each update; it stays empty after the first call, because there is no earlier
     * time to compare with.
     */
    public final HashSet<String> changedPackages = new HashSet<>();

    public WidgetsModel(Context context, IconCache iconCache) {
        this.context = context;
        this.iconCache = iconCache;
    }

    /** Reads the providers again; the sections come in provider order, their widgets sorted. */
    public ArrayList<WidgetSection> update() {
        PackageManager pm = context.getPackageManager();
        int cellSize = context.getResources().getDimensionPixelSize(R.dimen.workspace_cell_size);
        // LinkedHashMap keeps the sections in the order their first provider was listed.
        LinkedHashMap<String, WidgetSection> sections = new LinkedHashMap<>();
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            LauncherAppWidgetProviderInfo info = LauncherAppWidgetProviderInfo.fromProviderInfo(provider);
            String packageName = info.provider.getPackageName();
            WidgetSection section = sections.get(packageName);
            if (section == null) {
                section = new WidgetSection(loadPackageInfo(pm, packageName), new ArrayList<WidgetInfo>());
                sections.put(packageName, section);
            }
            // A widget takes as many cells as its minimum size needs, at least one.
            int spanX = Math.max(1, (info.minWidth + cellSize - 1) / cellSize);
            int spanY = Math.max(1, (info.minHeight + cellSize - 1) / cellSize);
            section.widgets.add(new WidgetInfo(info, info.getLabel(pm), spanX, spanY));
        }
        WidgetInfoComparator comparator = new WidgetInfoComparator();
        // Cleared before the loop, so it lists only the changes this call found.
        changedPackages.clear();
        for (WidgetSection section : sections.values()) {
            Collections.sort(section.widgets, comparator);
            String packageName = section.header.packageName;
            long updateTime = lastUpdateTime(pm, packageName);
            // put both stores the new time and returns the old one; the Long is unboxed for the
            // comparison. Example: 1000 then 2000 marks the package as changed; a first sighting
            // returns null and does not.
            Long previous = updateTimes.put(packageName, updateTime);
            if (previous != null && previous != updateTime) {
                changedPackages.add(packageName);
            }
        }
        return new ArrayList<>(sections.values());
    }

    public PackageInfo loadPackageInfo(PackageManager pm, String packageName) {
        // If the package lookup fails, the package name stays as the label.
        CharSequence label = packageName;
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            label = LauncherFlags.trimLabel(app.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // A provider of a package the package manager doesn't know keeps its package name.
        }
        PackageInfo header = new PackageInfo(packageName, label);
        header.iconBitmap = iconCache.getPackageIcon(packageName);
        return header;
    }

    public long lastUpdateTime(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as 0, so it counts as changed if it had a real time before.
            return 0;
        }
    }

    /** Only the current user's providers are listed, so the package name alone is the key. */
    public boolean isPackageChanged(String packageName, UserHandle user) {
        return changedPackages.contains(packageName);
    }
}
