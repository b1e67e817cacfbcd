/*
 * One launchable app. The constructor stores its component, title and icon and builds the launcher
 * intent from the component; the getters return these.
 */
package app.launcher2;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app of the launcher's list: title, launch intent and icon. The component name, flattened,
 * is the key of its row in app_icons.db.
 */
public class AppInfo extends ItemInfoWithIcon {

    public Intent intent;
    public ComponentName componentName;

    public AppInfo(ComponentName componentName, CharSequence title, Bitmap icon) {
        this.componentName = componentName;
        this.title = title;
        this.iconBitmap = icon;
        // Built once here, so a later change to componentName does not reach the intent. With a
        // null component, as readAll passes, the intent names no component.
        this.intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }
}
