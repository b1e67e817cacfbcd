package app.resources2;

/**
 * View id resources.
 */
public final class ViewIds {
	/**
	 * Values rise strictly from this first field to the last, following the names sorted by
	 * character code with uppercase before lowercase: BOTTOM_END at 2131427330 is the smallest and
	 * zero_corner_chip at 2131428093 the largest. Because the sequence never repeats, no two
	 * fields here share a value. A new field has to take a number that keeps both the order and
	 * that uniqueness, which means checking the values assigned in the static block as well as
	 * those written inline.
	 */
	public static final int BOTTOM_END=2131427330;
	public static final int BOTTOM_START=2131427331;
	/**
	 * The jump from BOTTOM_START (2131427331) to TOP_END (2131427342) leaves ten numbers that no
	 * field in this class uses. Gaps like this recur throughout the list, so names that sit next
	 * to each other do not imply consecutive values.
	 */
	public static final int TOP_END=2131427342;
	public static final int TOP_START=2131427343;
	/**
	 * Every field written with a literal initializer is a compile-time constant. The compiler
	 * copies the number into each class that reads it, so a change made here only reaches those
	 * classes once they are recompiled. Such a field may also serve as a switch case label or an
	 * annotation element: for example, `case ViewIds.TOP_END:` compiles.
	 */
	public static final int accessibility_action_clickable_span=2131427344;
	/**
	 * The numeric suffixes sort as text, not as numbers. As a result _1 (2131427346) is followed
	 * by _10 through _19 (2131427347 to 2131427356), and only then by _2 (2131427357). Adding an
	 * index n to accessibility_custom_action_0 reaches _n only for n equal to 0 or 1.
	 */
	public static final int accessibility_custom_action_0=2131427345;
	public static final int accessibility_custom_action_1=2131427346;
	public static final int accessibility_custom_action_10=2131427347;
	public static final int accessibility_custom_action_11=2131427348;
	public static final int accessibility_custom_action_12=2131427349;
	public static final int accessibility_custom_action_13=2131427350;
	public static final int accessibility_custom_action_14=2131427351;
	public static final int accessibility_custom_action_15=2131427352;
	public static final int accessibility_custom_action_16=2131427353;
	public static final int accessibility_custom_action_17=2131427354;
	public static final int accessibility_custom_action_18=2131427355;
	public static final int accessibility_custom_action_19=2131427356;
	public static final int accessibility_custom_action_2=2131427357;
	public static final int accessibility_custom_action_20=2131427358;
	public static final int accessibility_custom_action_21=2131427359;
	public static final int accessibility_custom_action_22=2131427360;
	public static final int accessibility_custom_action_23=2131427361;
	public static final int accessibility_custom_action_24=2131427362;
	public static final int accessibility_custom_action_25=2131427363;
	public static final int accessibility_custom_action_26=2131427364;
	public static final int accessibility_custom_action_27=2131427365;
	public static final int accessibility_custom_action_28=2131427366;
	public static final int accessibility_custom_action_29=2131427367;
	public static final int accessibility_custom_action_3=2131427368;
	public static final int accessibility_custom_action_30=2131427369;
	public static final int accessibility_custom_action_31=2131427370;
	public static final int accessibility_custom_action_4=2131427371;
	public static final int accessibility_custom_action_5=2131427372;
	public static final int accessibility_custom_action_6=2131427373;
	public static final int accessibility_custom_action_7=2131427374;
	public static final int accessibility_custom_action_8=2131427375;
	public static final int accessibility_custom_action_9=2131427376;
	/**
	 * Declared without a value, action_back is a blank final that the static block sets to
	 * 2131427379, between accessibility_custom_action_9 (2131427376) and action_bar (2131427380).
	 * Since it is not a constant variable, other classes read it at run time, which first
	 * initializes ViewIds. It cannot appear as a switch case label or annotation element, so `case
	 * ViewIds.action_back:` fails to compile where `case ViewIds.action_bar:` succeeds.
	 */
	public static final int action_back;
	public static final int action_bar=2131427380;
	public static final int action_bar_activity_content=2131427381;
	public static final int action_bar_container=2131427382;
	public static final int action_bar_label=2131427383;
	public static final int action_bar_root=2131427384;
	public static final int action_bar_spinner=2131427385;
	public static final int action_bar_subtitle=2131427386;
	public static final int action_bar_title=2131427387;
	public static final int action_container=2131427389;
	public static final int action_context_bar=2131427390;
	public static final int action_divider=2131427393;
	public static final int action_image=2131427394;
	public static final int action_menu_divider=2131427395;
	public static final int action_menu_presenter=2131427396;
	public static final int action_mode_bar=2131427397;
	public static final int action_mode_bar_stub=2131427398;
	public static final int action_mode_close_button=2131427399;
	/**
	 * action_search receives 2131427408 in the static block, between action_mode_close_button
	 * (2131427399) and action_text (2131427410). Writing a value here as well would be a second
	 * assignment to a final field and would not compile.
	 */
	public static final int action_search;
	public static final int action_text=2131427410;
	public static final int actions=2131427413;
	public static final int activity_chooser_view_content=2131427414;
	public static final int add=2131427415;
	public static final int alertTitle=2131427420;
	public static final int appCompatImageView2=2131427431;
	/**
	 * app_app_gv_icon gets 2131427432 in the static block, one above appCompatImageView2
	 * (2131427431). The capital C sorts before the underscore.
	 */
	public static final int app_app_gv_icon;
	public static final int async=2131427439;
	public static final int auto=2131427440;
	/**
	 * background_color is set to 2131427444 in the static block, which falls between auto
	 * (2131427440) and blocking (2131427451).
	 */
	public static final int background_color;
	public static final int blocking=2131427451;
	public static final int blurring_view=2131427454;
	/**
	 * boost_action takes 2131427455, directly between blurring_view (2131427454) and bottom
	 * (2131427456), leaving no unused number on either side.
	 */
	public static final int boost_action;
	public static final int bottom=2131427456;
	public static final int browser_actions_header_text=2131427457;
	public static final int browser_actions_menu_item_icon=2131427458;
	public static final int browser_actions_menu_item_text=2131427459;
	public static final int browser_actions_menu_items=2131427460;
	public static final int browser_actions_menu_view=2131427461;
	public static final int btCancel=2131427462;
	public static final int btOK=2131427463;
	/**
	 * The static block gives btnAllowPermission 2131427467 and btnGrantAccess 2131427468. Both
	 * come after btOK (2131427463) because lowercase n sorts after uppercase O.
	 */
	public static final int btnAllowPermission;
	public static final int btnGrantAccess;
	public static final int buttonPanel=2131427472;
	public static final int cancel_button=2131427479;
	public static final int center=2131427481;
	public static final int center_horizontal=2131427484;
	public static final int center_vertical=2131427485;
	/**
	 * change_floating_size is assigned 2131427487 at run time, after center_vertical (2131427485)
	 * and before checkbox (2131427490).
	 */
	public static final int change_floating_size;
	public static final int checkbox=2131427490;
	public static final int checked=2131427491;
	public static final int chip=2131427492;
	public static final int chip1=2131427493;
	public static final int chip2=2131427494;
	public static final int chip3=2131427495;
	public static final int chip_group=2131427496;
	/**
	 * choose_icon is 2131427497, set in the static block between chip_group (2131427496) and
	 * chronometer (2131427499).
	 */
	public static final int choose_icon;
	public static final int chronometer=2131427499;
	public static final int clear_text=2131427502;
	public static final int clip_horizontal=2131427503;
	public static final int clip_vertical=2131427504;
	public static final int clockwise=2131427505;
	public static final int confirm_button=2131427513;
	public static final int container=2131427518;
	public static final int content=2131427519;
	public static final int contentPanel=2131427520;
	public static final int coordinator=2131427522;
	public static final int counterClockwise=2131427523;
	public static final int custom=2131427531;
	public static final int customPanel=2131427532;
	/**
	 * The static block sets the four custom_ fields from here to 2131427533, 2131427534,
	 * 2131427535 and 2131427537, leaving 2131427536 unused. They follow customPanel (2131427532)
	 * because uppercase P sorts before the underscore.
	 */
	public static final int custom_button_layout_img;
	public static final int custom_button_layout_text;
	public static final int custom_color;
	public static final int custom_size;
	public static final int cut=2131427538;
	public static final int date_picker_actions=2131427540;
	public static final int decor_content_parent=2131427541;
	public static final int default_activity_button=2131427543;
	public static final int design_bottom_sheet=2131427547;
	public static final int design_menu_item_action_area=2131427548;
	public static final int design_menu_item_action_area_stub=2131427549;
	public static final int design_menu_item_text=2131427550;
	public static final int design_navigation_view=2131427551;
	/**
	 * device_admin gets 2131427552, exactly between design_navigation_view (2131427551) and
	 * dialog_button (2131427553).
	 */
	public static final int device_admin;
	public static final int dialog_button=2131427553;
	/**
	 * divider_line is 2131427564 at run time, between dialog_button (2131427553) and dropdown_menu
	 * (2131427570).
	 */
	public static final int divider_line;
	public static final int dropdown_menu=2131427570;
	public static final int edit_query=2131427574;
	public static final int end=2131427578;
	public static final int expand_activities_button=2131427589;
	public static final int expanded_menu=2131427591;
	public static final int fade=2131427592;
	/**
	 * favourite_action is assigned 2131427595, after fade (2131427592) and before fill
	 * (2131427598).
	 */
	public static final int favourite_action;
	public static final int fill=2131427598;
	public static final int fill_horizontal=2131427599;
	public static final int fill_vertical=2131427600;
	public static final int filled=2131427601;
	public static final int fitsLargestChild=2131427604;
	public static final int fitsSmallestChild=2131427605;
	public static final int fixed=2131427606;
	public static final int flMain=2131427607;
	public static final int flMainPopup=2131427608;
	public static final int floating=2131427609;
	/**
	 * The three floating_ fields here receive 2131427610 to 2131427612 in the static block,
	 * immediately after floating (2131427609).
	 */
	public static final int floating_activity_background;
	public static final int floating_color_picker;
	public static final int floating_save_button;
	public static final int forever=2131427621;
	public static final int ghost_view=2131427623;
	public static final int ghost_view_holder=2131427624;
	public static final int gone=2131427630;
	public static final int group_divider=2131427632;
	public static final int home=2131427639;
	/**
	 * home_action is 2131427641, between home (2131427639) and horizontal (2131427642).
	 */
	public static final int home_action;
	public static final int horizontal=2131427642;
	public static final int icon=2131427651;
	/**
	 * icon_floating_view gets 2131427654 in the static block, between icon (2131427651) and
	 * icon_group (2131427656).
	 */
	public static final int icon_floating_view;
	public static final int icon_group=2131427656;
	public static final int im_activate=2131427662;
	public static final int image=2131427664;
	/**
	 * imgNext (2131427669) and indicator (2131427677) are both set at run time. indicator sits
	 * just below info (2131427678).
	 */
	public static final int imgNext;
	public static final int indicator;
	public static final int info=2131427678;
	public static final int invisible=2131427679;
	public static final int italic=2131427680;
	public static final int item_touch_helper_previous_elevation=2131427685;
	public static final int labeled=2131427690;
	public static final int largeLabel=2131427691;
	public static final int layout_settings_view=2131427702;
	public static final int left=2131427703;
	public static final int light=2131427704;
	public static final int line1=2131427705;
	public static final int line3=2131427706;
	public static final int linearLayout1=2131427708;
	public static final int listMode=2131427711;
	public static final int list_item=2131427715;
	public static final int llRoot=2131427717;
	/**
	 * lock_action gets 2131427730. It is followed by the six main_popup_ fields at 2131427733 to
	 * 2131427738 and the two menu_ fields at 2131427744 and 2131427745, all assigned in the static
	 * block and all below message (2131427746).
	 */
	public static final int lock_action;
	public static final int main_popup_center;
	public static final int main_popup_gv_background;
	public static final int main_popup_gv_favor;
	public static final int main_popup_gv_main;
	public static final int main_popup_gv_setting;
	public static final int main_popup_root;
	public static final int menu_color;
	public static final int menu_color_choose;
	public static final int message=2131427746;
	public static final int mini=2131427748;
	public static final int month_grid=2131427750;
	public static final int month_navigation_bar=2131427751;
	public static final int month_navigation_fragment_toggle=2131427752;
	public static final int month_navigation_next=2131427753;
	public static final int month_navigation_previous=2131427754;
	public static final int month_title=2131427755;
	public static final int mtrl_calendar_day_selector_frame=2131427757;
	public static final int mtrl_calendar_days_of_week=2131427758;
	public static final int mtrl_calendar_frame=2131427759;
	public static final int mtrl_calendar_main_pane=2131427760;
	public static final int mtrl_calendar_months=2131427761;
	public static final int mtrl_calendar_selection_frame=2131427762;
	public static final int mtrl_calendar_text_input_frame=2131427763;
	public static final int mtrl_calendar_year_selector_frame=2131427764;
	public static final int mtrl_card_checked_layer_id=2131427765;
	public static final int mtrl_child_content_container=2131427766;
	public static final int mtrl_internal_children_alpha_tag=2131427767;
	public static final int mtrl_motion_snapshot_view=2131427768;
	public static final int mtrl_picker_fullscreen=2131427769;
	public static final int mtrl_picker_header=2131427770;
	public static final int mtrl_picker_header_selection_text=2131427771;
	public static final int mtrl_picker_header_title_and_selection=2131427772;
	public static final int mtrl_picker_header_toggle=2131427773;
	public static final int mtrl_picker_text_input_date=2131427774;
	public static final int mtrl_picker_text_input_range_end=2131427775;
	public static final int mtrl_picker_text_input_range_start=2131427776;
	public static final int mtrl_picker_title_text=2131427777;
	public static final int multiply=2131427778;
	public static final int navigation_header_container=2131427784;
	public static final int none=2131427787;
	public static final int normal=2131427788;
	public static final int notification_background=2131427790;
	public static final int notification_main_column=2131427793;
	public static final int notification_main_column_container=2131427794;
	public static final int off=2131427797;
	public static final int on=2131427798;
	public static final int outline=2131427802;
	public static final int overscroll_layout=2131427805;
	public static final int packed=2131427808;
	/**
	 * pager is 2131427810 at run time, one below panel_fragment_gv_icon (2131427811).
	 */
	public static final int pager;
	public static final int panel_fragment_gv_icon=2131427811;
	public static final int panel_fragment_tv_title=2131427812;
	public static final int parallax=2131427813;
	public static final int parent=2131427814;
	public static final int parentPanel=2131427815;
	public static final int parent_matrix=2131427816;
	public static final int password_toggle=2131427817;
	public static final int percent=2131427819;
	public static final int pin=2131427820;
	public static final int popup_coordinator_layout=2131427821;
	/**
	 * The three popup_menu_ fields take 2131427823 to 2131427825 in the static block, between
	 * popup_coordinator_layout (2131427821) and progress_circular (2131427827).
	 */
	public static final int popup_menu_activity_background;
	public static final int popup_menu_color_picker;
	public static final int popup_menu_corner_layout;
	public static final int progress_circular=2131427827;
	public static final int progress_horizontal=2131427828;
	public static final int radio=2131427831;
	/**
	 * recent_action (2131427834) and relativeLayout (2131427838) are both assigned in the static
	 * block, below right (2131427845).
	 */
	public static final int recent_action;
	public static final int relativeLayout;
	public static final int right=2131427845;
	public static final int right_icon=2131427846;
	public static final int right_side=2131427847;
	public static final int root_layout=2131427848;
	public static final int rounded=2131427849;
	public static final int row_index_key=2131427850;
	public static final int save_non_transition_alpha=2131427852;
	public static final int save_overlay_view=2131427853;
	public static final int scale=2131427854;
	public static final int screen=2131427855;
	/**
	 * screenshot_action is 2131427856, between screen (2131427855) and scrollIndicatorDown
	 * (2131427859).
	 */
	public static final int screenshot_action;
	public static final int scrollIndicatorDown=2131427859;
	public static final int scrollIndicatorUp=2131427860;
	public static final int scrollView=2131427861;
	public static final int scrollable=2131427864;
	public static final int search_badge=2131427867;
	public static final int search_bar=2131427868;
	public static final int search_button=2131427870;
	public static final int search_close_btn=2131427871;
	public static final int search_edit_frame=2131427875;
	public static final int search_go_btn=2131427876;
	public static final int search_mag_icon=2131427878;
	public static final int search_plate=2131427881;
	public static final int search_src_text=2131427882;
	public static final int search_voice_btn=2131427885;
	public static final int select_action_gv_icon=2131427891;
	public static final int select_dialog_listview=2131427892;
	public static final int selected=2131427893;
	/**
	 * setting_action, settings_icon and settings_text receive 2131427897, 2131427899 and
	 * 2131427900, after selected (2131427893) and before shortcut (2131427902).
	 */
	public static final int setting_action;
	public static final int settings_icon;
	public static final int settings_text;
	public static final int shortcut=2131427902;
	public static final int slide=2131427911;
	public static final int smallLabel=2131427912;
	public static final int snackbar_action=2131427913;
	public static final int snackbar_text=2131427914;
	public static final int spacer=2131427917;
	public static final int split_action_bar=2131427919;
	public static final int spread=2131427920;
	public static final int spread_inside=2131427921;
	public static final int src_atop=2131427923;
	public static final int src_in=2131427924;
	public static final int src_over=2131427925;
	public static final int start=2131427927;
	public static final int stretch=2131427929;
	public static final int submenuarrow=2131427930;
	public static final int submit_area=2131427931;
	/**
	 * switchEnable (2131427937) and switch_feedback (2131427939) are set at run time, before
	 * tabMode (2131427942).
	 */
	public static final int switchEnable;
	public static final int switch_feedback;
	public static final int tabMode=2131427942;
	public static final int tag_accessibility_actions=2131427946;
	public static final int tag_accessibility_clickable_spans=2131427947;
	public static final int tag_accessibility_heading=2131427948;
	public static final int tag_accessibility_pane_title=2131427949;
	public static final int tag_screen_reader_focusable=2131427950;
	public static final int tag_transition_group=2131427951;
	public static final int tag_unhandled_key_event_manager=2131427952;
	public static final int tag_unhandled_key_listeners=2131427953;
	public static final int test_checkbox_android_button_tint=2131427957;
	public static final int test_checkbox_app_button_tint=2131427958;
	public static final int test_radiobutton_android_button_tint=2131427959;
	public static final int test_radiobutton_app_button_tint=2131427960;
	public static final int text=2131427961;
	public static final int text2=2131427962;
	public static final int textSpacerNoButtons=2131427967;
	public static final int textSpacerNoTitle=2131427968;
	/**
	 * textViewColor (2131427970) and textViewSize (2131427972) sort after textSpacerNoTitle
	 * because V follows S. They sort before text_input_end_icon because uppercase V precedes the
	 * underscore.
	 */
	public static final int textViewColor;
	public static final int textViewSize;
	public static final int text_input_end_icon=2131427979;
	public static final int text_input_start_icon=2131427980;
	public static final int textinput_counter=2131427982;
	public static final int textinput_error=2131427983;
	public static final int textinput_helper_text=2131427984;
	public static final int textinput_placeholder=2131427985;
	public static final int textinput_prefix_text=2131427986;
	public static final int textinput_suffix_text=2131427987;
	/**
	 * textureView and the two theme_ fields get 2131427988, 2131427990 and 2131427991, packed
	 * between textinput_suffix_text (2131427987) and time (2131427992).
	 */
	public static final int textureView;
	public static final int theme_activity_gv_icon;
	public static final int theme_item_layout_img;
	public static final int time=2131427992;
	public static final int title=2131427994;
	public static final int titleDividerNoCustom=2131427995;
	public static final int title_template=2131427996;
	public static final int toolbar=2131427997;
	public static final int toolbar_title=2131427998;
	public static final int top=2131427999;
	public static final int topPanel=2131428000;
	public static final int touch_outside=2131428001;
	public static final int transition_current_scene=2131428002;
	public static final int transition_layout_save=2131428003;
	public static final int transition_position=2131428004;
	public static final int transition_scene_layoutid_cache=2131428005;
	public static final int transition_transform=2131428006;
	public static final int tvEnable=2131428007;
	public static final int tvTitle=2131428016;
	public static final int txtTitle=2131428040;
	public static final int ultralight=2131428042;
	public static final int unchecked=2131428043;
	public static final int uniform=2131428044;
	public static final int unlabeled=2131428046;
	public static final int up=2131428047;
	public static final int vertical=2131428051;
	public static final int view_offset_helper=2131428054;
	public static final int withinBounds=2131428087;
	public static final int wrap=2131428091;
	public static final int wrap_content=2131428092;
	/**
	 * zero_corner_chip holds the highest value in the class. A field added after it in name order
	 * needs a number above 2131428093 to keep the sequence rising.
	 */
	public static final int zero_corner_chip=2131428093;

