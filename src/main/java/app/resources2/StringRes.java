/*
 * Maps string names to int constants, distinct within the class and rising with declaration order
 * from 2131951620 to 2131952078. Fields given a value in their declaration are compile-time
 * constants copied into each class that reads them; the seventeen blank finals are set in the
 * static block and read at run time after this class initializes. Some names also appear in
 * DrawableRes with different values, so the class qualifier decides which value a caller gets.
 */
package app.resources2;

/**
 * Like the other tables, the class is final with the implicit public constructor and holds only
 * static fields, so an instance would carry no data.
 */
public final class StringRes {
  /**
   * Values begin at 2131951620 and rise by one through abc_toolbar_collapse_description at
   * 2131951646; the next field jumps to 2131951650.
   */
  public static final int abc_action_bar_home_description = 2131951620;

  public static final int abc_action_bar_up_description = 2131951621;

  public static final int abc_action_menu_overflow_description = 2131951622;

  public static final int abc_action_mode_done = 2131951623;

  public static final int abc_activity_chooser_view_see_all = 2131951624;

  public static final int abc_activitychooserview_choose_application = 2131951625;

  public static final int abc_capital_off = 2131951626;

  public static final int abc_capital_on = 2131951627;

  public static final int abc_menu_alt_shortcut_label = 2131951628;

  public static final int abc_menu_ctrl_shortcut_label = 2131951629;

  public static final int abc_menu_delete_shortcut_label = 2131951630;

  public static final int abc_menu_enter_shortcut_label = 2131951631;

  public static final int abc_menu_function_shortcut_label = 2131951632;

  public static final int abc_menu_meta_shortcut_label = 2131951633;

  public static final int abc_menu_shift_shortcut_label = 2131951634;

  public static final int abc_menu_space_shortcut_label = 2131951635;

  public static final int abc_menu_sym_shortcut_label = 2131951636;

  public static final int abc_prepend_shortcut_label = 2131951637;

  public static final int abc_search_hint = 2131951638;

  public static final int abc_searchview_description_clear = 2131951639;

  public static final int abc_searchview_description_query = 2131951640;

  public static final int abc_searchview_description_search = 2131951641;

  public static final int abc_searchview_description_submit = 2131951642;

  public static final int abc_searchview_description_voice = 2131951643;

  public static final int abc_shareactionprovider_share_with = 2131951644;

  public static final int abc_shareactionprovider_share_with_application = 2131951645;

  public static final int abc_toolbar_collapse_description = 2131951646;

  public static final int accessibility_service_description = 2131951650;

  public static final int accessibility_service_summary = 2131951651;

  /**
   * The allow_ entries take 2131951681 to 2131951684, 30 above accessibility_service_summary's
   * 2131951651.
   */
  public static final int allow_draw_over_app = 2131951681;

  public static final int allow_draw_over_app_detail = 2131951682;

  public static final int allow_permission = 2131951683;

  public static final int allow_permission_detail = 2131951684;

  public static final int alpha = 2131951689;

  public static final int app_description = 2131951691;

  public static final int app_id = 2131951694;

  /**
   * app_is_running_background and app_name are blank finals set in the static block to 2131951696
   * and 2131951697; because they are not constant expressions, switch case labels and annotation
   * values cannot use them.
   */
  public static final int app_is_running_background;

  public static final int app_name;

  public static final int appbar_scrolling_view_behavior = 2131951700;

  public static final int assistive_touch = 2131951704;

  /**
   * auto_rotate takes 2131951707 from the static block, while the next field auto_rote holds
   * 2131951708 inline; they are separate constants, and swapping one for the other changes the
   * value a caller gets.
   */
  public static final int auto_rotate;

  public static final int auto_rote = 2131951708;

  public static final int back = 2131951709;

  public static final int banner = 2131951710;

  public static final int bluetooth = 2131951713;

  public static final int bottom_sheet_behavior = 2131951717;

  public static final int change_icon_color = 2131951727;

  public static final int change_icon_size = 2131951728;

  public static final int character_counter_content_description = 2131951730;

