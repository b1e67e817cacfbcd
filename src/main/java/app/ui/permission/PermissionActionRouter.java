package app.ui.permission;

public class PermissionActionRouter {
    public PermissionCallback callback;

    public PermissionActionRouter(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps 0 to skip, 1 to retry and 2 to finish; any other code is ignored. Callback must be
     * non-null.
     */
    public void dispatchAction(int actionCode) {
        switch (actionCode) {
            case 0:
                callback.onSkip();
                break;
            case 1:
                callback.onRetry();
                break;
            case 2:
                callback.onFinish();
                break;
        }
    }
}
