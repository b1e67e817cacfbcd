/*
 * Keeps a floating icon and a tap-to-open popup window drawn over other apps, and turns taps in
 * that popup into device toggles, system actions, app launches and page switches. onCreate builds
 * both overlay windows and the device helper objects. A start command carrying the start action
 * then loads the user's settings and lists from the application object, binds the two grid
 * adapters, reads the current toggle states and moves the service to the foreground. The popup has
 * three pages: a circular main layout, a settings grid and a favourites grid. switchPage keeps
 * visibleList in step with the shown grid so a clicked grid position maps to an ActionItem. Drag,
 * snap and slide move the icon by changing floatingParams and the display size fields.
 */
package com.dornerio.assistivetouch.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.R;
import app.adapter.ActionListAdapter;
import app.animation.ScaleAnimationHelper;
import app.device.AirplaneMode;
import app.device.AppPackages;
import app.device.AudioHelper;
import app.device.AutoRotation;
import app.device.Bluetooth;
import app.device.BrightnessHelper;
import app.device.Flashlight;
import app.device.LocationSettings;
import app.device.SystemActions;
import app.device.Wifi;
import app.model.ActionItem;
import app.model.AppInfo;
import app.service.touch.AnimationEndListener;
import app.service.touch.DragTouchListener;
import app.service.touch.HorizontalAnimationUpdateListener;
import app.service.touch.OpenPopupClickListener;
import app.service.touch.HidePopupClickListener;
import app.service.touch.VerticalAnimationUpdateListener;
import app.service.touch.VibrateRunnable;

import app.layout.LayoutPrefs;

import com.dornerio.assistivetouch.easytouch.AllAppActivity;
import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.assistivetouch.easytouch.ScreenShotActivity;
import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.util.ArrayList;
import java.util.List;

import static android.graphics.PixelFormat.TRANSLUCENT;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

public class TouchService extends Service {

    /**
     * Used to add, update and remove both overlay views, and to read the display size in onCreate
     * and onConfigurationChanged.
     */
    public WindowManager windowManager;
    /**
     * Full-screen params for popupView, built in onCreate and passed to addView each time
     * showPopup runs.
     */
    public WindowManager.LayoutParams popupParams;
    public ImageView floatingIcon;
    /**
     * Size and position of the icon window. Because gravity is START|TOP, x and y are the window's
     * top-left corner in pixels. Slides, snapToEdge and onConfigurationChanged change them, and
     * onStartCommand resizes width and height.
     */
    public WindowManager.LayoutParams floatingParams;
    /**
     * Display size in pixels. These are the far targets for slides and snapToEdge, and
     * onConfigurationChanged uses the old values to rescale the icon position.
     */
    public int screenWidth, screenHeight;

    /**
     * These static accessors take the service as an argument and return its field as it stands.
     * The nested listeners in this file call them with TouchService.this.
     */
    public static SystemActions getSystemActions(TouchService service){
        return service.systemActions;
    }

    public static WindowManager.LayoutParams getFloatingParams(TouchService service){
        return service.floatingParams;
    }

    public static WindowManager getWindowManager(TouchService service) {
        return service.windowManager;
    }

    public static ImageView getFloatingIcon(TouchService service) {
        return service.floatingIcon;
    }

    /**
     * Scales the icon to zero over 250 ms. setListener(null) clears any end listener left on the
     * shared view animator. When showHints is set, a VibrateRunnable is posted to a Handler bound
     * to the calling thread's looper.
     */
    public static void shrinkFloatingIcon(TouchService service) {
        service.floatingIcon.animate().scaleX(0f).scaleY(0f).alpha(-1f).setDuration(250).setListener(null).start();
        if (service.showHints) {
            new Handler().post(new VibrateRunnable(service));
        }
    }

    /**
     * Animates the icon back to full scale over 300 ms and sets its alpha to half straight away.
     */
    public static void restoreFloatingIcon(TouchService service) {
        service.floatingIcon.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
        service.floatingIcon.setAlpha(0.5f);
    }

