/*
 * Builds a scrolling settings screen from an inflated layout and sends every item tap through one
 * onClick switch keyed on the tapped view's id. Depending on the item, a tap starts an activity of
 * this app, a system settings screen, another installed package (or that package's store listing
 * when it is absent), a share chooser, a help dialog or a confirmation dialog. Every in-app
 * activity launch except HomeActivity is followed by a call to the application object's
 * onSettingsItemOpened. setUp must finish before any click, because onClick and the helpers read
 * the context, activity, app and item fields it fills. The help dialog lives in the dialog field
 * and is reused, while the rate dialog built during setup is a local that is shown at random.
 */
package com.dornerio.launcher.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TtsSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import app.permission.CancelDialogListener;
import app.permission.ReloadLauncherListener;
import app.permission.WeatherSettingsActivity;
import app.permission.IntentClickListener;
import app.permission.FinishOnCancelListener;
import app.permission.FinishOnClickListener;
import app.permission.DefaultLauncherHelper;
import app.permission.RateAppClickListener;
import app.permission.DialogDismissClickListener;
import app.permission.HowToUseClickListener;
import app.permission.SettingsCancelClickListener;
import app.launcher2.LauncherFlags;

import com.dornerio.assistivetouch.HomeActivity;
import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.launcher.moreapps.ActivityAds;
import com.dornerio.launcher.wallpaper.WallpaperActivity;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

import java.util.Iterator;
import java.util.Random;

/**
 * Acts as the click listener for all eighteen item views, so adding an item means binding it in
 * setUp and adding a case for its id in onClick.
 */
public class SettingsView extends NestedScrollView implements View.OnClickListener {
    /**
     * Points to the same object as context, cast in setUp, so inflating this view with a context
     * that is not an Activity throws ClassCastException there.
     */
    public Activity activity;
    public Context context;
    /**
     * Holds the help dialog, which stays null until showHelpDialog first runs and is then reused
     * by every later call.
     */
    public Dialog dialog;
    /**
     * Each field is bound in setUp to the view with the matching id in the settings layout.
     */
    public SettingsItem assistiveTouchItem, rateItem, shareItem, helpItem, updateItem,
            notificationBadgesItem, configWidgetItem, configAnimationItem, chooseWallpaperItem,
            changeIconItem, downloadItem, configWeatherItem, controlCenterItem, reloadLauncherItem,
            notificationAppItem, makeDefaultLauncherItem, changeLabelItem, layoutSettingItem;
    /**
     * The application object, cast from the activity's application context, whose
     * onSettingsItemOpened is called after most in-app launches.
     */
    public MasterApplication app;

    /**
     * Constructor used for XML inflation; it passes a default style attribute of 0 and runs setUp,
     * so the view is fully wired once it is constructed.
     */
    public SettingsView(Context context,AttributeSet attrs){
        super(context, attrs, 0);
        setUp(context);
    }

    public void setUp(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        activity = (Activity) context;
        // With attachToRoot true, the layout's root becomes a child of this scroll view and
        // inflate returns this view itself, so the lookups below search this view's children.
        View view = layoutInflater.inflate(R.layout.settings_view, this, true);

        assistiveTouchItem = view.findViewById(R.id.assistive_touch);
        controlCenterItem = view.findViewById(R.id.control_center);
        notificationAppItem = view.findViewById(R.id.notification_app);
        helpItem = view.findViewById(R.id.help);
        notificationBadgesItem = view.findViewById(R.id.notification_badges);
        configWidgetItem = view.findViewById(R.id.config_widget);
        configWeatherItem = view.findViewById(R.id.config_weather);
        configAnimationItem = view.findViewById(R.id.config_animation);
        makeDefaultLauncherItem = view.findViewById(R.id.make_default_launcher);
        chooseWallpaperItem = view.findViewById(R.id.choose_wallpaper);
        changeLabelItem = view.findViewById(R.id.change_label);
        changeIconItem = view.findViewById(R.id.change_icon);
        reloadLauncherItem = view.findViewById(R.id.reload_launcher);
        layoutSettingItem = view.findViewById(R.id.layout_setting);
        rateItem = view.findViewById(R.id.rate);
        shareItem = view.findViewById(R.id.share);
        downloadItem = view.findViewById(R.id.download);
        updateItem = view.findViewById(R.id.update);

        assistiveTouchItem.setOnClickListener(this);
        controlCenterItem.setOnClickListener(this);
        notificationAppItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        notificationBadgesItem.setOnClickListener(this);
        configWidgetItem.setOnClickListener(this);
        configAnimationItem.setOnClickListener(this);
        configWeatherItem.setOnClickListener(this);
        makeDefaultLauncherItem.setOnClickListener(this);
        chooseWallpaperItem.setOnClickListener(this);
        changeLabelItem.setOnClickListener(this);
        changeIconItem.setOnClickListener(this);
        reloadLauncherItem.setOnClickListener(this);
        layoutSettingItem.setOnClickListener(this);
        rateItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);

