/*
 * Orders the widget sheet's entries; as a raw Comparator it takes Object and casts.
 */
package app.launcher.widget;

import android.os.Process;
import android.os.UserHandle;

import app.launcher2.model.WidgetInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders WidgetInfo items; any other type fails the cast with ClassCastException.
 */
public class WidgetInfoComparator implements Comparator {
  public final UserHandle userHandle;
  public final Collator collator;

  public WidgetInfoComparator() {
    userHandle = Process.myUserHandle();
    collator = Collator.getInstance();
  }

  @Override
  public int compare(Object o1, Object o2) {
    WidgetInfo p1 = (WidgetInfo) o1;
    WidgetInfo p2 = (WidgetInfo) o2;

    int ret;
    // Items from the current user sort before the others. Within a group the order is by collated
    // label, then smaller area, then smaller spanY, so 4x1 comes before 2x2.
    if (!(userHandle.equals(p1.user) ^ userHandle.equals(p2.user))) {
      ret = collator.compare(p1.label, p2.label);
      if (ret == 0) {
        // Example: with equal labels, a 2x1 (area 2) sorts before a 2x2 (area 4).
        int s1 = p1.spanX * p1.spanY;
        int s2 = p2.spanX * p2.spanY;
        if (s1 == s2) {
          ret = Integer.compare(p1.spanY, p2.spanY);
        } else {
          ret = Integer.compare(s1, s2);
        }
      }
    } else {
      // Here exactly one item is the current user's: if it isn't p1, p1 sorts after (1), else
      // before (-1).
      ret = !userHandle.equals(p1.user) ? 1 : -1;
    }
    return ret;
  }
}
