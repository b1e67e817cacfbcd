/*
 * onCreate builds the shared helpers before it inflates the layout, adds the four widget views,
 * loads the apps and then registers a receiver for change broadcasts. loadApps merges the package
 * manager's launcher activities with the rows of the icon database into a sorted list. bindApps
 * pushes that list into the app stores of the suggestions widget and the search panel. changeLabel
 * and changeIcon edit one entry in place, save it and rebind. Configuration changes rebuild
 * DeviceConfig and notify the registered listeners, and onResume reapplies widget visibility.
 */
package app.launcher2;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.widget.DefaultWidgets;
import app.launcher.core.dragndrop.DragController;
import app.launcher.widget.ButtonWidgetView;
import app.launcher.widget.FavoriteContactsWidget;
import app.launcher.widget.SuggestionsWidget;
import app.launcher.widget.WeatherWidget;
import app.launcher2.model.WidgetItem;

import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

import com.dornerio.launcher.searchview.SearchViewLayout;
import com.dornerio.launcher3.LauncherRootView;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.Workspace;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The home-screen activity: a widget page (suggestions, favourite contacts, weather) under the
 * search panel. It loads the launcher apps into its app list and app_icons.db, hands the list to the
 * widgets and the panel, and applies the label, icon and reload broadcasts of the settings screens.
 */
public class Launcher extends AppCompatActivity {

    public static final String ACTION_LABEL_CHANGED = "com.dornerio.launcher3.ACTION_LABEL_CHANGED";
    public static final String ACTION_ICON_CHANGED = "com.dornerio.launcher3.ACTION_ICON_CHANGED";
    public static final String ACTION_FORCE_RELOAD_LAUNCHER = "com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER";
    public static final String EXTRA_COMPONENT_NAME = "EXTRA_COMPONENT_NAME";
    public static final String EXTRA_APP_LABEL = "EXTRA_APP_LABEL";
    public static final String EXTRA_ICON_ID = "EXTRA_ICON_ID";
    public static final String EXTRA_ICON_PATH = "EXTRA_ICON_PATH";
    /**
     * Matched in onRequestPermissionsResult so the favourite contacts reload after a permission
     * prompt.
     */
    public static final int REQUEST_CONTACTS = 16;
    /**
     * Id under which this activity's AppWidgetHost is created.
     */
    public static final int APPWIDGET_HOST_ID = 1024;

    /**
     * Called with the new DeviceConfig in onConfigurationChanged, in the order they were added;
     * adding a listener twice makes it run twice.
     */
    public final ArrayList<DeviceConfig.ChangeListener> configChangeListeners = new ArrayList<>();
    public DeviceConfig deviceConfig;
    public Handler handler;
    public LauncherRootView rootView;
    public LinearLayout widgetPage;
    public SearchViewLayout searchView;
    public SuggestionsWidget suggestionsWidget;
    public FavoriteContactsWidget favoriteContactsWidget;
    public WeatherWidget weatherWidget;
    public AnimationController animationController = new AnimationController();
    /**
     * loadApps replaces the whole list, while changeLabel and changeIcon change its entries in
     * place; the stores receive it only through bindApps.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public AppIconsDatabase database;
    public LauncherChangeReceiver changeReceiver;
    public AppWidgetHost appWidgetHost;
    public Workspace workspace;
    public DragController dragController;

    /**
     * Unwraps ContextWrapper layers until it reaches a Launcher. A null context returns null; a
     * chain without a Launcher ends at a non-wrapper context and the cast throws
     * ClassCastException.
     */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panel and the grids read these while the layout inflates.
        deviceConfig = new DeviceConfig(this);
        handler = new LauncherHandler(this);
        database = new AppIconsDatabase(this);
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        workspace = new Workspace(this);
        dragController = new DragController();
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        widgetPage = findViewById(R.id.widget_page);
        searchView = findViewById(R.id.search_view);

        // Each widget gets its own params object from widgetParams. The suggestionsWidget and
        // favoriteContactsWidget fields are filled through their setters, not here.
        widgetPage.addView(new SuggestionsWidget(this), widgetParams());
        widgetPage.addView(new FavoriteContactsWidget(this), widgetParams());
        // Kept in a field because the reload broadcast calls refreshWeather on it.
        weatherWidget = new WeatherWidget(this);
        widgetPage.addView(weatherWidget, widgetParams());
        widgetPage.addView(new ButtonWidgetView(this), widgetParams());

