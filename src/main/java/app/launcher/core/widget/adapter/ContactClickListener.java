/*
 * Click handler shared by the favourite-contact icons. It takes the FavoriteContact from the
 * clicked view's tag and opens the dialer on its number.
 */
package app.launcher.core.widget.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.launcher.core.model.FavoriteContact;
import app.launcher2.Launcher;

import com.dornerio.launcher3.R;

/**
 * Opens the dialer on the number of the tapped favourite contact (its view's tag).
 */
public class ContactClickListener implements View.OnClickListener {

    public final Launcher launcher;

    public ContactClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        FavoriteContact contact = (FavoriteContact) view.getTag();
        try {
            // ACTION_DIAL only fills in the number and the user still presses call, so no call
            // permission is needed.
            launcher.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact.phoneNumber, null)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
