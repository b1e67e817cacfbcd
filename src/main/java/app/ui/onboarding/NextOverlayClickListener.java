/*
 * Handles the next arrow by calling the same onGrantClicked as the grant button, so both controls
 * behave alike.
 */
package app.ui.onboarding;

import android.view.View;

public class NextOverlayClickListener implements View.OnClickListener {

    public final OverlayPermissionFragment fragment;

    public NextOverlayClickListener(OverlayPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OverlayPermissionFragment.onGrantClicked(fragment);
    }
}
