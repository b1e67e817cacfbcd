/*
 * Shows every launcher activity in a searchable grid and handles a tap in one of two ways.
 * onCreate reads the "type" extra into launchType, binds AppSearchAdapter to appList, and starts
 * AppLoadTask. That task fills appList one entry at a time from the package manager. With
 * launchType 2, a tap sends the chosen AppInfo and the incoming "position_id" to TouchService and
 * closes the screen; any other type launches the app. The search box in the options menu narrows
 * the grid through the adapter's filter.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.LayoutRes;
import app.resources2.MenuRes;
import app.resources2.ViewIds;
import app.adapter.AppSearchAdapter;
import app.model.AppInfo;

import com.dornerio.assistivetouch.service.TouchService;

import java.util.ArrayList;
import java.util.List;

public class AllAppActivity extends AppCompatActivity {

    public AppSearchAdapter appAdapter;
    public GridView appGrid;
    public ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * The field starts at 2, but onCreate overwrites it from the "type" extra and uses 1 when the
     * extra is absent.
     */
    public int launchType = 2;

    /**
     * Loads launcher activities off the UI thread. Each one is published and appended on the UI
     * thread to appList, the list given to the adapter in onCreate, so the grid grows as entries
     * arrive.
     */
    class AppLoadTask extends AsyncTask<Void, AppInfo, Void> {
        public AppLoadTask(){
        }
        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The query matches ACTION_MAIN with CATEGORY_LAUNCHER, giving one entry per launcher
            // activity. An app with two launcher activities therefore appears twice.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                AppInfo appInfo = new AppInfo();
                // Label and icon are loaded here on the background thread, so the UI thread only
                // receives finished entries.
                appInfo.setLabel(resolveInfo.loadLabel(pm).toString());
                appInfo.setIcon(resolveInfo.loadIcon(pm));
                appInfo.setPackageName(resolveInfo.activityInfo.packageName);
                // publishProgress hands each entry to onProgressUpdate on the UI thread, so
                // appList is only changed on that thread.
                publishProgress(appInfo);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(AppInfo... values) {
            super.onProgressUpdate(values);
            // values always holds exactly one AppInfo, because each publishProgress call passes
            // one.
            appList.add(values[0]);
            appAdapter.notifyDataSetChanged();
        }
    }

    class AppClickListener implements AdapterView.OnItemClickListener {

        public AppClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (launchType == 2) {
                Intent intent = new Intent(AllAppActivity.this, TouchService.class);
                Bundle bundle = new Bundle();
                // The grid position indexes the adapter's items list, and that AppInfo is passed
                // to the service as a Parcelable.
                bundle.putParcelable("add_app_key", appAdapter.items.get(i));
                intent.putExtras(bundle);
                // Passes on the slot number this screen was opened with, or 0 when none was given.
                intent.putExtra("position_id", getIntent().getIntExtra("position_id", 0));
                // FloatCustomActivity sets the same action string when it starts TouchService.
                intent.setAction("com.truiton.foregroundservice.action.startforeground");
                startService(intent);
                finish();
            } else
                launchApp(appAdapter.items.get(i).packageName);
        }
    }

    public class AppQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves the submit to the SearchView's default handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // The adapter's Filter works on a background thread, so the grid updates when the
            // filter publishes its results, not at this call.
            appAdapter.getFilter().filter(s);
            appAdapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Returns true only when the package has a launch intent and startActivity does not throw. A
     * package with no launch intent returns false without a message. A failed start shows a "Not
     * found" toast.
     */
    public boolean launchApp(String packageName) {
        boolean stateOpenApp = false;
        Intent launchIntent = AllAppActivity.this.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
                stateOpenApp = true;
            } catch (Exception error) {
                Toast.makeText(AllAppActivity.this, "Not found", Toast.LENGTH_SHORT).show();
            }
        }
        return stateOpenApp;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.all_app_layout);
        appGrid = findViewById(ViewIds.app_app_gv_icon);

        launchType = getIntent().getIntExtra("type", 1);
        appAdapter = new AppSearchAdapter(this, LayoutRes.custom_action_layout, appList, 1);
        appGrid.setAdapter(appAdapter);
        // The task starts after the adapter is set, because each progress update notifies that
        // adapter.
        new AppLoadTask().execute();
        appGrid.setOnItemClickListener(new AppClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    public SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.choose_app_menu, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(ViewIds.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Each change to the query text reaches AppQueryListener, so the grid narrows as the user
        // types.
        searchView.setOnQueryTextListener(new AppQueryListener());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
