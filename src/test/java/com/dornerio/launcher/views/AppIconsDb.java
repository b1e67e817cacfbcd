/*
 * Builds the app_icons.db fixture that the icon screens read, turning label and component pairs
 * into rows with a generated PNG icon. IconChangeActivityTest also calls png on its own to stand
 * in for cropper output.
 */
package com.dornerio.launcher.views;

import android.content.Context;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Writes the small app_icons.db the label and icon screens read, as the launcher would. */
final class AppIconsDb {

    /** Rows of label and component name; with no rows, the database is made without its table. */
    static void write(Context context, String... labelsAndComponents) {
        File file = context.getDatabasePath("app_icons.db");
        // The database folder may not exist yet in a fresh test app, and opening the file needs
        // it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (labelsAndComponents.length > 0) {
            db.execSQL("CREATE TABLE icons (label TEXT, componentName TEXT, icon BLOB)");
        }
        // Arguments are read in pairs, so i steps by two; the count must be even, or the last
        // label reads past the end of the array.
        for (int i = 0; i < labelsAndComponents.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put("label", labelsAndComponents[i]);
            row.put("componentName", labelsAndComponents[i + 1]);
            // Adding the even index gives each row its own fill value: 0 is added for the first
            // row and 2 for the second.
            row.put("icon", png(0xFF3366CC + i));
            db.insert("icons", null, row);
        }
        db.close();
    }

    static byte[] png(int color) {
        // A 16 by 16 bitmap filled with one colour and compressed to PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private AppIconsDb() {
    }
}
