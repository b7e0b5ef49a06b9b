/*
 * Declares named integer identifiers for string resources as public static final int fields, with
 * no methods and no mutable state, so callers only read values from it. Most fields get a literal
 * at their declaration and so are constant variables, whose values are copied into each calling
 * class when that class is compiled. The rest are blank finals that the static initializer at the
 * end assigns once each; their values are read from this class at run time, after it has been
 * initialized. Declaration order often differs from numeric order, so no id can be worked out from
 * another by its position or by an offset.
 */
package app.color2;

/**
 * String resource identifiers.
 */
public final class StringResources
{
	/**
	 * Holds only an integer id, not the text it names. The value is a literal, so this is a
	 * constant variable, and any class that reads it gets 2131755652 copied in when that class is
	 * compiled. Changing the number here without recompiling those classes leaves them with the
	 * old value. This field and the four after it run from 2131755652 to 2131755656, one apart, in
	 * declaration order.
	 */
	public static final int about_us_web_page_url = 2131755652;
	public static final int agreement_register_web_page_url = 2131755653;
	public static final int agreement_web_page_url = 2131755654;
	public static final int agreement_web_page_url_en = 2131755655;
	public static final int agreement_web_privacy_page_url = 2131755656;
	/**
	 * Declared without an initializer, so this is a blank final that the static initializer must
	 * assign exactly once, there to 2131755669. Dropping that assignment, or adding a second one,
	 * is a compile error. Because it is not a constant variable, it cannot be a switch case label,
	 * and each read fetches the value from this class at run time.
	 */
	public static final int app_no;
	public static final int app_online_userid;
	/**
	 * app_name and app_name_upload are also set in the static block, to 2131755667 and 2131755668.
	 * Those values sit just below app_no at 2131755669, so the block, not this declaration list,
	 * fixes their order.
	 */
	public static final int app_name;
	public static final int app_name_upload;
	public static final int app_shown_online;
	/**
	 * This run is contiguous and in declaration order. abc_action_bar_home_description is
	 * 2131755624, and each following line is one higher, up to 2131755650 for
	 * abc_toolbar_collapse_description. That makes 27 fields, but the pattern holds only within
	 * this run.
	 */
	public static final int abc_action_bar_home_description = 2131755624;
	public static final int abc_action_bar_up_description = 2131755625;
	public static final int abc_action_menu_overflow_description = 2131755626;
	public static final int abc_action_mode_done = 2131755627;
	public static final int abc_activity_chooser_view_see_all = 2131755628;
	public static final int abc_activitychooserview_choose_application = 2131755629;
	public static final int abc_capital_off = 2131755630;
	public static final int abc_capital_on = 2131755631;
	public static final int abc_menu_alt_shortcut_label = 2131755632;
	public static final int abc_menu_ctrl_shortcut_label = 2131755633;
	public static final int abc_menu_delete_shortcut_label = 2131755634;
	public static final int abc_menu_enter_shortcut_label = 2131755635;
	public static final int abc_menu_function_shortcut_label = 2131755636;
	public static final int abc_menu_meta_shortcut_label = 2131755637;
	public static final int abc_menu_shift_shortcut_label = 2131755638;
	public static final int abc_menu_space_shortcut_label = 2131755639;
	public static final int abc_menu_sym_shortcut_label = 2131755640;
	public static final int abc_prepend_shortcut_label = 2131755641;
	public static final int abc_search_hint = 2131755642;
	public static final int abc_searchview_description_clear = 2131755643;
	public static final int abc_searchview_description_query = 2131755644;
	public static final int abc_searchview_description_search = 2131755645;
	public static final int abc_searchview_description_submit = 2131755646;
	public static final int abc_searchview_description_voice = 2131755647;
	public static final int abc_shareactionprovider_share_with = 2131755648;
	public static final int abc_shareactionprovider_share_with_application = 2131755649;
	public static final int abc_toolbar_collapse_description = 2131755650;
	/**
	 * Both fields are set only in the static block: api_error_unknownError to 2131755665 and
	 * api_error_invalid_certification to 2131755658. So the one listed first here has the higher
	 * id.
	 */
	public static final int api_error_unknownError;
	public static final int api_error_invalid_certification;
	/**
	 * At 2131755672, this constant is one above app_shown_online at 2131755671, which the static
	 * block assigns. The two meet numerically even though one is a constant variable and the other
	 * is not.
	 */
	public static final int appbar_scrolling_view_behavior = 2131755672;
	public static final int bottom_sheet_behavior = 2131755673;
	public static final int bottomsheet_action_expand_halfway = 2131755674;
	public static final int character_counter_content_description = 2131755675;
	public static final int character_counter_overflowed_content_description = 2131755676;
	public static final int character_counter_pattern = 2131755677;
	public static final int chip_text = 2131755678;
	public static final int clear_text_end_icon_content_description = 2131755679;
	/**
	 * Declaration order breaks from id order here. error_icon_content_description (2131755865) and
	 * exposed_dropdown_menu_content_description (2131755866) sit between
	 * clear_text_end_icon_content_description at 2131755679 and contact_us_web_page_url at
	 * 2131755681, far above both.
	 */
	public static final int error_icon_content_description = 2131755865;
	public static final int exposed_dropdown_menu_content_description = 2131755866;
	public static final int contact_us_web_page_url = 2131755681;
	/**
	 * These dzview ids are not ascending: 2131755854, then 2131755861 and 2131755862, then back to
	 * 2131755855. The six picker-view entries from dzview_pickerview_day to dzview_pickerview_year
	 * run from 2131755848 to 2131755853, one apart.
	 */
	public static final int dzview_prefer_iosstyle = 2131755854;
	public static final int dzview_translucent_navigationbar = 2131755861;
	public static final int dzview_translucent_statusbar = 2131755862;
	public static final int dzview_setTagKey_itemBase = 2131755855;
	public static final int dzview_show_busy_delay = 2131755856;
	public static final int dzview_pickerview_day = 2131755848;
	public static final int dzview_pickerview_hours = 2131755849;
	public static final int dzview_pickerview_minutes = 2131755850;
	public static final int dzview_pickerview_month = 2131755851;
	public static final int dzview_pickerview_seconds = 2131755852;
	public static final int dzview_pickerview_year = 2131755853;
	public static final int dz_help_url = 2131755691;
	public static final int fab_transformation_scrim_behavior = 2131755867;
	public static final int fab_transformation_sheet_behavior = 2131755868;
	public static final int factory_name = 2131755869;
	public static final int hide_bottom_view_on_scroll_behavior = 2131755876;
	public static final int icon_content_description = 2131755877;
	/**
	 * Despite its name, this field is a fixed int id (2131755878) like the others. It holds no
	 * run-time state.
	 */
	public static final int isFirstStart = 2131755878;
	public static final int item_view_role_description = 2131755880;
	/**
	 * The material_ entries take 2131755887 to 2131755906, one apart, in declaration order: 20
	 * fields with no gaps.
	 */
	public static final int material_clock_display_divider = 2131755887;
	public static final int material_clock_toggle_content_description = 2131755888;
	public static final int material_hour_selection = 2131755889;
	public static final int material_hour_suffix = 2131755890;
	public static final int material_minute_selection = 2131755891;
	public static final int material_minute_suffix = 2131755892;
	public static final int material_motion_easing_accelerated = 2131755893;
	public static final int material_motion_easing_decelerated = 2131755894;
	public static final int material_motion_easing_emphasized = 2131755895;
	public static final int material_motion_easing_linear = 2131755896;
	public static final int material_motion_easing_standard = 2131755897;
	public static final int material_slider_range_end = 2131755898;
	public static final int material_slider_range_start = 2131755899;
	public static final int material_timepicker_am = 2131755900;
	public static final int material_timepicker_clock_mode_description = 2131755901;
	public static final int material_timepicker_hour = 2131755902;
	public static final int material_timepicker_minute = 2131755903;
	public static final int material_timepicker_pm = 2131755904;
	public static final int material_timepicker_select_time = 2131755905;
	public static final int material_timepicker_text_input_mode_description = 2131755906;
	/**
	 * The mtrl_ entries likewise climb by one per line, from 2131755927 to 2131755961, across 35
	 * fields.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131755927;
	public static final int mtrl_chip_close_icon_content_description = 2131755928;
	public static final int mtrl_exceed_max_badge_number_content_description = 2131755929;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131755930;
	public static final int mtrl_picker_a11y_next_month = 2131755931;
	public static final int mtrl_picker_a11y_prev_month = 2131755932;
	public static final int mtrl_picker_announce_current_selection = 2131755933;
	public static final int mtrl_picker_cancel = 2131755934;
	public static final int mtrl_picker_confirm = 2131755935;
	public static final int mtrl_picker_date_header_selected = 2131755936;
	public static final int mtrl_picker_date_header_title = 2131755937;
	public static final int mtrl_picker_date_header_unselected = 2131755938;
	public static final int mtrl_picker_day_of_week_column_header = 2131755939;
	public static final int mtrl_picker_invalid_format = 2131755940;
	public static final int mtrl_picker_invalid_format_example = 2131755941;
	public static final int mtrl_picker_invalid_format_use = 2131755942;
	public static final int mtrl_picker_invalid_range = 2131755943;
	public static final int mtrl_picker_navigate_to_year_description = 2131755944;
	public static final int mtrl_picker_out_of_range = 2131755945;
	public static final int mtrl_picker_range_header_only_end_selected = 2131755946;
	public static final int mtrl_picker_range_header_only_start_selected = 2131755947;
	public static final int mtrl_picker_range_header_selected = 2131755948;
	public static final int mtrl_picker_range_header_title = 2131755949;
	public static final int mtrl_picker_range_header_unselected = 2131755950;
	public static final int mtrl_picker_save = 2131755951;
	public static final int mtrl_picker_text_input_date_hint = 2131755952;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131755953;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131755954;
	public static final int mtrl_picker_text_input_day_abbr = 2131755955;
	public static final int mtrl_picker_text_input_month_abbr = 2131755956;
	public static final int mtrl_picker_text_input_year_abbr = 2131755957;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755958;
	public static final int mtrl_picker_toggle_to_day_selection = 2131755959;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131755960;
	public static final int mtrl_picker_toggle_to_year_selection = 2131755961;
	/**
	 * path_password_eye and the three entries after it are 2131755991 to 2131755994, consecutive
	 * and in declaration order, directly after password_toggle_content_description at 2131755990.
	 */
	public static final int password_toggle_content_description = 2131755990;
	public static final int path_password_eye = 2131755991;
	public static final int path_password_eye_mask_strike_through = 2131755992;
	public static final int path_password_eye_mask_visible = 2131755993;
	public static final int path_password_strike_through = 2131755994;
	/**
	 * The scankit_ ids run one apart, from 2131755999 to 2131756010, in declaration order.
	 * search_menu_title follows at 2131756011.
	 */
	public static final int scankit_confirm = 2131755999;
	public static final int scankit_light = 2131756000;
	public static final int scankit_light_off = 2131756001;
	public static final int scankit_no_code_tip = 2131756002;
	public static final int scankit_scan_tip = 2131756003;
	public static final int scankit_talkback_back = 2131756004;
	public static final int scankit_talkback_photo = 2131756005;
	public static final int scankit_title = 2131756006;
	public static final int scankit_title_all = 2131756007;
	public static final int scankit_title_all_level_two = 2131756008;
	public static final int scankit_title_qr = 2131756009;
	public static final int scankit_title_qr_level_two = 2131756010;
	public static final int search_menu_title = 2131756011;
	public static final int status_bar_notification_info_overflow = 2131756025;
	/**
	 * The language entries are not in id order. DzCommon_language_auto is listed first but has the
	 * highest id, 2131755086, while ENGLISH starts the numbers at 2131755072. SIMPLIFIED_CHINESE
	 * (2131755082) is listed after TRADITIONAL_CHINESE (2131755084), yet it lies numerically
	 * between RUSSIA (2131755081) and SPANISH (2131755083). So a position in this list, counted
	 * from ENGLISH, does not equal the id minus 2131755072.
	 */
	public static final int DzCommon_language_auto = 2131755086;
	public static final int DzCommon_language_ENGLISH = 2131755072;
	public static final int DzCommon_language_FRANCE = 2131755073;
	public static final int DzCommon_language_GERMAN = 2131755074;
	public static final int DzCommon_language_ITALIAN = 2131755075;
	public static final int DzCommon_language_JAPANESE = 2131755076;
	public static final int DzCommon_language_KOREAN = 2131755077;
	public static final int DzCommon_language_NEDERLANDS = 2131755078;
	public static final int DzCommon_language_NORWAY = 2131755079;
	public static final int DzCommon_language_PORTUGAL = 2131755080;
	public static final int DzCommon_language_RUSSIA = 2131755081;
	public static final int DzCommon_language_SPANISH = 2131755083;
	public static final int DzCommon_language_TRADITIONAL_CHINESE = 2131755084;
	public static final int DzCommon_language_SIMPLIFIED_CHINESE = 2131755082;
	public static final int DzCommon_language_VIETNAM = 2131755085;
	/**
	 * These DzCommon entries are scattered within 2131755036 to 2131755216, with no order by name
	 * or value. For example, DzCommon_hour is 2131755066 while DzCommon_minute is 2131755092.
	 */
	public static final int DzCommon_dateOffset = 2131755053;
	public static final int DzCommon_uncaughtExceptionDetail = 2131755207;
	public static final int DzCommon_uncaughtExceptionMessage = 2131755208;
	public static final int DzCommon_enable = 2131755058;
	public static final int DzCommon_available = 2131755042;
	public static final int DzCommon_unavailable = 2131755206;
	public static final int DzCommon_not_enabled = 2131755105;
	public static final int DzCommon_custom = 2131755051;
	public static final int DzCommon_autoCommit_format = 2131755041;
	public static final int DzCommon_user_agreement = 2131755213;
	public static final int DzCommon_privacy_policy = 2131755176;
	public static final int DzCommon_actual_language = 2131755036;
	public static final int DzCommon_debuggable = 2131755054;
	public static final int DzCommon_hour = 2131755066;
	public static final int DzCommon_minute = 2131755092;
	public static final int DzCommon_secondOffset = 2131755186;
	public static final int DzCommon_hourOffset = 2131755067;
	public static final int DzCommon_minuteOffset = 2131755093;
	public static final int DzCommon_item_connect_time = 2131755071;
	public static final int DzCommon_contact_us = 2131755050;
	public static final int DzCommon_tutorial = 2131755205;
	public static final int DzCommon_about_us = 2131755035;
	public static final int DzCommon_str_index = 2131755200;
	public static final int DzCommon_email = 2131755057;
	public static final int DzCommon_phone = 2131755131;
	public static final int DzCommon_nick_name = 2131755100;
	public static final int DzCommon_address = 2131755037;
	public static final int DzCommon_company_address = 2131755047;
	public static final int DzCommon_photo = 2131755132;
	public static final int DzCommon_position = 2131755134;
	/**
	 * This constant is 2131755045. DzCommon_cancel, declared a few lines below, is a blank final
	 * that the static block sets to 2131755044. The two are distinct ids one apart, so swapping
	 * one name for the other selects a different entry.
	 */
	public static final int DzCommon_cancel_cancel = 2131755045;
	public static final int DzCommon_supportlocale_names = 2131755202;
	public static final int DzCommon_supportlocale_equalstype = 2131755201;
	public static final int DzCommon_cancel;
	public static final int DzCommon_delete = 2131755055;
	public static final int DzCommon_readWriteExternalStorage = 2131755179;
	public static final int DzCommon_update_tip_content = 2131755211;
	public static final int DzCommon_goto_update = 2131755063;
	public static final int DzCommon_finish_all_activiyt_exit_process = 2131755061;
	public static final int DzCommon_not_disturb = 2131755104;
	public static final int DzCommon_i_know = 2131755068;
	public static final int DzCommon_confirm = 2131755048;
	public static final int DzCommon_data_not_found_data_column = 2131755052;
	/**
	 * The static block gives DzCommon_app_path 2131755039. That is the value between
	 * DzCommon_album (2131755038) and DzCommon_attributes (2131755040), both declared much further
	 * down.
	 */
	public static final int DzCommon_app_path;
	public static final int DzCommon_not_recognized_enter_manually = 2131755106;
	public static final int DzCommon_changeLanguage_restartApp = 2131755046;
	public static final int DzCommon_evaluation_feedback = 2131755060;
	public static final int DzCommon_no_found = 2131755101;
	public static final int DzCommon_pleaseInputSomething = 2131755133;
	public static final int DzCommon_offical_website = 2131755108;
	/**
	 * The static block sets DzCommon_parsed_nothing to 2131755117, one above DzCommon_page at
	 * 2131755116.
	 */
	public static final int DzCommon_parsed_nothing;
	public static final int DzCommon_connected = 2131755049;
	public static final int DzCommon_welcome = 2131755216;
	public static final int DzCommon_more = 2131755095;
	public static final int DzCommon_setTagKey_content = 2131755188;
	public static final int DzCommon_no_network = 2131755102;
	public static final int DzCommon_save_as = 2131755184;
	/**
	 * These DzPrinter ids are listed in a different order from their values. The values run from
	 * 2131755502 for DzPrinter_auto_disconnect_delay to 2131755516 for
	 * DzPrinter_trigger_usb_only_visible. Each field is still just an int id.
	 */
	public static final int DzPrinter_support_printer_names = 2131755513;
	public static final int DzPrinter_support_trade_names = 2131755515;
	public static final int DzPrinter_legacy_printer_names = 2131755507;
	public static final int DzPrinter_need_check_permissions = 2131755508;
	public static final int DzPrinter_support_old_package = 2131755511;
	public static final int DzPrinter_support_page_key = 2131755512;
	public static final int DzPrinter_dual_spp_mac_prefix = 2131755506;
	public static final int DzPrinter_dual_ble_mac_prefix = 2131755505;
	public static final int DzPrinter_support_super_bitmap = 2131755514;
	public static final int DzPrinter_support_min_rssi = 2131755510;
	public static final int DzPrinter_trigger_usb_only_visible = 2131755516;
	public static final int DzPrinter_support_check_locate = 2131755509;
	public static final int DzPrinter_discovery_prefer_ble = 2131755504;
	public static final int DzPrinter_connect_prefer_ble = 2131755503;
	public static final int DzPrinter_auto_disconnect_delay = 2131755502;
	public static final int DzPrinterView_fang_wei_ren_zheng = 2131755500;
	public static final int DzPrinterView_has_gps_hardware = 2131755501;
	/**
	 * DzLabelEditor_label_label (2131755413) is placed inside this dzp_label run, but its value
	 * lies in the DzLabelEditor range. The dzp_label ids themselves span 2131755692 to 2131755703.
	 */
	public static final int dzp_label_gaplength = 2131755697;
	public static final int dzp_label_name1 = 2131755701;
	public static final int DzLabelEditor_label_label = 2131755413;
	public static final int dzp_label_label = 2131755700;
	public static final int dzp_label_cont = 2131755695;
	public static final int dzp_label_receipt = 2131755702;
	public static final int dzp_label_cardstock = 2131755693;
	public static final int dzp_label_transparent = 2131755703;
	public static final int dzp_label_cardstock_transparent = 2131755694;
	public static final int dzp_label_gaptype = 2131755698;
	public static final int dzp_label_gap = 2131755696;
	public static final int dzp_label_hole = 2131755699;
	public static final int dzp_label_black = 2131755692;
	public static final int dzp_result_unbond_printers = 2131755819;
	public static final int dzp_title_unbond_printers = 2131755828;
	public static final int dzp_result_unbond_printers_2 = 2131755820;
	public static final int dzp_progress_info_bonded = 2131755812;
	public static final int dzp_progress_info_unbonded = 2131755817;
	public static final int dzp_progress_info_bonding = 2131755813;
	public static final int dzp_progress_info_disabled = 2131755814;
	public static final int dzp_progress_info_enabled = 2131755815;
	public static final int dzp_progress_info_enabling = 2131755816;
	public static final int dzp_printer_detail = 2131755771;
	public static final int dzp_message_unbond_printer = 2131755740;
	public static final int dzp_unit = 2131755831;
	public static final int dzp_range = 2131755818;
	/**
	 * The darkness choices are listed lighttest, light, normal, dark, drakest, default. Their ids
	 * are 2131755754, 2131755753, 2131755755, 2131755750, 2131755752 and 2131755751, so the
	 * numbers do not rank the darkness levels.
	 */
	public static final int dzp_print_printDarkness = 2131755757;
	public static final int dzp_print_param_lighttest = 2131755754;
	public static final int dzp_print_param_light = 2131755753;
	public static final int dzp_print_param_normal = 2131755755;
	public static final int dzp_print_param_dark = 2131755750;
	public static final int dzp_print_param_drakest = 2131755752;
	public static final int dzp_print_param_default = 2131755751;
	public static final int dzp_print_printCopies = 2131755756;
	public static final int dzp_print_collateCopies = 2131755742;
	public static final int dzp_print_orientation = 2131755749;
	public static final int dzp_print_directions = 2131755745;
	public static final int dzp_print_print_speed = 2131755758;
	public static final int dzp_print_anti_color = 2131755741;
	public static final int dzp_print_flip_horizontally = 2131755746;
	public static final int dzp_print_horizontal_offset = 2131755747;
	public static final int dzp_print_vertical_offset = 2131755764;
	public static final int dzp_print_horizontal_offset_tip = 2131755748;
	public static final int dzp_print_vertical_offset_tip = 2131755765;
	public static final int dzp_print_collateCopies_on = 2131755744;
	public static final int dzp_print_collateCopies_off = 2131755743;
	/**
	 * Speeds are listed from fastest to slowest, but fastest is 2131755760 and fast is 2131755759,
	 * with slow and slowest at 2131755761 and 2131755762. Comparing these ids does not give the
	 * speed order.
	 */
	public static final int dzp_print_print_speed_fastest = 2131755760;
	public static final int dzp_print_print_speed_fast = 2131755759;
	public static final int dzp_print_print_speed_slow = 2131755761;
	public static final int dzp_print_print_speed_slowest = 2131755762;
	public static final int dzp_print_unknown_device = 2131755763;
	public static final int dzp_title_printer_list = 2131755826;
	public static final int dzp_printer_configuring = 2131755769;
	public static final int dzp_printer_state_disconnected = 2131755804;
	public static final int dzp_printer_state_connecting = 2131755803;
	public static final int dzp_printer_state_connected = 2131755802;
	public static final int dzp_printer_stop_discovery = 2131755805;
	/**
	 * The static block sets dzp_str_printer to 2131755821. That is between
	 * dzp_result_unbond_printers_2 (2131755820) and dzp_title_print_state_failed (2131755822).
	 */
	public static final int dzp_str_printer;
	public static final int dzp_message_printer_connecting = 2131755734;
	public static final int dzp_message_printer_connect_timeout = 2131755733;
	public static final int dzp_toast_discovery_started = 2131755829;
	public static final int dzp_toast_discovery_stoped = 2131755830;
	public static final int dzp_title_printer_searched = 2131755827;
	public static final int dzp_printer_auto_power_off = 2131755767;
	public static final int dzp_printer_open_voice = 2131755794;
	public static final int dzp_printer_device_name = 2131755774;
	public static final int dzp_printer_device_address = 2131755772;
	public static final int dzp_printer_print_width = 2131755798;
	public static final int dzp_printer_print_height = 2131755796;
	public static final int dzp_printer_print_time_out = 2131755797;
	public static final int dzp_printer_device_dpi = 2131755773;
	public static final int dzp_printer_wrong_area_tip_content = 2131755811;
	public static final int dzp_printer_option_tip_content = 2131755795;
	public static final int dzp_title_print_state_monitor = 2131755823;
	public static final int dzp_title_print_state_success = 2131755824;
	public static final int dzp_title_print_state_failed = 2131755822;
	public static final int dzp_message_print_copysuccess = 2131755704;
	public static final int dzp_message_print_startcopy = 2131755729;
	/**
	 * The print-failure messages, which fall within 2131755705 to 2131755727, are listed by topic
	 * rather than by value. For example, dzp_message_print_failed_no_paper (2131755713) appears
	 * much later in the list than its neighbours by number.
	 */
	public static final int dzp_message_print_failed_general = 2131755708;
	public static final int dzp_message_print_failed_env_not_ready = 2131755707;
	public static final int dzp_message_print_failed_ribbon_can_opened = 2131755716;
	public static final int dzp_message_print_failed_unmatched_ribbon = 2131755721;
	public static final int dzp_message_print_failed_unmatched_ribbon2 = 2131755722;
	public static final int dzp_message_print_failed_usedup_ribbon = 2131755724;
	public static final int dzp_message_print_failed_usedup_ribbon2 = 2131755725;
	public static final int dzp_message_print_failed_unmatched_label = 2131755720;
	public static final int dzp_message_print_failed_usedup_label = 2131755723;
	public static final int dzp_message_print_failed_label_can_opend = 2131755711;
	public static final int dzp_message_print_failed_isprinting = 2131755709;
	public static final int dzp_message_print_failed_isrotating = 2131755710;
	public static final int dzp_message_print_failed_tphtoohot = 2131755719;
	public static final int dzp_message_print_failed_tphtoocold = 2131755718;
	public static final int dzp_message_print_failed_tphnotfound = 2131755717;
	public static final int dzp_message_print_failed_voltoohigh = 2131755726;
	public static final int dzp_message_print_failed_voltoolow = 2131755727;
	public static final int dzp_message_print_failed_cover_opened = 2131755706;
	public static final int dzp_message_printer_status_charging_status = 2131755736;
	public static final int dzp_message_printer_status_printer_status = 2131755738;
	public static final int dzp_message_printer_status_electricity = 2131755737;
	public static final int dzp_message_printer_status_charging = 2131755735;
	public static final int dzp_message_printer_status_unCharge = 2131755739;
	public static final int dzp_message_print_failed_cancelled = 2131755705;
	public static final int dzp_message_print_success = 2131755730;
	public static final int dzp_message_print_progress = 2131755728;
	public static final int dzp_message_printer_connect_success = 2131755732;
	public static final int dzp_message_printer_connect_failed = 2131755731;
	public static final int dzp_message_print_failed_no_paper = 2131755713;
	public static final int dzp_message_print_failed_no_ribbon = 2131755714;
	public static final int dzp_message_print_failed_no_ribbon2 = 2131755715;
	public static final int dzp_message_print_failed_no_label = 2131755712;
	public static final int DzLabelEditor_background_none = 2131755324;
	public static final int DzLabelEditor_background_select = 2131755325;
	public static final int DzLabelEditor_background_change = 2131755323;
	public static final int DzNetData_user_agent = 2131755499;
	/**
	 * str_yes is 2131756040 and str_no is 2131756032, so they are not adjacent even though they
	 * are declared together.
	 */
	public static final int str_m = 2131756029;
	public static final int str_mm = 2131756030;
	public static final int str_yes = 2131756040;
	public static final int str_no = 2131756032;
	public static final int DzLabelEditor_flag_label = 2131755371;
	public static final int DzLabelEditor_propHeaderHint_label = 2131755456;
	public static final int DzLabelEditor_propHeaderHint_image = 2131755455;
	public static final int DzLabelEditor_propHeaderHint_qrcode = 2131755461;
	public static final int DzLabelEditor_propHeaderHint_barcode = 2131755450;
	public static final int DzLabelEditor_propHeaderHint_table = 2131755462;
	public static final int DzLabelEditor_propHeaderHint_line = 2131755457;
	public static final int DzLabelEditor_propHeaderHint_border = 2131755451;
	public static final int DzLabelEditor_propHeaderHint_graphics = 2131755454;
	public static final int DzLabelEditor_propHeaderHint_logo = 2131755458;
	public static final int DzLabelEditor_propHeaderHint_background = 2131755449;
	public static final int DzLabelEditor_propHeaderHint_others = 2131755459;
	public static final int DzLabelEditor_str_text = 2131755484;
	public static final int DzLabelEditor_str_arctext = 2131755481;
	public static final int DzLabelEditor_label_tex_flagt = 2131755416;
	public static final int DzLabelEditor_label_date_display = 2131755407;
	public static final int DzLabelEditor_label_time_display = 2131755417;
	public static final int DzLabelEditor_label_figure_shape = 2131755408;
	public static final int DzLabelEditor_label_original = 2131755415;
	public static final int DzLabelEditor_label_width = 2131755418;
	public static final int DzLabelEditor_label_height = 2131755411;
	public static final int DzLabelEditor_label_barcode_top = 2131755406;
	public static final int DzLabelEditor_label_barcode_bottom = 2131755405;
	public static final int DzLabelEditor_label_font_style = 2131755409;
	public static final int DzLabelEditor_label_hide = 2131755412;
	public static final int DzLabelEditor_print_direction = 2131755444;
	public static final int DzLabelEditor_shown_label_gap_type = 2131755480;
	public static final int DzLabelEditor_empty_text_hint = 2131755368;
	public static final int DzLabelEditor_empty_barcode_hint = 2131755366;
	/**
	 * str_normal (2131756033) sits among the DzLabelEditor fields, but its value belongs to the
	 * str_ range, one above str_no at 2131756032.
	 */
	public static final int str_normal = 2131756033;
	public static final int DzLabelEditor_expandToLabel_buttons = 2131755369;
	public static final int DzLabelEditor_mirror_mode_values_reverse = 2131755441;
	public static final int DzLabelEditor_mirror_mode_values_syntropy = 2131755442;
	public static final int DzLabelEditor_rotate_90_cw = 2131755465;
	public static final int DzLabelEditor_rotate_90_ccw = 2131755464;
	public static final int DzLabelEditor_rotate_180 = 2131755463;
	public static final int DzLabelEditor_paint_color = 2131755443;
	/**
	 * The static block sets DzLabelEditor_default_label_prefix to 2131755359. That is between
	 * DzLabelEditor_date_time (2131755358) and DzLabelEditor_degreeOffset_prop_name (2131755360).
	 */
	public static final int DzLabelEditor_default_label_prefix;
	public static final int DzLabelEditor_printing = 2131755445;
	public static final int DzLabelEditor_printing_cancel = 2131755446;
	public static final int DzLabelEditor_printing_complete = 2131755447;
	public static final int DzLabelEditor_shape_ellipse = 2131755473;
	public static final int DzLabelEditor_shape_circle = 2131755472;
	public static final int DzLabelEditor_shape_round_rectangle = 2131755476;
	public static final int DzLabelEditor_shape_rectangle = 2131755475;
	public static final int DzLabelEditor_shape_line = 2131755474;
	public static final int DzLabelEditor_length_range_hint = 2131755419;
	public static final int DzLabelEditor_length_range_hint_f = 2131755420;
	public static final int DzLabelEditor_length_range_hint_s = 2131755421;
	public static final int DzLabelEditor_lockMovement_is_locked = 2131755431;
	public static final int DzLabelEditor_lockMovement_is_locked_object = 2131755432;
	public static final int DzLabelEditor_lockMovement_is_unlocked = 2131755433;
	public static final int DzLabelEditor_base_directory = 2131755327;
	public static final int DzLabelEditor_content_prop_input_type = 2131755346;
	public static final int DzLabelEditor_autoReturnMode_values = 2131755319;
	public static final int DzLabelEditor_auto_return_word = 2131755322;
	public static final int DzLabelEditor_auto_return_char = 2131755321;
	public static final int DzLabelEditor_lineSpace_values_custom = 2131755427;
	public static final int DzLabelEditor_lineSpace_values_20 = 2131755426;
	public static final int DzLabelEditor_lineSpace_values_15 = 2131755425;
	/**
	 * The line-space choices are listed custom, 20, 15, 12, 10, with ids falling from 2131755427
	 * to 2131755423. Here the id order is exactly the reverse of the declaration order.
	 */
	public static final int DzLabelEditor_lineSpace_values_12 = 2131755424;
	public static final int DzLabelEditor_lineSpace_values_10 = 2131755423;
	public static final int DzLabelEditor_dataColumn_advanced_prop_name_tip = 2131755349;
	public static final int DzLabelEditor_tailLength_footerHint = 2131755490;
	public static final int DzLabelEditor_tail_region_cannot_edit = 2131755492;
	public static final int DzLabelEditor_str_close = 2131755482;
	public static final int DzLabelEditor_contentType_values_manual = 2131755344;
	public static final int DzLabelEditor_contentType_values_degress = 2131755343;
	public static final int DzLabelEditor_dataFile_none = 2131755352;
	public static final int DzLabelEditor_dataFile_select = 2131755354;
	public static final int DzLabelEditor_dataFile_change = 2131755351;
	public static final int DzLabelEditor_tailDirection_values_bottom = 2131755486;
	public static final int DzLabelEditor_tailDirection_values_left = 2131755487;
	public static final int DzLabelEditor_tailDirection_values_right = 2131755488;
	public static final int DzLabelEditor_tailDirection_values_top = 2131755489;
	public static final int DzLabelEditor_mean_before_after_current_time = 2131755435;
	public static final int DzLabelEditor_mean_decreasing_increasing = 2131755436;
	/**
	 * The error-correction entries are listed low, common, high, higher. Yet low has the largest
	 * id (2131755365), and the other three run from 2131755362 to 2131755364.
	 */
	public static final int DzLabelEditor_eccLevel_values_low = 2131755365;
	public static final int DzLabelEditor_eccLevel_values_common = 2131755362;
	public static final int DzLabelEditor_eccLevel_values_high = 2131755363;
	public static final int DzLabelEditor_eccLevel_values_higher = 2131755364;
	public static final int DzLabelEditor_colorMode_values_bw = 2131755338;
	public static final int DzLabelEditor_colorMode_values_gary = 2131755339;
	public static final int DzLabelEditor_colorMode_values_half = 2131755340;
	public static final int DzLabelEditor_codeShape_auto = 2131755330;
	public static final int DzLabelEditor_codeShape_rectangle = 2131755332;
	public static final int DzLabelEditor_codeShape_square = 2131755333;
	/**
	 * Sizes are listed from largest to smallest. The ids fall from 2131755386 for 54_0 to
	 * 2131755375 for 10_5, then jump to 2131755391 for 9_0 and fall again to 2131755387 for 5_0.
	 * So comparing ids ranks 9_0 above 54_0.
	 */
	public static final int DzLabelEditor_font_pound_54_0 = 2131755386;
	public static final int DzLabelEditor_font_pound_42_0 = 2131755385;
	public static final int DzLabelEditor_font_pound_36_0 = 2131755384;
	public static final int DzLabelEditor_font_pound_26_0 = 2131755383;
	public static final int DzLabelEditor_font_pound_24_0 = 2131755382;
	public static final int DzLabelEditor_font_pound_22_0 = 2131755381;
	public static final int DzLabelEditor_font_pound_18_0 = 2131755380;
	public static final int DzLabelEditor_font_pound_16_0 = 2131755379;
	public static final int DzLabelEditor_font_pound_15_0 = 2131755378;
	public static final int DzLabelEditor_font_pound_14_0 = 2131755377;
	public static final int DzLabelEditor_font_pound_12_0 = 2131755376;
	public static final int DzLabelEditor_font_pound_10_5 = 2131755375;
	public static final int DzLabelEditor_font_pound_9_0 = 2131755391;
	public static final int DzLabelEditor_font_pound_7_5 = 2131755390;
	public static final int DzLabelEditor_font_pound_6_5 = 2131755389;
	public static final int DzLabelEditor_font_pound_5_5 = 2131755388;
	public static final int DzLabelEditor_font_pound_5_0 = 2131755387;
	/**
	 * This run climbs with its suffix, 1 through 5 mapping to 2131755393 through 2131755397.
	 */
	public static final int DzLabelEditor_halftoneMode_1 = 2131755393;
	public static final int DzLabelEditor_halftoneMode_2 = 2131755394;
	public static final int DzLabelEditor_halftoneMode_3 = 2131755395;
	public static final int DzLabelEditor_halftoneMode_4 = 2131755396;
	public static final int DzLabelEditor_halftoneMode_5 = 2131755397;
	public static final int DzLabelEditor_empty_qrcode_hint = 2131755367;
	/**
	 * These entries are 2131755963 to 2131755970. However, open_wechat_failed (2131755970) is
	 * listed before open_qq_failed (2131755969).
	 */
	public static final int noMapApplication = 2131755963;
	public static final int no_qq_app = 2131755964;
	public static final int no_wechat_app = 2131755965;
	public static final int open_wechat_failed = 2131755970;
	public static final int open_qq_failed = 2131755969;
	/**
	 * The title is listed first but has the higher id: 2131755996, against 2131755995 for
	 * permission_dialog_info.
	 */
	public static final int permission_dialog_title = 2131755996;
	public static final int permission_dialog_info = 2131755995;
	/**
	 * Every field from here to msg_upload_failed_message is a blank final that the static block
	 * sets. For example, general_net_error gets 2131755875 and net_request_timeout gets
	 * 2131755962.
	 */
	public static final int general_net_error;
	public static final int net_request_timeout;
	/**
	 * Once the static block has run, these two fields hold only resource ids, 2131755966 and
	 * 2131755967. The strings those ids refer to are not in this class.
	 */
	public static final int ocr_api_key;
	public static final int ocr_secret_key;
	public static final int online_login_id;
	public static final int file_download_net_error;
	public static final int parse_data_file_when_received;
	public static final int msg_download_ok_scan_template;
	public static final int DzDataController_msg_error_scan_template;
	public static final int msg_upload_failed_message;
	/**
	 * The DzDataController account and registration ids are grouped by topic, not by value. For
	 * instance, DzDataController_password is 2131755276 while DzDataController_login_password is
	 * 2131755264.
	 */
	public static final int DzDataController_password = 2131755276;
	public static final int DzDataController_login_password = 2131755264;
	public static final int DzDataController_user_name = 2131755316;
	public static final int DzDataController_phone_of_factory = 2131755279;
	public static final int DzDataController_name_of_factory = 2131755272;
	public static final int DzDataController_linfo_manager_password = 2131755259;
	public static final int DzDataController_linfo_user_name = 2131755260;
	public static final int DzDataController_linfo_user_phone = 2131755262;
	public static final int DzDataController_linfo_user_password = 2131755261;
	public static final int DzDataController_ltype_factory_password = 2131755265;
	public static final int DzDataController_local = 2131755263;
	public static final int DzDataController_cloud = 2131755239;
	public static final int DzDataController_invalid_email_address = 2131755254;
	public static final int DzDataController_register_verify = 2131755295;
	public static final int DzDataController_register_register = 2131755292;
	public static final int DzDataController_register_verication_code = 2131755294;
	public static final int DzDataController_register_please_read_rick = 2131755290;
	public static final int DzDataController_register_email_address = 2131755285;
	public static final int DzDataController_register_cancel = 2131755281;
	public static final int DzDataController_sending = 2131755297;
	public static final int DzDataController_sended_please_check = 2131755296;
	public static final int DzDataController_register_new_password = 2131755289;
	public static final int DzDataController_register_re_password = 2131755291;
	public static final int DzDataController_register_registerd_successfully = 2131755293;
	public static final int DzDataController_register_mobile_number = 2131755286;
	public static final int DzDataController_register_change_email_address = 2131755282;
	public static final int DzDataController_register_change_mobile_number = 2131755283;
	public static final int DzDataController_register_change_password = 2131755284;
	public static final int DzDataController_register_new_email = 2131755287;
	public static final int DzDataController_register_new_mobile_number = 2131755288;
	public static final int DzDataController_enter_verification_code = 2131755248;
	public static final int DzDataController_enter_email_address_error = 2131755240;
	public static final int DzDataController_enter_password = 2131755244;
	public static final int DzDataController_enter_user_name = 2131755245;
	public static final int DzDataController_enter_user_name_or_phone_number = 2131755246;
	public static final int DzDataController_enter_mobile_number = 2131755241;
	public static final int DzDataController_enter_user_password = 2131755247;
	public static final int DzDataController_enter_old_password = 2131755243;
	public static final int DzDataController_enter_new_password = 2131755242;
	public static final int DzDataController_invalid_password;
	public static final int DzDataController_modify_password_successful = 2131755267;
	public static final int DzDataController_special_characters_not_allowed = 2131755299;
	public static final int DzDataController_phone_number_not_yet_register = 2131755277;
	public static final int DzDataController_phone_number_unvailable = 2131755278;
	public static final int DzDataController_landline_phones_not_supported = 2131755258;
	/**
	 * Every field from here to DzDataController_api_error_wrong_old_password is a blank final,
	 * except the verification-code one, which is a constant. The static block fills 2131755217 to
	 * 2131755236 but skips two values. One is 2131755229, taken by that constant. The other is
	 * 2131755219, taken by a constant declared far below.
	 */
	public static final int DzDataController_api_error_need_relogin;
	public static final int DzDataController_api_error_user_status_changed_need_relogin;
	public static final int DzDataController_api_error_sending_verification_timeout;
	public static final int DzDataController_api_error_sending_verification_mailbox_not_found;
	public static final int DzDataController_api_error_invalid_phone_number;
	public static final int DzDataController_api_error_invalid_email_number;
	public static final int DzDataController_api_error_sending_verification_frequently;
	public static final int DzDataController_api_error_sending_verification_incorrectly;
	public static final int DzDataController_api_error_email_number_already_registered;
	public static final int DzDataController_api_error_phone_number_already_registered;
	public static final int DzDataController_api_error_wrong_password;
	/**
	 * As a constant variable, this field can be a switch case label. None of its blank-final
	 * neighbours can, so a switch over these error ids accepts only this one as a case.
	 */
	public static final int DzDataController_api_error_phone_number_cannot_receive_verificationcode = 2131755229;
	public static final int DzDataController_api_error_other_error;
	public static final int DzDataController_api_error_duplicate_name;
	public static final int DzDataController_api_error_invalid_obj;
	public static final int DzDataController_api_error_no_public_visit;
	public static final int DzDataController_api_error_invalid_file;
	public static final int DzDataController_api_error_need_factory;
	public static final int DzDataController_api_error_wrong_old_password;
	public static final int DzDataController_service_maintenance = 2131755298;
	public static final int DzDataController_maximum_characters_limit_exceeded = 2131755266;
	public static final int DzDataController_str_factory = 2131755304;
	public static final int DzDataController_str_manager = 2131755307;
	public static final int DzDataController_str_normal_user = 2131755309;
	public static final int DzDataController_str_default_access_user = 2131755302;
	public static final int DzDataController_str_anthority = 2131755301;
	public static final int DzDataController_str_login = 2131755305;
	public static final int DzDataController_str_mine = 2131755308;
	public static final int DzDataController_str_public_access = 2131755310;
	public static final int DzDataController_str_allow_public_access = 2131755300;
	public static final int DzDataController_str_reset = 2131755311;
	public static final int DzDataController_str_logout = 2131755306;
	/**
	 * The firmware and upgrade ids are not kept together. DzDataController_upgrade_file_not_exist
	 * (2131755314) is here, while DzDataController_upgrade_file_invalid (2131755313) and
	 * DzDataController_upgrade_file_not_match_printer_model (2131755315) are declared much later.
	 */
	public static final int DzDataController_not_support_firmware_version = 2131755273;
	public static final int DzDataController_wait_printer_connect = 2131755317;
	public static final int DzDataController_firmware_upgrade_failed = 2131755251;
	public static final int DzDataController_firmware_upgrade_success = 2131755252;
	public static final int DzDataController_upgrade = 2131755312;
	public static final int DzDataController_excel_file_received = 2131755249;
	public static final int DzDataController_printer_firmware_received = 2131755280;
	/**
	 * This field and DzDataController_file_format_error below are blank finals among constants.
	 * The static block sets them to 2131755253 and 2131755250.
	 */
	public static final int DzDataController_font_file_received;
	public static final int DzDataController_label_template_received = 2131755257;
	public static final int DzDataController_file_format_error;
	public static final int DzDataController_msg_connect_printer_first = 2131755268;
	public static final int DzDataController_app_version_too_old = 2131755238;
	public static final int DzDataController_upgrade_file_not_exist = 2131755314;
	/**
	 * Every field from here through webapi_logo_type is a blank final. The static block gives them
	 * scattered values, such as 2131755237 for this first one and 2131756049 for the last.
	 */
	public static final int DzDataController_app_needs_upgrade;
	public static final int DzDataController_str_download;
	public static final int DzDataController_label_sync_end;
	public static final int msg_login_success_only;
	public static final int DzDataController_msg_login_success_sync;
	public static final int DzDataController_msg_label_sync_ongoing;
	public static final int msg_label_delete_online;
	public static final int msg_label_refresh_now;
	public static final int msg_label_refresh_none;
	public static final int msg_label_sync_begin;
	/**
	 * cloud_url holds a resource id (2131755680, from the static block), not an address. The
	 * address text itself is not in this class.
	 */
	public static final int cloud_url;
	public static final int webapi_language;
	public static final int msg_data_file_invalid;
	public static final int msg_data_file_excel_success;
	public static final int msg_data_file_no_data;
	public static final int webapi_font_type;
	public static final int webapi_logo_type;
	/**
	 * This field breaks the run of blank finals with a constant, 2131755414, one above
	 * DzLabelEditor_label_label at 2131755413.
	 */
	public static final int DzLabelEditor_label_name = 2131755414;
	/**
	 * The static block sets str_user_other_font to 2131756038, one above str_user_common_font
	 * (2131756037), a constant declared near the end.
	 */
	public static final int str_user_other_font;
	/**
	 * These names run from 2131756050 to 2131756063, one apart. However, spanish (2131756061) is
	 * listed before simplified_chinese (2131756060), so those two are swapped relative to id
	 * order. The earlier DzCommon_language fields hold different ids.
	 */
	public static final int weida_dzcommon_international_language_english = 2131756050;
	public static final int weida_dzcommon_international_language_french = 2131756051;
	public static final int weida_dzcommon_international_language_german = 2131756052;
	public static final int weida_dzcommon_international_language_italian = 2131756053;
	public static final int weida_dzcommon_international_language_japanese = 2131756054;
	public static final int weida_dzcommon_international_language_korean = 2131756055;
	public static final int weida_dzcommon_international_language_nederlands = 2131756056;
	public static final int weida_dzcommon_international_language_norway = 2131756057;
	public static final int weida_dzcommon_international_language_portuguese = 2131756058;
	public static final int weida_dzcommon_international_language_russian = 2131756059;
	public static final int weida_dzcommon_international_language_spanish = 2131756061;
	public static final int weida_dzcommon_international_language_simplified_chinese = 2131756060;
	public static final int weida_dzcommon_international_language_traditional_chinese = 2131756062;
	public static final int weida_dzcommon_international_language_vietnamese = 2131756063;
	/**
	 * The DzScanner ids span 2131755517 to 2131755532. The first two listed are the two highest,
	 * and the three dialog-choice entries, 2131755517 to 2131755519, are consecutive.
	 */
	public static final int DzScanner_title_decode_fail = 2131755532;
	public static final int DzScanner_title_album = 2131755531;
	public static final int DzScanner_scan_result_tid = 2131755528;
	public static final int DzScanner_scan_result_epc = 2131755527;
	public static final int DzScanner_press_to_light_on = 2131755524;
	public static final int DzScanner_press_to_light_off = 2131755523;
	public static final int DzScanner_scan_tip = 2131755529;
	public static final int DzScanner_scan_title = 2131755530;
	public static final int DzScanner_scan_manual_input = 2131755525;
	public static final int DzScanner_dialog_choose_scan_result_ok = 2131755517;
	public static final int DzScanner_dialog_choose_scan_result_retry_search = 2131755518;
	public static final int DzScanner_dialog_choose_scan_result_stop_search = 2131755519;
	public static final int DzScanner_msg_camera_framework_bug = 2131755520;
	public static final int DzScanner_msg_file_not_exist = 2131755522;
	public static final int DzScanner_msg_decode_image_fail = 2131755521;
	public static final int DzScanner_scan_manual_input_dialog_title = 2131755526;
	/**
	 * This field and the DzCommon run after it are in ascending id order: 2131755034 here,
	 * 2131755038 for DzCommon_album, and so on up to DzCommon_view at 2131755215. Gaps such as
	 * 2131755039 are filled by DzCommon fields declared earlier in the class.
	 */
	public static final int DzCommmon_text_for_support_verification_code = 2131755034;
	public static final int DzCommon_album = 2131755038;
	public static final int DzCommon_attributes = 2131755040;
	public static final int DzCommon_back = 2131755043;
	public static final int DzCommon_edit = 2131755056;
	public static final int DzCommon_enter = 2131755059;
	public static final int DzCommon_fix = 2131755062;
	public static final int DzCommon_help = 2131755064;
	public static final int DzCommon_home = 2131755065;
	public static final int DzCommon_image_save_success = 2131755069;
	public static final int DzCommon_image_save_wrong = 2131755070;
	public static final int DzCommon_message = 2131755087;
	public static final int DzCommon_message_no_permission_call_phone = 2131755088;
	public static final int DzCommon_message_no_permission_internet = 2131755089;
	public static final int DzCommon_message_no_permission_write_read = 2131755090;
	public static final int DzCommon_message_not_enable_location = 2131755091;
	public static final int DzCommon_modify = 2131755094;
	public static final int DzCommon_move = 2131755096;
	public static final int DzCommon_new = 2131755097;
	public static final int DzCommon_new_create = 2131755098;
	public static final int DzCommon_next = 2131755099;
	public static final int DzCommon_none = 2131755103;
	public static final int DzCommon_not_save = 2131755107;
	public static final int DzCommon_old_path1 = 2131755110;
	public static final int DzCommon_old_path2 = 2131755111;
	public static final int DzCommon_old_path3 = 2131755112;
	public static final int DzCommon_open = 2131755113;
	public static final int DzCommon_optimization = 2131755114;
	public static final int DzCommon_other = 2131755115;
	public static final int DzCommon_page = 2131755116;
	public static final int DzCommon_permission_call_phone = 2131755118;
	public static final int DzCommon_permission_external_storage = 2131755119;
	public static final int DzCommon_permission_nearby_device = 2131755120;
	public static final int DzCommon_permission_network_state = 2131755121;
	public static final int DzCommon_permission_tip_bluetooth_scan = 2131755122;
	public static final int DzCommon_permission_tip_blutooth = 2131755123;
	public static final int DzCommon_permission_tip_call_phone = 2131755124;
	public static final int DzCommon_permission_tip_camera = 2131755125;
	public static final int DzCommon_permission_tip_location = 2131755126;
	public static final int DzCommon_permission_tip_read_external_storage = 2131755127;
	public static final int DzCommon_permission_tip_record_audio = 2131755128;
	public static final int DzCommon_permission_tip_title = 2131755129;
	public static final int DzCommon_permission_wake_lock = 2131755130;
	public static final int DzCommon_previous = 2131755135;
	public static final int DzCommon_print = 2131755136;
	public static final int DzCommon_printer_btn_search_again = 2131755137;
	public static final int DzCommon_printer_default_dpi = 2131755138;
	public static final int DzCommon_printer_default_width = 2131755139;
	public static final int DzCommon_printer_disconnect = 2131755140;
	public static final int DzCommon_printer_empty_no_printer = 2131755141;
	public static final int DzCommon_printer_more_information = 2131755142;
	public static final int DzCommon_printer_signal = 2131755143;
	public static final int DzCommon_printer_signal_good = 2131755144;
	public static final int DzCommon_printer_signal_jiaoruo = 2131755145;
	public static final int DzCommon_printer_signal_yiban = 2131755146;
	public static final int DzCommon_privacy_app_permission = 2131755147;
	public static final int DzCommon_privacy_bluetooth = 2131755148;
	public static final int DzCommon_privacy_btn_open_bluetooth_function = 2131755149;
	public static final int DzCommon_privacy_btn_open_bluetooth_permission = 2131755150;
	public static final int DzCommon_privacy_btn_open_bluetooth_scan_permission = 2131755151;
	public static final int DzCommon_privacy_btn_open_location_function = 2131755152;
	public static final int DzCommon_privacy_btn_open_location_permission = 2131755153;
	public static final int DzCommon_privacy_camera = 2131755154;
	public static final int DzCommon_privacy_device_not_have_bluetooth = 2131755155;
	public static final int DzCommon_privacy_location = 2131755156;
	public static final int DzCommon_privacy_microphone = 2131755157;
	public static final int DzCommon_privacy_network = 2131755158;
	public static final int DzCommon_privacy_not_album_permission_for_photo = 2131755159;
	public static final int DzCommon_privacy_not_asr_permission_for_asr = 2131755160;
	public static final int DzCommon_privacy_not_bluetooth_permission_for_use_priter = 2131755161;
	public static final int DzCommon_privacy_not_camera_permission_for_camera = 2131755162;
	public static final int DzCommon_privacy_not_camera_permission_for_ocr = 2131755163;
	public static final int DzCommon_privacy_not_camera_permission_for_scan_code = 2131755164;
	public static final int DzCommon_privacy_not_enable_bluetooth_for_use_printer = 2131755165;
	public static final int DzCommon_privacy_not_enable_location_for_local_area_network2 = 2131755166;
	public static final int DzCommon_privacy_not_enable_location_for_location = 2131755167;
	public static final int DzCommon_privacy_not_enable_location_for_search_printer = 2131755168;
	public static final int DzCommon_privacy_not_local_area_network_for_local_area_network = 2131755169;
	public static final int DzCommon_privacy_not_location_permission_for_local_area_network = 2131755170;
	public static final int DzCommon_privacy_not_location_permission_for_location = 2131755171;
	public static final int DzCommon_privacy_not_location_permission_for_search_printer = 2131755172;
	public static final int DzCommon_privacy_not_microphone_permission_for_asr = 2131755173;
	public static final int DzCommon_privacy_not_nearby_device_permission_for_use_priter = 2131755174;
	public static final int DzCommon_privacy_photo = 2131755175;
	public static final int DzCommon_privacy_policy_1 = 2131755177;
	public static final int DzCommon_privacy_voice_recognition = 2131755178;
	public static final int DzCommon_refresh = 2131755180;
	public static final int DzCommon_replace = 2131755181;
	public static final int DzCommon_restore_the_tutorial_status = 2131755182;
	public static final int DzCommon_save = 2131755183;
	public static final int DzCommon_scan = 2131755185;
	public static final int DzCommon_select_all = 2131755187;
	public static final int DzCommon_setting = 2131755189;
	/**
	 * Only two fields in this ascending run are blank finals: this one and DzCommon_upload. The
	 * static block sets this one to 2131755190, which keeps the run ascending between
	 * DzCommon_setting (2131755189) and DzCommon_shouldShowRequestPermissionRationale
	 * (2131755191).
	 */
	public static final int DzCommon_share;
	public static final int DzCommon_shouldShowRequestPermissionRationale = 2131755191;
	public static final int DzCommon_splash_agreement_content1 = 2131755192;
	public static final int DzCommon_splash_agreement_content2 = 2131755193;
	public static final int DzCommon_splash_agreement_content3 = 2131755194;
	public static final int DzCommon_splash_agreement_content_custom = 2131755195;
	public static final int DzCommon_start = 2131755196;
	public static final int DzCommon_str_agree = 2131755197;
	public static final int DzCommon_str_continue = 2131755198;
	public static final int DzCommon_str_disagree = 2131755199;
	public static final int DzCommon_touch_light_off = 2131755203;
	public static final int DzCommon_touch_light_up = 2131755204;
	public static final int DzCommon_update = 2131755209;
	public static final int DzCommon_update_content = 2131755210;
	/**
	 * The static block sets this field to 2131755212, between DzCommon_update_content (2131755210)
	 * and DzCommon_user_agreement_1 (2131755214). The ids 2131755211 and 2131755213 belong to
	 * fields declared earlier.
	 */
	public static final int DzCommon_upload;
	public static final int DzCommon_user_agreement_1 = 2131755214;
	public static final int DzCommon_view = 2131755215;
	/**
	 * This constant, at 2131755219, is the other value the static block skips inside the
	 * 2131755217 to 2131755236 api_error range. Unlike the neighbouring blank finals, it is copied
	 * into callers when they are compiled.
	 */
	public static final int DzDataController_api_error_factory_user_may_have_been_deleted = 2131755219;
	public static final int DzDataController_official = 2131755274;
	public static final int DzDataController_online = 2131755275;
	public static final int DzDataController_upgrade_file_invalid = 2131755313;
	public static final int DzDataController_upgrade_file_not_match_printer_model = 2131755315;
	/**
	 * From here down, the DzLabelEditor property ids are in ascending order, from 2131755318 to
	 * 2131755498. The gaps are filled by DzLabelEditor fields declared higher up, such as
	 * DzLabelEditor_autoReturnMode_values at 2131755319.
	 */
	public static final int DzLabelEditor_autoHeight_prop_name = 2131755318;
	public static final int DzLabelEditor_autoReturn_prop_name = 2131755320;
	public static final int DzLabelEditor_barcodeType_prop_name = 2131755326;
	public static final int DzLabelEditor_button_template = 2131755328;
	public static final int DzLabelEditor_charSpace_prop_name = 2131755329;
	public static final int DzLabelEditor_codeShape_prop_name = 2131755331;
	public static final int DzLabelEditor_colCount_prop_name = 2131755334;
	public static final int DzLabelEditor_colCount_prop_value = 2131755335;
	public static final int DzLabelEditor_colWidthN_prop_name = 2131755336;
	public static final int DzLabelEditor_colorMode_prop_name = 2131755337;
	public static final int DzLabelEditor_column_width = 2131755341;
	public static final int DzLabelEditor_contentType_prop_name = 2131755342;
	public static final int DzLabelEditor_content_prop_id = 2131755345;
	public static final int DzLabelEditor_cornerWidth_prop_name = 2131755347;
	public static final int DzLabelEditor_dashGap_prop_name = 2131755348;
	public static final int DzLabelEditor_dataColumn_prop_name = 2131755350;
	public static final int DzLabelEditor_dataFile_prop_name = 2131755353;
	public static final int DzLabelEditor_dataSheet_prop_name = 2131755355;
	public static final int DzLabelEditor_date = 2131755356;
	public static final int DzLabelEditor_dateOffset_prop_name = 2131755357;
	public static final int DzLabelEditor_date_time = 2131755358;
	public static final int DzLabelEditor_degreeOffset_prop_name = 2131755360;
	public static final int DzLabelEditor_eccLevel_prop_name = 2131755361;
	public static final int DzLabelEditor_filled_prop_name = 2131755370;
	public static final int DzLabelEditor_font = 2131755372;
	public static final int DzLabelEditor_fontName_prop_name = 2131755373;
	public static final int DzLabelEditor_fontSize_prop_name = 2131755374;
	public static final int DzLabelEditor_general_hint_mm = 2131755392;
	public static final int DzLabelEditor_halftoneMode_prop_name = 2131755398;
	public static final int DzLabelEditor_horAlignment_prop_nameditor_label_font_style = 2131755399;
	public static final int DzLabelEditor_hour = 2131755400;
	public static final int DzLabelEditor_hourOffset_prop_name = 2131755401;
	public static final int DzLabelEditor_input_value_cant_empty = 2131755402;
	public static final int DzLabelEditor_isFlagLabel_prop_name = 2131755403;
	public static final int DzLabelEditor_isTile_prop_name = 2131755404;
	public static final int DzLabelEditor_label_font_style_bold = 2131755410;
	public static final int DzLabelEditor_lineSpace_prop_name = 2131755422;
	public static final int DzLabelEditor_lineType_prop_name = 2131755428;
	public static final int DzLabelEditor_lineWidth_prop_name = 2131755429;
	public static final int DzLabelEditor_lockLabel_prop_name = 2131755430;
	public static final int DzLabelEditor_lockMovement_prop_name = 2131755434;
	public static final int DzLabelEditor_min_bar_dots = 2131755437;
	public static final int DzLabelEditor_minute = 2131755438;
	public static final int DzLabelEditor_minuteOffset_prop_name = 2131755439;
	public static final int DzLabelEditor_mirrorMode_prop_name = 2131755440;
	public static final int DzLabelEditor_printing_prop_name = 2131755448;
	public static final int DzLabelEditor_propHeaderHint_dataFile = 2131755452;
	public static final int DzLabelEditor_propHeaderHint_flagLabel = 2131755453;
	public static final int DzLabelEditor_propHeaderHint_printParam = 2131755460;
	public static final int DzLabelEditor_rowCount_prop_name = 2131755466;
	public static final int DzLabelEditor_rowCount_prop_namethreshold_prop_name = 2131755467;
	public static final int DzLabelEditor_rowCount_prop_value = 2131755468;
	public static final int DzLabelEditor_row_height = 2131755469;
	public static final int DzLabelEditor_second = 2131755470;
	public static final int DzLabelEditor_secondOffset_prop_name = 2131755471;
	public static final int DzLabelEditor_shape_tip_content = 2131755477;
	public static final int DzLabelEditor_showStartStop_prop_name = 2131755478;
	public static final int DzLabelEditor_showText_prop_name = 2131755479;
	public static final int DzLabelEditor_str_mm = 2131755483;
	public static final int DzLabelEditor_tailDirection_prop_name = 2131755485;
	public static final int DzLabelEditor_tailLength_prop_name = 2131755491;
	public static final int DzLabelEditor_threshold_prop_name = 2131755493;
	public static final int DzLabelEditor_time = 2131755494;
	public static final int DzLabelEditor_verAlignment_prop_name = 2131755495;
	public static final int DzLabelEditor_vertical_display = 2131755496;
	public static final int DzLabelEditor_zoneSize_prop_name = 2131755497;
	public static final int DzLabelEditor_zoneSize_values = 2131755498;
	/**
	 * From here to the last declaration, ids rise with each line, counting the blank finals by the
	 * values the static block gives them. For example, dialog_cancel is 2131755686 and
	 * tutorial_url is 2131756043.
	 */
	public static final int dialog_cancel = 2131755686;
	public static final int dialog_go_setting = 2131755687;
	public static final int dzp_printer_auto_feed_out = 2131755766;
	public static final int dzp_printer_battery_voltage = 2131755768;
	public static final int dzp_printer_currently_connected = 2131755770;
	public static final int dzp_printer_device_type = 2131755775;
	public static final int dzp_printer_genuine_fang_wei_message = 2131755776;
	public static final int dzp_printer_genuine_fang_wei_title = 2131755777;
	public static final int dzp_printer_genuine_input_sno = 2131755778;
	public static final int dzp_printer_genuine_input_sno_null = 2131755779;
	public static final int dzp_printer_genuine_input_xinghao = 2131755780;
	public static final int dzp_printer_genuine_input_xinghao_null = 2131755781;
	public static final int dzp_printer_genuine_no_printer = 2131755782;
	public static final int dzp_printer_genuine_no_support_printer = 2131755783;
	public static final int dzp_printer_genuine_right_printer = 2131755784;
	public static final int dzp_printer_genuine_wrong_printer = 2131755785;
	public static final int dzp_printer_hardware_version = 2131755786;
	public static final int dzp_printer_manufacturer = 2131755787;
	public static final int dzp_printer_motor_mode = 2131755788;
	public static final int dzp_printer_motor_mode_auto = 2131755789;
	public static final int dzp_printer_motor_mode_economical = 2131755790;
	public static final int dzp_printer_motor_mode_maxpower = 2131755791;
	public static final int dzp_printer_motor_mode_minsound = 2131755792;
	public static final int dzp_printer_not_connected = 2131755793;
	public static final int dzp_printer_printer_connected = 2131755799;
	public static final int dzp_printer_printer_not_found = 2131755800;
	public static final int dzp_printer_software_version = 2131755801;
	public static final int dzp_printer_temperature = 2131755806;
	public static final int dzp_printer_type_other_device = 2131755807;
	public static final int dzp_printer_type_otp_writer = 2131755808;
	public static final int dzp_printer_type_thermal_sensitive = 2131755809;
	public static final int dzp_printer_type_thermal_transfer = 2131755810;
	public static final int dzp_title_printer_connected = 2131755825;
	public static final int dzview_about_us_copyright = 2131755832;
	public static final int dzview_about_us_email = 2131755833;
	public static final int dzview_about_us_phone = 2131755834;
	public static final int dzview_about_us_site = 2131755835;
	public static final int dzview_about_us_version = 2131755836;
	public static final int dzview_agreement_user = 2131755837;
	public static final int dzview_back_quit_toast = 2131755838;
	public static final int dzview_beian = 2131755839;
	public static final int dzview_check_update_url = 2131755840;
	public static final int dzview_msg_check_update = 2131755841;
	public static final int dzview_msg_downloading = 2131755842;
	public static final int dzview_msg_error_requesthttp = 2131755843;
	public static final int dzview_msg_no_update = 2131755844;
	public static final int dzview_msg_no_wifi_info = 2131755845;
	/**
	 * The static block sets this field to 2131755846, which keeps that rising order between
	 * dzview_msg_no_wifi_info (2131755845) and dzview_msg_update_info (2131755847).
	 */
	public static final int dzview_msg_not_open_network;
	public static final int dzview_msg_update_info = 2131755847;
	public static final int dzview_str_cancel_check = 2131755857;
	public static final int dzview_str_cancel_download = 2131755858;
	public static final int dzview_str_download_new = 2131755859;
	public static final int dzview_title_check_update = 2131755860;
	public static final int dzview_update_apk_name = 2131755863;
	public static final int dzview_version = 2131755864;
	/**
	 * font_refresh_count and font_refresh_over are blank finals, set to 2131755871 and 2131755874.
	 * font_refresh_none, between them, is a constant at 2131755872. The logo_refresh_ fields are
	 * all constants, from 2131755883 to 2131755886.
	 */
	public static final int font_refresh_count;
	public static final int font_refresh_none = 2131755872;
	public static final int font_refresh_over;
	public static final int item_value_empty = 2131755879;
	public static final int logo_refresh_count = 2131755883;
	public static final int logo_refresh_none = 2131755884;
	public static final int logo_refresh_now = 2131755885;
	public static final int logo_refresh_over = 2131755886;
	public static final int msg_deleting_message = 2131755913;
	/**
	 * The static block gives msg_label_sync_end2 2131755920. That is a separate id from
	 * DzDataController_label_sync_end, which gets 2131755256.
	 */
	public static final int msg_label_sync_end2;
	public static final int msg_uploading_message = 2131755926;
	public static final int printlist_shown_type = 2131755998;
	public static final int setting_android_12_unsupported_permissions = 2131756014;
	public static final int setting_supported_permissions = 2131756019;
	public static final int str_close = 2131756026;
	public static final int str_empty = 2131756027;
	public static final int str_enquirement = 2131756028;
	public static final int str_name = 2131756031;
	public static final int str_search = 2131756034;
	public static final int str_stop = 2131756035;
	public static final int str_usb = 2131756036;
	public static final int str_user_common_font = 2131756037;
	public static final int str_value = 2131756039;
	/**
	 * The last declared field, at 2131756043, is a constant. The static block that follows assigns
	 * only the blank finals.
	 */
	public static final int tutorial_url = 2131756043;

