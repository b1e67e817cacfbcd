/*
 * Adds an icon bitmap, a low-res flag and runtime status flags to an item; the copy constructor
 * shares the same Bitmap object instead of copying its pixels.
 */
package app.launcher2;

import android.graphics.Bitmap;

/**
 * An item shown with an icon bitmap.
 */
public class ItemInfoWithIcon extends ItemInfo {

    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    /** Status read from the system at run time (e.g. a disabled shortcut); never stored. */
    public int runtimeStatusFlags;

    public ItemInfoWithIcon() {
    }

    public ItemInfoWithIcon(ItemInfoWithIcon info) {
        super(info);
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
        runtimeStatusFlags = info.runtimeStatusFlags;
    }
}
