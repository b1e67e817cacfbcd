/*
 * A plain class here, not the library's crop View widget; it holds only the Guidelines modes and
 * CropResult.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper),
 * which no registry of this build serves: the guideline modes and the crop result, the members the
 * app calls. Written for this project, not the library's code.
 */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** The outcome of one crop: the written image's uri, or the error that stopped it. */
    public static class CropResult {
        public final Uri originalUri;
        public final Uri uri;
        public final Exception error;

        public CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
