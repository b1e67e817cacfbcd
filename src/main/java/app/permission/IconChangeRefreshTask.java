/*
 * Runnable that calls loadIcons on the stored IconChangeActivity, so reloading the icon list can
 * be posted or scheduled as a task.
 */
package app.permission;

import com.dornerio.launcher.views.IconChangeActivity;

/**
 * Runnable that reloads the icons.
 */
public class IconChangeRefreshTask implements Runnable {
    public final IconChangeActivity activity;

    public IconChangeRefreshTask(IconChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadIcons();
    }
}
