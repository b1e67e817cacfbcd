/*
 * Declares a flat table of int constants, one per name, with no methods and no state; callers read
 * the values directly. Each value is a compile-time constant, so javac copies the number into
 * every class that uses it, and a changed value reaches those classes only after they are
 * recompiled. The 270 values rise strictly in declaration order from 2131230727 to 2131231340. No
 * two names share a value, so each can serve as a distinct switch case label. Runs of consecutive
 * values alternate with gaps, which the comments below trace with their numbers.
 */
package app.resources2;

/**
 * Final, so it cannot be subclassed; no constructor is declared, so Java still supplies a public
 * no-argument one, though an instance would carry no fields of its own.
 */
public final class DrawableIds {
  /**
   * Smallest value in the class. The names beginning abc_ occupy the 86 consecutive values
   * 2131230727 through 2131230812 with no gap, one per line down to abc_vector_test.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  /**
   * The _000 and _015 pair sit on adjacent values, 2131230732 and 2131230733, as do the radio pair
   * further down at 2131230738 and 2131230739.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  /**
   * The three full-star sizes take 2131230760 to 2131230762, and the half-star sizes continue
   * straight on at 2131230763 to 2131230765. Each half value is therefore its full counterpart
   * plus 3, for example 2131230760 + 3 = 2131230763 for the 16dp pair.
   */
  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  /**
   * Last value of the contiguous abc_ run: 2131230812 minus 2131230727 is 85, which with both ends
   * counted gives the 86 names.
   */
  public static final int abc_vector_test = 2131230812;

  /**
   * The first gap appears here: no constant in this class holds 2131230813, so action_add is two
   * above abc_vector_test.
   */
  public static final int action_add = 2131230814;

  public static final int action_add_bg = 2131230815;

  public static final int action_press_bg = 2131230816;

  /**
   * No name here holds 2131230817, which lies just before this value. After it, 2131230819 through
   * 2131230822 are also unused, so avd_hide_password lands at 2131230823.
   */
  public static final int airplane_list = 2131230818;

  /**
   * The two avd_ values, 2131230823 and 2131230824, are consecutive and are followed directly by
   * background_shard at 2131230825.
   */
  public static final int avd_hide_password = 2131230823;

  public static final int avd_show_password = 2131230824;

  public static final int background_shard = 2131230825;

  /**
   * The value jumps by 13 from background_shard, 2131230825 to 2131230838, so code that walks
   * these values by adding one would land on numbers that no name here holds.
   */
  public static final int bluetooth_list = 2131230838;

  public static final int border = 2131230840;

  public static final int border_preview = 2131230841;

  /**
   * From btn_checkbox_checked_mtrl through button_background, the nine values 2131230842 to
   * 2131230850 are consecutive.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230842;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230843;

  public static final int btn_checkbox_unchecked_mtrl = 2131230844;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230845;

  public static final int btn_radio_off_mtrl = 2131230846;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230847;

  public static final int btn_radio_on_mtrl = 2131230848;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230849;

  public static final int button_background = 2131230850;

  /**
   * This is the widest gap in the class: going from 2131230850 to 2131230894 leaves 43 values
   * unused before the design_ names. Those names then run consecutively to 2131230899 and continue
   * into the dialog_bg_ values up to 2131230902.
   */
  public static final int design_bottom_navigation_item_background = 2131230894;

  public static final int design_fab_background = 2131230895;

  public static final int design_ic_visibility = 2131230896;

  public static final int design_ic_visibility_off = 2131230897;

  public static final int design_password_eye = 2131230898;

  public static final int design_snackbar_background = 2131230899;

  public static final int dialog_bg_theme_button = 2131230900;

  public static final int dialog_bg_theme_top = 2131230901;

  public static final int dialog_bg_white = 2131230902;

  /**
   * drawer_access at 2131230907 is five above dialog_bg_white. flashlight_list follows nine
   * further on at 2131230916, and floating_icon two after that at 2131230918.
   */
  public static final int drawer_access = 2131230907;

  public static final int flashlight_list = 2131230916;

  public static final int floating_icon = 2131230918;

  /**
   * The ic_ names start here but are not contiguous. ic_action_new and ic_add_a_photo_white_36dp
   * are adjacent at 2131230939 and 2131230940, and then 2131230941 through 2131230943 are unused.
   */
  public static final int ic_action_new = 2131230939;

  public static final int ic_add_a_photo_white_36dp = 2131230940;

  /**
   * In several off/on pairs the second value is the first plus one: 2131230944 and 2131230945
   * here. The bluetooth pair at 2131230992 and 2131230993, the flash pair, the location pair and
   * the wifi pair below follow the same pattern.
   */
  public static final int ic_airplanemode_off_grey = 2131230944;

  public static final int ic_airplanemode_on_white = 2131230945;

