/*
 * Maps layout names to int constants, each value distinct and rising with declaration order from
 * 2131623936 to 2131624169. Most fields get their value in their declaration and are compile-time
 * constants, which the compiler copies into every class that reads them, so changing one means
 * recompiling those readers. The rest are blank finals set in the trailing static block; other
 * classes read them at run time, which initializes this class first. Values skip some numbers, so
 * there are fewer fields than numbers in that span.
 */
package app.resources2;

/**
 * The class declares no constructor, so Java supplies a public no-argument one; every field is
 * static, so an instance carries no data and fields are read as LayoutRes.name.
 */
public final class LayoutRes {
  /**
   * The first run of values is unbroken: abc_action_bar_title_item at 2131623936 up to
   * accessibility_dialog_view at 2131623964, one more per field.
   */
  public static final int abc_action_bar_title_item = 2131623936;

  public static final int abc_action_bar_up_container = 2131623937;

  public static final int abc_action_menu_item_layout = 2131623938;

  public static final int abc_action_menu_layout = 2131623939;

  public static final int abc_action_mode_bar = 2131623940;

  public static final int abc_action_mode_close_item_material = 2131623941;

  public static final int abc_activity_chooser_view = 2131623942;

  public static final int abc_activity_chooser_view_list_item = 2131623943;

  public static final int abc_alert_dialog_button_bar_material = 2131623944;

  public static final int abc_alert_dialog_material = 2131623945;

  public static final int abc_alert_dialog_title_material = 2131623946;

  public static final int abc_cascading_menu_item_layout = 2131623947;

  public static final int abc_dialog_title_material = 2131623948;

  public static final int abc_expanded_menu_layout = 2131623949;

  public static final int abc_list_menu_item_checkbox = 2131623950;

  public static final int abc_list_menu_item_icon = 2131623951;

  public static final int abc_list_menu_item_layout = 2131623952;

  public static final int abc_list_menu_item_radio = 2131623953;

  public static final int abc_popup_menu_header_item_layout = 2131623954;

  public static final int abc_popup_menu_item_layout = 2131623955;

  public static final int abc_screen_content_include = 2131623956;

  public static final int abc_screen_simple = 2131623957;

  public static final int abc_screen_simple_overlay_action_mode = 2131623958;

  public static final int abc_screen_toolbar = 2131623959;

  public static final int abc_search_dropdown_item_icons_2line = 2131623960;

  public static final int abc_search_view = 2131623961;

  public static final int abc_select_dialog_material = 2131623962;

  public static final int abc_tooltip = 2131623963;

  public static final int accessibility_dialog_view = 2131623964;

  /**
   * Blank final: it has no value here and gets exactly one in the static block below, 2131623967,
   * which is why it cannot serve as a switch case label.
   */
  public static final int activity_capture_screen;

  public static final int activity_floating_view;

  /**
   * activity_main and activity_main_ios take 2131623973 and 2131623974, between the static-block
   * values 2131623971 of activity_floating_view and 2131623975 of activity_popup_menu, so sorting
   * by value interleaves the two kinds of field.
   */
  public static final int activity_main = 2131623973;

  public static final int activity_main_ios = 2131623974;

  public static final int activity_popup_menu;

  public static final int all_app_layout;

  public static final int ask_permission;

  /**
   * at_setting_content, 2131623998, is a compile-time constant between ask_permission at
   * 2131623997 and at_setting_item at 2131623999, both set at initialization; a new field needs an
   * unused value to keep the values distinct.
   */
  public static final int at_setting_content = 2131623998;

  public static final int at_setting_item;

  public static final int at_setting_layout;

  public static final int browser_actions_context_menu_page = 2131624003;

  public static final int browser_actions_context_menu_row = 2131624004;

  public static final int color_activity_layout;

  public static final int custom_action_layout;

  public static final int custom_action_setting_layout = 2131624012;

  public static final int custom_app_layout;

  public static final int custom_dialog = 2131624014;

  public static final int deactive_dialog = 2131624015;

  /**
   * The design_ entries run unbroken from 2131624017 to 2131624031; 2131624016 lies unused between
   * deactive_dialog and this field.
   */
  public static final int design_bottom_navigation_item = 2131624017;

  public static final int design_bottom_sheet_dialog = 2131624018;

  public static final int design_layout_snackbar = 2131624019;

  public static final int design_layout_snackbar_include = 2131624020;

  public static final int design_layout_tab_icon = 2131624021;

  public static final int design_layout_tab_text = 2131624022;

  public static final int design_menu_item_action_area = 2131624023;

  public static final int design_navigation_item = 2131624024;

  public static final int design_navigation_item_header = 2131624025;

  public static final int design_navigation_item_separator = 2131624026;

  public static final int design_navigation_item_subheader = 2131624027;

  public static final int design_navigation_menu = 2131624028;

  public static final int design_navigation_menu_item = 2131624029;

  public static final int design_text_input_end_icon = 2131624030;

  public static final int design_text_input_start_icon = 2131624031;

