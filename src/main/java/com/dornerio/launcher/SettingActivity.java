/*
 * Shows a settings screen with a navigation drawer whose items open web pages or an email
 * composer, and a header filled from the device's email-named accounts. onCreate wires the drawer
 * button and the menu listener, then reads AccountManager accounts to set the name, the
 * account-type label and a letter avatar. onNavigationItemSelected dispatches on the menu item id
 * and closes the drawer after every selection. Unless the screen is going away for a configuration
 * change, onDestroy starts IOSLauncher or the system home screen, depending on LauncherFlags.
 */
package com.dornerio.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.launcher.DrawerToggleListener;
import app.launcher2.LauncherFlags;

import com.amulyakhare.textdrawable.TextDrawable;

import com.google.android.material.navigation.NavigationView;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;

import java.util.regex.Pattern;

public class SettingActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Header views, looked up once in onCreate and written only by the account scan there.
     */
    public ImageView avatarView;
    public AppCompatImageView navigationButton;
    public TextViewCustomFont userNameView, typeEmailView;

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Ids not matched below fall through to the drawer close, so every selection still closes
        // the drawer and returns true.
        if (item.getItemId() == R.id.nav_menu_policy) {
            // Exceptions from starting the browser are caught here so the method still reaches the
            // drawer close below.
            try {
                // Open the browser with privacy policy link
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_policy_link)));
                browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browse);
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.nav_how_to_use) {
            try {
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.how_to_use_link)));
                browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browse);
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.nav_menu_contact) {
            // SENDTO with bare mailto: data limits handlers to email apps; the recipient goes in
            // EXTRA_EMAIL, which takes a String array.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            String emailAddressArray[] = {getString(R.string.email_contact)};
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddressArray);
            // Checked before starting, because starting an intent no app can handle would throw;
            // in that case a toast is shown.
            boolean canBeHandled = emailIntent.resolveActivity(getPackageManager()) != null;
            if (canBeHandled) {
                startActivity(emailIntent);
            } else {
                Toast.makeText(SettingActivity.this, R.string.email_app_not_installed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.nav_menu_about) {
            try {
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_us_link)));
                browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browse);
            } catch (Exception e) {
            }
        }
        // Runs after any branch, including a failed browser start, so the drawer never stays open
        // after a tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        navigationButton = findViewById(R.id.action_navigation);
        // The header button opens and closes the drawer through DrawerToggleListener, which
        // receives this activity.
        navigationButton.setOnClickListener(new DrawerToggleListener(this));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Keeps the drawer's text left-to-right whatever the device locale.
        navigationView.setTextDirection(View.TEXT_DIRECTION_LTR);
        avatarView = findViewById(R.id.avatar);
        userNameView = findViewById(R.id.user_name);
        typeEmailView = findViewById(R.id.type_email);

        // Any exception while reading accounts or building the avatar is logged, leaving the
        // header views as the layout defines them.
        try {
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager accountManager = AccountManager.get(getApplicationContext());
            Account[] accounts = accountManager.getAccounts();

             // Fallback avatar letter: with no email-named account the avatar shows U.
             String name = "U";

            // No break: the last matching account wins for name, letter and the Gmail label.
            for (Account account : accounts) {
                // Only account names that match the platform email pattern fill the header; other
                // accounts are skipped.
                if (emailPattern.matcher(account.name).matches()) {
                    String type = account.type;
                    String email = account.name;
                    userNameView.setText(email);
                     // The avatar letter is the first character of the email; with toUpperCase
                     // below, a name starting with m shows M.
                     name ="".equals(email) ? "U" : email.substring(0, 1);
                    // Only the com.google account type gets the Gmail label; any other type clears
                    // the label text.
                    typeEmailView.setText("com.google".equals(type) ? getString(R.string.gmail) : "");
                }
            }

            // Letter avatar built from the first character of the account name
            TextDrawable.Builder builder = TextDrawable.builder();
            builder.textColor(Color.DKGRAY);
            builder.useFont(Typeface.DEFAULT);
            builder.fontSize(100);
            builder.bold();
            builder.toUpperCase();
            // Rounded square with corner radius 200, the background from the workspace_color
            // resource and the chosen letter drawn in dark grey.
            TextDrawable avatar = builder.buildRoundRect(name, getResources().getColor(R.color.workspace_color), 200);
            avatarView.setImageDrawable(avatar);

        } catch (Exception e) {
            Log.e("SettingActivity", e.toString());
        }
    }

    // Leaving the settings returns to the iOS launcher or to the system home screen
    @Override
    public void onDestroy() {
        Intent intent = null;
        // System home is used only when the launcher is neither enabled nor default; otherwise
        // IOSLauncher is reopened. A configuration change recreates this screen, so nothing opens.
        if (!LauncherFlags.isLauncherEnabled() && !LauncherFlags.isLauncherDefault()) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
        } else {
            // Explicit intent, so the launcher's own home activity opens rather than a system
            // chooser.
            intent = new Intent(this, IOSLauncher.class);
        }
        // isChangingConfigurations is true on a rotation, so the launcher is started only when the
        // screen really closes.
        if (!isChangingConfigurations()) {
            startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.d("SettingActivity", "devuser >>> onResume ");
        super.onResume();
    }

}
