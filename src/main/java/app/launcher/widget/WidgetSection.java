/*
 * Pairs a package header with the widgets it provides, forming one row of the widget list;
 * toString gives the header title and the widget count.
 */
package app.launcher.widget;

import app.launcher2.model.PackageInfo;
import app.launcher2.model.WidgetInfo;

import java.util.ArrayList;

public class WidgetSection {
  public final PackageInfo header;
  public final ArrayList<WidgetInfo> widgets;
  public String name;


  public WidgetSection(PackageInfo header, ArrayList<WidgetInfo> widgets) {
    this.header = header;
    this.widgets = widgets;
  }

  @Override
  public String toString() {
    return this.header.title + ":" + this.widgets.size();
  }
}
