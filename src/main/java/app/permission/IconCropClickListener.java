package app.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornerio.launcher.views.IconChangeActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Listener cho nút crop icon
 */
public class IconCropClickListener implements View.OnClickListener {
    public final IconChangeActivity activity;
    public final IconChangeAdapter.IconViewHolder holder;

    @Override
    public void onClick(View view) {
        // The holder is recorded before the crop screen starts. IconChangeCancelListener clears it
        // again.
        IconChangeActivity.setSelectedHolder(this.activity, this.holder);

        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.validate();
        options.validate();

        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The crop result returns to the activity's onActivityResult with request code 203. The
        // icon dialog closes right after launch.
        activity.startActivityForResult(intent, 203);
        IconChangeActivity.getIconDialog(this.activity).cancel();
    }

    public IconCropClickListener(IconChangeActivity activity, IconChangeAdapter.IconViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }
}
