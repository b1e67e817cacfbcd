/*
 * Starts the image cropper for one icon row. It records the row as the activity's selected holder
 * and builds crop options with guidelines on. It then launches CropImageActivity for a result
 * under the cropper's own request code. The icon dialog is cancelled right after the launch, so
 * only the cropper remains in front.
 */
package app.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornerio.launcher.views.IconChangeActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Listener for the crop button in the icon dialog.
 */
public class IconCropClickListener implements View.OnClickListener {
    public final IconChangeActivity activity;
    public final IconChangeAdapter.IconViewHolder holder;

    @Override
    public void onClick(View view) {
        // Recorded before the launch, so this row is already stored as the selection when the crop
        // screen takes over.
        IconChangeActivity.setSelectedHolder(this.activity, this.holder);

        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        // validate checks the option values here, before they are packed into the bundle for the
        // crop screen.
        options.validate();

        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // No source image is supplied; the bundle carries only the options under
        // CROP_IMAGE_EXTRA_BUNDLE.
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        // The crop result returns to the activity's onActivityResult. The icon dialog closes right
        // after launch.
        activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        IconChangeActivity.getIconDialog(this.activity).cancel();
    }

    public IconCropClickListener(IconChangeActivity activity, IconChangeAdapter.IconViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }
}
