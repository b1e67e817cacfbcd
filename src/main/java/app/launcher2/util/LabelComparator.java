/*
 * Compares two strings with a Collator that is made once, for the default locale, when the
 * comparator is created.
 */
package app.launcher2.util;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders labels as the user's language sorts them.
 */
public class LabelComparator implements Comparator<String> {
    public final Collator collator = Collator.getInstance();

    @Override
    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