    /**
     * Holds the items of the page currently shown. ItemClickListener reads position i from this
     * list, so its order must match the adapter of the visible grid. switchPage(1, …) leaves it
     * empty, because the main page uses per-button listeners instead.
     */
    public ArrayList<ActionItem> visibleList = new ArrayList<>();
    /**
     * onStartCommand replaces this list with the application's favourite list. Slots are replaced
     * in place by the add_app_key extra and saved under "list_favor".
     */
    public ArrayList<ActionItem> favorList = new ArrayList<>();
    /**
     * onStartCommand replaces this list with the application's setting list. refreshItemStates
     * reads fixed indexes 0–3, 6 and 7, so the list needs at least eight entries.
     */
    public ArrayList<ActionItem> settingList = new ArrayList<>();
    /**
     * Duration of the popup open animation, in milliseconds.
     */
    private static final int SWITCH_DURATION = 200;
    public CircleLayout mainGridView;
    public GridView favorGridView, settingGridView;
    public View popupView;
    public SharedPreferences preferences;
    public DevicePolicyManager devicePolicyManager;
    public LinearLayout popupCenter;
    public Animation clickAnimation;
    public AudioHelper audioHelper;
    public Wifi wifiHelper;
    public Bluetooth bluetoothHelper;
    /**
     * A cubic Bezier curve with control points (0.4, 0) and (0.2, 1). Motion picks up quickly and
     * eases out slowly. Both edge slides use it.
     */
    public static final Interpolator fastOutSlowIn = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public AutoRotation autoRotationHelper;
    public BrightnessHelper brightnessHelper;
    public SystemActions systemActions;
    public AppPackages appLauncher;
    /**
     * Loaded from preferences on each start command. It decides whether shrinkFloatingIcon also
     * vibrates.
     */
    public boolean showHints;
    public MasterApplication app;
    /**
     * Page shown: 1 is main, 2 is settings, 3 is favourites. Animated switches back to page 1 read
     * it to know which grid to hide.
     */
    public int currentPage = 1;
    /**
     * Cleared and refilled by LoadAppsTask on every start command. Entries are appended from the
     * task's background thread.
     */
    public ArrayList<AppInfo> allAppList = new ArrayList<>();
    public ActionListAdapter favorAdapter;
    public int animDuration;
    public ActionListAdapter settingAdapter;

    public static ArrayList<ActionItem> getVisibleList(TouchService service) {
        return service.visibleList;
    }

    public static ArrayList<AppInfo> getAllAppList(TouchService service) {
        return service.allAppList;
    }

    public static Wifi getWifiHelper(TouchService service){
        return service.wifiHelper;
    }

    public LocationSettings locationHelper;
    public static LocationSettings getLocationHelper(TouchService service){
        return service.locationHelper;
    }

    public static AirplaneMode getAirplaneModeHelper(TouchService service){
        return service.airplaneModeHelper;
    }

    public static Bluetooth getBluetoothHelper(TouchService service){
        return service.bluetoothHelper;
    }
    public AirplaneMode airplaneModeHelper;

    public static AutoRotation getAutoRotationHelper(TouchService service){
        return service.autoRotationHelper;
    }

    public static AudioHelper getAudioHelper(TouchService service){
        return service.audioHelper;
    }

    public static BrightnessHelper getBrightnessHelper(TouchService service) {
        return service.brightnessHelper;
    }

    public static View getPopupView(TouchService service) {
        return service.popupView;
    }

    public static int getScreenWidth(TouchService service) {
        return service.screenWidth;
    }

    public static AppPackages getAppLauncher(TouchService service){
        return service.appLauncher;
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (MasterApplication) getApplicationContext();
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Raw display size in pixels at creation. It is replaced whenever the configuration
        // changes.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        audioHelper = new AudioHelper(this);
        wifiHelper = new Wifi(this);
        bluetoothHelper = new Bluetooth(this);
        locationHelper = new LocationSettings(this);
        airplaneModeHelper = new AirplaneMode(this);
        autoRotationHelper = new AutoRotation(this);
        brightnessHelper = new BrightnessHelper(this);
        flashlightHelper = new Flashlight(this);
        appLauncher = new AppPackages(this);
        systemActions = new SystemActions(this);


        // The scale animation played on the boost button when it is tapped.
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_action);

