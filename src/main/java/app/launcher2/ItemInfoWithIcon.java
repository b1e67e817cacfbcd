package app.launcher2;

import android.graphics.Bitmap;

/**
 * An item shown with an icon bitmap.
 */
public class ItemInfoWithIcon extends ItemInfo {

    public Bitmap iconBitmap;
    public boolean usingLowResIcon;

    public ItemInfoWithIcon() {
    }

    public ItemInfoWithIcon(ItemInfoWithIcon info) {
        super(info);
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
    }
}
