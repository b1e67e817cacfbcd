/*
 * Drives TouchService through Robolectric. It is started with a fixed action, and then its
 * floating icon, popup, grid pages, settings toggles and favourite slots are exercised by clicking
 * views or calling its package-private members. Values written to the shared prefs file before
 * start set the icon's size, colour and resource. System state comes from shadows of WifiManager,
 * AudioManager, AppOpsManager, DevicePolicyManager and the package manager. Started activities are
 * read back in order from the application shadow, and the main looper is idled after each step so
 * posted animations and list loads finish. SystemActionService.instance is static, so tearDown
 * clears it for later tests.
 */
package com.dornerio.assistivetouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.assistivetouch.easytouch.AllAppActivity;
import com.dornerio.assistivetouch.easytouch.ScreenShotActivity;
import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.R;
import app.adapter.ActionListAdapter;
import app.model.ActionItem;
import app.model.AppInfo;
import app.resources2.DrawableIds;

@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {

    /**
     * Every start and restart of the service below uses this action.
     */
    static final String START = "com.truiton.foregroundservice.action.startforeground";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The service reads its icon settings and saved favourites from this file, so anything written
     * here before start() takes effect.
     */
    SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);
    TouchService s;

    @After
    public void tearDown() {
        // instance is static, so a service set by one test would otherwise carry over into the
        // next.
        SystemActionService.instance = null;
    }

    TouchService start() {
        // Creates the service and delivers one start command with start id 1; idle() then lets
        // posted layout and list loading settle.
        s = Robolectric.buildService(TouchService.class, new Intent(START)).create().startCommand(0, 1).get();
        idle();
        return s;
    }

    static void idle() {
        // Advances the clock by one second, which lets the popup and snap animations queued on the
        // main looper run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void press(int id) {
        s.mainGridView.findViewById(id).performClick();
    }

    void tap(int page, int position) {
        // Page 2 is the settings grid and any other page the favourites grid. The page is switched
        // first, then the item click passes a null view and uses the position as both position and
        // id.
        s.switchPage(page, true);
        (page == 2 ? s.settingGridView : s.favorGridView).performItemClick(null, position, position);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    void allowWriteSettings(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Registers a launcher activity pkg.Main with a red ColorDrawable icon, so the tests can tell
     * a loaded app icon apart from other drawables.
     */
    void installApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xFFFF0000));
    }

    @Test
    public void startShowsSizedTintedIconPostsNotificationAndLoadsLists() {
        prefs.edit().putInt("icon_size", 100).putInt("icon_color", 0xFFFF0000).commit();
        start();
        // An icon_size of 100 doubles the base dimension: a base of 50 px gives a 100 by 100
        // window.
        int base = (int) app.getResources().getDimension(R.dimen.icon_floating_size);
        assertEquals(2 * base, s.floatingParams.width);
        assertEquals(2 * base, s.floatingParams.height);
        assertTrue(s.floatingIcon.isAttachedToWindow());
        // icon_color tints the default icon through a color filter.
        assertNotNull(s.floatingIcon.getDrawable().getColorFilter());
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        // The settings grid holds nine items, and the first favourite slot has type 1013, the same
        // type a missing app is turned into further down.
        assertEquals(9, s.settingAdapter.getCount());
        assertEquals(1013, s.favorAdapter.getItem(0).type);

        // Only the default icon is tinted.
        prefs.edit().putInt("icon_res_id", DrawableIds.ic_touch + 5).commit();
        // Restarting with start id 2 reads the prefs again; an icon_res_id other than ic_touch
        // leaves the drawable without a filter.
        s.onStartCommand(new Intent(START), 0, 2);
        assertNull(s.floatingIcon.getDrawable().getColorFilter());
    }

    @Test
    public void tapOpensPopupAndTapOutsideClosesIt() {
        // A tap shows the popup and scales the icon to 0 while it is open; tapping the popup root
        // hides the popup and restores scale 1.
        start().floatingIcon.performClick();
        idle();
        assertTrue(s.popupView.isAttachedToWindow());
        assertEquals(0f, s.floatingIcon.getScaleX(), 0.01f);
        s.popupView.findViewById(R.id.main_popup_root).performClick();
        idle();
        assertFalse(s.popupView.isAttachedToWindow());
        assertEquals(1f, s.floatingIcon.getScaleX(), 0.01f);
    }

    @Test
    public void dragMovesIconAndSnapsItToTheNearestEdge() {
        View icon = start().floatingIcon;
        int x = s.floatingParams.x, y = s.floatingParams.y;
        // Down at (300, 300) and a move to (50, 200) shift the params by the finger's delta, -250
        // in x and -100 in y.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        assertEquals(x - 250, s.floatingParams.x);
        assertEquals(y - 100, s.floatingParams.y);
        // An up after a move counts as a drag, so the icon snaps instead of opening the popup;
        // only x changes, because the left edge is the nearer one.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
        idle();
        // The centre is nearer the left edge than the top one.
        assertEquals(0, s.floatingParams.x);
        assertEquals(y - 100, s.floatingParams.y);

        // A drag along one axis only is a drag too, not a tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 50, 200, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 500, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 500, 0));
        idle();
        // Moving from 200 to 500 adds 300 to y (y - 100 + 300 = y + 200), and with no x motion the
        // gesture still counts as a drag, so the popup stays closed.
        assertEquals(y + 200, s.floatingParams.y);
        assertFalse(s.popupView.isAttachedToWindow());
    }

    @Test
    public void snapToEdgeSlidesToTheNearerEdgeOfTheQuadrant() {
        start();
        // half turns each centre in the table into the top-left corner that the params store.
        int w = s.screenWidth, h = s.screenHeight, half = s.floatingParams.width / 2;
        // {centre x, centre y, expected x or -1, expected y or -1}
        int[][] cases = {{40, 100, 0, -1}, {100, 40, -1, 0}, {40, h - 100, 0, -1}, {100, h - 40, -1, h},
                {w - 40, 100, w, -1}, {w - 100, 40, -1, 0}, {w - 40, h - 100, w, -1}, {w - 100, h - 40, -1, h}};
        // Each centre lies 40 px from one edge of its quadrant and 100 px from the other, and
        // snapping must pick the 40 px edge, which moves x to 0 or w, or y to 0 or h.
        for (int[] c : cases) {
            s.floatingParams.x = c[0] - half;
            s.floatingParams.y = c[1] - half;
            s.snapToEdge();
            idle();
            // Only the chosen axis is compared: a non-negative expected x means the x edge was
            // picked, otherwise y is checked.
            assertEquals(c[2] >= 0 ? c[2] : c[3], c[2] >= 0 ? s.floatingParams.x : s.floatingParams.y);
        }
    }

    @Test
    public void configurationChangeRescalesThePlace() {
        int oldH = start().screenHeight;
        s.floatingParams.x = 0;
        s.floatingParams.y = oldH / 4;
        // +land switches the qualifiers, so the configuration passed in reports landscape and a
        // shorter screen.
        RuntimeEnvironment.setQualifiers("+land");
        s.onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        assertTrue(s.screenHeight < oldH);
        // y keeps its share of the height: with oldH 1920 and a new height of 1080, y goes from
        // 480 to 480 * 1080 / 1920 = 270, with the division done last.
        assertEquals(oldH / 4 * s.screenHeight / oldH, s.floatingParams.y);
        assertEquals(0, s.floatingParams.x);
    }

    @Test
    public void mainButtonsOpenPagesAndScreens() {
        start();
        // The settings button shows the settings grid, and its nine items become the visible list.
        press(R.id.setting_action);
        idle();
        assertEquals(View.VISIBLE, s.settingGridView.getVisibility());
        assertEquals(9, s.visibleList.size());
        s.switchPage(1, true);
        press(R.id.favourite_action);
        idle();
        assertEquals(View.VISIBLE, s.favorGridView.getVisibility());
        press(R.id.screenshot_action);
        assertEquals(ScreenShotActivity.class.getName(), next().getComponent().getClassName());
        press(R.id.lock_action);
        Intent lock = next();
        assertEquals(PermissionHelperActivity.class.getName(), lock.getComponent().getClassName());
        // Without an active admin, lock opens PermissionHelperActivity with type 2 and the
        // device_admin_permission message.
        assertEquals(2, lock.getIntExtra("type", 0));
        assertEquals(app.getString(R.string.device_admin_permission), lock.getStringExtra("message"));
        // Without the accessibility service the user is sent to turn it on.
        press(R.id.home_action);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
    }

    @Test
    public void systemActionsGoThroughTheAccessibilityService() {
        start();
        // With instance set, home and recents call performGlobalAction instead of opening the
        // accessibility settings.
        SystemActionService actions = Robolectric.setupService(SystemActionService.class);
        SystemActionService.instance = actions;
        press(R.id.home_action);
        press(R.id.recent_action);
        // Types 3005 and 3004 are placed in the first two settings slots so that tapping them
        // sends global actions. The recorded 2, 3, 1, 6 are the platform's GLOBAL_ACTION_HOME,
        // RECENTS, BACK and POWER_DIALOG.
        s.settingList.set(0, new ActionItem(3005, "Back", 0));
        s.settingList.set(1, new ActionItem(3004, "Power", 0));
        tap(2, 0);
        tap(2, 1);
        assertEquals(Arrays.asList(2, 3, 1, 6), shadowOf(actions).getGlobalActionsPerformed());
    }

    @Test
    public void lockLocksThroughDeviceAdminAndBoostFillsBrightness() {
        start();
        // Once AdminReceiver is an active admin, lock goes through the device policy manager,
        // which the keyguard shadow then reports as locked.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        press(R.id.lock_action);
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());

        // Without the write-settings app-op, boost opens the type 1 helper; once it is allowed,
        // boost sets screen brightness to 255.
        allowWriteSettings(false);
        press(R.id.boost_action);
        assertEquals(1, next().getIntExtra("type", 0));
        allowWriteSettings(true);
        press(R.id.boost_action);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void settingsItemsToggleDeviceStates() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        ArrayList<ActionItem> items = start().settingList;
        // Wi-Fi off reads as level 0 at position 0, and a tap toggles both the device state and
        // the level.
        assertEquals(0, items.get(0).level);
        tap(2, 0);
        assertEquals(1, items.get(0).level);
        assertTrue(wifi.isWifiEnabled());
        // Position 7 starts at a level that is not fixed here, so it is read first and must flip.
        int flash = items.get(7).level;
        tap(2, 7);
        assertEquals(1 - flash, items.get(7).level);

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        // readVolume reloads the helper's volume after ring volume is set to 1; a tap on position
        // 4 then brings it to 2.
        s.audioHelper.readVolume();
        tap(2, 4);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        tap(2, 3);
        // Position 3 opens the location settings instead of toggling anything.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next().getAction());
    }

    @Test
    public void rotationNeedsTheWriteSettingsPermissionAndAirplaneOpensItsSystemScreen() {
        allowWriteSettings(false);
        start();
        // Without permission, the rotation item opens the type 1 helper instead of toggling.
        tap(2, 2);
        Intent ask = next();
        assertEquals(PermissionHelperActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("type", 0));
        // Only the system may write the global airplane setting.
        tap(2, 6);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, next().getAction());

        allowWriteSettings(true);
        ActionItem rotation = s.settingList.get(2);
        int before = rotation.level;
        tap(2, 2);
        // With permission, one tap flips both the item level and accelerometer_rotation to the
        // same value.
        assertEquals(1 - before, rotation.level);
        assertEquals(1 - before, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
    }

    @Test
    public void refreshReadsTheDeviceStatesAtFixedPositions() {
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        start();
        // Positions 0, 2 and 6 reflect Wi-Fi, accelerometer_rotation and airplane_mode_on, all set
        // to 1 before start.
        for (int i : new int[]{0, 2, 6}) assertEquals(1, s.settingList.get(i).level);
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 0);
        // refreshItemStates reads the settings again without restarting the service.
        s.refreshItemStates();
        assertEquals(0, s.settingList.get(6).level);
    }

    @Test
    public void adapterShowsStatesThroughLevelAndTitle() {
        // Type and level decide the title: type 1012 at level 1 reads Vibrate and type 1008 at
        // level 0 reads Portrait, while the Wi-Fi row passes level 1 on to its image drawable.
        ActionListAdapter adapter = new ActionListAdapter(app, 0, new ArrayList<>(Arrays.asList(
                new ActionItem(1012, "Sound", DrawableIds.wifi_list, 1),
                new ActionItem(1008, "Rotate", DrawableIds.rote_list, 0),
                new ActionItem(1005, "Wi-Fi", DrawableIds.wifi_list, 1))));
        assertEquals("Vibrate", ((TextView) adapter.getView(0, null, null).findViewById(R.id.custom_button_layout_text)).getText());
        assertEquals("Portrait", ((TextView) adapter.getView(1, null, null).findViewById(R.id.custom_button_layout_text)).getText());
        ImageView wifi = adapter.getView(2, null, null).findViewById(R.id.custom_button_layout_img);
        assertEquals(1, wifi.getDrawable().getLevel());
    }

    @Test
    public void aRecycledRowIgnoresTheIconLoadedForItsOldItem() {
        installApp("com.example.maps");
        // The paused executor holds the adapter's background icon load until runAll, so the row
        // can be rebound to Wi-Fi before the Maps icon arrives.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActionItem maps = new ActionItem(2000, "Maps", 0);
        maps.packageName = "com.example.maps";
        ActionListAdapter adapter = new ActionListAdapter(app, 0, new ArrayList<>(Arrays.asList(
                maps, new ActionItem(1005, "Wi-Fi", DrawableIds.wifi_list, 1))));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The red ColorDrawable loaded for Maps must not land on the row that now shows Wi-Fi.
        assertFalse(((ImageView) row.findViewById(R.id.custom_button_layout_img)).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void addSlotPicksAnAppThatReplacesTheSlotAndIsSaved() {
        installApp("com.example.maps");
        start();
        // Tapping favourite slot 2 opens AllAppActivity with type 2 and the slot's position.
        tap(3, 2);
        idle();
        Intent pick = next();
        assertEquals(AllAppActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("type", 0));
        assertEquals(2, pick.getIntExtra("position_id", -1));

        AppInfo chosen = new AppInfo();
        chosen.setLabel("Maps");
        chosen.setPackageName("com.example.maps");
        // The chosen app comes back through the add_app_key and position_id extras. Slot 2 becomes
        // an app item of type 2000, the list keeps nine slots, and the popup reopens on page 3.
        s.onStartCommand(new Intent(START).putExtra("add_app_key", chosen).putExtra("position_id", 2), 0, 2);
        idle();
        assertEquals(2000, s.favorList.get(2).type);
        assertEquals("com.example.maps", s.favorList.get(2).packageName);
        assertEquals(9, s.favorList.size());
        assertEquals(3, s.currentPage);
        assertTrue(s.popupView.isAttachedToWindow());
        // Favourites are saved under list_favor as a string that contains the package.
        assertTrue(prefs.getString("list_favor", "").contains("com.example.maps"));
    }

    @Test
    public void appSlotLaunchesItsAppAndAMissingAppBecomesAnAddSlot() throws Exception {
        installApp("com.example.maps");
        start();
        for (String pkg : new String[]{"com.example.maps", "com.example.gone"}) {
            ActionItem item = new ActionItem(2000, pkg, 0);
            item.packageName = pkg;
            // maps goes to slot 0, and gone, which is never installed, goes to slot 1.
            s.favorList.set(pkg.endsWith("maps") ? 0 : 1, item);
        }
        tap(3, 0);
        assertEquals("com.example.maps", next().getPackage());
        // Binding slot 1 starts a check that finishes off the main thread, so the loop polls up to
        // 50 times, 20 ms apart (about one second), draining the main looper until the slot turns
        // into type 1013.
        s.favorAdapter.getView(1, null, null);
        for (int i = 0; i < 50 && s.favorList.get(1).type != 1013; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1013, s.favorList.get(1).type);
        assertEquals(2000, s.favorList.get(0).type);
    }
}
