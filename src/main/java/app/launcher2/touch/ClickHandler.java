/*
 * Stateless tap handler shared through the single LISTENER instance. It reads the AppInfo from the
 * tapped view's tag and starts that app's intent; views without such a tag are ignored.
 */
package app.launcher2.touch;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import app.launcher2.AppInfo;

import com.dornerio.launcher3.R;

/**
 * Launches the app of a tapped icon; the icon's tag holds its AppInfo.
 */
public class ClickHandler implements View.OnClickListener {

    public static final ClickHandler LISTENER = new ClickHandler();

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof AppInfo)) {
            return;
        }
        AppInfo info = (AppInfo) tag;
        try {
            view.getContext().startActivity(info.intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(view.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
