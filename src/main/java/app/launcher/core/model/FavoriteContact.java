/*
 * Plain value holder for one contact of the favourites widget. The constructor sets the fields,
 * and the adapter and the click listener read them.
 */
package app.launcher.core.model;

import android.graphics.drawable.BitmapDrawable;

/**
 * A starred contact of the favourites widget: its photo (or letter placeholder), name and first
 * phone number ("" without one).
 */
public class FavoriteContact {

    public BitmapDrawable icon;
    public String name;
    public String phoneNumber;

    public FavoriteContact(BitmapDrawable icon, String name, String phoneNumber) {
        this.icon = icon;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
