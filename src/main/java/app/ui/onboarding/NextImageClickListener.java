/*
 * Handles the next arrow by calling the same goToPermissionPage as the allow button, so both
 * controls behave alike.
 */
package app.ui.onboarding;

import android.view.View;

public class NextImageClickListener implements View.OnClickListener {

    public final AllowPermissionFragment fragment;

    public NextImageClickListener(AllowPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AllowPermissionFragment.goToPermissionPage(fragment);
    }
}
