/*
 * Lists apps from the same icons table and lets them be renamed. onCreate starts a spinner and
 * posts loadRunnable 100 ms later; loadApps fills items and hides the spinner. showEditLabelDialog
 * opens a dialog prefilled with a row's current name, whose OK button goes to LabelSaveListener
 * along with the text field, key, holder and dialog. broadcastLabelChanged sends a new label out
 * keyed by component name. Stopping the screen broadcasts a launcher reload.
 */
package com.dornerio.launcher.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher2.model.AppItem;
import app.notify.AppNotFoundToast;
import app.permission.EmptyMarker;
import app.permission.LabelChangeAdapter;
import app.permission.LabelRefreshTask;
import app.permission.LabelCancelListener;
import app.permission.LabelSaveListener;
import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class LabelChangeActivity extends AppCompatActivity implements View.OnClickListener, EmptyMarker {

    public Context appContext;

    public TextView backButton;

    public AppCompatImageView progressView;
    public LinearLayout progressLayout;
    public Animation spinnerAnimation;

    public LabelChangeAdapter adapter;
    public ArrayList<AppItem> items = new ArrayList<>();

    /**
     * Side length in pixels of the square that each loaded icon is scaled to.
     */
    public int iconSize;

    /**
     * Bound to the looper of the thread that creates the activity.
     */
    public Handler handler = new Handler();
    public Runnable loadRunnable = new LabelRefreshTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        setContentView(R.layout.activity_change_label);

        RecyclerView appsList = findViewById(R.id.list_apps);
        appsList.setNestedScrollingEnabled(false);

        progressView = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.progress_layout);
        spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);

        backButton = findViewById(R.id.action_back);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        appsList.setLayoutManager(llm);

        adapter = new LabelChangeAdapter(appContext, items, this);
        appsList.setAdapter(adapter);
        
        iconSize = appContext.getResources().getDimensionPixelSize(R.dimen.item_hidden_app_size);
        
        // The spinner starts first; the load runs 100 ms later on handler.
        showProgress();
        handler.postDelayed(loadRunnable, 100);
        backButton.setOnClickListener(this);
    }

    /**
     * Same read as the icon screen: rows ordered by label, each icon blob decoded and scaled to an
     * iconSize square. Any failure hides the spinner and shows a toast, leaving items, and the list
     * shown, holding the rows read so far. The database is closed on both paths.
     */
    public void loadApps() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            AppItem appItem;

            // Cleared first so a reload replaces the list rather than appending to it.
            items.clear();

            // Read-only open of the database in the app's database directory.
            db = SQLiteDatabase.openDatabase(appContext.getDatabasePath("app_icons.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query("icons", null, null, null, null, null, "label ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                    String component = cursor.getString(cursor.getColumnIndexOrThrow("componentName"));
                    byte[] icon = cursor.getBlob(cursor.getColumnIndex("icon"));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                    bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
                    appItem = new AppItem(label, component, bitmap);
                    items.add(appItem);
                }
                cursor.close();
            }
            db.close();

            // The adapter is refreshed once the full table has been read and closed.
            adapter.notifyDataSetChanged();
            progressView.clearAnimation();
            progressLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            adapter.notifyDataSetChanged();
            progressView.clearAnimation();
            progressLayout.setVisibility(View.GONE);
            // runOnUiThread runs the toast at once on the main thread and posts it there
            // otherwise.
            runOnUiThread(new AppNotFoundToast(appContext));
        }
    }

    /**
     * Builds a new dialog on each call, with the text field prefilled by name and the cursor
     * placed after its last character. A null name throws inside the try, and any exception while
     * building leaves no dialog shown.
     */
    public void showEditLabelDialog(final LabelChangeAdapter.LabelViewHolder holder, final String key, final String name) {
        final Dialog dialogLabel;
        try {
            dialogLabel = new Dialog(this);
            dialogLabel.setContentView(R.layout.dialog_change_label);
            final EditText labelEdit = dialogLabel.findViewById(R.id.ed_label);
            labelEdit.setText(name);
            labelEdit.setSelection(name.length());

            // Both listeners receive the dialog; save also receives the field, key and holder.
            dialogLabel.findViewById(R.id.bt_cancel).setOnClickListener(new LabelCancelListener(this, dialogLabel));
            dialogLabel.findViewById(R.id.bt_ok).setOnClickListener(new LabelSaveListener(this, labelEdit, key, holder, dialogLabel));
            dialogLabel.show();
        } catch (Exception ex) {
        }
    }

    public void onLabelReset() {
    }

    /**
     * key travels as the component name extra beside the new label.
     */
    public void broadcastLabelChanged(String newLabel, String key) {
        Intent intent = new Intent("com.dornerio.launcher3.ACTION_LABEL_CHANGED");
        intent.putExtra("EXTRA_COMPONENT_NAME", key);
        intent.putExtra("EXTRA_APP_LABEL", newLabel);
        sendBroadcast(intent);
    }

    /**
     * Sent on every stop; a failure to send is only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            Intent launcherIntent = new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER");
            sendBroadcast(launcherIntent);
        } catch (Exception ex) {
            Log.e("LabelChangeActivity", ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back)
            finish();
    }

    /**
     * Fades the progress layout in from transparent over 100 ms and starts the spinner.
     */
    public void showProgress() {
        progressLayout.setAlpha(0f);
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.animate().alpha(1f).setDuration(100).start();

        progressView.startAnimation(spinnerAnimation);
    }
}
