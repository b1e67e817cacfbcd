/*
 * Runnable that reloads the stored floating-button settings and shows them in the activity's
 * preview. editMode 1 picks the size path, which also moves the size bar to the stored size. Any
 * other value picks the colour path, which also seeds selectedColor. It reads the settings again
 * on every run, so it can be posted again after they change.
 */
package app.assistive.base.helper;

import android.graphics.drawable.Drawable;

import com.dornerio.assistivetouch.easytouch.FloatCustomActivity;
import com.dornerio.assistivetouch.easytouch.MasterApplication;

import app.R;
import app.layout.LayoutPrefs;

/**
 * Fills FloatCustomActivity's preview from the stored settings: in size mode the stored icon at
 * the stored size (through the slider), tinted as the service tints it, in colour mode the first
 * floating icon, which is the one saved with the colour, in the stored colour.
 */
public class IconPreviewSetup implements Runnable {

    public final FloatCustomActivity activity;

    public IconPreviewSetup(FloatCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MasterApplication app = activity.masterApp;
        // Reloads so the preview shows what was last saved rather than values held from earlier.
        app.loadSettings();
        if (activity.editMode == 1) {
            // mutate gives this preview its own drawable state, so tinting it does not change
            // other drawables loaded from the same resource.
            Drawable icon = activity.getDrawable(app.getIconResId()).mutate();
            activity.iconPreview.setBackground(icon);
            // As the service shows it: only the default icon takes the stored colour.
            if (app.getIconResId() == R.drawable.floating_icon) {
                LayoutPrefs.tintDrawable(app.getIconColor(), icon);
            }
            activity.sizeSeekBar.setProgress(app.getIconSize());
        } else {
            // get(0) throws if the list of floating icons is empty.
            Drawable icon = activity.getDrawable(app.getFloatingIcons().get(0)).mutate();
            activity.iconPreview.setBackground(icon);
            LayoutPrefs.tintDrawable(app.getIconColor(), icon);
            // Saving without touching the bar keeps the stored colour.
            activity.selectedColor = app.getIconColor();
        }
    }
}
