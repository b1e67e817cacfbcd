/*
 * Shared, predefined ActionItem entries that action lists are built from. Each entry is created
 * once in a static field from a numeric code, a display title, a drawable id and, for some
 * entries, a trailing integer. The leading numbers match the type codes ActionListAdapter switches
 * on, and that adapter shows any entry with an empty title as an icon alone.
 */
package app.action;

import app.resources2.DrawableIds;
import app.model.ActionItem;

public class ActionItems {
    
    public static ActionItem favouriteItem = new ActionItem(
            1003,
            "Favourite",
            DrawableIds.ic_star_white
            );
    
    /**
     * Only six entries pass a trailing integer, and their codes are exactly the ones
     * ActionListAdapter draws by icon level. Flashlight starts at 0, while location, auto rotate,
     * airplane, bluetooth and Wi-Fi start at 1.
     */
    public static ActionItem flashlightItem = new ActionItem(
            1010,
            "Flashlight",
            DrawableIds.flashlight_list,
            0
            );
    
    public static ActionItem homeItem = new ActionItem(
            1000,
            "Home",
            DrawableIds.ic_home_white
            );
    
    public static ActionItem locationItem = new ActionItem(
            1004,
            "Location",
            DrawableIds.location_list,
            1
            );
    
    public static ActionItem lockItem = new ActionItem(
            1002,
            "Lock",
            DrawableIds.ic_screen_lock_portrait_white
            );
    
    public static ActionItem quickSettingsItem = new ActionItem(
            3002,
            "Quick Settings",
            DrawableIds.ic_tune_white_36dp
            );
    
    public static ActionItem recentItem = new ActionItem(
            3001,
            "Recent",
            DrawableIds.ic_recent_white
            );
    
    /**
     * For code 1008, ActionListAdapter replaces this title when it binds the row. Level 1 shows
     * the auto-rotate string and any other level shows the portrait one, so this text is never
     * what the row displays.
     */
    public static ActionItem autoRotateItem = new ActionItem(
            1008,
            "Auto Rote",
            DrawableIds.rote_list,
            1
            );
    
    public static ActionItem screenshotItem = new ActionItem(
            3000,
            "Screenshot",
            DrawableIds.ic_screen_lock_portrait_white
            );
    
    public static ActionItem settingItem = new ActionItem(
            1001,
            "Setting",
            DrawableIds.ic_power_settings_new_white_36dp
            );
    
    public static ActionItem volumeDownItem = new ActionItem(
            1016,
            "Volume Down",
            DrawableIds.ic_volume_down_white
            );
    
    public static ActionItem airplaneItem = new ActionItem(
            1006,
            "Airplane",
            DrawableIds.airplane_list,
            1
            );
    
    
    /**
     * ActionListAdapter hides the title view for an empty title, so this row shows only the icon.
     * backNewAltItem uses the same icon under code 1011.
     */
    public static ActionItem backNewItem = new ActionItem(
            1014,
            "",
            DrawableIds.ic_back_new
            );
    
    public static ActionItem bluetoothItem = new ActionItem(
            1007,
            "Bluetooth",
            DrawableIds.bluetooth_list,
            1
            );
    
    public static ActionItem volumeUpItem = new ActionItem(
            1015,
            "Volume Up",
            DrawableIds.ic_volume_up_white
            );

    
    public static ActionItem wifiItem = new ActionItem(
            1005,
            "Wi-Fi",
            DrawableIds.wifi_list,
            1
            );
    
    public static ActionItem backItem = new ActionItem(
            3005,
            "Back",
            DrawableIds.ic_arrow_back_white
            );
    
    public static ActionItem backNewAltItem = new ActionItem(
            1011,
            "",
            DrawableIds.ic_back_new
            );
    
    public static ActionItem appsItem = new ActionItem(
            3007,
            "Apps",
            DrawableIds.ic_apps_white_36dp
            );
    
    public static ActionItem phoneBoostItem = new ActionItem(
            1009,
            "Phone Boost",
            DrawableIds.ic_clear_ram
            );
    
    /**
     * ActionListAdapter puts this placeholder into a slot whose application icon cannot be loaded.
     * Its empty title keeps the row icon-only.
     */
    public static ActionItem addItem = new ActionItem(
            1013,
            "",
            DrawableIds.action_add
            );
    
    
    
}
