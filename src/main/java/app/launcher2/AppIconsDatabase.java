/*
 * SQLite store, through SQLiteOpenHelper, of one label and PNG icon per app, keyed by flattened
 * component name. put inserts or replaces a whole row, updateLabel and updateIcon change one
 * column of an existing row, readAll loads every row into a map, and keepOnly deletes the rows
 * whose key is not in a given set. Each call gets the database from the helper, which reuses its
 * open connection.
 */
package app.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * app_icons.db: one row per launcher app in table icons (label, componentName, icon as a PNG),
 * the launcher's own labels and icons, which the label and icon screens read.
 */
public class AppIconsDatabase extends SQLiteOpenHelper {

    public static final String NAME = "app_icons.db";
    public static final String TABLE = "icons";

    public AppIconsDatabase(Context context) {
        // Schema version 1; a higher version would call onUpgrade, which changes nothing.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // componentName is the primary key, so a component has at most one row.
        db.execSQL("CREATE TABLE icons (componentName TEXT PRIMARY KEY, label TEXT, icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored apps by component name. */
    public HashMap<String, AppInfo> readAll() {
        HashMap<String, AppInfo> rows = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String component = cursor.getString(cursor.getColumnIndexOrThrow("componentName"));
                byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
                // A null blob gives a null icon; decodeByteArray also returns null for bytes it
                // cannot decode.
                Bitmap bitmap = icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
                // The AppInfo gets a null component name. Only the map key keeps it, so callers
                // find rows by that string.
                rows.put(component, new AppInfo(null, cursor.getString(cursor.getColumnIndexOrThrow("label")), bitmap));
            }
        }
        return rows;
    }

    public void put(String component, CharSequence label, Bitmap icon) {
        ContentValues values = new ContentValues();
        values.put("componentName", component);
        // Neither label nor icon may be null: toString is called on the label, and toPng
        // compresses the icon.
        values.put("label", label.toString());
        values.put("icon", toPng(icon));
        // CONFLICT_REPLACE turns a second put for the same component into a replacement of the
        // whole row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateLabel(String component, String label) {
        ContentValues values = new ContentValues();
        values.put("label", label);
        // Changes nothing when the component was never put; update never inserts.
        getWritableDatabase().update(TABLE, values, "componentName=?", new String[]{component});
    }

    public void updateIcon(String component, Bitmap icon) {
        ContentValues values = new ContentValues();
        values.put("icon", toPng(icon));
        getWritableDatabase().update(TABLE, values, "componentName=?", new String[]{component});
    }

    /** Drops the rows of apps that are gone. */
    public void keepOnly(Set<String> components) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: with rows A, B and C and the set {A, C}, only B is deleted. Each delete is its
        // own statement, run while the key cursor is still open.
        try (Cursor cursor = db.query(TABLE, new String[]{"componentName"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String component = cursor.getString(0);
                if (!components.contains(component)) {
                    db.delete(TABLE, "componentName=?", new String[]{component});
                }
            }
        }
    }

    public static byte[] toPng(Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 has no effect on lossless PNG.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
