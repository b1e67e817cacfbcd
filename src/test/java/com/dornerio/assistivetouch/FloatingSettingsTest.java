/*
 * Covers the floating-button app's screens: the onboarding HomeActivity, SettingsActivity, the
 * size and colour customisation screen and the menu colour screen. They share the "MyPref"
 * preferences, which the tests seed and read directly, and a save with the overlay enabled ends by
 * sending TouchService the start action, read back from the shadow's started-service queue. setUp
 * grants overlay drawing by default, and tests that need the other path revoke it. open passes a
 * type extra that picks the screen's mode and idles the main looper for a second so that posted
 * and delayed work finishes.
 */
package com.dornerio.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dornerio.assistivetouch.easytouch.FloatCustomActivity;
import com.dornerio.assistivetouch.easytouch.FloatMenuActivity;
import com.dornerio.assistivetouch.easytouch.SettingsActivity;
import com.dornerio.assistivetouch.service.TouchService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.R;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.touch.core.dialog.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatingSettingsTest {

    /**
     * The action every start intent to TouchService carries.
     */
    static final String START = "com.truiton.foregroundservice.action.startforeground";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    <T extends Activity> T open(Class<T> type, int editType) {
        // For FloatCustomActivity, type 1 shows the size bar and type 2 the colour bar; the other
        // screens are opened with 0.
        T activity = Robolectric.buildActivity(type, new Intent(app, type).putExtra("type", editType)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // idleFor runs delayed posts due within one second as well as those already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    // Touches the colour bar at the given share of its width.
    static int touch(ColorSeekBar bar, float share) {
        int[] picked = new int[1];
        ColorSeekBar.OnColorChangeListener screen = bar.listener;
        bar.setOnColorChangeListener((p, a, color) -> { picked[0] = color; screen.onColorChangeListener(p, a, color); });
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * share, 10, 0));
        return picked[0];
    }

    @Test
    public void homeGoesStraightToSettingsOnceAllowed() {
        // With isAllPermissionAccess stored, onboarding is skipped and the activity finishes
        // straight into settings.
        prefs.edit().putBoolean("isAllPermissionAccess", true).commit();
        HomeActivity home = open(HomeActivity.class, 0);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void onboardingAsksCameraAndStorageThenTheOverlay() {
        // Without overlay permission the two-page onboarding is shown.
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity home = open(HomeActivity.class, 0);
        assertEquals(2, home.viewPager.getAdapter().getCount());
        // The first click, with no permissions granted, requests them with code 101010 and stays
        // on page 0; after the grant the same button moves to page 1.
        home.findViewById(ViewIds.btnAllowPermission).performClick();
        assertEquals(101010, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(0, home.viewPager.getCurrentItem());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(ViewIds.btnAllowPermission).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());

        // While the overlay is not granted the button opens the system overlay settings for a
        // result and the activity stays; once granted it opens settings, finishes and stores
        // isAllPermissionAccess.
        home.findViewById(ViewIds.btnGrantAccess).performClick();
        Intent overlay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertFalse(home.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        home.findViewById(ViewIds.btnGrantAccess).performClick();
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(prefs.getBoolean("isAllPermissionAccess", false));
    }

    @Test
    public void settingsSwitchesStoreFlagsAndStartOrStopTheService() {
        SettingsActivity settings = open(SettingsActivity.class, 0);
        // Disabled at start: the service is told to stop.
        assertEquals("com.truiton.foregroundservice.action.stopforeground", shadowOf(app).getNextStartedService().getAction());
        // Each toggle flips overlay_enabled; turning it on starts TouchService with the start
        // action.
        settings.enableSwitch.toggle(false);
        assertTrue(prefs.getBoolean("overlay_enabled", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TouchService.class.getName(), started.getComponent().getClassName());
        assertEquals(START, started.getAction());
        settings.feedbackSwitch.toggle(false);
        assertTrue(prefs.getBoolean("feedback_enabled", false));
        settings.enableSwitch.toggle(false);
        assertFalse(prefs.getBoolean("overlay_enabled", true));
        // Clearing the queue drops the intent sent when the overlay was turned off, so the next
        // read comes from the third toggle, which turns it on and starts the service again.
        shadowOf(app).clearStartedServices();
        settings.enableSwitch.toggle(false);
        assertEquals(START, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void settingsItemsOpenScreensAndDialogsThatStoreThePick() {
        // Without overlay permission, settings asks for it as soon as it opens.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity settings = open(SettingsActivity.class, 0);
        Intent overlay = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The size and colour items open the customisation screen with type 1 and type 2.
        settings.findViewById(ViewIds.custom_size).performClick();
        assertEquals(1, next().getIntExtra("type", 0));
        settings.findViewById(ViewIds.custom_color).performClick();
        assertEquals(2, next().getIntExtra("type", 0));
        settings.findViewById(ViewIds.menu_color).performClick();
        assertEquals(FloatMenuActivity.class.getName(), next().getComponent().getClassName());
        settings.findViewById(ViewIds.device_admin).performClick();
        assertEquals(Intent.ACTION_DELETE, next().getAction());

        settings.findViewById(ViewIds.choose_icon).performClick();
        Dialog icons = ShadowDialog.getLatestDialog();
        GridView grid = icons.findViewById(ViewIds.theme_activity_gv_icon);
        // The icon dialog lists 38 icons; clicking position 5 stores DrawableIds.ic_touch plus 4
        // and dismisses the dialog.
        assertEquals(38, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 5);
        assertEquals(DrawableIds.ic_touch + 4, prefs.getInt("icon_res_id", 0));
        assertFalse(icons.isShowing());

        settings.findViewById(ViewIds.menu_color_choose).performClick();
        // The menu colour dialog uses the same grid id; position 3 stores
        // ColorPickerDialog.COLORS[3].
        GridView colors = ShadowDialog.getLatestDialog().findViewById(ViewIds.theme_activity_gv_icon);
        colors.performItemClick(null, 3, 3);
        assertEquals((int) ColorPickerDialog.COLORS[3], prefs.getInt("popup_color", 0));

        settings.findViewById(ViewIds.action_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void customSizeScalesThePreviewAndSavesTheSize() {
        // Seeds size 75 and an icon colour, with the overlay enabled so that saving starts the
        // service.
        prefs.edit().putInt("icon_size", 75).putInt("icon_color", 0xFF00FF00).putBoolean("overlay_enabled", true).commit();
        FloatCustomActivity custom = open(FloatCustomActivity.class, 1);
        assertEquals(View.GONE, custom.colorSeekBar.getVisibility());
        // The default icon is previewed in the stored colour, as the service shows it.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN),
                custom.iconPreview.getBackground().getColorFilter());
        assertEquals(75, custom.sizeSeekBar.getProgress());
        // The preview scale is progress over 50 times the base scale: 75 gives 1.5 and 25 gives
        // 0.5.
        assertEquals(1.5f * custom.baseScaleX, custom.iconPreview.getScaleX(), 0.001f);
        custom.sizeSeekBar.setProgress(25);
        assertEquals(0.5f * custom.baseScaleX, custom.iconPreview.getScaleX(), 0.001f);
        custom.saveButton.performClick();
        assertEquals(25, prefs.getInt("icon_size", 0));
        assertEquals(START, shadowOf(app).getNextStartedService().getAction());
        assertTrue(custom.isFinishing());
    }

    @Test
    public void customColourTintsThePreviewAndSavesTheFirstIconWithIt() {
        // Saved without touching the bar: the stored colour stays.
        prefs.edit().putInt("icon_color", 0xFF00FF00).commit();
        // Saving without touching the bar keeps the stored colour.
        open(FloatCustomActivity.class, 2).saveButton.performClick();
        assertEquals(0xFF00FF00, prefs.getInt("icon_color", 0));

        FloatCustomActivity custom = open(FloatCustomActivity.class, 2);
        assertEquals(View.GONE, custom.sizeSeekBar.getVisibility());
        assertNotNull(custom.iconPreview.getBackground().getColorFilter());
        // The colour picked by a touch halfway along becomes selectedColor.
        int color = touch(custom.colorSeekBar, 0.5f);
        assertEquals(color, custom.selectedColor);
        custom.saveButton.performClick();
        // Saving a colour also stores the default floating_icon as the icon.
        assertEquals(R.drawable.floating_icon, prefs.getInt("icon_res_id", 0));
        assertEquals(color, prefs.getInt("icon_color", 0));
        // Disabled: nothing is started.
        assertEquals(null, shadowOf(app).getNextStartedService());
        // The service started next shows the icon in the saved colour.
        TouchService service = Robolectric.buildService(TouchService.class, new Intent(START)).create().startCommand(0, 1).get();
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN),
                service.floatingIcon.getDrawable().getColorFilter());
    }

    @Test
    public void menuColourPreviewsOnTheCornerAndOnlySaveStoresIt() {
        prefs.edit().putBoolean("overlay_enabled", true).commit();
        FloatMenuActivity menu = open(FloatMenuActivity.class, 0);
        assertNotNull(menu.cornerLayout.getBackground().getColorFilter());
        // Back leaves without saving: popup_color reads the same as the default used when the key
        // is absent, so the touched colour was not stored.
        touch(menu.colorPicker, 0.3f);
        menu.backButton.performClick();
        assertTrue(menu.isFinishing());
        assertEquals(0xCC000000, app.getSharedPreferences("MyPref", 0).getInt("popup_color", 0xCC000000));

        menu = open(FloatMenuActivity.class, 0);
        // Save stores the touched colour and, with the overlay enabled, starts the service before
        // finishing.
        int color = touch(menu.colorPicker, 0.7f);
        menu.saveButton.performClick();
        assertEquals(color, prefs.getInt("popup_color", 0));
        assertEquals(START, shadowOf(app).getNextStartedService().getAction());
        assertTrue(menu.isFinishing());
    }
}