        floatingIcon = new ImageView(this);
        floatingIcon.setImageResource(R.drawable.floating_icon);
        floatingIcon.setClickable(true);
        floatingIcon.setAlpha(0.5f);
        final int widthParam, heightParam;
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY. Older releases use
        // TYPE_SYSTEM_ALERT. The popup window uses the same type.
        final int paramType = (Build.VERSION.SDK_INT >= 26) ? TYPE_APPLICATION_OVERLAY : TYPE_SYSTEM_ALERT;
        // The stored icon size is scaled relative to 50. For example, size 50 gives exactly the
        // icon_floating_size dimension in pixels, and size 75 gives 1.5 times it. The int cast
        // truncates.
        widthParam = (int) (app.getIconSize() / 50.0f * getResources().getDimension(R.dimen.icon_floating_size));
        heightParam = widthParam;
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath. TRANSLUCENT lets the icon's
        // transparent areas show through.
        floatingParams = new WindowManager.LayoutParams(widthParam,heightParam, paramType, FLAG_NOT_FOCUSABLE, TRANSLUCENT);
        floatingParams.gravity = Gravity.START | Gravity.TOP;
        // Starts the icon at the right edge, with its top at half the screen height.
        floatingParams.x = screenWidth;
        floatingParams.y = screenHeight / 2;
        // A tap opens the popup. The touch listener set next handles dragging.
        floatingIcon.setOnClickListener(new OpenPopupClickListener(this));

        floatingIcon.setOnTouchListener(new DragTouchListener(this));
        try {
            // If the window cannot be added, for example when the overlay permission is missing,
            // the exception is swallowed. The service keeps running without a visible icon.
            windowManager.addView(floatingIcon, floatingParams);
        } catch (Exception e) { }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent. Its window params come from popupParams when showPopup adds it.
        popupView = inflater.inflate(R.layout.main_popup, null, false);

        popupCenter = popupView.findViewById(R.id.main_popup_center);

