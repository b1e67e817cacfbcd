package com.dornerio.assistivetouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornerio.assistivetouch.easytouch.AllAppActivity;
import com.dornerio.assistivetouch.easytouch.ScreenShotActivity;
import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.R;
import app.adapter.ActionListAdapter;
import app.model.ActionItem;
import app.model.AppInfo;
import app.resources2.DrawableIds;

@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {

    static final String START = "com.truiton.foregroundservice.action.startforeground";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        SystemActionService.instance = null;
    }

    TouchService start() {
        TouchService service = Robolectric.buildService(TouchService.class, new Intent(START))
                .create().startCommand(0, 1).get();
        idle(1000);
        return service;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void allowWriteSettings(boolean allowed) {
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(),
                allowed ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    void installApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.RED));
    }

    @Test
    public void startShowsSizedTintedIconPostsNotificationAndLoadsLists() {
        prefs.edit().putInt("icon_size", 100).putInt("icon_color", 0xFFFF0000).commit();
        TouchService service = start();

        int base = (int) app.getResources().getDimension(R.dimen.icon_floating_size);
        assertEquals(2 * base, service.floatingParams.width);
        assertEquals(2 * base, service.floatingParams.height);
        assertTrue(service.floatingIcon.isAttachedToWindow());
        assertNotNull(service.floatingIcon.getDrawable().getColorFilter());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(9, service.settingList.size());
        assertEquals(9, service.favorAdapter.getCount());
        assertEquals(1013, service.favorList.get(0).type);
    }

    @Test
    public void onlyTheDefaultIconIsTinted() {
        prefs.edit().putInt("icon_res_id", DrawableIds.ic_touch + 5).putInt("icon_color", 0xFFFF0000).commit();
        TouchService service = start();
        assertNull(service.floatingIcon.getDrawable().getColorFilter());
    }

    @Test
    public void tapOpensPopupAndTapOutsideClosesIt() {
        TouchService service = start();
        service.floatingIcon.performClick();
        idle(1000);
        assertTrue(service.popupView.isAttachedToWindow());
        assertEquals(0f, service.floatingIcon.getScaleX(), 0.01f);

        service.popupView.findViewById(R.id.main_popup_root).performClick();
        idle(1000);
        assertFalse(service.popupView.isAttachedToWindow());
        assertEquals(1f, service.floatingIcon.getScaleX(), 0.01f);
    }

    @Test
    public void dragMovesIconAndSnapsItToTheNearestEdge() {
        TouchService service = start();
        int startX = service.floatingParams.x, startY = service.floatingParams.y;
        View icon = service.floatingIcon;
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        assertEquals(startX - 250, service.floatingParams.x);
        assertEquals(startY - 100, service.floatingParams.y);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
        idle(1000);
        // The centre is nearer the left edge than the top one.
        assertEquals(0, service.floatingParams.x);
        assertEquals(startY - 100, service.floatingParams.y);
    }

    @Test
    public void snapToEdgeSlidesToTheNearerEdgeOfTheQuadrant() {
        TouchService service = start();
        int w = service.screenWidth, h = service.screenHeight, size = service.floatingParams.width;
        // {centre x, centre y, expected x or -1, expected y or -1}
        int[][] cases = {
                {40, 100, 0, -1}, {100, 40, -1, 0},
                {40, h - 100, 0, -1}, {100, h - 40, -1, h},
                {w - 40, 100, w, -1}, {w - 100, 40, -1, 0},
                {w - 40, h - 100, w, -1}, {w - 100, h - 40, -1, h}};
        for (int[] c : cases) {
            service.floatingParams.x = c[0] - size / 2;
            service.floatingParams.y = c[1] - size / 2;
            service.snapToEdge();
            idle(1000);
            if (c[2] >= 0) assertEquals(c[2], service.floatingParams.x);
            else assertEquals(c[3], service.floatingParams.y);
        }
    }

    @Test
    public void configurationChangeRescalesThePlace() {
        TouchService service = start();
        int oldH = service.screenHeight;
        service.floatingParams.x = 0;
        service.floatingParams.y = oldH / 4;
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        idle(1000);
        assertEquals(app.getResources().getConfiguration().orientation, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(oldH / 4 * service.screenHeight / oldH, service.floatingParams.y);
        assertEquals(0, service.floatingParams.x);
    }

    @Test
    public void mainButtonsOpenPagesAndScreens() {
        TouchService service = start();
        View main = service.mainGridView;
        main.findViewById(R.id.setting_action).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, service.settingGridView.getVisibility());
        assertEquals(9, service.visibleList.size());
        service.switchPage(1, true);
        main.findViewById(R.id.favourite_action).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, service.favorGridView.getVisibility());

        main.findViewById(R.id.screenshot_action).performClick();
        assertEquals(ScreenShotActivity.class.getName(), nextActivity().getComponent().getClassName());
        main.findViewById(R.id.lock_action).performClick();
        Intent lock = nextActivity();
        assertEquals(PermissionHelperActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(2, lock.getIntExtra("type", 0));
        assertEquals(app.getString(R.string.device_admin_permission), lock.getStringExtra("message"));
        // Without the accessibility service the user is sent to turn it on.
        main.findViewById(R.id.home_action).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void homeAndRecentsGoThroughTheAccessibilityService() {
        TouchService service = start();
        SystemActionService actions = Robolectric.setupService(SystemActionService.class);
        SystemActionService.instance = actions;
        service.mainGridView.findViewById(R.id.home_action).performClick();
        service.mainGridView.findViewById(R.id.recent_action).performClick();
        service.switchPage(2, true);
        service.visibleList.set(0, new ActionItem(3005, "Back", 0));
        service.visibleList.set(1, new ActionItem(3004, "Power", 0));
        service.settingGridView.performItemClick(null, 0, 0);
        service.settingGridView.performItemClick(null, 1, 1);
        assertEquals(java.util.Arrays.asList(2, 3, 1, 6), shadowOf(actions).getGlobalActionsPerformed());
    }

    @Test
    public void lockLocksThroughDeviceAdminAndBoostFillsBrightness() {
        TouchService service = start();
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        service.mainGridView.findViewById(R.id.lock_action).performClick();
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());

        allowWriteSettings(false);
        service.mainGridView.findViewById(R.id.boost_action).performClick();
        assertEquals(1, nextActivity().getIntExtra("type", 0));
        allowWriteSettings(true);
        service.mainGridView.findViewById(R.id.boost_action).performClick();
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void settingsItemsToggleDeviceStates() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        TouchService service = start();
        service.switchPage(2, true);
        ArrayList<ActionItem> items = service.settingList;
        assertEquals(0, items.get(0).level);
        service.settingGridView.performItemClick(null, 0, 0);
        assertEquals(1, items.get(0).level);
        assertTrue(wifi.isWifiEnabled());

        int flash = items.get(7).level;
        service.settingGridView.performItemClick(null, 7, 7);
        assertEquals(1 - flash, items.get(7).level);

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        service.audioHelper.readVolume();
        service.settingGridView.performItemClick(null, 4, 4);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));

        service.settingGridView.performItemClick(null, 3, 3);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextActivity().getAction());
    }

    @Test
    public void rotationAndAirplaneNeedTheWriteSettingsPermission() {
        allowWriteSettings(false);
        TouchService service = start();
        service.switchPage(2, true);
        service.settingGridView.performItemClick(null, 2, 2);
        Intent ask = nextActivity();
        assertEquals(PermissionHelperActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("type", 0));
        service.settingGridView.performItemClick(null, 6, 6);
        assertEquals(1, nextActivity().getIntExtra("type", 0));

        allowWriteSettings(true);
        ActionItem rotation = service.settingList.get(2);
        int before = rotation.level;
        service.settingGridView.performItemClick(null, 2, 2);
        assertEquals(1 - before, rotation.level);
        assertEquals(before == 0 ? 1 : 0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
    }

    @Test
    public void refreshReadsTheDeviceStatesAtFixedPositions() {
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        TouchService service = start();
        assertEquals(1, service.settingList.get(0).level);
        assertEquals(1, service.settingList.get(2).level);
        assertEquals(1, service.settingList.get(6).level);

        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 0);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        service.refreshItemStates();
        assertEquals(0, service.settingList.get(0).level);
        assertEquals(0, service.settingList.get(6).level);
    }

    @Test
    public void adapterShowsStatesThroughLevelAndTitle() {
        ArrayList<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem(1012, "Sound", DrawableIds.wifi_list, 1));
        items.add(new ActionItem(1008, "Rotate", DrawableIds.rote_list, 0));
        items.add(new ActionItem(1005, "Wi-Fi", DrawableIds.wifi_list, 1));
        ActionListAdapter adapter = new ActionListAdapter(app, 0, items);
        View sound = adapter.getView(0, null, null);
        assertEquals("Vibrate", ((TextView) sound.findViewById(R.id.custom_button_layout_text)).getText().toString());
        View rotate = adapter.getView(1, null, null);
        assertEquals("Portrait", ((TextView) rotate.findViewById(R.id.custom_button_layout_text)).getText().toString());
        View wifi = adapter.getView(2, null, null);
        assertEquals(1, ((android.widget.ImageView) wifi.findViewById(R.id.custom_button_layout_img)).getDrawable().getLevel());
    }

    @Test
    public void addSlotPicksAnAppThatReplacesTheSlotAndIsSaved() {
        installApp("com.example.maps");
        TouchService service = start();
        service.switchPage(3, true);
        service.favorGridView.performItemClick(null, 2, 2);
        idle(1000);
        Intent pick = nextActivity();
        assertEquals(AllAppActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("type", 0));
        assertEquals(2, pick.getIntExtra("position_id", -1));

        AppInfo chosen = new AppInfo();
        chosen.setLabel("Maps");
        chosen.setPackageName("com.example.maps");
        Intent back = new Intent(START).putExtra("add_app_key", chosen).putExtra("position_id", 2);
        service.onStartCommand(back, 0, 2);
        idle(1000);
        assertEquals(2000, service.favorList.get(2).type);
        assertEquals("com.example.maps", service.favorList.get(2).packageName);
        assertEquals(9, service.favorList.size());
        assertEquals(3, service.currentPage);
        assertTrue(service.popupView.isAttachedToWindow());
        assertTrue(prefs.getString("list_favor", "").contains("com.example.maps"));
    }

    @Test
    public void appSlotLaunchesItsAppAndAMissingAppBecomesAnAddSlot() throws Exception {
        installApp("com.example.maps");
        TouchService service = start();
        ActionItem maps = new ActionItem(2000, "Maps", 0);
        maps.packageName = "com.example.maps";
        ActionItem gone = new ActionItem(2000, "Gone", 0);
        gone.packageName = "com.example.gone";
        service.favorList.set(0, maps);
        service.favorList.set(1, gone);
        service.switchPage(3, true);
        service.favorGridView.performItemClick(null, 0, 0);
        assertEquals("com.example.maps", nextActivity().getPackage());

        service.favorAdapter.getView(1, null, null);
        for (int i = 0; i < 50 && service.favorList.get(1).type != 1013; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertEquals(1013, service.favorList.get(1).type);
        assertEquals(2000, service.favorList.get(0).type);
    }
}