  public static final int character_counter_overflowed_content_description = 2131951731;

  public static final int character_counter_pattern = 2131951732;

  public static final int chip_text = 2131951733;

  public static final int choose_color = 2131951735;

  public static final int choose_icon = 2131951736;

  public static final int clear_text_end_icon_content_description = 2131951737;

  public static final int clicksearch = 2131951738;

  public static final int color = 2131951741;

  public static final int common_google_play_services_install_button = 2131951746;

  public static final int common_google_play_services_unknown_issue = 2131951751;

  public static final int contact = 2131951761;

  public static final int data = 2131951775;

  /**
   * device_admin_permission and device_not_support, 2131951783 and 2131951784, are set at
   * initialization; disable_device_admin just after them is the inline 2131951785.
   */
  public static final int device_admin_permission;

  public static final int device_not_support;

  public static final int disable_device_admin = 2131951785;

  public static final int display_setting = 2131951787;

  public static final int enable_assistive_touch = 2131951795;

  public static final int enter_keywords = 2131951796;

  public static final int error_icon_content_description = 2131951797;

  public static final int exposed_dropdown_menu_content_description = 2131951800;

  public static final int fab_transformation_scrim_behavior = 2131951801;

  public static final int fab_transformation_sheet_behavior = 2131951802;

  public static final int favourite = 2131951805;

  public static final int feekback = 2131951807;

  public static final int fixed_position = 2131951809;

  public static final int flashlight = 2131951810;

  /**
   * DrawableRes also declares floating_icon, as 2131755008; a static import on demand of both
   * classes makes the bare name ambiguous, and any use of it fails to compile.
   */
  public static final int floating_icon = 2131951811;

  public static final int floating_menu = 2131951812;

  /**
   * full, set to 2131951822 in the static block, leaves nine unused values after floating_menu's
   * 2131951812.
   */
  public static final int full;

  public static final int grant_access = 2131951831;

  public static final int grant_notification = 2131951835;

  public static final int hide_bottom_view_on_scroll_behavior = 2131951839;

  public static final int home = 2131951841;

  public static final int icon_content_description = 2131951852;

  public static final int item_view_role_description = 2131951868;

  public static final int location = 2131951882;

  public static final int lock = 2131951883;

  public static final int material_slider_range_end = 2131951893;

  public static final int material_slider_range_start = 2131951894;

  public static final int mtrl_badge_numberless_content_description = 2131951901;

  public static final int mtrl_chip_close_icon_content_description = 2131951902;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131951903;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131951904;

  /**
   * The mtrl_picker_ entries form an unbroken run from 2131951905 to 2131951935, one value per
   * field in declaration order.
   */
  public static final int mtrl_picker_a11y_next_month = 2131951905;

  public static final int mtrl_picker_a11y_prev_month = 2131951906;

  public static final int mtrl_picker_announce_current_selection = 2131951907;

  public static final int mtrl_picker_cancel = 2131951908;

  public static final int mtrl_picker_confirm = 2131951909;

  public static final int mtrl_picker_date_header_selected = 2131951910;

  public static final int mtrl_picker_date_header_title = 2131951911;

  public static final int mtrl_picker_date_header_unselected = 2131951912;

  public static final int mtrl_picker_day_of_week_column_header = 2131951913;

  public static final int mtrl_picker_invalid_format = 2131951914;

  public static final int mtrl_picker_invalid_format_example = 2131951915;

  public static final int mtrl_picker_invalid_format_use = 2131951916;

  public static final int mtrl_picker_invalid_range = 2131951917;

  public static final int mtrl_picker_navigate_to_year_description = 2131951918;

  public static final int mtrl_picker_out_of_range = 2131951919;

  public static final int mtrl_picker_range_header_only_end_selected = 2131951920;

  public static final int mtrl_picker_range_header_only_start_selected = 2131951921;

  public static final int mtrl_picker_range_header_selected = 2131951922;

  public static final int mtrl_picker_range_header_title = 2131951923;

