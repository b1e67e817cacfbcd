/*
 * Wraps the platform UserManager so the launcher can badge item labels by profile; getInstance
 * returns a new wrapper on every call.
 */
package app.launcher.core.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * The system's UserManager for the launcher's items.
 */
public class UserManagerCompat {
    public final UserManager userManager;

    public UserManagerCompat(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static UserManagerCompat getInstance(Context context) {
        return new UserManagerCompat(context);
    }

    /** The label as the system shows it for that user: a work profile's gets its badge. */
    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandle user) {
        // A null in either argument returns the label as it is without calling the system, so a
        // null label stays null.
        if (user == null || label == null) {
            return label;
        }
        return userManager.getBadgedLabelForUser(label, user);
    }
}