	// These ids are assigned at class initialisation, so they are not compile-time constants.
	static {
		// The block runs once, when the class is initialized, which happens on the first read of
		// any blank final assigned here. Reading only constant fields does not trigger it, because
		// their values are already copied into the reading class. The compiler rejects the class
		// if any blank final is left unassigned or assigned twice. There are 67 assignments here,
		// one for each blank final declared above.
		DzCommon_app_path = 2131755039;
		// The lines are ordered by field name in character-code order, so capitalised names come
		// first. No line reads another field, so reordering them would not change any value.
		DzCommon_cancel = 2131755044;
		DzCommon_parsed_nothing = 2131755117;
		DzCommon_share = 2131755190;
		DzCommon_upload = 2131755212;
		// The api_error assignments from here cover 2131755217 to 2131755236, except 2131755219
		// and 2131755229, which belong to constants declared on their own fields.
		DzDataController_api_error_duplicate_name = 2131755217;
		DzDataController_api_error_email_number_already_registered = 2131755218;
		DzDataController_api_error_invalid_email_number = 2131755220;
		DzDataController_api_error_invalid_file = 2131755221;
		DzDataController_api_error_invalid_obj = 2131755222;
		DzDataController_api_error_invalid_phone_number = 2131755223;
		DzDataController_api_error_need_factory = 2131755224;
		DzDataController_api_error_need_relogin = 2131755225;
		DzDataController_api_error_no_public_visit = 2131755226;
		DzDataController_api_error_other_error = 2131755227;
		DzDataController_api_error_phone_number_already_registered = 2131755228;
		DzDataController_api_error_sending_verification_frequently = 2131755230;
		DzDataController_api_error_sending_verification_incorrectly = 2131755231;
		DzDataController_api_error_sending_verification_mailbox_not_found = 2131755232;
		DzDataController_api_error_sending_verification_timeout = 2131755233;
		DzDataController_api_error_user_status_changed_need_relogin = 2131755234;
		DzDataController_api_error_wrong_old_password = 2131755235;
		DzDataController_api_error_wrong_password = 2131755236;
		DzDataController_app_needs_upgrade = 2131755237;
		DzDataController_file_format_error = 2131755250;
		DzDataController_font_file_received = 2131755253;
		DzDataController_invalid_password = 2131755255;
		DzDataController_label_sync_end = 2131755256;
		DzDataController_msg_error_scan_template = 2131755269;
		DzDataController_msg_label_sync_ongoing = 2131755270;
		DzDataController_msg_login_success_sync = 2131755271;
		DzDataController_str_download = 2131755303;
		DzLabelEditor_default_label_prefix = 2131755359;
		// The lowercase names start here. api_error_unknownError gets 2131755665, seven above
		// api_error_invalid_certification, even though it is declared first.
		api_error_invalid_certification = 2131755658;
		api_error_unknownError = 2131755665;
		// app_name through app_shown_online take the consecutive ids 2131755667 to 2131755671.
		// They end one below the constant appbar_scrolling_view_behavior at 2131755672.
		app_name = 2131755667;
		app_name_upload = 2131755668;
		app_no = 2131755669;
		app_online_userid = 2131755670;
		app_shown_online = 2131755671;
		cloud_url = 2131755680;
		dzp_str_printer = 2131755821;
		dzview_msg_not_open_network = 2131755846;
		file_download_net_error = 2131755870;
		font_refresh_count = 2131755871;
		font_refresh_over = 2131755874;
		general_net_error = 2131755875;
		// The three msg_data_file_ ids are 2131755909 to 2131755911 in name order: excel_success,
		// invalid, no_data. The declarations list them as invalid, excel_success, no_data instead.
		msg_data_file_excel_success = 2131755909;
		msg_data_file_invalid = 2131755910;
		msg_data_file_no_data = 2131755911;
		msg_download_ok_scan_template = 2131755914;
		// msg_label_delete_online through msg_label_sync_begin take 2131755915 to 2131755918, one
		// apart. msg_label_sync_end2 follows at 2131755920.
		msg_label_delete_online = 2131755915;
		msg_label_refresh_none = 2131755916;
		msg_label_refresh_now = 2131755917;
		msg_label_sync_begin = 2131755918;
		msg_label_sync_end2 = 2131755920;
		// msg_login_success_only gets 2131755923. DzDataController_msg_login_success_sync holds a
		// separate id, 2131755271.
		msg_login_success_only = 2131755923;
		msg_upload_failed_message = 2131755925;
		net_request_timeout = 2131755962;
		ocr_api_key = 2131755966;
		ocr_secret_key = 2131755967;
		online_login_id = 2131755968;
		parse_data_file_when_received = 2131755989;
		str_user_other_font = 2131756038;
		// The three webapi_ ids, 2131756047 to 2131756049, are the highest values assigned in this
		// block. Once the block ends, every blank final in the class holds its single value for
		// the rest of the run.
		webapi_font_type = 2131756047;
		webapi_language = 2131756048;
		webapi_logo_type = 2131756049;
	}
}
