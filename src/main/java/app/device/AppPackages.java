/*
 * Holds a context and the PackageManager obtained from it once, at construction, for callers to
 * use through the public field.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppPackages {
    public Context context;
    public PackageManager packageManager = null;

    public AppPackages(Context context) {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
    }
}