	static {
		// This block runs once, in textual order, when ViewIds is initialized. Java's
		// definite-assignment rules require it to set each blank final exactly once. Dropping a
		// line, repeating one, or also giving one of these fields an inline value makes the class
		// fail to compile. Each value here slots into a gap between the literal values, so the
		// combined list stays strictly rising.
		action_back=2131427379;
		action_search=2131427408;
		app_app_gv_icon=2131427432;
		background_color=2131427444;
		boost_action=2131427455;
		btnAllowPermission=2131427467;
		btnGrantAccess=2131427468;
		change_floating_size=2131427487;
		choose_icon=2131427497;
		custom_button_layout_img=2131427533;
		custom_button_layout_text=2131427534;
		custom_color=2131427535;
		custom_size=2131427537;
		device_admin=2131427552;
		divider_line=2131427564;
		favourite_action=2131427595;
		floating_activity_background=2131427610;
		floating_color_picker=2131427611;
		floating_save_button=2131427612;
		home_action=2131427641;
		icon_floating_view=2131427654;
		imgNext=2131427669;
		indicator=2131427677;
		lock_action=2131427730;
		main_popup_center=2131427733;
		main_popup_gv_background=2131427734;
		main_popup_gv_favor=2131427735;
		main_popup_gv_main=2131427736;
		main_popup_gv_setting=2131427737;
		main_popup_root=2131427738;
		menu_color=2131427744;
		menu_color_choose=2131427745;
		pager=2131427810;
		popup_menu_activity_background=2131427823;
		popup_menu_color_picker=2131427824;
		popup_menu_corner_layout=2131427825;
		recent_action=2131427834;
		relativeLayout=2131427838;
		screenshot_action=2131427856;
		setting_action=2131427897;
		settings_icon=2131427899;
		settings_text=2131427900;
		switchEnable=2131427937;
		switch_feedback=2131427939;
		textViewColor=2131427970;
		textViewSize=2131427972;
		textureView=2131427988;
		theme_activity_gv_icon=2131427990;
		theme_item_layout_img=2131427991;
	}
}
