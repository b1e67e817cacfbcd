package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image cropper's crop screen (the library is not served). It takes the source
 * image from CROP_IMAGE_EXTRA_SOURCE inside CROP_IMAGE_EXTRA_BUNDLE, or lets the user pick one
 * when none is given, cuts the centred square out of it, writes that as a PNG into the cache
 * folder and returns CROP_IMAGE_EXTRA_RESULT holding the file's uri (RESULT_OK), or the error
 * (result code 204). It shows no crop window. Written for this project.
 */
public class CropImageActivity extends Activity {

    public Uri source;
    public CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            // The options are read but never applied, since there is no crop window, unlike the
            // library's screen, which lets the user move and resize the crop.
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        if (savedInstanceState != null) {
            return;
        }
        if (source == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } else {
            cropAndFinish(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        source = data.getData();
        cropAndFinish(source);
    }

    public void cropAndFinish(Uri image) {
        Intent result = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(image)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + image);
            }
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            File out = File.createTempFile("cropped", ".png", getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // Always PNG at 100 here; the library writes JPEG at quality 90 unless its options
                // ask otherwise.
                square.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(image, Uri.fromFile(out), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(image, null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
