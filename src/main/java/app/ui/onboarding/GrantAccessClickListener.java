/*
 * Forwards a tap on the grant button to OverlayPermissionFragment.onGrantClicked, which checks and
 * requests the overlay permission.
 */
package app.ui.onboarding;

import android.view.View;

public class GrantAccessClickListener implements View.OnClickListener {

    public final OverlayPermissionFragment fragment;

    public GrantAccessClickListener(OverlayPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OverlayPermissionFragment.onGrantClicked(fragment);
    }
}
