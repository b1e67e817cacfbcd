/*
 * Builds the launcher's built-in widget entries: five fixed ids, each tied to a string key, a
 * localized title and an icon decoded from a drawable. getDefaultWidgets returns one visible
 * WidgetItem per id, while createWidget builds a single item by id with a visibility the caller
 * chooses. Both methods repeat the same id-to-title-and-icon mapping, so adding or changing a
 * widget means editing both branch chains and the id and key fields together.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dornerio.launcher3.R;

import app.launcher2.model.WidgetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultWidgets {
  /**
   * String keys paired one-to-one with the ids below; they are plain mutable statics, so
   * reassigning one changes every WidgetItem built afterwards.
   */
  public static String favoriteKey = "widget_favorite";
  public static String suggestionKey = "widget_suggestion";
  public static String calendarKey = "widget_calendar";
  public static String batteryKey = "widget_battery";
  public static String clockKey = "widget_clock";

  /**
   * Ids 0 to 4 double as the indices passed to createWidget; each id must stay distinct or
   * getDefaultWidgets would drop entries when the map overwrites a key.
   */
  public static final Integer clockId = 0;
  public static final Integer batteryId = 1;
  public static final Integer suggestionId = 2;
  public static final Integer favoriteId = 3;
  public static final Integer calendarId = 4;

  public static ArrayList<WidgetItem> getDefaultWidgets(Context context) {
    // The map only pairs ids with keys for the loop; the result order follows HashMap key
    // iteration, not the order of the put calls.
    Map<Integer, String> widgets = new HashMap<>();
    widgets.put(clockId, clockKey);
    widgets.put(batteryId, batteryKey);
    widgets.put(suggestionId, suggestionKey);
    widgets.put(favoriteId, favoriteKey);
    widgets.put(calendarId, calendarKey);

    ArrayList<WidgetItem> widgetItems = new ArrayList<>();
    for (Integer key : widgets.keySet()) {
      WidgetItem widget = null;

      // Every item here is built visible (last argument true) and decodes its icon bitmap afresh
      // on each call.
      if (key == clockId) {
        widget =
            new WidgetItem(
                clockId,
                context.getString(R.string.clock),
                clockKey,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.clock_icon),
                true);
      } else if (key == batteryId) {
        widget =
            new WidgetItem(
                batteryId,
                context.getString(R.string.battery),
                batteryKey,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_icon),
                true);
      } else if (key == suggestionId) {
        widget =
            new WidgetItem(
                suggestionId,
                context.getString(R.string.suggestions),
                suggestionKey,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.siri_icon),
                true);
      } else if (key == favoriteId) {
        widget =
            new WidgetItem(
                favoriteId,
                context.getString(R.string.favorites),
                favoriteKey,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_icon),
                true);
      }
      else if (key == calendarId) {
        widget =
            new WidgetItem(
                calendarId,
                context.getString(R.string.calendar),
                calendarKey,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_icon),
                true);
      } else {
        // An id with no branch is skipped, so the list never holds a null entry.
        continue;
      }
      widgetItems.add(widget);
    }
    return widgetItems;
  }

  public static WidgetItem createWidget(
      Context context, int widgetIndex, boolean widgetVisiblilty) {
    // Same mapping as getDefaultWidgets, but visibility comes from the caller, e.g.
    // createWidget(context, 1, false) gives the battery item hidden.
    if (widgetIndex == clockId) {
      return new WidgetItem(
          clockId,
          context.getString(R.string.clock),
          clockKey,
          BitmapFactory.decodeResource(context.getResources(), R.drawable.clock_icon),
          widgetVisiblilty);
    } else if (widgetIndex == batteryId) {
      return new WidgetItem(
          batteryId,
          context.getString(R.string.battery),
          batteryKey,
          BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_icon),
          widgetVisiblilty);
    } else if (widgetIndex == suggestionId) {
      return new WidgetItem(
          suggestionId,
          context.getString(R.string.suggestions),
          suggestionKey,
          BitmapFactory.decodeResource(context.getResources(), R.drawable.siri_icon),
          widgetVisiblilty);
    } else if (widgetIndex == favoriteId) {
      return new WidgetItem(
          favoriteId,
          context.getString(R.string.favorites),
          favoriteKey,
          BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_icon),
          widgetVisiblilty);
    } else if (widgetIndex == calendarId) {
      return new WidgetItem(
          calendarId,
          context.getString(R.string.calendar),
          calendarKey,
          BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_icon),
          widgetVisiblilty);
    }

    // Any index outside 0 to 4, such as -1 or 7, falls back to the clock widget with the passed
    // visibility instead of returning null.
    return new WidgetItem(
        clockId,
        context.getString(R.string.clock),
        clockKey,
        BitmapFactory.decodeResource(context.getResources(), R.drawable.clock_icon),
        widgetVisiblilty);
  }
}
