/*
 * Runnable that calls loadApps on the stored LabelChangeActivity, so reloading the app list can be
 * posted or scheduled as a task.
 */
package app.permission;

import com.dornerio.launcher.views.LabelChangeActivity;

/**
 * Runnable that reloads the apps.
 */
public class LabelRefreshTask implements Runnable {
    public final LabelChangeActivity activity;

    public LabelRefreshTask(LabelChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadApps();
    }
}
