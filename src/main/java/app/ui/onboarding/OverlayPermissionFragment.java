/*
 * Onboarding page that asks for permission to draw over other apps. onCreateView inflates the
 * layout and wires the grant button and the next arrow to listeners that both reach
 * requestOverlayPermission. Below Android M, or once overlays are allowed, that method opens
 * SettingsActivity, finishes the host activity and stores isAllPermissionAccess in MyPref.
 * Otherwise it opens the system overlay settings screen and returns, so the user has to tap again
 * after granting.
 */
package app.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

public class OverlayPermissionFragment extends Fragment {

    public Button grantButton;
    public ImageView nextImage;

    public final void requestOverlayPermission() {
        boolean hasOverlayPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android Marshmallow+ requires explicit permission
            if (Settings.canDrawOverlays(getActivity())) {
                hasOverlayPermission = true;
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                // Request code 4 routes the settings screen's result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 4);
                hasOverlayPermission = false;
            }
        }

        if (!hasOverlayPermission) {
            return;
        }

        getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
        getActivity().finish();

        // finish() does not detach the fragment immediately, so getActivity() still returns the
        // activity here; commit() writes the flag synchronously.
        getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isAllPermissionAccess", true)
                .commit();
    }

    public static void onGrantClicked(OverlayPermissionFragment fragment) {
        fragment.requestOverlayPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_drawer_access, container, false);
        grantButton = view.findViewById(ViewIds.btnGrantAccess);
        nextImage = view.findViewById(ViewIds.imgNext);
        grantButton.setOnClickListener(new GrantAccessClickListener(this));
        nextImage.setOnClickListener(new NextOverlayClickListener(this));
        return view;
    }
}
