/*
 * In-memory cache of bitmaps from widget providers and the package manager, keyed by provider
 * component and by package name. Each image is loaded and scaled on its first request, then
 * returned from the map for the cache's lifetime. Nothing is evicted or refreshed, so a changed
 * app keeps its old image until a new IconCache is made. Previews fit the preview size and package
 * icons the section icon size.
 */
package app.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.launcher.core.LauncherAppWidgetProviderInfo;
import app.launcher2.model.WidgetInfo;

import com.dornerio.launcher3.R;

import java.util.HashMap;

/**
 * Loads and keeps the previews of the widget sheet's widgets and the icons of its apps.
 */
public class IconCache {
    public final Context context;
    public final int previewSize;
    public final int iconSize;
    public final HashMap<ComponentName, Bitmap> previews = new HashMap<>();
    /**
     * Also holds null for packages that aren't installed, so a failed lookup is not tried again.
     */
    public final HashMap<String, Bitmap> packageIcons = new HashMap<>();

    public IconCache(Context context) {
        this.context = context;
        previewSize = context.getResources().getDimensionPixelSize(R.dimen.widget_preview_size);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.widget_section_icon_size);
    }

    /** The provider's preview image, else its icon, else the system's default icon. */
    public Bitmap getPreview(WidgetInfo info) {
        // A cached preview is never null, so null here means not yet loaded.
        Bitmap preview = previews.get(info.componentName);
        if (preview == null) {
            LauncherAppWidgetProviderInfo provider = info.providerInfo;
            Drawable drawable = null;
            // The loaders read the provider's receiver info; infos made without one have neither.
            if (provider.providerInfo != null) {
                // Density 0 asks for the default density.
                drawable = provider.loadPreviewImage(context, 0);
                if (drawable == null) {
                    drawable = provider.loadIcon(context, 0);
                }
            }
            if (drawable == null) {
                // The last fallback, so toBitmap always gets a drawable.
                drawable = context.getPackageManager().getDefaultActivityIcon();
            }
            preview = toBitmap(drawable, previewSize);
            previews.put(info.componentName, preview);
        }
        return preview;
    }

    /** The app's icon, or null for a package that is not installed. */
    public Bitmap getPackageIcon(String packageName) {
        // containsKey rather than a null check, because a missing package is cached as null.
        if (!packageIcons.containsKey(packageName)) {
            Bitmap icon = null;
            try {
                icon = toBitmap(context.getPackageManager().getApplicationIcon(packageName), iconSize);
            } catch (PackageManager.NameNotFoundException e) {
                // The header then shows the label alone.
            }
            packageIcons.put(packageName, icon);
        }
        return packageIcons.get(packageName);
    }

    /** Draws the drawable into a square of the given size, keeping its aspect ratio. */
    public static Bitmap toBitmap(Drawable drawable, int size) {
        // A drawable with no intrinsic size, such as a plain colour, counts as size by size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        // Example: a 200x100 drawable with size 100 gives scale 0.5 and a 100x50 bitmap, so only
        // the longer side fills the square.
        float scale = Math.min((float) size / w, (float) size / h);
        // At least 1, because createBitmap rejects a zero width or height.
        int width = Math.max(1, Math.round(w * scale));
        int height = Math.max(1, Math.round(h * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
