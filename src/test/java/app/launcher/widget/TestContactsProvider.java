/*
 * Serves three kinds of query from the static people list: the contacts table, optionally limited
 * to starred rows, a contact's phone numbers by id, and a contact's photo by path. Writes do
 * nothing, so tests change contacts only through add and clearing people.
 */
package app.launcher.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

/** Contacts of a test: people with a star flag, a phone number and maybe a photo. */
public class TestContactsProvider extends ContentProvider {

    /**
     * Each row is id, name, starred as 1 or 0, number and photo bytes or null; query reads the
     * slots by index.
     */
    public static final ArrayList<Object[]> people = new ArrayList<>(); // id, name, starred, number, photo

    public static void add(long id, String name, boolean starred, String number, byte[] photo) {
        // Starred is stored as an int because query compares it with 1 and returns it as the
        // starred column.
        people.add(new Object[]{id, name, starred ? 1 : 0, number, photo});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the path is compared; the authority and any query string play no part.
        String path = uri.getPath();
        if (path.equals("/contacts")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "starred"});
            for (Object[] p : people) {
                // Only the exact selection starred='1' filters; any other selection, null
                // included, returns everyone in insertion order, and the projection and order are
                // ignored.
                if (!"starred='1'".equals(selection) || (int) p[2] == 1) {
                    cursor.addRow(new Object[]{p[0], p[1], p[2]});
                }
            }
            return cursor;
        }
        if (path.equals("/data/phones")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (Object[] p : people) {
                // The contact id is expected as the first selection argument and compared as text
                // with the stored id.
                if (String.valueOf(p[0]).equals(args[0])) {
                    cursor.addRow(new Object[]{p[3]});
                }
            }
            return cursor;
        }
        // Any other path counts as a photo request: a row comes back only for the contact whose
        // /contacts/<id>/photo path matches and who has a photo, so a contact without one yields
        // an empty cursor.
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
        for (Object[] p : people) {
            if (path.equals("/contacts/" + p[0] + "/photo") && p[4] != null) {
                cursor.addRow(new Object[]{p[4]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // true reports the provider ready; its data is static, so nothing needs setting up.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