        // Runs after the widgets are added, so bindApps reaches any store set by then; the
        // receiver is registered only afterwards, so no change broadcast arrives before the first
        // list exists.
        loadApps();

        changeReceiver = new LauncherChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LABEL_CHANGED);
        filter.addAction(ACTION_ICON_CHANGED);
        filter.addAction(ACTION_FORCE_RELOAD_LAUNCHER);
        // The settings screens of this app send them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so other apps cannot
            // deliver these actions to it; older versions register it without that flag.
            registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changeReceiver, filter);
        }
    }

    public LinearLayout.LayoutParams widgetParams() {
        // Full width, content height and a bottom margin of widget_margin pixels, in a fresh
        // object for each child view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.widget_margin);
        return params;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before closing means no broadcast can reach changeLabel or changeIcon
        // while the database is closed.
        unregisterReceiver(changeReceiver);
        database.close();
        super.onDestroy();
    }

    public void addConfigChangeListener(DeviceConfig.ChangeListener listener) {
        configChangeListeners.add(listener);
    }

    public AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** Sheets and dragged widgets stand over the pages on the root view. */
    public LauncherRootView getDragLayer() {
        return rootView;
    }

    public DragController getDragController() {
        return dragController;
    }

    public Handler getHandler() {
        return handler;
    }

    public SearchViewLayout getSearchView() {
        return searchView;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the widget editing screen show when the user
        // comes back home.
        applyWidgetVisibility();
    }

    /** Shows only the widgets that EditWidgetHomeActivity left visible. */
    public void applyWidgetVisibility() {
        // Only the suggestions and favourites entries are matched. Any other id, or a widget whose
        // field is still null, is skipped. Example: the suggestions item with visible false sets
        // suggestionsWidget to GONE, which frees its space in the page.
        for (WidgetItem item : EditWidgetHomeActivity.loadWidgets(this)) {
            View widget = item.id == DefaultWidgets.suggestionId ? suggestionsWidget
                    : item.id == DefaultWidgets.favoriteId ? favoriteContactsWidget : null;
            if (widget != null) {
                widget.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setSuggestionsWidget(SuggestionsWidget widget) {
        suggestionsWidget = widget;
    }

    public void setFavoriteContactsWidget(FavoriteContactsWidget widget) {
        favoriteContactsWidget = widget;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new DeviceConfig is assigned before the listeners run, so getDeviceConfig already
        // returns it inside a callback.
        deviceConfig = new DeviceConfig(this);
        for (DeviceConfig.ChangeListener listener : configChangeListeners) {
            listener.onConfigChanged(deviceConfig);
        }
    }

    /**
     * Reads the apps of the launcher category. An app with a row in app_icons.db shows that row's
     * label and icon (which the label and icon screens may have changed); a new one gets a row
     * with its own; the rows of removed apps go.
     */
    public void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Every stored row, keyed by flattened component name, is read once before the loop.
        HashMap<String, AppInfo> stored = database.readAll();
        HashSet<String> components = new HashSet<>();
        ArrayList<AppInfo> loaded = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            String key = component.flattenToString();
            // A component listed twice is handled once; the set also collects the keys that
            // keepOnly keeps.
            if (!components.add(key)) {
                continue;
            }
            AppInfo row = stored.get(key);
            // A stored row is used only if it has an icon. Example: a row for a component with
            // label "Mail" and an icon is shown as stored. The same row without an icon is rebuilt
            // from the package manager, and the app's own label replaces the stored one.
            if (row != null && row.iconBitmap != null) {
                loaded.add(new AppInfo(component, row.title, row.iconBitmap));
            } else {
                // trimLabel strips leading and trailing white space and no-break spaces; the new
                // row is written to the database at once.
                AppInfo app = new AppInfo(component, LauncherFlags.trimLabel(info.loadLabel(pm)),
                        toBitmap(info.loadIcon(pm)));
                database.put(key, app.title, app.iconBitmap);
                loaded.add(app);
            }
        }
        // Deletes the rows of components not found in this pass, such as uninstalled apps.
        database.keepOnly(components);
        // Sorted with AppTitleComparator using the default locale's Collator.
        Collections.sort(loaded, new AppTitleComparator(Collator.getInstance()));
        // A new list object is assigned, so a store that holds the old contents sees the new ones
        // only through bindApps.
        apps = loaded;
        bindApps();
    }

    /** Hands the app list to the store of each widget and of the search panel. */
    public void bindApps() {
        // Each store is reached only if its view exists yet; the favourites and weather widgets
        // get no list.
        if (suggestionsWidget != null) {
            suggestionsWidget.getAppsStore().setApps(apps);
        }
        if (searchView != null) {
            searchView.getAppsStore().setApps(apps);
        }
    }

    /**
     * Linear search on flattened component strings, the same key format the database rows and the
     * broadcast extras use; returns null when nothing matches.
     */
    public AppInfo findApp(String component) {
        for (AppInfo app : apps) {
            if (app.componentName.flattenToString().equals(component)) {
                return app;
            }
        }
        return null;
    }

    public void changeLabel(String component, String label) {
        AppInfo app = findApp(component);
        // An unknown component or a missing label leaves the list and the database unchanged.
        if (app == null || label == null) {
            return;
        }
        // The trimmed label goes into the in-memory entry and the database, and then every store
        // rebinds.
        app.title = LauncherFlags.trimLabel(label);
        database.updateLabel(component, app.title.toString());
        bindApps();
    }

    /**
     * iconId is a drawable of the icon screen's set; -1 means the picture at iconPath (a cropped
     * image) or, without a path, the app's own icon again.
     */
    public void changeIcon(String component, int iconId, String iconPath) {
        AppInfo app = findApp(component);
        if (app == null) {
            return;
        }
        Bitmap icon = null;
        try {
            // An iconId other than -1 wins over iconPath, so a broadcast that carries both uses
            // the drawable. Example: iconId -1 with a null path reloads the activity's own icon.
            if (iconId != -1) {
                icon = toBitmap(getResources().getDrawable(iconId, getTheme()));
            } else if (iconPath != null) {
                // decodeFile gives null for a missing or unreadable file, which the null check
                // below catches.
                icon = BitmapFactory.decodeFile(iconPath);
            } else {
                icon = toBitmap(getPackageManager().getActivityIcon(app.componentName));
            }
        } catch (Exception e) {
            // A removed resource, file or app leaves the icon as it was.
        }
        // A null icon, from a failed decode or a caught exception, leaves the entry, its row and
        // the stores untouched.
        if (icon == null) {
            return;
        }
        app.iconBitmap = icon;
        database.updateIcon(component, icon);
        bindApps();
    }

    public Bitmap toBitmap(Drawable drawable) {
        // A drawable without an intrinsic size (reported as 0 or less) is drawn at the
        // app_icon_size dimension. Example: a 192×192 drawable gives a 192×192 bitmap; a plain
        // colour drawable gives a square of the dimension's pixel size.
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // This sets the bounds on the drawable that was passed in, not on a copy.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true marks the request as handled, so only the in-app panel opens.
        animationController.showSearch();
        return true;
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // The web search of the device's search app; without one, the system's own search.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH)
                .putExtra(SearchManager.QUERY, initialQuery == null ? "" : initialQuery)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity handles ACTION_WEB_SEARCH, the activity's default search runs with the
        // original arguments.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    @Override
    public void onBackPressed() {
        // HOME stays; back only closes the search panel.
        if (searchView.isOpen()) {
            searchView.closeSearch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The widget refreshes whatever the grant results say.
        if (requestCode == REQUEST_CONTACTS && favoriteContactsWidget != null) {
            favoriteContactsWidget.refreshContacts();
        }
    }

    /** Plays the opening of the search panel over the widget page. */
    public class AnimationController {

        public void showSearch() {
            // Cancelling a running animation first makes a repeated call start over from the start
            // state.
            searchView.animate().cancel();
            searchView.setIsOpening(true);
            searchView.setVisibility(View.VISIBLE);
            searchView.setAlpha(0f);
            // The panel starts invisible and 100 pixels above its place, then slides down while it
            // fades in.
            searchView.setTranslationY(-100f);
            searchView.animate()
                    .setInterpolator(new DecelerateInterpolator(0.5f))
                    .translationY(0f)
                    .alpha(1f)
                    .setListener(new LauncherAnimatorListener(this));
            // Focus moves to the search field as the animation starts, not when it ends.
            searchView.getSearchAppEditTextLayout().requestFocus();
        }
    }
}
