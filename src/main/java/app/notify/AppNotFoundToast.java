/*
 * Runnable that, when run, shows a long toast with the application-not-found string in the context
 * stored at construction.
 */
package app.notify;

import android.content.Context;
import android.widget.Toast;

import com.dornerio.launcher3.R;

public class AppNotFoundToast implements Runnable {
    public Context context;

    public AppNotFoundToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
    }
}
