package com.dornerio.assistivetouch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import b.b.a.m;
import b.o.a.B;
import b.o.a.o;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends m {

    /**
     * Permissions that checkAndRequestPermissions checks; only the ones not yet granted are
     * requested.
     */
    public static String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.home_layout);

        /** Go to settings once all permissions were granted, or when runtime permissions don't apply */
        SharedPreferences sharedPref = getSharedPreferences("MyPref", 0);
        if (sharedPref.getBoolean("isAllPermissionAccess", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        }
        /** END */

        /** Define ViewPager with 2 fragments*/
        pager = findViewById(ViewIds.pager);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(o());
        pager.setAdapter(pagerAdapter);
        CircleIndicator indicator = findViewById(ViewIds.indicator);
        // The indicator takes its page count from the pager's adapter, so the adapter has to be
        // set before this call.
        indicator.setViewPager(pager);
        /** END */
    }

    public static class HomePagerAdapter extends B {
        /**
         * Static, so the count is shared by every adapter instance; a() returns it unchanged.
         */
        public static int pageCount = 2;

        public HomePagerAdapter(o fm) {
            super(fm);
        }

        @Override
        public int a() {
            return pageCount;
        }
    }

    /**
     * Returns true when every permission is already granted or the device is below API 23.
     * Otherwise it requests only the missing ones under code 101010 and returns false, and the
     * user's answer comes later in the permission result callback. Any exception is logged and
     * also returns false.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                List<String> listPermissionsNeeded = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    String p = permissions[i];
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
