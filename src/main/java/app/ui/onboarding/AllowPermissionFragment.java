package app.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.dornerio.assistivetouch.HomeActivity;

public class AllowPermissionFragment extends Fragment {

    public Button allowButton;
    public ImageView nextImage;

    /**
     * Moves the HomeActivity pager to page 1 only when checkAndRequestPermissions() is true;
     * otherwise that call asks for the missing permissions. Throws ClassCastException if getActivity() is not a HomeActivity.
     */
    public static void goToPermissionPage(AllowPermissionFragment fragment) {
        if (((HomeActivity) fragment.getActivity()).checkAndRequestPermissions()) {
            ((HomeActivity) fragment.getActivity()).viewPager.setCurrentItem(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        View view = inflater.inflate(LayoutRes.ask_permission, container, false);
        allowButton = view.findViewById(ViewIds.btnAllowPermission);
        nextImage = view.findViewById(ViewIds.imgNext);
        allowButton.setOnClickListener(new AllowPermissionClickListener(this));
        nextImage.setOnClickListener(new NextImageClickListener(this));
        return view;
    }
}
