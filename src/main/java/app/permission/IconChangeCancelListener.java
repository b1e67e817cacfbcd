/*
 * Closes the activity's icon dialog and then clears its selected holder to null, so the row chosen
 * for that dialog is no longer held once the user backs out.
 */
package app.permission;

import android.view.View;

import com.dornerio.launcher.views.IconChangeActivity;

/**
 * Listener for the Cancel button in the icon dialog.
 */
public class IconChangeCancelListener implements View.OnClickListener {
    public final IconChangeActivity activity;

    public IconChangeCancelListener(IconChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IconChangeActivity.getIconDialog(activity).cancel();
        IconChangeActivity.setSelectedHolder(activity, null);
    }
}
