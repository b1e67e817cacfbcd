/*
 * Cancel handler for the label dialog: it tells the activity to reset the label, then cancels the
 * dialog.
 */
package app.permission;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.LabelChangeActivity;

/**
 * Listener for the Cancel button in the label dialog.
 */
public class LabelCancelListener implements View.OnClickListener {
    public final LabelChangeActivity activity;
    public final Dialog dialog;

    public LabelCancelListener(LabelChangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.onLabelReset();
        // cancel, unlike dismiss, also runs any cancel listener set on the dialog before closing
        // it.
        this.dialog.cancel();
    }
}
