/*
 * Covers the launcher's splash and settings screens under Robolectric. SplashActivity hands over
 * to SettingActivity after a second. SettingActivity shows the newest email account in its header,
 * routes drawer items, rows and other-app buttons to links, screens, mail or store pages, and on
 * destroy opens this launcher or the system home. Each test opens a fresh SettingActivity, often
 * drops the first started intent, then clicks views and reads started activities, dialogs, toasts
 * and broadcasts from shadows. The drawer and the dialogs need the main looper idled, and the
 * drawer also needs its scroller run, before their state can be asserted.
 */
package com.dornerio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dornerio.assistivetouch.HomeActivity;
import com.dornerio.launcher.moreapps.ActivityAds;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher.views.SettingsView;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.permission.WeatherSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Drains the queue of started activities and returns the newest one; the result is null when
     * nothing was started.
     */
    private Intent lastStarted() {
        Intent intent = next();
        for (Intent later = next(); later != null; later = next()) {
            intent = later;
        }
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The drawer slides in frames that nothing draws here: run its scroller to the end.
    private static void settle(DrawerLayout drawer) {
        // After the clock advances, computeScroll moves the drawer to its resting place, and the
        // last idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    private static String avatarText(SettingActivity activity) {
        return ((TextDrawable) activity.avatarView.getDrawable()).text;
    }

    @Test
    public void splashOpensSettingsAfterOneSecondAndFinishes() {
        // setup() alone must not finish the splash; only the one-second delay does.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void headerShowsTheLastEmailAccountWithItsLetter() {
        // With no accounts, the avatar letter is U.
        assertEquals("U", avatarText(open()));

        AccountManager accounts = AccountManager.get(app);
        // Of the three accounts, the last email account added is shown, and its first letter,
        // upper-cased, becomes the avatar.
        shadowOf(accounts).addAccount(new Account("jane@mail.example", "com.google"));
        shadowOf(accounts).addAccount(new Account("not an email", "com.example"));
        shadowOf(accounts).addAccount(new Account("bob@work.example", "com.example.work"));
        SettingActivity activity = open();
        assertEquals("bob@work.example", activity.userNameView.getText().toString());
        // The label follows the account shown: only a Google one reads "Gmail".
        assertEquals("", activity.typeEmailView.getText().toString());
        assertEquals("B", avatarText(activity));
    }

    @Test
    public void drawerItemsOpenTheirLinksOrMailAndCloseTheDrawer() {
        SettingActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The navigation button opens the drawer from the start edge.
        activity.navigationButton.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Picking the policy item closes the drawer and starts an intent whose data is the
        // privacy_policy_link.
        activity.onNavigationItemSelected(activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().findItem(R.id.nav_menu_policy));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_link)), next().getData());

        // No mail app: a toast instead of the mail screen.
        activity.onNavigationItemSelected(activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().findItem(R.id.nav_menu_contact));
        assertEquals(activity.getString(R.string.email_app_not_installed), ShadowToast.getTextOfLatestToast());

        // An activity with an ACTION_SENDTO mailto filter makes a mail app resolvable, so the
        // contact item now starts the compose intent addressed to email_contact.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("mailto");
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        activity.onNavigationItemSelected(activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().findItem(R.id.nav_menu_contact));
        Intent compose = next();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals(activity.getString(R.string.email_contact), compose.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void leavingOpensTheLauncherOrTheSystemHome() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Turning the device recreates the screen and opens nothing.
        controller.recreate();
        assertEquals(null, next());
        // Destroying after a plain setup opens IOSLauncher; lastStarted skips the intents that
        // were started earlier.
        controller.destroy();
        assertEquals(IOSLauncher.class.getName(), lastStarted().getComponent().getClassName());

        // Neither enabled nor default: the system's home.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, IOSLauncher.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        Intent home = lastStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home intent has no component, so the system resolves which home runs.
        assertEquals(null, home.getComponent());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity activity = open();
        // Drops the intent started while opening, so each next() below belongs to a click.
        next();
        int[] rows = {R.id.assistive_touch, R.id.config_widget, R.id.config_weather, R.id.change_label, R.id.download};
        Class<?>[] screens = {HomeActivity.class, EditWidgetHomeActivity.class, WeatherSettingsActivity.class,
                LabelChangeActivity.class, ActivityAds.class};
        // Rows and screens are paired by index, and each click must start exactly its own
        // activity.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        activity.findViewById(R.id.notification_badges).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next().getAction());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store link for this app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(": https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        activity.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                next().getData());
    }

    @Test
    public void otherAppsOpenInstalledComponentOrLaunchIntentElseTheirStorePage() {
        SettingActivity activity = open();
        next();
        String control = activity.getString(R.string.control_center_package);
        activity.findViewById(R.id.control_center).performClick();
        // Control center is not installed, so the click opens its store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + control), next().getData());

        ComponentName main = new ComponentName(control, activity.getString(R.string.control_center_activity));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        activity.findViewById(R.id.control_center).performClick();
        Intent component = next();
        assertEquals(main, component.getComponent());
        // Once its named activity exists, the click starts that activity by component, with
        // hideLayoutIntro set.
        assertTrue(component.getBooleanExtra("hideLayoutIntro", false));

        // Installed, but the named activity isn't there: its launch intent.
        String notifications = activity.getString(R.string.notification_package);
        ComponentName launcherEntry = new ComponentName(notifications, notifications + ".Start");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcherEntry);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcherEntry,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // checkActivities(true) makes starting an unresolvable component fail, so the named
        // notification activity, never registered here, cannot start and the package's launch
        // intent is used instead.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.notification_app).performClick();
        assertEquals(launcherEntry, next().getComponent());
    }

    @Test
    public void defaultLauncherGoesHomeWhenThisIsDefaultElseAsksToChange() {
        SettingActivity activity = open();
        next();
        activity.findViewById(R.id.make_default_launcher).performClick();
        Intent home = next();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must be exactly NEW_TASK and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        // Another launcher answers HOME: a dialog whose OK opens that launcher's app details
        // (this device has no home settings screen) and whose cancel closes the screen.
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        // Removing IOSLauncher and registering another HOME activity means this app is no longer
        // the default home.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, IOSLauncher.class));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, homeFilter);
        activity.findViewById(R.id.make_default_launcher).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = next();
        // OK opens the other launcher's app details, identified by a package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.home", details.getData().toString());

        // Cancel on a second dialog finishes the settings screen.
        activity.findViewById(R.id.make_default_launcher).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpDialogAndReloadLauncher() {
        SettingActivity activity = open();
        next();
        activity.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.how_to_use), ((TextView) help.findViewById(R.id.title)).getText().toString());
        help.findViewById(R.id.image_app).performClick();
        // The app link first; the plain link only where nothing opens it.
        assertEquals(Uri.parse(activity.getString(R.string.how_to_use_link_id)), next().getData());
        // The help dialog dismisses itself once the link has opened.
        assertFalse(help.isShowing());

        activity.findViewById(R.id.reload_launcher).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK sends the force-reload broadcast, which must be the last one the app sent, and then
        // the screen finishes.
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsOnSomeOpeningsAndItsButtonsOpenTheStoreOrClose() {
        SettingActivity activity = open();
        // The row's grandparent is the SettingsView that owns showRateDialog.
        SettingsView settings = (SettingsView) activity.findViewById(R.id.assistive_touch).getParent().getParent();
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        int shown = 0;
        // showRateDialog shows the dialog only on some calls, so 40 tries are made and the number
        // shown must lie strictly between 0 and 40; any intent started before the button click is
        // discarded.
        for (int i = 0; i < 40; i++) {
            ShadowDialog.reset();
            settings.showRateDialog();
            Dialog rate = ShadowDialog.getLatestDialog();
            if (rate != null && rate.isShowing()) {
                shown++;
                next();
                // Odd showings press the five-star button, which opens this app's store page; even
                // ones press close, which starts nothing.
                boolean rateIt = shown % 2 == 1;
                rate.findViewById(rateIt ? R.id.btn5StareRate : R.id.IV_Close).performClick();
                assertFalse(rate.isShowing());
                Intent started = next();
                assertEquals(rateIt ? store : null, started == null ? null : started.getData());
            }
        }
        assertTrue(shown > 0 && shown < 40);
    }
}
