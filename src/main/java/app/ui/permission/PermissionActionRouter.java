/*
 * Maps an action code from PermissionHelperActivity's ACTION_SKIP, ACTION_RETRY and ACTION_FINISH
 * constants to the matching PermissionCallback method; any other code is ignored.
 */
package app.ui.permission;

import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

public class PermissionActionRouter {
    /**
     * Not final, so it can be swapped after construction; a null callback throws
     * NullPointerException on any matched code.
     */
    public PermissionCallback callback;

    public PermissionActionRouter(PermissionCallback callback) {
        this.callback = callback;
    }

    public void dispatchAction(int actionCode) {
        switch (actionCode) {
            case PermissionHelperActivity.ACTION_SKIP:
                callback.onSkip();
                break;
            case PermissionHelperActivity.ACTION_RETRY:
                callback.onRetry();
                break;
            case PermissionHelperActivity.ACTION_FINISH:
                callback.onFinish();
                break;
        }
    }
}