  public static final int ic_apps_white_36dp = 2131230956;

  public static final int ic_arrow_back_white = 2131230957;

  public static final int ic_arrow_left = 2131230959;

  public static final int ic_assistive_new = 2131230960;

  public static final int ic_back_at = 2131230963;

  public static final int ic_back_new = 2131230964;

  public static final int ic_back_white_36dp = 2131230965;

  public static final int ic_bluetooth_disabled_grey = 2131230992;

  public static final int ic_bluetooth_white = 2131230993;

  public static final int ic_clear_ram = 2131231001;

  public static final int ic_color = 2131231004;

  public static final int ic_color_custom = 2131231005;

  public static final int ic_crop_original_white_24dp = 2131231009;

  public static final int ic_deactive_admin = 2131231010;

  public static final int ic_display = 2131231018;

  public static final int ic_feedback = 2131231028;

  public static final int ic_flash_off_grey = 2131231030;

  public static final int ic_flash_on_white = 2131231031;

  public static final int ic_home_white = 2131231044;

  public static final int ic_icon = 2131231047;

  public static final int ic_layout = 2131231062;

  public static final int ic_location_off_grey = 2131231066;

  public static final int ic_location_on_white = 2131231067;

  public static final int ic_moreapp = 2131231078;

  /**
   * The four ic_mtrl_ names are consecutive, 2131231079 to 2131231082.
   */
  public static final int ic_mtrl_checked_circle = 2131231079;

  public static final int ic_mtrl_chip_checked_black = 2131231080;

  public static final int ic_mtrl_chip_checked_circle = 2131231081;

  public static final int ic_mtrl_chip_close_circle = 2131231082;

  public static final int ic_next_ios = 2131231087;

  public static final int ic_notification_center = 2131231089;

  public static final int ic_photo = 2131231094;

  public static final int ic_position = 2131231099;

  public static final int ic_power_settings_new_white_36dp = 2131231101;

  public static final int ic_privacy = 2131231102;

  public static final int ic_rateus = 2131231104;

  public static final int ic_recent_white = 2131231106;

  public static final int ic_save = 2131231113;

  public static final int ic_screen_lock_portrait_white = 2131231115;

  public static final int ic_screen_rotation_white = 2131231116;

  public static final int ic_security = 2131231118;

  public static final int ic_settings_applications_white = 2131231121;

  public static final int ic_share = 2131231123;

  public static final int ic_signal_wifi_off_grey = 2131231129;

  public static final int ic_signal_wifi_on_white = 2131231130;

  public static final int ic_size = 2131231131;

  public static final int ic_small_noti_circle = 2131231132;

  public static final int ic_star_white = 2131231137;

  public static final int ic_stay_current_portrait_white = 2131231138;

  public static final int ic_swap_vert_white_36dp = 2131231141;

  /**
   * ic_touch itself is 2131231150, and each ic_touch_NN equals 2131231150 plus NN; for example,
   * ic_touch_17 is 2131231150 + 17 = 2131231167. This relation holds only as long as all 37
   * literals keep their current values.
   */
  public static final int ic_touch = 2131231150;

  public static final int ic_touch_01 = 2131231151;

  public static final int ic_touch_02 = 2131231152;

  public static final int ic_touch_03 = 2131231153;

  public static final int ic_touch_04 = 2131231154;

  public static final int ic_touch_05 = 2131231155;

  public static final int ic_touch_06 = 2131231156;

  public static final int ic_touch_07 = 2131231157;

  public static final int ic_touch_08 = 2131231158;

  public static final int ic_touch_09 = 2131231159;

  public static final int ic_touch_10 = 2131231160;

  public static final int ic_touch_11 = 2131231161;

  public static final int ic_touch_12 = 2131231162;

  public static final int ic_touch_13 = 2131231163;

  public static final int ic_touch_14 = 2131231164;

  public static final int ic_touch_15 = 2131231165;

  public static final int ic_touch_16 = 2131231166;

  public static final int ic_touch_17 = 2131231167;

  public static final int ic_touch_18 = 2131231168;

  public static final int ic_touch_19 = 2131231169;

  public static final int ic_touch_20 = 2131231170;

  public static final int ic_touch_21 = 2131231171;

  public static final int ic_touch_22 = 2131231172;

  public static final int ic_touch_23 = 2131231173;

  public static final int ic_touch_24 = 2131231174;

  public static final int ic_touch_25 = 2131231175;

  public static final int ic_touch_26 = 2131231176;

  public static final int ic_touch_27 = 2131231177;

  public static final int ic_touch_28 = 2131231178;

  public static final int ic_touch_29 = 2131231179;

  public static final int ic_touch_30 = 2131231180;

  public static final int ic_touch_31 = 2131231181;

