/*
 * Wraps a platform ShortcutInfo (API 25 and later) and turns it into a launch intent; the other
 * methods pass values straight through.
 */
package app.launcher.core.shortcuts;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

/**
 * A system (deep) shortcut of an app, and the intent the launcher starts it with.
 */
@TargetApi(25)
public class ShortcutInfoCompat {
    public static final String INTENT_CATEGORY = "com.dornerio.launcher3.DEEP_SHORTCUT";
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    public final ShortcutInfo shortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    public Intent makeIntent() {
        // The category marks the intent as a deep shortcut, and the extra carries the id that
        // identifies the shortcut within its package. NEW_TASK allows a start from a context that
        // is not an activity.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(INTENT_CATEGORY)
                .setComponent(shortcutInfo.getActivity())
                .setPackage(shortcutInfo.getPackage())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .putExtra(EXTRA_SHORTCUT_ID, shortcutInfo.getId());
    }

    public CharSequence getShortLabel() {
        return shortcutInfo.getShortLabel();
    }

    public UserHandle getUserHandle() {
        return shortcutInfo.getUserHandle();
    }
}
