/*
 * Builds a ContentValues row. Callers put plain columns into values directly and set icon, and
 * getValues adds the encoded icon last.
 */
package app.launcher.core.data;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.io.ByteArrayOutputStream;

/**
 * Collects the columns of a launcher item's row. The icon is kept as a bitmap and turned into the
 * "icon" column's PNG only when the values are read.
 */
public class ContentWriter {
    public final ContentValues values = new ContentValues();
    public Bitmap icon;
    public UserHandle user;

    public ContentValues getValues() {
        if (icon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 has no effect on lossless PNG. Each call encodes the icon again and
            // replaces the "icon" column.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        return values;
    }
}