  /**
   * frag_drawer_access and the three fields declared after it without values are blank finals;
   * their values 2131624044, 2131624046, 2131624049 and 2131624065 come from the static block.
   */
  public static final int frag_drawer_access;

  public static final int home_layout;

  public static final int item_action_layout;

  public static final int main_popup;

  /**
   * The mtrl_ layouts run unbroken from 2131624066, one above main_popup, to 2131624093.
   */
  public static final int mtrl_alert_dialog = 2131624066;

  public static final int mtrl_alert_dialog_actions = 2131624067;

  public static final int mtrl_alert_dialog_title = 2131624068;

  public static final int mtrl_alert_select_dialog_item = 2131624069;

  public static final int mtrl_alert_select_dialog_multichoice = 2131624070;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131624071;

  public static final int mtrl_calendar_day = 2131624072;

  public static final int mtrl_calendar_day_of_week = 2131624073;

  public static final int mtrl_calendar_days_of_week = 2131624074;

  public static final int mtrl_calendar_horizontal = 2131624075;

  public static final int mtrl_calendar_month = 2131624076;

  public static final int mtrl_calendar_month_labeled = 2131624077;

  public static final int mtrl_calendar_month_navigation = 2131624078;

  public static final int mtrl_calendar_months = 2131624079;

  public static final int mtrl_calendar_vertical = 2131624080;

  public static final int mtrl_calendar_year = 2131624081;

  public static final int mtrl_layout_snackbar = 2131624082;

  public static final int mtrl_layout_snackbar_include = 2131624083;

  public static final int mtrl_picker_actions = 2131624084;

  public static final int mtrl_picker_dialog = 2131624085;

  public static final int mtrl_picker_fullscreen = 2131624086;

  public static final int mtrl_picker_header_dialog = 2131624087;

  public static final int mtrl_picker_header_fullscreen = 2131624088;

  public static final int mtrl_picker_header_selection_text = 2131624089;

  public static final int mtrl_picker_header_title_text = 2131624090;

  public static final int mtrl_picker_header_toggle = 2131624091;

  public static final int mtrl_picker_text_input_date = 2131624092;

  public static final int mtrl_picker_text_input_date_range = 2131624093;

  /**
   * Notification values skip: 2131624095 and 2131624096, then 2131624106 and 2131624107, then
   * 2131624111 and 2131624112.
   */
  public static final int notification_action = 2131624095;

  public static final int notification_action_tombstone = 2131624096;

  public static final int notification_template_custom_big = 2131624106;

  public static final int notification_template_icon_group = 2131624107;

  public static final int notification_template_part_chronometer = 2131624111;

  public static final int notification_template_part_time = 2131624112;

  public static final int panel_fragment_layout = 2131624114;

  public static final int popup_circle_action = 2131624115;

  public static final int select_action_layout = 2131624141;

  public static final int select_dialog_item_material = 2131624142;

  public static final int select_dialog_multichoice_material = 2131624143;

  public static final int select_dialog_singlechoice_material = 2131624144;

  public static final int support_simple_spinner_dropdown_item = 2131624149;

  public static final int test_action_chip = 2131624153;

  public static final int test_chip_zero_corner_radius = 2131624154;

  public static final int test_design_checkbox = 2131624155;

  public static final int test_design_radiobutton = 2131624156;

  public static final int test_reflow_chipgroup = 2131624157;

  public static final int test_toolbar = 2131624158;

  public static final int test_toolbar_custom_background = 2131624159;

  public static final int test_toolbar_elevation = 2131624160;

  public static final int test_toolbar_surface = 2131624161;

  public static final int text_view_with_line_height_from_appearance = 2131624162;

  public static final int text_view_with_line_height_from_layout = 2131624163;

  public static final int text_view_with_line_height_from_style = 2131624164;

  public static final int text_view_with_theme_line_height = 2131624165;

  public static final int text_view_without_line_height = 2131624166;

  /**
   * theme_activity_layout and theme_item_layout are set in the static block to 2131624167 and
   * 2131624168, just below uninstall_dialog's 2131624169, the highest value here.
   */
  public static final int theme_activity_layout;

  public static final int theme_item_layout;

  public static final int uninstall_dialog = 2131624169;

  static {
    // Runs once when the class is initialized, which the first read of any field assigned here
    // triggers; reading an inline constant does not trigger it, since that value is already copied
    // into the reader. Every blank final above must be assigned exactly once in this block, so
    // dropping or repeating a line fails compilation. Order within the block does not matter, as
    // no assignment reads another field.
    activity_capture_screen = 2131623967;
    activity_floating_view = 2131623971;
    activity_popup_menu = 2131623975;
    all_app_layout = 2131623980;
    ask_permission = 2131623997;
    at_setting_item = 2131623999;
    at_setting_layout = 2131624000;
    color_activity_layout = 2131624008;
    custom_action_layout = 2131624011;
    custom_app_layout = 2131624013;
    frag_drawer_access = 2131624044;
    home_layout = 2131624046;
    item_action_layout = 2131624049;
    main_popup = 2131624065;
    theme_activity_layout = 2131624167;
    theme_item_layout = 2131624168;
  }
}
