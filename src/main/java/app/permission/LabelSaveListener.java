package app.permission;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dornerio.launcher.views.LabelChangeActivity;

/**
 * Listener for the Save button in the label dialog.
 */
public class LabelSaveListener implements View.OnClickListener {
    public final LabelChangeActivity activity;
    public final EditText input;
    /**
     * The row's component name, sent together with the new text as the key of the change.
     */
    public final String componentName;
    public final LabelChangeAdapter.LabelViewHolder holder;
    public final Dialog dialog;

    public LabelSaveListener(LabelChangeActivity activity, EditText input, String componentName, LabelChangeAdapter.LabelViewHolder holder, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.componentName = componentName;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.broadcastLabelChanged(this.input.getText().toString(), this.componentName);
        this.holder.label.setText(this.input.getText());
        this.dialog.cancel();
    }
}
