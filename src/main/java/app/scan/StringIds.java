/*
 * Maps a fixed set of names to int identifiers, declared as public static final constants with no
 * methods, no mutable state and no required call order, so other code reads them directly by name.
 * The declarations run in name order, and their values rise strictly from 2131755034 to 2131756063
 * with every value distinct. That lets any number of these fields serve as case labels in one
 * switch without a duplicate-label error. Each initializer is a literal, which makes every field a
 * constant variable that javac copies into the classes referring to it. After a value changes
 * here, those classes must be recompiled, or they keep the old number.
 */
package app.scan;

/**
 * Declared final so no subclass can add or shadow entries; every member is static, so callers
 * reach them through the class name and never need an instance.
 */
public final class StringIds {
    /**
     * The name keeps its triple m, and callers must spell it exactly so. This holds the lowest
     * value in the table, 2131755034. The DzCommon entries after it count up by one per
     * declaration until DzCommon_offical_website at 2131755108.
     */
    public static final int DzCommmon_text_for_support_verification_code = 2131755034;
    public static final int DzCommon_about_us = 2131755035;
    public static final int DzCommon_actual_language = 2131755036;
    public static final int DzCommon_address = 2131755037;
    public static final int DzCommon_album = 2131755038;
    public static final int DzCommon_app_path = 2131755039;
    public static final int DzCommon_attributes = 2131755040;
    public static final int DzCommon_autoCommit_format = 2131755041;
    public static final int DzCommon_available = 2131755042;
    public static final int DzCommon_back = 2131755043;
    public static final int DzCommon_cancel = 2131755044;
    public static final int DzCommon_cancel_cancel = 2131755045;
    public static final int DzCommon_changeLanguage_restartApp = 2131755046;
    public static final int DzCommon_company_address = 2131755047;
    public static final int DzCommon_confirm = 2131755048;
    public static final int DzCommon_connected = 2131755049;
    public static final int DzCommon_contact_us = 2131755050;
    public static final int DzCommon_custom = 2131755051;
    public static final int DzCommon_data_not_found_data_column = 2131755052;
    public static final int DzCommon_dateOffset = 2131755053;
    public static final int DzCommon_debuggable = 2131755054;
    public static final int DzCommon_delete = 2131755055;
    public static final int DzCommon_edit = 2131755056;
    public static final int DzCommon_email = 2131755057;
    public static final int DzCommon_enable = 2131755058;
    public static final int DzCommon_enter = 2131755059;
    public static final int DzCommon_evaluation_feedback = 2131755060;
    public static final int DzCommon_finish_all_activiyt_exit_process = 2131755061;
    public static final int DzCommon_fix = 2131755062;
    public static final int DzCommon_goto_update = 2131755063;
    public static final int DzCommon_help = 2131755064;
    public static final int DzCommon_home = 2131755065;
    public static final int DzCommon_hour = 2131755066;
    public static final int DzCommon_hourOffset = 2131755067;
    public static final int DzCommon_i_know = 2131755068;
    public static final int DzCommon_image_save_success = 2131755069;
    public static final int DzCommon_image_save_wrong = 2131755070;
    public static final int DzCommon_item_connect_time = 2131755071;
    /**
     * The fourteen named language entries hold the unbroken run 2131755072 to 2131755085, in the
     * same order as the second language run at the end of the table. A bounds check from
     * DzCommon_language_ENGLISH to DzCommon_language_VIETNAM would take in exactly these fourteen
     * values. That holds only while nothing is inserted into the run or renumbered within it.
     */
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
    public static final int DzCommon_language_SIMPLIFIED_CHINESE = 2131755082;
    public static final int DzCommon_language_SPANISH = 2131755083;
    public static final int DzCommon_language_TRADITIONAL_CHINESE = 2131755084;
    public static final int DzCommon_language_VIETNAM = 2131755085;
    /**
     * Sits one past DzCommon_language_VIETNAM, at 2131755086, so a bounds check over the
     * fourteen-value language run does not include it.
     */
    public static final int DzCommon_language_auto = 2131755086;
    public static final int DzCommon_message = 2131755087;
    public static final int DzCommon_message_no_permission_call_phone = 2131755088;
    public static final int DzCommon_message_no_permission_internet = 2131755089;
    public static final int DzCommon_message_no_permission_write_read = 2131755090;
    public static final int DzCommon_message_not_enable_location = 2131755091;
    public static final int DzCommon_minute = 2131755092;
    public static final int DzCommon_minuteOffset = 2131755093;
    public static final int DzCommon_modify = 2131755094;
    public static final int DzCommon_more = 2131755095;
    public static final int DzCommon_move = 2131755096;
    public static final int DzCommon_new = 2131755097;
    public static final int DzCommon_new_create = 2131755098;
    public static final int DzCommon_next = 2131755099;
    public static final int DzCommon_nick_name = 2131755100;
    public static final int DzCommon_no_found = 2131755101;
    public static final int DzCommon_no_network = 2131755102;
    public static final int DzCommon_none = 2131755103;
    public static final int DzCommon_not_disturb = 2131755104;
    public static final int DzCommon_not_enabled = 2131755105;
    public static final int DzCommon_not_recognized_enter_manually = 2131755106;
    public static final int DzCommon_not_save = 2131755107;
    public static final int DzCommon_offical_website = 2131755108;
    /**
     * Numbering skips here: DzCommon_offical_website is 2131755108 and this field is 2131755110,
     * and no field uses 2131755109. Neighbouring constants are therefore not always one apart, and
     * no identifier in this table can be reached by adding an offset to another.
     */
    public static final int DzCommon_old_path1 = 2131755110;
    public static final int DzCommon_old_path2 = 2131755111;
    public static final int DzCommon_old_path3 = 2131755112;
    public static final int DzCommon_open = 2131755113;
    public static final int DzCommon_optimization = 2131755114;
    public static final int DzCommon_other = 2131755115;
    public static final int DzCommon_page = 2131755116;
    public static final int DzCommon_parsed_nothing = 2131755117;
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
    public static final int DzCommon_phone = 2131755131;
    public static final int DzCommon_photo = 2131755132;
    public static final int DzCommon_pleaseInputSomething = 2131755133;
    public static final int DzCommon_position = 2131755134;
    public static final int DzCommon_previous = 2131755135;
    public static final int DzCommon_print = 2131755136;
    public static final int DzCommon_printer_btn_search_again = 2131755137;
    /**
     * Despite the names, this field and the next hold identifiers, 2131755138 and 2131755139, not
     * a resolution or a width. Using either directly as a measurement would give a number above
     * two billion.
     */
    public static final int DzCommon_printer_default_dpi = 2131755138;
    public static final int DzCommon_printer_default_width = 2131755139;
    public static final int DzCommon_printer_disconnect = 2131755140;
    public static final int DzCommon_printer_empty_no_printer = 2131755141;
    public static final int DzCommon_printer_more_information = 2131755142;
    /**
     * The four signal entries take 2131755143 through 2131755146 purely in name order. A larger
     * value here carries no meaning beyond that sort order, so comparing them numerically ranks
     * nothing.
     */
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
    public static final int DzCommon_privacy_policy = 2131755176;
    public static final int DzCommon_privacy_policy_1 = 2131755177;
    public static final int DzCommon_privacy_voice_recognition = 2131755178;
    public static final int DzCommon_readWriteExternalStorage = 2131755179;
    public static final int DzCommon_refresh = 2131755180;
    public static final int DzCommon_replace = 2131755181;
    public static final int DzCommon_restore_the_tutorial_status = 2131755182;
    public static final int DzCommon_save = 2131755183;
    public static final int DzCommon_save_as = 2131755184;
    public static final int DzCommon_scan = 2131755185;
    public static final int DzCommon_secondOffset = 2131755186;
    public static final int DzCommon_select_all = 2131755187;
    public static final int DzCommon_setTagKey_content = 2131755188;
    public static final int DzCommon_setting = 2131755189;
    public static final int DzCommon_share = 2131755190;
    public static final int DzCommon_shouldShowRequestPermissionRationale = 2131755191;
    public static final int DzCommon_splash_agreement_content1 = 2131755192;
    public static final int DzCommon_splash_agreement_content2 = 2131755193;
    public static final int DzCommon_splash_agreement_content3 = 2131755194;
    public static final int DzCommon_splash_agreement_content_custom = 2131755195;
    public static final int DzCommon_start = 2131755196;
    public static final int DzCommon_str_agree = 2131755197;
    public static final int DzCommon_str_continue = 2131755198;
    public static final int DzCommon_str_disagree = 2131755199;
    public static final int DzCommon_str_index = 2131755200;
    public static final int DzCommon_supportlocale_equalstype = 2131755201;
    public static final int DzCommon_supportlocale_names = 2131755202;
    public static final int DzCommon_touch_light_off = 2131755203;
    public static final int DzCommon_touch_light_up = 2131755204;
    public static final int DzCommon_tutorial = 2131755205;
    public static final int DzCommon_unavailable = 2131755206;
    public static final int DzCommon_uncaughtExceptionDetail = 2131755207;
    public static final int DzCommon_uncaughtExceptionMessage = 2131755208;
    public static final int DzCommon_update = 2131755209;
    public static final int DzCommon_update_content = 2131755210;
    public static final int DzCommon_update_tip_content = 2131755211;
    public static final int DzCommon_upload = 2131755212;
    public static final int DzCommon_user_agreement = 2131755213;
    public static final int DzCommon_user_agreement_1 = 2131755214;
    public static final int DzCommon_view = 2131755215;
    /**
     * The last DzCommon entry, at 2131755216. The next field jumps to 2131755517, 301 higher, so
     * the DzCommon and DzScanner groups cannot be treated as one continuous range.
     */
    public static final int DzCommon_welcome = 2131755216;
    /**
     * The DzScanner entries form an unbroken run of sixteen values, 2131755517 to 2131755532, one
     * per declaration in name order. A bounds check over that span matches exactly these sixteen
     * fields and nothing from the neighbouring groups.
     */
    public static final int DzScanner_dialog_choose_scan_result_ok = 2131755517;
    public static final int DzScanner_dialog_choose_scan_result_retry_search = 2131755518;
    public static final int DzScanner_dialog_choose_scan_result_stop_search = 2131755519;
    public static final int DzScanner_msg_camera_framework_bug = 2131755520;
    public static final int DzScanner_msg_decode_image_fail = 2131755521;
    public static final int DzScanner_msg_file_not_exist = 2131755522;
    public static final int DzScanner_press_to_light_off = 2131755523;
    public static final int DzScanner_press_to_light_on = 2131755524;
    public static final int DzScanner_scan_manual_input = 2131755525;
    public static final int DzScanner_scan_manual_input_dialog_title = 2131755526;
    public static final int DzScanner_scan_result_epc = 2131755527;
    public static final int DzScanner_scan_result_tid = 2131755528;
    public static final int DzScanner_scan_tip = 2131755529;
    public static final int DzScanner_scan_title = 2131755530;
    public static final int DzScanner_title_album = 2131755531;
    public static final int DzScanner_title_decode_fail = 2131755532;
    /**
     * The abc entries run without a break from 2131755624 to 2131755650, twenty-seven values. The
     * field after them, about_us_web_page_url, skips 2131755651 and lands on 2131755652.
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
     * Though named for a URL, the field itself is the int 2131755652 and holds no text. The five
     * entries from here through agreement_web_privacy_page_url are consecutive, 2131755652 to
     * 2131755656, before a jump to 2131755667.
     */
    public static final int about_us_web_page_url = 2131755652;
    public static final int agreement_register_web_page_url = 2131755653;
    public static final int agreement_web_page_url = 2131755654;
    public static final int agreement_web_page_url_en = 2131755655;
    public static final int agreement_web_privacy_page_url = 2131755656;
    public static final int app_name = 2131755667;
    public static final int app_name_upload = 2131755668;
    public static final int app_no = 2131755669;
    /**
     * These eight entries run from 2131755672 to 2131755679. contact_us_web_page_url then stands
     * alone at 2131755681, and dialog_cancel resumes at 2131755686.
     */
    public static final int appbar_scrolling_view_behavior = 2131755672;
    public static final int bottom_sheet_behavior = 2131755673;
    public static final int bottomsheet_action_expand_halfway = 2131755674;
    public static final int character_counter_content_description = 2131755675;
    public static final int character_counter_overflowed_content_description = 2131755676;
    public static final int character_counter_pattern = 2131755677;
    public static final int chip_text = 2131755678;
    public static final int clear_text_end_icon_content_description = 2131755679;
    public static final int contact_us_web_page_url = 2131755681;
    public static final int dialog_cancel = 2131755686;
    public static final int dialog_go_setting = 2131755687;
    /**
     * Stands alone at 2131755691. The next field jumps to 2131755832, a gap of 141, so this group
     * and the dzview block share no contiguous range.
     */
    public static final int dz_help_url = 2131755691;
    /**
     * The dzview block runs unbroken over thirty-three entries, 2131755832 to 2131755864. It
     * continues directly, without a gap, into error_icon_content_description at 2131755865.
     */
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
    public static final int dzview_msg_not_open_network = 2131755846;
    public static final int dzview_msg_update_info = 2131755847;
    public static final int dzview_pickerview_day = 2131755848;
    public static final int dzview_pickerview_hours = 2131755849;
    public static final int dzview_pickerview_minutes = 2131755850;
    public static final int dzview_pickerview_month = 2131755851;
    public static final int dzview_pickerview_seconds = 2131755852;
    public static final int dzview_pickerview_year = 2131755853;
    public static final int dzview_prefer_iosstyle = 2131755854;
    public static final int dzview_setTagKey_itemBase = 2131755855;
    /**
     * The field is the fixed int 2131755856, not a duration. Read as milliseconds it would mean a
     * wait of roughly 24.7 days, since 2131755856 ms is about 2131756 seconds.
     */
    public static final int dzview_show_busy_delay = 2131755856;
    public static final int dzview_str_cancel_check = 2131755857;
    public static final int dzview_str_cancel_download = 2131755858;
    public static final int dzview_str_download_new = 2131755859;
    public static final int dzview_title_check_update = 2131755860;
    public static final int dzview_translucent_navigationbar = 2131755861;
    public static final int dzview_translucent_statusbar = 2131755862;
    public static final int dzview_update_apk_name = 2131755863;
    public static final int dzview_version = 2131755864;
    public static final int error_icon_content_description = 2131755865;
    public static final int exposed_dropdown_menu_content_description = 2131755866;
    public static final int fab_transformation_scrim_behavior = 2131755867;
    public static final int fab_transformation_sheet_behavior = 2131755868;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755876;
    public static final int icon_content_description = 2131755877;
    /**
     * Despite its name, this is an int constant, 2131755878, and not a boolean flag. It never
     * changes at run time, so on its own it cannot record whether a start is the first.
     */
    public static final int isFirstStart = 2131755878;
    public static final int item_value_empty = 2131755879;
    public static final int item_view_role_description = 2131755880;
    /**
     * The material entries form a run of twenty values, 2131755887 to 2131755906, entered after a
     * jump from 2131755880. The next group starts at 2131755927.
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
     * The mtrl entries are the longest unbroken run in the table: thirty-five values from
     * 2131755927 to 2131755961, one per declaration.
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
     * The next five fields split into two small runs: 2131755963 to 2131755965, then 2131755969
     * and 2131755970. The three values between them are used by no field.
     */
    public static final int noMapApplication = 2131755963;
    public static final int no_qq_app = 2131755964;
    public static final int no_wechat_app = 2131755965;
    public static final int open_qq_failed = 2131755969;
    public static final int open_wechat_failed = 2131755970;
    /**
     * Seven consecutive values, 2131755990 to 2131755996, run from
     * password_toggle_content_description through permission_dialog_title.
     */
    public static final int password_toggle_content_description = 2131755990;
    public static final int path_password_eye = 2131755991;
    public static final int path_password_eye_mask_strike_through = 2131755992;
    public static final int path_password_eye_mask_visible = 2131755993;
    public static final int path_password_strike_through = 2131755994;
    public static final int permission_dialog_info = 2131755995;
    public static final int permission_dialog_title = 2131755996;
    /**
     * The twelve entries sharing this prefix take 2131755999 to 2131756010. They continue without
     * a gap into search_menu_title at 2131756011, so a bounds check meant for this prefix alone
     * must stop at 2131756010.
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
    /**
     * The two setting entries are five apart, 2131756014 and 2131756019, with four unused values
     * between them. One cannot be derived from the other by incrementing.
     */
    public static final int setting_android_12_unsupported_permissions = 2131756014;
    public static final int setting_supported_permissions = 2131756019;
    public static final int status_bar_notification_info_overflow = 2131756025;
    /**
     * From str_close to str_usb, eleven str entries hold the consecutive values 2131756026 to
     * 2131756036.
     */
    public static final int str_close = 2131756026;
    public static final int str_empty = 2131756027;
    public static final int str_enquirement = 2131756028;
    public static final int str_m = 2131756029;
    public static final int str_mm = 2131756030;
    public static final int str_name = 2131756031;
    public static final int str_no = 2131756032;
    public static final int str_normal = 2131756033;
    public static final int str_search = 2131756034;
    public static final int str_stop = 2131756035;
    public static final int str_usb = 2131756036;
    /**
     * str_value and str_yes resume at 2131756039 and 2131756040 after two unused values. Because
     * of that break, the str entries do not form one contiguous block.
     */
    public static final int str_value = 2131756039;
    public static final int str_yes = 2131756040;
    /**
     * The last fourteen fields, 2131756050 to 2131756063, form a second language run in the same
     * order as the DzCommon_language one. Entries for the same position differ by 978: English
     * here is 2131756050 against 2131755072, and Vietnamese is 2131756063 against 2131755085.
     * Since every value is distinct, a value from one run never matches a check against the other.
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
    public static final int weida_dzcommon_international_language_simplified_chinese = 2131756060;
    public static final int weida_dzcommon_international_language_spanish = 2131756061;
    public static final int weida_dzcommon_international_language_traditional_chinese = 2131756062;
    /**
     * Holds the highest value in the table, 2131756063. Every earlier field is smaller, which
     * keeps the strictly ascending order the rest of the table follows.
     */
    public static final int weida_dzcommon_international_language_vietnamese = 2131756063;
}
