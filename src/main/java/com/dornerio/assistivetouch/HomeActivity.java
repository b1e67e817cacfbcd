/*
 * Shows an onboarding pager of permission screens, or skips it and opens SettingsActivity.
 * onCreate first checks a stored flag and the platform level. Otherwise it builds a two-page pager
 * through HomePagerAdapter and binds a dot indicator to it. checkAndRequestPermissions compares
 * the shared permissions array with what is already granted. It then asks only for what is
 * missing.
 */
package com.dornerio.assistivetouch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.ui.onboarding.AllowPermissionFragment;
import app.ui.onboarding.OverlayPermissionFragment;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends AppCompatActivity {

    /**
     * Runtime permissions that checkAndRequestPermissions checks. The array is static, so every
     * caller reads the same list.
     */
    public static String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.home_layout);

        /** Go to settings once all permissions were granted, or when runtime permissions don't apply */
        SharedPreferences sharedPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The flag comes from the "MyPref" file and defaults to false, so a first launch shows the
        // pager. Before API 23 (M) permissions are granted at install, so the onboarding is
        // skipped.
        if (sharedPref.getBoolean("isAllPermissionAccess", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startActivity(new Intent(this, SettingsActivity.class));
            // finish() only marks the activity to close, so the pager setup below still runs in
            // this call.
            finish();
        }
        /** END */

        /** Define ViewPager with 2 fragments*/
        viewPager = findViewById(ViewIds.pager);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        CircleIndicator indicator = findViewById(ViewIds.indicator);
        // The indicator shows one dot for each page of the pager it is bound to.
        indicator.setViewPager(viewPager);
        /** END */
    }

    /**
     * Any position other than 0 gets the overlay page, and getItem makes a new fragment on each
     * call.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Static, so the count is shared by every adapter instance; getCount() returns it unchanged.
         */
        public static int pageCount = 2;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        // Page 0 asks for the camera and storage, page 1 for the overlay.
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new AllowPermissionFragment() : new OverlayPermissionFragment();
        }
    }

    /**
     * Returns true when the platform is older than M or every listed permission is already
     * granted. Otherwise it asks only for the missing ones under request code 101010 and returns
     * false, so the outcome arrives in the permission result callback. An exception is logged and
     * also returns false. Example: camera granted and storage not gives a request for storage
     * alone.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                List<String> listPermissionsNeeded = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    String p = permissions[i];
                    // The check goes through the application context. Both a denied and a
                    // never-asked permission count as needed.
                    if (getApplication().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(p);
                    }
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101010);
                    return false;
                }
            } catch (Exception e) {
                Log.e("permissionError-->>", e.toString());
                return false;
            }
        }
        return true;
    }

}