        // When badges are not supported, the item is hidden with GONE, so it takes no space in the
        // list.
        if (!LauncherFlags.NOTIFICATION_BADGES_SUPPORTED) {
            notificationBadgesItem.setVisibility(View.GONE);
        }
        app = (MasterApplication) activity.getApplicationContext();
        // Runs on every construction, so each time the settings screen is created the rate dialog
        // may appear.
        showRateDialog();
    }

    /**
     * Builds the store listing URL for the given package and opens it through createViewIntent.
     * Only ActivityNotFoundException is caught, and the user then sees a long toast.
     */
    public final void openStorePage(String packageName) {
        try {
            Intent intent = createViewIntent("https://play.google.com/store/apps/details?id=" + packageName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * getPackageInfo throws when the package is not installed, and the catch turns that exception,
     * or any other, into false. Otherwise the result is whether the returned package name equals
     * the argument.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).packageName.equals(packageName);
        } catch (Exception e) {
            return false;
        }
    }
    public final Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url)));
        // NO_HISTORY keeps the opened page out of the back stack once the user leaves it, and
        // NEW_DOCUMENT combined with MULTIPLE_TASK opens it in a separate task on each call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }
    /**
     * Starts a package through its own launch intent. Any exception thrown by the lookup or by the
     * start is caught and shown as a long toast.
     */
    public void launchPackage(String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // getLaunchIntentForPackage returns null for a package with no launcher activity,
                // so no flag is set in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every call resets the content view, so the title, image and buttons are fresh views that
     * need their listeners bound again. Only type 1 replaces the title and image; any other type
     * keeps the layout's defaults. Any exception is swallowed, so on failure nothing appears.
     */
    public void showHelpDialog(int type) {
        try {
            if (dialog == null) {
                dialog = new Dialog(context);
            }
            dialog.setContentView(R.layout.help_dialog);
            TextView title = dialog.findViewById(R.id.title);
            AppCompatImageView imageView = dialog.findViewById(R.id.image_app);
            if(1==type) {
                title.setText(context.getText(R.string.how_to_use));
                imageView.setImageResource(R.drawable.bg_navigator);
            }
            // The image and cancel listeners receive this view and can reach its members through
            // the static accessors below.
            imageView.setOnClickListener(new HowToUseClickListener(this));
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new SettingsCancelClickListener(this));
            dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button opens this app's own store listing instead of the listing of
                    // another package.
                    openOwnStorePage();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }


    /** Static accessors for the listener classes of app.permission. */
    public static void openHowToUseLink(SettingsView view) {
        view.openHowToUseLinkPage();
    }

    public static void openStoreListing(SettingsView view) {
        view.openOwnStorePage();
    }

    /**
     * Returns the help dialog field, which is null until showHelpDialog has run.
     */
    public static Dialog getDialog(SettingsView view) {
        return view.dialog;
    }

    public static Context getHostContext(SettingsView view) {
        return view.context;
    }

    public static Activity getActivity(SettingsView view) {
        return view.activity;
    }

    /**
     * Works like openStorePage, but it uses this app's own package name and shows a short toast
     * instead of a long one.
     */
    public final void openOwnStorePage() {
        try {
            Intent intent = createViewIntent("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Tries the URL held in the id resource first, and on any exception falls back to the second
     * resource URL. The fallback start is not guarded, so its failure propagates. The closing
     * cancel expects the dialog field to be set, which means showHelpDialog must have run first.
     */
    public final void openHowToUseLinkPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.how_to_use_link_id)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception unused) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.how_to_use_link)));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
        dialog.cancel();
    }

    @Override
    public void onClick(View view) {
        // Starts as null and is assigned and used only inside the branches that start an activity.
        Intent intent = null;
        switch (view.getId()){
            case R.id.assistive_touch:
                intent  = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
                break;
            case R.id.config_widget:
                intent  = new Intent(context, EditWidgetHomeActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.change_icon:
                intent  = new Intent(context, IconChangeActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.notification_badges:
                // Opens the system notification listener settings, where notification access is
                // granted; this start has no catch around it.
                context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
            case R.id.config_weather:
                intent  = new Intent(context, WeatherSettingsActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.choose_wallpaper:
                intent  = new Intent(context, WallpaperActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.control_center:
                // When the package is installed, its named activity is started with two boolean
                // extras. If that start throws, the package's default launch intent is tried
                // through launchPackage. When the package is missing, its store listing opens
                // instead.
                if(isPackageInstalled(context.getString(R.string.control_center_package))){
                    try{
                        intent = new Intent();
                        intent.setComponent(new ComponentName(context.getString(R.string.control_center_package), context.getString(R.string.control_center_activity)));
                        intent.putExtra("hideLayoutIntro", true);
                        intent.putExtra("not_show_rating_dialog", true);
                        context.startActivity(intent);
                    }catch (Exception e){
                        launchPackage(context.getString(R.string.control_center_package));
                    }
                }else {
                    openStorePage(context.getString(R.string.control_center_package));
                }
                break;
            case R.id.notification_app:
                // Follows the same installed, fallback and store pattern as the control center
                // item, but passes no extras.
                if(isPackageInstalled(context.getString(R.string.notification_package))){
                    try{
                        intent = new Intent();
                        intent.setComponent(new ComponentName(context.getString(R.string.notification_package), context.getString(R.string.notification_package_activity)));
                        context.startActivity(intent);
                    }catch (Exception e){
                        launchPackage(context.getString(R.string.notification_package));
                    }
                }else {
                    openStorePage(context.getString(R.string.notification_package));
                }
                break;
            case R.id.help:
                // Type 1 sets the help dialog's how-to-use title and image.
                showHelpDialog(1);
                app.onSettingsItemOpened();
                break;
            case R.id.change_label:
                intent  = new Intent(context, LabelChangeActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.layout_setting:
                intent  = new Intent(context, LayoutSettingActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.config_animation:
                intent  = new Intent(context, AnimationsActivity.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.share:
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    // The share title is joined directly to the listing URL with no space
                    // inserted, and two newlines follow the URL.
                    String shareBody = context.getString(R.string.share_app_title) + "https://play.google.com/store/apps/details?id=" + context.getPackageName()+ "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_app)));
                } catch(Exception e) {
                    Toast.makeText(context,context.getString(R.string.application_not_found),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.download:
                intent  = new Intent(context, ActivityAds.class);
                context.startActivity(intent);
                app.onSettingsItemOpened();
                break;
            case R.id.rate:
            // Rate and update fall through to the same action, which opens this app's own listing.
            case R.id.update:
                openOwnStorePage();
                break;
            case R.id.make_default_launcher: {
                DefaultLauncherHelper launcherHelper = new DefaultLauncherHelper((Activity) context);
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // For a HOME intent, resolveActivity returns the current default home activity, or
                // the system chooser when no default has been set.
                ResolveInfo resolveInfo = launcherHelper.activity.getPackageManager().resolveActivity(homeIntent, 0);
                DefaultLauncherHelper.LauncherState state;
                // This app counts as the default only when both its package name and its launcher
                // class name match the resolved activity.
                if ("com.dornerio.launcher3".equals(resolveInfo.activityInfo.applicationInfo.packageName)
                        && "com.dornerio.launcher3.ioslauncher.IOSLauncher".equals(resolveInfo.activityInfo.name)) {
                    state = DefaultLauncherHelper.LauncherState.GEL_IS_DEFAULT;
                } else if (resolveInfo.activityInfo != null) {
                    boolean found = false;
                    Iterator<ResolveInfo> iterator = launcherHelper.activity.getPackageManager()
                            .queryIntentActivities(homeIntent, 0).iterator();
                    while (iterator.hasNext()) {
                        ResolveInfo candidate = iterator.next();
                        if (candidate.activityInfo.name.equals(resolveInfo.activityInfo.name)
                                && candidate.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        state = DefaultLauncherHelper.LauncherState.OTHER_LAUNCHER_IS_DEFAULT;
                    } else {
                        state = DefaultLauncherHelper.LauncherState.NO_DEFAULT;
                    }
                } else {
                    state = DefaultLauncherHelper.LauncherState.NO_DEFAULT;
                }
                int ordinal = state.ordinal();
                // The dialog appears for every state whose ordinal is neither 0 nor 2, and those
                // two ordinals skip straight to the home intent below.
                if (ordinal != 0 && ordinal != 2) {
                    // Ask the user to pick the home app in system settings
                    CharSequence label = resolveInfo.loadLabel(launcherHelper.activity.getPackageManager());
                    CharSequence message;
                    Intent settingsIntent;
                    // On devices with no home settings screen, the dialog instead points to the
                    // app details screen of the resolved package and shows a plain message.
                    if (launcherHelper.activity.getPackageManager()
                            .resolveActivity(new Intent(Settings.ACTION_HOME_SETTINGS), 0) == null) {
                        message = launcherHelper.activity.getString(R.string.change_default_home_dialog_body, label);
                        settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
                    } else {
                        settingsIntent = new Intent(Settings.ACTION_HOME_SETTINGS);
                        SpannableString spannable = new SpannableString(launcherHelper.activity.getString(R.string.change_default_home_dialog_body_settings, label));
                        // The TTS span covers the whole message, so screen readers speak the
                        // separate tts string instead of the displayed text.
                        spannable.setSpan(new TtsSpan.TextBuilder(launcherHelper.activity.getString(R.string.change_default_home_dialog_body_settings_tts, label)).build(),
                                0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        message = spannable;
                    }
                    // Pressing cancel or dismissing the dialog both go to listeners built on the
                    // helper, and OK hands settingsIntent to IntentClickListener.
                    new AlertDialog.Builder(launcherHelper.activity)
                            .setIcon(R.drawable.ic_icon)
                            .setMessage(message)
                            .setNegativeButton(launcherHelper.activity.getString(android.R.string.cancel), new FinishOnClickListener(launcherHelper))
                            .setOnCancelListener(new FinishOnCancelListener(launcherHelper))
                            .setPositiveButton(launcherHelper.activity.getString(android.R.string.ok), new IntentClickListener(launcherHelper, settingsIntent))
                            .create().show();
                } else {
                    Intent launchHome = new Intent(Intent.ACTION_MAIN);
                    launchHome.addCategory(Intent.CATEGORY_HOME);
                    // Starting the HOME intent in a new task brings up whichever launcher is
                    // currently the default.
                    launchHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcherHelper.activity.startActivity(launchHome);
                }
                break;
            }
            case R.id.reload_launcher:
                // getContext() returns the context this view was constructed with, so it is the
                // same object as the context field. Both listeners receive this view.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder.setMessage(context.getString(R.string.reload_launcher_attend))
                        .setPositiveButton(context.getString(android.R.string.ok), new ReloadLauncherListener(this))
                        .setNegativeButton(context.getString(android.R.string.cancel), new CancelDialogListener(this))
                        .show();
                break;
            default:
                break;
        }
        // Runs after every tap, including taps that only show a dialog and ids that match no case,
        // so the slide animation applies to whatever activity start the branch made.
        activity.overridePendingTransition(R.anim.right_to_left,R.anim.right_to_left_exit);
    }

    /**
     * Builds a new local dialog on each call, separate from the help dialog field. Back presses
     * and outside touches cannot close it, so only its two buttons can dismiss it.
     */
    public void showRateDialog(){
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        // requestWindowFeature must be called before setContentView below, because Android throws
        // once the content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.pp_rate_dialog);
        View rateButton = dialog.findViewById(R.id.btn5StareRate);
        // The rate and close listeners receive this dialog instance, since it is not stored in any
        // field.
        rateButton.setOnClickListener(new RateAppClickListener(this, dialog));
        dialog.findViewById(R.id.IV_Close).setOnClickListener(new DialogDismissClickListener(this, dialog));
        // Shown on about three of five openings
        if(new Random().nextInt(5)%2==0){
            dialog.show();
        }

    }
}
