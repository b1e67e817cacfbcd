/*
 * Resolves a colour resource against the context and sets it as an ImageView's image tint, using
 * the compat helper so it works on older platform versions.
 */
package app.ui.util.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints an image view with a colour resource.
 */
public class ColorTint {

    public static void tint(Context context, int colorRes, ImageView view) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
