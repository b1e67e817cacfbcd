/*
 * Compares AppInfo titles with the Collator it is given, so the caller chooses the locale and
 * strength.
 */
package app.launcher2;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by title as the user's language sorts words.
 */
public class AppTitleComparator implements Comparator<AppInfo> {

    public final Collator collator;

    public AppTitleComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        // A null title throws, since toString is called on it.
        return collator.compare(a.title.toString(), b.title.toString());
    }
}
