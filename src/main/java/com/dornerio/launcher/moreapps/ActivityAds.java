/*
 * Downloads a JSON array of apps from adsUrl with Volley and lists them in a ListView; tapping an
 * item opens its store page. onCreate builds an empty list shared with the adapter, shows a
 * progress dialog, then queues the request. AdsLoadListener and AdsErrorListener receive this
 * activity to handle the response or the failure.
 */
package com.dornerio.launcher.moreapps;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.moreapps.AdsArrayAdapter;
import app.moreapps.AdsErrorListener;
import app.moreapps.AdsItem;
import app.moreapps.AdsLoadListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.toolbox.Volley;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class ActivityAds extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    public ArrayList<AdsItem> items;
    public AdsArrayAdapter adapter;
    public JsonArrayRequest adRequest;
    public RequestQueue requestQueue;

    // The list's address; runs and tests point it at a stand-in server before the screen starts.
    public static String defaultAdsUrl = "https://raw.githubusercontent.com/example-dev/launcher_ios_json/main/ad_apps.json";
    /**
     * Copied from defaultAdsUrl when the instance is constructed, so later changes to the static
     * field do not affect a screen already created.
     */
    public String adsUrl = defaultAdsUrl;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        this.listView = findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        // The adapter holds this same list object, so filling items and notifying the adapter
        // updates the view.
        items = new ArrayList<>();
        adapter = new AdsArrayAdapter(this, R.layout.item_ads, items);
        listView.setAdapter(adapter);
        // Shown before the request is queued, so it is visible for the whole download.
        progressDialog.show();
        adRequest = new JsonArrayRequest(adsUrl, new AdsLoadListener(this), new AdsErrorListener(this));
        // A new queue is created on each onCreate; adding the request starts the download.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(adRequest);
    }

    public static boolean isOwnPackage(ActivityAds ads, String packageName) {
        // Compares against this app's own package name; packageName must not be null.
        return packageName.equals(ads.getPackageName());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items with no package name ignore taps.
        if (items.get(position).packageName != null) {
            String url = "market://details?id=" + items.get(position).packageName;
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                view.getContext().startActivity(playStoreIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void onClick(View view) {
        // Only the back action is handled; it closes the screen, and other view ids do nothing.
        switch (view.getId()) {
            case R.id.backAction:
                finish();
                break;
        }
    }

}
