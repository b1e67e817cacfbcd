package app.permission;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.LabelChangeActivity;

/**
 * Listener cho nút Reset trong label dialog
 */
public class LabelResetListener implements View.OnClickListener {
    public final LabelChangeActivity activity;
    public final Dialog dialog;

    public LabelResetListener(LabelChangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.onLabelReset();
        this.dialog.cancel();
    }
}