  public static final int mtrl_picker_range_header_unselected = 2131951924;

  public static final int mtrl_picker_save = 2131951925;

  public static final int mtrl_picker_text_input_date_hint = 2131951926;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131951927;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131951928;

  public static final int mtrl_picker_text_input_day_abbr = 2131951929;

  public static final int mtrl_picker_text_input_month_abbr = 2131951930;

  public static final int mtrl_picker_text_input_year_abbr = 2131951931;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131951932;

  public static final int mtrl_picker_toggle_to_day_selection = 2131951933;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131951934;

  public static final int mtrl_picker_toggle_to_year_selection = 2131951935;

  /**
   * need_permission and normal are blank finals with 2131951939 and 2131951942, leaving 2131951936
   * to 2131951938 and also 2131951940 and 2131951941 unused.
   */
  public static final int need_permission;

  public static final int normal;

  public static final int notifications = 2131951947;

  public static final int password_toggle_content_description = 2131951951;

  public static final int path_password_eye = 2131951952;

  public static final int path_password_eye_mask_strike_through = 2131951953;

  public static final int path_password_eye_mask_visible = 2131951954;

  public static final int path_password_strike_through = 2131951955;

  public static final int permission_error;

  public static final int phone_boost = 2131951963;

  public static final int potrait;

  /**
   * power here is 2131951967, while DrawableRes.power is 2131755020, so the two are not
   * interchangeable.
   */
  public static final int power = 2131951967;

  public static final int quick_settings = 2131951973;

  public static final int recent = 2131951975;

  public static final int s1 = 2131951982;

  public static final int s2 = 2131951983;

  public static final int s3 = 2131951984;

  public static final int s4 = 2131951985;

  public static final int s5 = 2131951986;

  public static final int s6 = 2131951987;

  public static final int s7 = 2131951988;

  /**
   * screen_capture_fail, screenshot and screenshot_captured get 2131951991, 2131951993 and
   * 2131951994 from the static block; search_menu_title's inline 2131951997 follows.
   */
  public static final int screen_capture_fail;

  public static final int screenshot;

  public static final int screenshot_captured;

  public static final int search_menu_title = 2131951997;

  public static final int setting = 2131952000;

  /**
   * silent is set at initialization to 2131952012, between setting's 2131952000 and size's
   * 2131952013.
   */
  public static final int silent;

  public static final int size = 2131952013;

  public static final int sound_mode = 2131952015;

  public static final int status_bar_notification_info_overflow = 2131952017;

  public static final int system_write_permission;

  public static final int tap_change = 2131952024;

  /**
   * tap_here_to_view, 2131952025, directly follows the inline tap_change at 2131952024.
   */
  public static final int tap_here_to_view;

  public static final int utilities = 2131952040;

  /**
   * vibrate, 2131952045, is the last static-block value; volume_down and volume_up follow inline
   * at 2131952047 and 2131952048.
   */
  public static final int vibrate;

  public static final int volume_down = 2131952047;

  public static final int volume_up = 2131952048;

  /**
   * wifi closes the table with the largest value, 2131952078, 30 above volume_up's 2131952048.
   */
  public static final int wifi = 2131952078;

  static {
    // Executes once, at the first run-time read of any field assigned here; reading only inline
    // constants never triggers it, as their values are compiled into the reader. Each of the
    // seventeen blank finals needs exactly one assignment in this block, or compilation fails;
    // changing a value here needs only this class recompiled, unlike the inline ones.
    app_is_running_background = 2131951696;
    app_name = 2131951697;
    auto_rotate = 2131951707;
    device_admin_permission = 2131951783;
    device_not_support = 2131951784;
    full = 2131951822;
    need_permission = 2131951939;
    normal = 2131951942;
    permission_error = 2131951959;
    potrait = 2131951966;
    screen_capture_fail = 2131951991;
    screenshot = 2131951993;
    screenshot_captured = 2131951994;
    silent = 2131952012;
    system_write_permission = 2131952023;
    tap_here_to_view = 2131952025;
    vibrate = 2131952045;
  }
}
