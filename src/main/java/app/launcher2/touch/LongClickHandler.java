/*
 * Stateless long-press handler shared through LISTENER. It reads the AppInfo tag and opens the
 * system settings screen for the package of its component name.
 */
package app.launcher2.touch;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.launcher2.AppInfo;

/**
 * A long press on an app icon opens the system's details page of that app.
 */
public class LongClickHandler implements View.OnLongClickListener {

    public static final LongClickHandler LISTENER = new LongClickHandler();

    @Override
    public boolean onLongClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof AppInfo)) {
            // Returning false leaves the long press unconsumed, so other handling of the event can
            // still run.
            return false;
        }
        AppInfo info = (AppInfo) tag;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.componentName.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
        return true;
    }
}
