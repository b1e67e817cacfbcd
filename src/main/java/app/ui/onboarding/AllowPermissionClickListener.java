/*
 * Forwards a tap to AllowPermissionFragment.goToPermissionPage, which advances the pager only once
 * the permission check passes.
 */
package app.ui.onboarding;

import android.view.View;

public class AllowPermissionClickListener implements View.OnClickListener {

    public final AllowPermissionFragment fragment;

    public AllowPermissionClickListener(AllowPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AllowPermissionFragment.goToPermissionPage(fragment);
    }
}