  public static final int ic_touch_32 = 2131231182;

  public static final int ic_touch_33 = 2131231183;

  public static final int ic_touch_34 = 2131231184;

  public static final int ic_touch_35 = 2131231185;

  /**
   * Highest of the numbered series at 2131231186. The next value, ic_tune_white_36dp at
   * 2131231188, skips 2131231187.
   */
  public static final int ic_touch_36 = 2131231186;

  public static final int ic_tune_white_36dp = 2131231188;

  public static final int ic_uninstall = 2131231190;

  public static final int ic_vibrate = 2131231195;

  public static final int ic_vibration_white = 2131231196;

  /**
   * The three volume values 2131231199, 2131231200 and 2131231201 are consecutive in declaration
   * order.
   */
  public static final int ic_volume_down_white = 2131231199;

  public static final int ic_volume_off_white = 2131231200;

  public static final int ic_volume_up_white = 2131231201;

  public static final int indicator_color = 2131231215;

  public static final int indicator_color2 = 2131231216;

  public static final int list_selector = 2131231226;

  public static final int location_list = 2131231227;

  public static final int main_button_bg = 2131231228;

  /**
   * The seven material_ic_ names take 2131231229 through 2131231235 consecutively. 2131231236 is
   * skipped, and the mtrl_ names resume at 2131231237 and run to 2131231245.
   */
  public static final int material_ic_calendar_black_24dp = 2131231229;

  public static final int material_ic_clear_black_24dp = 2131231230;

  public static final int material_ic_edit_black_24dp = 2131231231;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231232;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231233;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231234;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231235;

  public static final int mtrl_dialog_background = 2131231237;

  public static final int mtrl_dropdown_arrow = 2131231238;

  public static final int mtrl_ic_arrow_drop_down = 2131231239;

  public static final int mtrl_ic_arrow_drop_up = 2131231240;

  public static final int mtrl_ic_cancel = 2131231241;

  public static final int mtrl_ic_error = 2131231242;

  public static final int mtrl_popupmenu_background = 2131231243;

  public static final int mtrl_popupmenu_background_dark = 2131231244;

  public static final int mtrl_tabs_default_indicator = 2131231245;

  public static final int navigation_empty_icon = 2131231247;

  /**
   * From notification_action_background at 2131231249 through panel_setting_bg1 at 2131231265, the
   * 17 values are consecutive.
   */
  public static final int notification_action_background = 2131231249;

  public static final int notification_bg = 2131231250;

  public static final int notification_bg_low = 2131231251;

  public static final int notification_bg_low_normal = 2131231252;

  public static final int notification_bg_low_pressed = 2131231253;

  public static final int notification_bg_normal = 2131231254;

  public static final int notification_bg_normal_pressed = 2131231255;

  public static final int notification_icon = 2131231256;

  public static final int notification_icon_background = 2131231257;

  public static final int notification_template_icon_bg = 2131231258;

  public static final int notification_template_icon_low_bg = 2131231259;

  public static final int notification_tile_bg = 2131231260;

  public static final int notify_panel_notification_icon_bg = 2131231261;

  public static final int panel_back_new = 2131231262;

  public static final int panel_next_new = 2131231263;

  public static final int panel_setting_bg = 2131231264;

  public static final int panel_setting_bg1 = 2131231265;

  public static final int permission = 2131231267;

  public static final int point_scroll = 2131231269;

  public static final int popup_bg = 2131231270;

  public static final int popup_view_background = 2131231271;

  public static final int rote_list = 2131231275;

  /**
   * search at 2131231286 follows rote_list at 2131231275, leaving the ten values 2131231276
   * through 2131231285 unused between them.
   */
  public static final int search = 2131231286;

  public static final int seek_bar_thumb = 2131231287;

  /**
   * The three selector_ names run consecutively from 2131231292 to 2131231294.
   */
  public static final int selector_action_click = 2131231292;

  public static final int selector_app_click = 2131231293;

  public static final int selector_button_white_click = 2131231294;

  public static final int shaddow = 2131231296;

  public static final int sound_mode_list = 2131231300;

  public static final int test_custom_background = 2131231304;

  public static final int tooltip_frame_dark = 2131231306;

  public static final int tooltip_frame_light = 2131231307;

  /**
   * After tooltip_frame_light at 2131231307, the 21 values 2131231308 through 2131231328 are
   * unused. After white_radius, 2131231330 through 2131231339 are unused before wifi_list.
   */
  public static final int white_radius = 2131231329;

  /**
   * Largest value in the class, 613 above the smallest, so the 270 names cover 270 of the 614
   * values in that span. It stays below the smallest MiscIds value, 2131296256, so the two classes
   * share no int, and it is 16252307 short of Integer.MAX_VALUE.
   */
  public static final int wifi_list = 2131231340;
}
