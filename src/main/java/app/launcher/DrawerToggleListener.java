/*
 * A click listener that opens the settings activity's navigation drawer from its start edge.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dornerio.launcher.SettingActivity;
import com.dornerio.launcher3.R;

public class DrawerToggleListener implements View.OnClickListener {

    public final SettingActivity activity;

    public DrawerToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // The drawer is looked up on each click rather than cached, so it only has to exist in the
        // activity's layout by the time of the click.
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // GravityCompat.START is the left edge in left-to-right layouts and the right edge in
        // right-to-left ones.
        drawerLayout.openDrawer(GravityCompat.START);
    }

}
