/*
 * Holds one int constant, choose_app_menu, assigned when the class initializes.
 */
package app.resources2;

public final class MenuRes {
  public static final int choose_app_menu;

  static {
    choose_app_menu = 2131689472;
  }
}
