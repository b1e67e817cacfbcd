/*
 * Reads a dimension resource once at construction; another configuration needs a new instance.
 */
package app.launcher2;

import android.content.Context;

import com.dornerio.launcher3.R;

/**
 * Sizes of the launcher's grid for the current configuration.
 */
public class DeviceConfig {

    /** Height of one icon cell of the app grids (suggestions, search), in pixels. */
    public int allAppsCellHeightPx;

    public DeviceConfig(Context context) {
        // getDimensionPixelSize rounds to whole pixels, giving at least 1 for a nonzero size.
        allAppsCellHeightPx = context.getResources().getDimensionPixelSize(R.dimen.all_apps_cell_height);
    }

    /**
     * Implemented by whoever must react to a new DeviceConfig.
     */
    public interface ChangeListener {
        void onConfigChanged(DeviceConfig config);
    }
}
