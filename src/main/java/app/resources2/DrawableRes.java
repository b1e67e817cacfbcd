/*
 * Maps drawable names to distinct int constants rising in declaration order.
 */
package app.resources2;

public final class DrawableRes {
  public static final int floating_icon = 2131755008;

  public static final int floating_icon_dim = 2131755009;

  public static final int ic_arrow_forward = 2131755010;

  public static final int ic_check = 2131755011;

  public static final int ic_close_capture = 2131755012;

  public static final int ic_done_white_36dp = 2131755013;

  public static final int ic_floating_icon = 2131755014;

  public static final int ic_launcher;

  public static final int ic_next = 2131755017;

  public static final int icon_splash = 2131755019;

  public static final int power = 2131755020;

  static {
    // A static-block assignment keeps ic_launcher from being a compile-time constant, so switch
    // case labels and annotation values cannot use it.
    ic_launcher = 2131755015;
  }
}
