/*
 * Skip, retry and finish handlers that PermissionActionRouter calls.
 */
package app.ui.permission;

public interface PermissionCallback {
    void onSkip();

    void onRetry();

    void onFinish();
}
