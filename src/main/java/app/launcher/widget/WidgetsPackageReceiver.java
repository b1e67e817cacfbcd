/*
 * Broadcast receiver that passes every intent it gets to the sheet's refresh. It never looks at
 * the action or the package, so the filter it is registered with decides what triggers a refresh.
 */
package app.launcher.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornerio.launcher3.widget.WidgetsFullSheet;

/**
 * Registered while the widget sheet is attached: an app installed, removed or updated lists the
 * providers again, so its row is inserted, removed or redrawn.
 */
public class WidgetsPackageReceiver extends BroadcastReceiver {
    public final WidgetsFullSheet sheet;

    public WidgetsPackageReceiver(WidgetsFullSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sheet.refresh();
    }
}