        // Same window type as the icon. MATCH_PARENT lets a tap on main_popup_root anywhere
        // around the centre reach HidePopupClickListener.
        popupParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                paramType, FLAG_NOT_FOCUSABLE, TRANSLUCENT);

        popupView.findViewById(R.id.main_popup_root).setOnClickListener(new HidePopupClickListener(this));

        mainGridView = popupView.findViewById(R.id.main_popup_gv_main);
        settingGridView = popupView.findViewById(R.id.main_popup_gv_setting);
        favorGridView = popupView.findViewById(R.id.main_popup_gv_favor);
        // The seven main-page buttons share one listener, which branches on the clicked view's id.
        mainGridView.findViewById(R.id.boost_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.lock_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.screenshot_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.setting_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.home_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.recent_action).setOnClickListener(buttonClickListener);
        mainGridView.findViewById(R.id.favourite_action).setOnClickListener(buttonClickListener);

        // Both grids share one item listener. It looks the clicked position up in visibleList, not
        // in the grid's own adapter.
        settingGridView.setOnItemClickListener(itemClickListener);
        favorGridView.setOnItemClickListener(itemClickListener);
        // Runs the hide animation once, so popupCenter starts at half scale and transparent.
        // showPopup animates it from there back to full size.
        hidePopup();
    }

    /**
     * Field initialisers run when the object is constructed, before onCreate, so this listener and
     * itemClickListener already exist when onCreate attaches them.
     */
    public PopupClickListener buttonClickListener = new PopupClickListener();

    /**
     * With isStarting true, the level is read from the system setting. Otherwise it flips between
     * 0 and 1 using (level + 1) % 2: 1 becomes 0 and 0 becomes 1. The new level is then copied to
     * every settingList item of the same type. The adapter is refreshed, which needs the
     * settingAdapter created in onStartCommand.
     */
    public void updateAutoRotationState(ActionItem item, boolean isStarting){
        if (item!=null){
            item.level = isStarting ? getAutoRotationHelper(this).getAccelerometerRotation() : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();
        }

    }

    public void updateAirplaneModeState(ActionItem item, boolean isStarting){
        if (item!=null){
            // The nested conditional means: when starting, 1 if airplane mode is on and 0 if off;
            // otherwise the flipped stored level.
            item.level = isStarting ? getAirplaneModeHelper(this).isAirplaneModeOn() ? 1 : 0 : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();
        }
    }

    /**
     * settingAdapter only exists after a start command has run, so every update*State method
     * depends on that order.
     */
    public void refreshSettingAdapter(){
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps duplicates of a toggle in the settings grid in step. Null entries are skipped, and the
     * item passed in also matches itself.
     */
    public void updateMatchingItems(ActionItem item){
        for (ActionItem other : settingList){
            if (other!=null){
                    if (other.type == item.type){
                        other.level = item.level;
                    }
            }
        }
    }

    /**
     * Stores the raw ringer mode constant instead of 0 or 1. It does not call updateMatchingItems,
     * so only this item changes.
     */
    public void updateSoundModeState(ActionItem item){
        if (item!=null){
            item.level = audioHelper.audioManager.getRingerMode();
            refreshSettingAdapter();
        }
    }

    public void updateFlashlightState(ActionItem item, boolean isStarting) {
        if (item!=null){
            // Same pattern as updateAirplaneModeState, reading whether the torch is on.
            item.level = isStarting ? getFlashlightHelper(this).isTorchOn() ? 1 : 0 : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();
        }
    }

    public static Flashlight getFlashlightHelper(TouchService service) {
        return service.flashlightHelper;
    }

    public Flashlight flashlightHelper;

    public void updateLocationState(ActionItem item, boolean isStarting) {
        if (item!=null){
            // When starting, the level is 1 only if the GPS provider is enabled. Network location
            // is not considered.
            item.level = isStarting ? getLocationHelper(this).locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0 : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();
        }
    }

    public void updateBluetoothState(ActionItem item, boolean isStarting) {
        if (item!=null){
            // When starting, the level comes from whether the Bluetooth adapter is enabled.
            // Otherwise it flips the stored level.
            item.level = isStarting ? getBluetoothHelper(this).bluetoothAdapter.isEnabled() ? 1 : 0 : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();

        }
    }

    public void updateWifiState(ActionItem item, boolean isStarting){
        if (item!=null){
            // When starting, the level comes from whether Wi-Fi is enabled. Otherwise it flips the
            // stored level.
            item.level = isStarting ? getWifiHelper(this).wifiManager.isWifiEnabled() ? 1 : 0 : (item.level + 1) % 2;
            updateMatchingItems(item);
            refreshSettingAdapter();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction().equals("com.truiton.foregroundservice.action.startforeground")) {
            // Any exception here is logged and ends this block early. The favourite-add and
            // foreground steps below still run.
            try {
                app.loadSettings();
                favorList = app.getFavorList();
                settingList = app.getSettingList();
                int iconId = app.getIconResId();
                Drawable sourceIcon = getDrawable(iconId);
                int colorTint = app.getIconColor();
                // Only the default icon drawable is tinted with the chosen colour. Any other icon
                // is shown from its resource untinted.
                if (iconId == R.drawable.floating_icon) {
                    LayoutPrefs.tintDrawable(colorTint, sourceIcon);
                    floatingIcon.setImageDrawable(sourceIcon);
                } else {
                    floatingIcon.setImageResource(iconId);
                }
                final int size = app.getIconSize();
                // Same size formula as onCreate, so a changed icon size takes effect on the next
                // start command.
                floatingParams.width = (int) (size / 50.0f * getResources().getDimension(R.dimen.icon_floating_size));
                floatingParams.height = floatingParams.width;
                int popupColor = app.getPopupColor();
                // The cast requires popupCenter's background to be a GradientDrawable. Otherwise
                // the ClassCastException is caught below.
                GradientDrawable popupBackground = (GradientDrawable) popupCenter.getBackground();
                popupBackground.setColor(popupColor);

                // Each adapter wraps the same list object held in the field. Later in-place level
                // changes therefore show after notifyDataSetChanged.
                settingAdapter = new ActionListAdapter(this, 0, settingList);
                settingGridView.setAdapter(settingAdapter);
                favorAdapter = new ActionListAdapter(this, 0, favorList);
                favorGridView.setAdapter(favorAdapter);
                settingAdapter.notifyDataSetChanged();
                favorAdapter.notifyDataSetChanged();
                new LoadAppsTask().execute();
                // Applies the new width and height to the icon window already added in onCreate.
                windowManager.updateViewLayout(floatingIcon, floatingParams);
                showHints = LayoutPrefs.isFeedbackEnabled(preferences);
                // Reads real device state into the toggle items before the popup is shown again.
                refreshItemStates();
                // Resets the popup to the main page without animation.
                switchPage(1, true);
            } catch (Exception e) {
                Log.d("TouchService", "devtrace >> " + e.getMessage());
            }

            // An AppInfo extra under add_app_key replaces the favourite at position_id, which
            // defaults to 0. Removing and then inserting at the same index keeps the list size.
            // For example, slot 2 of six items becomes the new shortcut and the list still has six
            // items. position_id must be a valid index into favorList.
            AppInfo appInfo = intent.getParcelableExtra("add_app_key");
            int positionID = intent.getIntExtra("position_id", 0);
            if (appInfo != null) {
                Log.d("TouchService", "devtrace >> add app favorite");
                // Type 2000 is the case ItemClickListener handles by launching item.packageName.
                ActionItem item = new ActionItem(2000, appInfo.label, 0);
                item.packageName = appInfo.packageName;
                favorList.remove(positionID);
                favorList.add(positionID, item);
                // Shows the favourites page, saves the edited list, then opens the popup so the
                // new shortcut is visible.
                switchPage(3, true);
                app.saveList("list_favor", favorList);
                showPopup();
            }
            startForegroundNotification();
        } else if (intent != null
                && intent.getAction().equals("com.truiton.foregroundservice.action.stopforeground")) {
            // Removes the ongoing notification before stopping the service.
            stopForeground(true);
            stopSelf();
        }
        return Service.START_STICKY;
    }

    /**
     * Only on Android O and above is a channel created and startForeground called. On older
     * releases the service stays a plain started service. The channel id is the package name and
     * its importance is IMPORTANCE_NONE. The notification uses id 2.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_NONE;
            String CHANNEL_ID = getPackageName();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this, CHANNEL_ID);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.app_is_running_background));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            Notification notification = builder.build();
            startForeground(2, notification);
        }
    }

    /**
     * Lists launcher activities for the app chooser. onPreExecute clears allAppList on the main
     * thread first, so a rerun does not append duplicates of earlier runs.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            getAllAppList(TouchService.this).clear();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Returns one ResolveInfo per launcher activity, so a package with two launcher
            // activities appears twice in allAppList.
            List<ResolveInfo> rawList = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo rawItem : rawList) {
                AppInfo item = new AppInfo();
                item.setLabel(rawItem.loadLabel(pm).toString());
                item.setIcon(rawItem.loadIcon(pm));
                item.setPackageName(rawItem.activityInfo.packageName);
                getAllAppList(TouchService.this).add(item);
                // The progress and post-execute callbacks only call super, so nothing is refreshed
                // as items arrive.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Uses a fixed index layout: 0 Wi-Fi, 1 Bluetooth, 2 auto-rotation, 3 location, 7 flashlight,
     * 6 airplane mode. Indexes 4 and 5 are not read. A settingList with fewer than eight entries
     * makes get throw, and onStartCommand catches that.
     */
    public void refreshItemStates(){
        updateWifiState(settingList.get(0), true);
        updateBluetoothState(settingList.get(1), true);
        updateAutoRotationState(settingList.get(2), true);
        updateLocationState(settingList.get(3), true);
        updateFlashlightState(settingList.get(7), true);
        updateAirplaneModeState(settingList.get(6), true);
    }

    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener();

    /**
     * Maps the clicked position to an item in visibleList and branches on its type. Most branches
     * hide the popup first. Toggles leave it open and update the item's level so the grid redraws.
     * Any exception is logged and the click is dropped.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                ActionItem item = getVisibleList(TouchService.this).get(i);
                if (item!=null){
                    switch (item.type){
                        case 1000:
                            hidePopup();
                            getSystemActions(TouchService.this).goHome();
                            break;
                        case 3001:
                            hidePopup();
                            getSystemActions(TouchService.this).showRecents();
                            break;
                        case 1004:
                            hidePopup();
                            getLocationHelper(TouchService.this).openLocationSettings();
                            break;
                        case 3002:
                            hidePopup();
                            LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                            break;
                        case 1005:
                            // The level is flipped first and then written to Wi-Fi. For example,
                            // level 0 becomes 1, so setWifiEnabled(true) runs.
                            updateWifiState(item, false);
                            getWifiHelper(TouchService.this).wifiManager.setWifiEnabled(item.level != 0);
                            break;
                        case 3003:
                            hidePopup();
                            LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                            break;
                        case 1006:
                            // If the helper reports false, the popup is hidden. The item's level
                            // is not changed here.
                            final boolean status = getAirplaneModeHelper(TouchService.this).toggleAirplaneMode();
                            if (!status){
                                hidePopup();
                            }
                            break;
                        case 3004:
                            hidePopup();
                            LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                            break;
                        case 1007:
                            // Flips the stored level, then disables Bluetooth for level 0 and
                            // enables it for level 1.
                            updateBluetoothState(item, false);
                            Bluetooth bluetooth = getBluetoothHelper(TouchService.this);
                            if (item.level == 0){
                                bluetooth.bluetoothAdapter.disable();
                            }else {
                                bluetooth.bluetoothAdapter.enable();
                            }

                            break;
                        case 1008:
                            // Passes the current level to the helper. Only when it reports success
                            // is the stored level flipped. Otherwise the popup is hidden.
                            boolean isRotationUpdated = getAutoRotationHelper(TouchService.this).setAccelerometerRotation(item.level);
                            if (isRotationUpdated){
                                updateAutoRotationState(item, false);
                            }else {
                                hidePopup();
                            }
                            break;
                        case 1002:
                            // lockNow needs an active device admin. Without one it throws
                            // SecurityException, which the catch below logs.
                            devicePolicyManager.lockNow();
                            break;
                        case 1001:
                            switchPage(2, false);
                            break;
                        case 1012:
                            AudioHelper audio = getAudioHelper(TouchService.this);
                            AudioManager audioManager = audio.audioManager;
                            // steps the ringer mode down, wrapping from silent back to normal
                            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
                                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            }else {
                                // With RINGER_MODE_SILENT = 0, VIBRATE = 1 and NORMAL = 2,
                                // subtracting one gives 2→1 and 1→0. The branch above wraps 0 back
                                // to 2.
                                audioManager.setRingerMode(audioManager.getRingerMode() - 1);
                            }
                            updateSoundModeState(item);
                            break;
                        case 1015:
                            audio = getAudioHelper(TouchService.this);

                            // While the helper's current volume is below its maximum, the ring
                            // stream is raised with the volume UI shown. Otherwise the music
                            // stream is raised without UI.
                            if (audio.currentVolume < audio.maxVolume){
                                audio.raiseVolume(AudioManager.STREAM_RING, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }else {
                                audio.raiseVolume(AudioManager.STREAM_MUSIC, AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }
                            break;
                        case 1016:
                            audio = getAudioHelper(TouchService.this);

                            // Same stream choice as volume up, lowering instead.
                            if (audio.currentVolume < audio.maxVolume){
                                audio.lowerVolume(AudioManager.STREAM_RING, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }else {
                                audio.lowerVolume(AudioManager.STREAM_MUSIC, AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }
                            break;
                        case 1010:
                            // The torch is toggled before the level flips, so the level follows
                            // the action rather than deciding it.
                            getFlashlightHelper(TouchService.this).toggleTorch();
                            updateFlashlightState(item, false);
                            break;
                        case 1003:
                            switchPage(3, false);
                            break;
                        case 1011:
                        // Both types return to the main page with animation.
                        case 1014:
                            switchPage(1, false);
                            break;
                        case 2000:
                            // favourite app shortcut
                            hidePopup();
                            AppPackages launcher = getAppLauncher(TouchService.this);
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher activity. In that case only the popup is hidden.
                            Intent launchIntent = launcher.packageManager.getLaunchIntentForPackage(item.packageName);
                            if (launchIntent != null) {
                                try {
                                    launcher.context.startActivity(launchIntent);
                                } catch (Exception e) {
                                    Toast.makeText(launcher.context, "Not found", Toast.LENGTH_LONG).show();
                                }
                            }
                            break;
                        case 1013:
                            hidePopup();
                            Intent chooseAppIntent = new Intent(TouchService.this, AllAppActivity.class);
                            chooseAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            chooseAppIntent.putExtra("type", 2);
                            // Sends the clicked slot so a chosen app can come back as position_id
                            // and replace that same favourite.
                            chooseAppIntent.putExtra("position_id", i);
                            startActivity(chooseAppIntent);
                            break;
                        case 3007:
                            hidePopup();
                            Intent intent = new Intent(TouchService.this, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            break;
                        case 3000:
                            hidePopup();
                            Intent screenshotIntent = new Intent(TouchService.this, ScreenShotActivity.class);
                            // CLEAR_TASK together with NEW_TASK starts the screenshot activity in
                            // a fresh task.
                            screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(screenshotIntent);
                            break;
                        case 3005:
                            hidePopup();
                            LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_BACK);
                            break;
                        case 3006:
                            hidePopup();
                            // An ActivityNotFoundException thrown here is caught by the handler
                            // below.
                            openDataUsageSettings();

                    }
                }
            }catch (Exception e){
                // getMessage may be null, and String.valueOf turns that into "null" for the log.
                Log.d("TouchService", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Targets the Settings app's data usage screen by explicit component name. If that activity
     * does not exist, startActivity throws.
     */
    public void openDataUsageSettings() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$DataUsageSummaryActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void openPopup(TouchService service) {
        service.showPopup();
    }

    /**
     * Dispatches taps on the main-page buttons by view id. An id that matches none of them does
     * nothing.
     */
    class PopupClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            try{
                int id = view.getId();
                if (id == R.id.boost_action){
                    view.startAnimation(clickAnimation);
                    getBrightnessHelper(TouchService.this).boost();
                }else {
                    if(id == R.id.lock_action){
                        ComponentName deviceAdmin = new ComponentName(TouchService.this, AdminReceiver.class);
                        // Without an active device admin, the user is sent to the permission
                        // screen instead of the device being locked. In both cases the popup is
                        // hidden.
                        if (!devicePolicyManager.isAdminActive(deviceAdmin)){
                            Intent pIntent = new Intent(TouchService.this, PermissionHelperActivity.class);
                            pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pIntent.putExtra("type", PermissionHelperActivity.TYPE_DEVICE_ADMIN);
                            pIntent.putExtra("message", getString(R.string.device_admin_permission));
                            TouchService.this.startActivity(pIntent);
                        }else{
                            devicePolicyManager.lockNow();
                        }
                        hidePopup();
                    }else {
                        if (id == R.id.screenshot_action){
                            hidePopup();
                            Intent intent = new Intent(TouchService.this, ScreenShotActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            if (id == R.id.setting_action){
                                switchPage(2, false);
                            }else {
                                if (id == R.id.home_action){
                                    hidePopup();
                                    LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_HOME);
                                }else {
                                    if (id == R.id.recent_action){
                                        hidePopup();
                                        LayoutPrefs.performSystemAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_RECENTS);
                                    }else {
                                        if (id == R.id.favourite_action){
                                            switchPage(3, false);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.d("TouchService", String.valueOf(e.getMessage()));
            }

        }
    }

    /**
     * With instant true the grids switch at once; this is used when showing the popup from a start
     * command. false animates from the current page.
     */
    public void switchPage(int page, boolean instant) {
        switch (page){
            case 1:
                // Page 1 clears visibleList, because the main page's buttons use
                // buttonClickListener and not the item listener.
                visibleList.clear();
                if (instant){
                    mainGridView.setVisibility(View.VISIBLE);
                    favorGridView.setVisibility(View.GONE);
                    settingGridView.setVisibility(View.GONE);
                }else{
                    ScaleAnimationHelper.show(mainGridView, animDuration);
                    // Hides the grid that was shown before. Going from page 1 to page 1 hides
                    // nothing.
                    if (currentPage == 3){
                        ScaleAnimationHelper.hide(favorGridView, animDuration);
                    }else {
                        if (currentPage == 2){
                            ScaleAnimationHelper.hide(settingGridView, animDuration);
                        }
                    }
                }
                currentPage = 1;
                break;
            case 2:
                visibleList.clear();
                // The list is filled before the grid becomes visible, so a click position always
                // resolves against the settings items.
                visibleList.addAll(settingList);
                if (instant){
                    mainGridView.setVisibility(View.GONE);
                    favorGridView.setVisibility(View.GONE);
                    settingGridView.setVisibility(View.VISIBLE);
                }else {
                    ScaleAnimationHelper.show(settingGridView, animDuration);
                    // Animated entry to pages 2 and 3 hides only mainGridView.
                    ScaleAnimationHelper.hide(mainGridView, animDuration);
                }
                currentPage = 2;
                break;
            case 3:
                visibleList.clear();
                visibleList.addAll(favorList);
                if (instant){
                    mainGridView.setVisibility(View.GONE);
                    favorGridView.setVisibility(View.VISIBLE);
                    settingGridView.setVisibility(View.GONE);
                }else {
                    ScaleAnimationHelper.show(favorGridView, animDuration);
                    ScaleAnimationHelper.hide(mainGridView, animDuration);
                }
                // Page numbers other than 1 to 3 fall through without changing anything.
                currentPage = 3;
                break;
        }
    }


    /**
     * Animates from the current x to 0 for the left edge or to screenWidth for the right, over 450
     * ms. Each frame's value goes to HorizontalAnimationUpdateListener.
     */
    public final void slideXToEdge(boolean isLeft) {
        ValueAnimator animator = ValueAnimator.ofFloat(floatingParams.x, isLeft ? 0 : screenWidth);
        animator.addUpdateListener(new HorizontalAnimationUpdateListener(this));
        animator.setInterpolator(fastOutSlowIn);
        animator.setDuration(450);
        animator.start();
    }

    /**
     * Shrinks popupCenter to half size over 150 ms. AnimationEndListener receives the end of the
     * animation.
     */
    public void hidePopup() {
        popupCenter.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(-1)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(150)
                .setListener(new AnimationEndListener(this))
                .start();
    }

    /**
     * Works out which screen quadrant the icon's centre is in, then slides to the nearer of that
     * quadrant's two edges. For example, on 1080×1920 a 100-pixel icon at (100, 300) has its
     * centre at (150, 350), in the top-left quadrant. Since 150 is not greater than 350, it slides
     * left. On a tie, the top-left quadrant goes left, bottom-left goes to the bottom, top-right
     * goes right and bottom-right goes to the bottom.
     */
    public void snapToEdge() {
        try {
            int currentCenterX = floatingParams.x + floatingParams.width / 2;
            int currentCenterY = floatingParams.y + floatingParams.height / 2;
            // The <= comparisons count a centre exactly at the middle as left and top.
            boolean leftEdge = currentCenterX <= screenWidth / 2;
            boolean topEdge = currentCenterY <= screenHeight / 2;
            if (leftEdge && topEdge) {
                if (currentCenterX > currentCenterY) {
                    slideYToEdge(true);
                } else {
                    slideXToEdge(true);
                }
            } else if (leftEdge && !topEdge) {
                if (currentCenterX >= screenHeight - currentCenterY) {
                    slideYToEdge(false);
                } else {
                    slideXToEdge(true);
                }
            } else if (!leftEdge && topEdge) {
                if (screenWidth - currentCenterX > currentCenterY) {
                    slideYToEdge(true);
                } else {
                    slideXToEdge(false);
                }
            } else if (!leftEdge && !topEdge) {
                if (screenHeight - currentCenterY > screenWidth - currentCenterX) {
                    slideXToEdge(false);
                } else {
                    slideYToEdge(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical counterpart of slideXToEdge: animates to 0 or screenHeight over 450 ms, with frames
     * sent to VerticalAnimationUpdateListener.
     */
    public final void slideYToEdge(boolean isTop) {
        ValueAnimator animator = ValueAnimator.ofFloat(floatingParams.y, isTop ? 0 : screenHeight);
        animator.addUpdateListener(new VerticalAnimationUpdateListener(this));
        animator.setInterpolator(fastOutSlowIn);
        animator.setDuration(450);
        animator.start();
    }

    /**
     * If popupView is already attached, addView throws and the exception is swallowed. A repeated
     * call therefore neither adds a second window nor restarts the animation.
     */
    public final void showPopup() {
        try {
            windowManager.addView(popupView, popupParams);
            popupCenter.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .setDuration(SWITCH_DURATION)
                    .start();
        } catch (Exception e) {

        }
    }

    /**
     * Rescales the icon position in proportion to the new display size, then snaps it to an edge.
     * Multiplying before dividing keeps integer precision. For example, going from 1080×1920 to
     * 1920×1080 moves (1080, 960) to (1920, 540).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int oldScreenHeight = screenHeight;
        int oldScreenWidth = screenWidth;
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        floatingParams.x = (floatingParams.x * screenWidth) / oldScreenWidth;
        floatingParams.y = (floatingParams.y * screenHeight) / oldScreenHeight;
        snapToEdge();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Saves the favourites so slot replacements made during this run persist.
        if (app!=null){
            app.saveList("list_favor", favorList);
        }
        super.onDestroy();
        // removeView throws IllegalArgumentException when the icon was never attached, for example
        // if addView failed in onCreate. The exception is printed.
        try {
            if (floatingIcon != null) {
                windowManager.removeView(floatingIcon);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
