/*
 * Keeps the floating button's settings in memory fields and in the private "MyPref"
 * SharedPreferences. onCreate opens those preferences, so initialize and the loaders can only be
 * used after it. Callers change fields through the setters and then call applySettings to store
 * them; only saveColor writes at once. The two action lists are stored as Gson JSON under
 * KEY_FAVOR_LIST and KEY_SETTING_LIST and are rebuilt from the default lists when absent.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

import app.R;
import app.action.ActionItems;
import app.crash.CrashReporter;
import app.launcher2.LauncherFlags;
import app.model.ActionItem;
import app.resources2.DrawableIds;

/**
 * The application of both parts, the launcher and the floating button: it holds the floating
 * button's settings (size, icon, colours and the two action lists, stored in "MyPref") and the
 * hooks the settings screens call.
 */
public class MasterApplication extends Application {

    public static final String KEY_FAVOR_LIST = "list_favor";
    public static final String KEY_SETTING_LIST = "list_setting";

    public int iconSize;
    public int iconResId;
    public int iconColor;
    public int popupColor;
    public ArrayList<ActionItem> favorList;
    public ArrayList<ActionItem> settingList;
    public SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before the app's activities and services are created, so this
        // context is set before they start.
        LauncherFlags.appContext = this;
        // From here on, an exception not caught on any thread goes to CrashReporter.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
    }

    /** Loads the stored settings, or the defaults on the first run, and stores them. */
    public void initialize() {
        // The order matters: loadSettings fills the fields and applySettings writes them back, so
        // on a first run the default values and lists get stored.
        loadSettings();
        applySettings();
    }

    public void loadSettings() {
        // Each default is used only when its key has never been stored.
        iconSize = prefs.getInt("icon_size", 50);
        iconResId = prefs.getInt("icon_res_id", R.drawable.floating_icon);
        iconColor = prefs.getInt("icon_color", 0xFF444444);
        popupColor = prefs.getInt("popup_color", 0xCC000000);
        favorList = loadList(KEY_FAVOR_LIST, defaultFavorList());
        settingList = loadList(KEY_SETTING_LIST, defaultSettingList());
    }

    /** Stores what the setters changed. */
    public void applySettings() {
        prefs.edit()
                .putInt("icon_size", iconSize)
                .putInt("icon_res_id", iconResId)
                .putInt("icon_color", iconColor)
                .putInt("popup_color", popupColor)
                .apply();
        // Each list is written in its own edit, and each edit is applied in the background.
        saveList(KEY_FAVOR_LIST, favorList);
        saveList(KEY_SETTING_LIST, settingList);
    }

    public ArrayList<ActionItem> loadList(String key, ArrayList<ActionItem> defaults) {
        String json = prefs.getString(key, null);
        if (json == null) {
            // Returns the defaults list itself. It reaches the preferences only when applySettings
            // or saveList writes it.
            return defaults;
        }
        // The TypeToken keeps the element type, so Gson rebuilds ActionItem objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<ActionItem>>() {}.getType());
    }

    public void saveList(String key, ArrayList<ActionItem> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    // Eight add slots and the way back to the main page.
    public static ArrayList<ActionItem> defaultFavorList() {
        ArrayList<ActionItem> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Each slot is a new ActionItem with an empty label, so the eight slots are separate
            // objects that can be changed one by one.
            list.add(new ActionItem(ActionItems.addItem.type, "", ActionItems.addItem.iconRes));
        }
        // Nine entries in all, with the back item at index 8.
        list.add(ActionItems.backNewItem);
        return list;
    }

    // TouchService.refreshItemStates reads positions 0 wifi, 1 bluetooth, 2 rotation, 3 location,
    // 6 airplane and 7 flashlight.
    public static ArrayList<ActionItem> defaultSettingList() {
        // Volume up and down sit at 4 and 5 and the back item is last at 8, so inserting or
        // reordering here shifts every position listed above.
        return new ArrayList<>(Arrays.asList(ActionItems.wifiItem, ActionItems.bluetoothItem,
                ActionItems.autoRotateItem, ActionItems.locationItem, ActionItems.volumeUpItem,
                ActionItems.volumeDownItem, ActionItems.airplaneItem, ActionItems.flashlightItem,
                ActionItems.backNewAltItem));
    }

    public ArrayList<ActionItem> getFavorList() {
        // Returns the live list, not a copy; changes made to it are stored only by applySettings.
        return favorList;
    }

    public ArrayList<ActionItem> getSettingList() {
        return settingList;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setFloatingSize(int size) {
        // This setter and the ones below only change memory; the value is lost unless
        // applySettings runs.
        iconSize = size;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setFloatingIcon(int resId) {
        iconResId = resId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setFloatingColor(int color) {
        iconColor = color;
    }

    public int getPopupColor() {
        return popupColor;
    }

    public void saveColor(int color) {
        popupColor = color;
        // Unlike the other setters, this one stores the colour at once.
        prefs.edit().putInt("popup_color", color).apply();
    }

    /**
     * The icons the floating button can take: first the default floating_icon, the only one the
     * service tints (so the colour mode saves it), then ic_touch and ic_touch_01 to ic_touch_36.
     */
    public ArrayList<Integer> getFloatingIcons() {
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.floating_icon);
        // n runs from 0 to 36 inclusive, giving 37 ids after floating_icon and 38 entries in
        // total. Each id is ic_touch's id plus n, so n = 3 gives the id three past ic_touch.
        for (int n = 0; n <= 36; n++) {
            icons.add(DrawableIds.ic_touch + n);
        }
        return icons;
    }

    /** Called when a settings item opens one of the app's own screens; nothing counts it yet. */
    public void onSettingsItemOpened() {
    }

    /** Called when the launcher's edit button opens the widget list; nothing counts it yet. */
    public void onEditWidgetsOpened() {
    }

    /** The launcher reloads its weather card, in the units now stored, on a force reload. */
    public void reloadWeather() {
        // Sends the force-reload action as a broadcast, and whatever receiver listens for it does
        // the reload.
        sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
    }
}
