/*
 * Lists apps from the icons table of a local SQLite database and lets a row be given a new icon.
 * onCreate starts a spinner and posts loadRunnable 100 ms later; loadIcons fills items and hides
 * the spinner. showIconDialog, called with a row's holder, builds an icon grid whose picks go to
 * that holder, and its OK button goes to IconCropClickListener. A crop result then returns to
 * onActivityResult, which updates selectedHolder's icon and broadcasts the change, so
 * selectedHolder must be set through setSelectedHolder before the result arrives. Stopping the
 * screen broadcasts a launcher reload.
 */
package com.dornerio.launcher.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AppIcons;
import app.launcher2.model.AppItem;
import app.notify.AppNotFoundToast;
import app.permission.IconChangeAdapter;
import app.permission.IconChangeCancelListener;
import app.permission.IconChangeRefreshTask;
import app.permission.IconCropClickListener;
import app.permission.IconGridAdapter;
import androidx.appcompat.app.AppCompatActivity;

import app.layout.LayoutPrefs;
import com.theartofdev.edmodo.cropper.CropImage;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

public class IconChangeActivity extends AppCompatActivity implements View.OnClickListener {

    public Context appContext;

    public AppCompatImageView progressView;
    public LinearLayout progressLayout;

    public TextView backButton;

    public Animation spinnerAnimation;

    /**
     * Created on first use and reused afterwards; its content view is set again on each show, so
     * its controls are looked up afresh every time.
     */
    public Dialog iconDialog = null;

    public IconChangeAdapter adapter;
    public ArrayList<AppItem> items = new ArrayList<>();

    /**
     * The row a crop result applies to; it is cleared when cropping reports an error.
     */
    public IconChangeAdapter.IconViewHolder selectedHolder = null;

    /**
     * Side length in pixels of the square that every loaded icon is scaled to.
     */
    public int  iconSize;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * activity.
     */
    public Handler handler = new Handler();
    public Runnable loadRunnable = new IconChangeRefreshTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        setContentView(R.layout.activity_change_icon);
        RecyclerView appsList = findViewById(R.id.list_apps);
        appsList.setNestedScrollingEnabled(false);

        progressView = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.progress_layout);

        // Loading animation
        spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);
        backButton = findViewById(R.id.action_back);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        appsList.setLayoutManager(llm);

        adapter = new IconChangeAdapter(appContext, items, this);
        appsList.setAdapter(adapter);
        iconSize = appContext.getResources().getDimensionPixelSize(R.dimen.item_hidden_app_size);
        // The spinner starts before the load, which runs 100 ms later on the same handler.
        showProgress();
        handler.postDelayed(loadRunnable, 100);

        backButton.setOnClickListener(this);
    }

    public void showIconDialog(final IconChangeAdapter.IconViewHolder listener) {
        try {
            if (iconDialog == null) {
                iconDialog = new Dialog(this);
            }
            iconDialog.setContentView(R.layout.dialog_change_icon);

            //create select icon list
            GridView gridView =  iconDialog.findViewById(R.id.list_choose);
            IconGridAdapter iconAdapter = new IconGridAdapter(appContext, AppIcons.icons);
            gridView.setAdapter(iconAdapter);

            //new icon click
            gridView.setOnItemClickListener(listener);

            // Hands the holder the dialog it now belongs to.
            listener.dialog = iconDialog;

            // Both buttons receive this activity; OK also receives the holder.
            iconDialog.findViewById(R.id.bt_cancel).setOnClickListener(new IconChangeCancelListener(this));
            iconDialog.findViewById(R.id.bt_ok).setOnClickListener(new IconCropClickListener(this, listener));

            iconDialog.show();
        } catch (Exception ex) {
            // A failure while building the dialog leaves it unshown; it is logged.
            Log.e("IconChangeActivity", "icon dialog failed", ex);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the crop request is handled; result stays null when no intent came back.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = null;
            if (intent != null) {
                result = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            }
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Any exception here skips the broadcast and is logged.
                try {
                    Intent changeIconIntent = new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED");
                    // The component name is read from the holder's visible text, and an icon id of
                    // -1 travels alongside the cropped file's path.
                    changeIconIntent.putExtra("EXTRA_COMPONENT_NAME", selectedHolder.componentName.getText().toString());
                    changeIconIntent.putExtra("EXTRA_ICON_ID", -1);
                    changeIconIntent.putExtra("EXTRA_ICON_PATH", resultUri.getPath());

                    // The row shows a copy decoded from the cropped file and resized with 120,
                    // while the broadcast carries only the path.
                    Bitmap bitmap = LayoutPrefs.resizeBitmap(BitmapFactory.decodeFile(resultUri.getPath()), 120);
                    selectedHolder.iconView.setImageBitmap(bitmap);

                    appContext.sendBroadcast(changeIconIntent);

                } catch (Exception ex) {
                    Log.e("IconChangeActivity", "cropped icon not applied", ex);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // Drops the selection, so a later result needs setSelectedHolder to be called
                // first.
                selectedHolder = null;
            }
        }
    }

    /**
     * Rebuilds items from the icons table, ordered by label. Each blob is decoded and scaled to an
     * iconSize square. A missing label or componentName column throws, and any failure hides the
     * spinner and shows a toast, leaving items, and the list shown, with the rows read before it.
     * The database is closed on both paths.
     */
    public void loadIcons() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            AppItem appItem;

            // Cleared first so each reload replaces the list rather than appending to it.
            items.clear();

            // Opened read-only from the app's database directory; nothing here writes to it.
            db = SQLiteDatabase.openDatabase(appContext.getDatabasePath("app_icons.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query("icons", null, null, null, null, null, "label ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                    String component = cursor.getString(cursor.getColumnIndexOrThrow("componentName"));
                    byte[] icon = cursor.getBlob(cursor.getColumnIndex("icon"));

                    Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                    // Scaled with filtering to an iconSize square, whatever the stored size.
                    bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);

                    appItem = new AppItem(label, component, bitmap);
                    items.add(appItem);
                }
                cursor.close();
            }
            db.close();

            // The adapter is notified only after the whole table has been read.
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
            // runOnUiThread runs the toast at once when already on the main thread and posts it
            // there otherwise.
            runOnUiThread(new AppNotFoundToast(appContext));
        }
    }

    /**
     * Every stop, not only a finish, sends the reload broadcast; a failure to send is only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            Intent launcherIntent = new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER");
            sendBroadcast(launcherIntent);
        } catch (Exception ex) {
            Log.e("IconChangeActivity", ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back)
            finish();
    }

    public static Dialog getIconDialog(IconChangeActivity iconChangeActivity)
    {
        return iconChangeActivity.iconDialog;
    }

    /**
     * Returns the holder it was given.
     */
    public static IconChangeAdapter.IconViewHolder setSelectedHolder(IconChangeActivity iconChangeActivity, IconChangeAdapter.IconViewHolder selectedHolder)
    {
        iconChangeActivity.selectedHolder = selectedHolder;
        return selectedHolder;
    }

    /**
     * Fades the progress layout in from transparent over 100 ms and starts the spinner rotation.
     */
    public void showProgress() {
        progressLayout.setAlpha(0f);
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.animate().alpha(1f).setDuration(100).start();

        progressView.startAnimation(spinnerAnimation);
    }
}
