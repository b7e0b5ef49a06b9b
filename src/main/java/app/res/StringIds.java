/*
 * Collects named int constants, each a public static final field with a literal value, and nothing
 * else: there are no methods, no instance fields and no logic. Callers refer to a value by its
 * field name instead of writing the literal. Because every field is a compile-time constant, the
 * compiler copies the number into each place that reads it, and reading one does not force this
 * class to load or initialize. Values rise strictly from the first field to the last, so no two
 * names share a number.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed. With no constructor written, the compiler supplies a
 * public no-argument one, but an instance would carry no state of its own because every member is
 * static. A changed value here reaches other classes only after they are recompiled, since their
 * class files already hold the old inlined number rather than a reference to the field.
 */
public final class StringIds {
    /**
     * Smallest value in the class at 2131755034. The DzCommon_ run that follows starts at
     * 2131755035 and climbs by exactly one per declaration through DzCommon_offical_website at
     * 2131755108. Within that run, a value equals 2131755035 plus the number of DzCommon_ names
     * declared before it.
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
    /**
     * Worked example of that rule: DzCommon_confirm sits thirteen names after DzCommon_about_us,
     * so its value is 2131755035 + 13 = 2131755048.
     */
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
     * The fourteen DzCommon_language_ constants with upper-case suffixes occupy 2131755072 through
     * 2131755085. They sit together only because their names sort together; nothing in this class
     * links them beyond adjacent values.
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
     * Follows the upper-case language names at 2131755086, since lower-case letters sort after
     * upper-case ones in this ordering, and it keeps the one-step rise.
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
     * From here the DzCommon_ values again rise by one per name, beginning at 2131755110 and
     * ending with DzCommon_welcome at 2131755216, the largest DzCommon_ value. The step from the
     * previous field is two rather than one, so the plus-one count above must restart from this
     * field.
     */
    public static final int DzCommon_old_path1 = 2131755110;
    public static final int DzCommon_old_path2 = 2131755111;
    public static final int DzCommon_old_path3 = 2131755112;
    public static final int DzCommon_open = 2131755113;
    public static final int DzCommon_optimization = 2131755114;
    public static final int DzCommon_other = 2131755115;
    public static final int DzCommon_page = 2131755116;
    public static final int DzCommon_parsed_nothing = 2131755117;
    /**
     * Worked example in this run: DzCommon_permission_call_phone lies eight names after
     * DzCommon_old_path1, giving 2131755110 + 8 = 2131755118.
     */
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
    /**
     * Names in this stretch are the longest in the class, but a name's length plays no part in its
     * value. Each value is simply one above the field before it, as 2131755166 here lies fifty-six
     * places after 2131755110.
     */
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
     * Closes the DzCommon_ names at 2131755216.
     */
    public static final int DzCommon_welcome = 2131755216;
    /**
     * The fifteen DzPrinter_ constants form their own run from 2131755502 to 2131755516, one
     * apart, beginning 286 above DzCommon_welcome. Any range taken from these bounds holds only
     * while the literals stay as written.
     */
    public static final int DzPrinter_auto_disconnect_delay = 2131755502;
    public static final int DzPrinter_connect_prefer_ble = 2131755503;
    public static final int DzPrinter_discovery_prefer_ble = 2131755504;
    public static final int DzPrinter_dual_ble_mac_prefix = 2131755505;
    public static final int DzPrinter_dual_spp_mac_prefix = 2131755506;
    public static final int DzPrinter_legacy_printer_names = 2131755507;
    public static final int DzPrinter_need_check_permissions = 2131755508;
    public static final int DzPrinter_support_check_locate = 2131755509;
    public static final int DzPrinter_support_min_rssi = 2131755510;
    public static final int DzPrinter_support_old_package = 2131755511;
    public static final int DzPrinter_support_page_key = 2131755512;
    public static final int DzPrinter_support_printer_names = 2131755513;
    public static final int DzPrinter_support_super_bitmap = 2131755514;
    public static final int DzPrinter_support_trade_names = 2131755515;
    /**
     * Last DzPrinter_ value and the top of that run, 2131755516.
     */
    public static final int DzPrinter_trigger_usb_only_visible = 2131755516;
    /**
     * The twenty-seven abc_ constants run from 2131755624 to 2131755650, one apart in declaration
     * order. For example, abc_search_hint sits eighteen places in, so its value is 2131755624 + 18
     * = 2131755642.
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
     * The five constants declared from here take 2131755652 to 2131755656 in order. After them the
     * step widens before app_name at 2131755667.
     */
    public static final int about_us_web_page_url = 2131755652;
    public static final int agreement_register_web_page_url = 2131755653;
    public static final int agreement_web_page_url = 2131755654;
    public static final int agreement_web_page_url_en = 2131755655;
    public static final int agreement_web_privacy_page_url = 2131755656;
    /**
     * Opens a three-name run, from app_name at 2131755667 through app_no at 2131755669.
     */
    public static final int app_name = 2131755667;
    public static final int app_name_upload = 2131755668;
    public static final int app_no = 2131755669;
    public static final int contact_us_web_page_url = 2131755681;
    /**
     * Values stay strictly ascending even across wide steps, such as 2131755681 to 2131755878 here
     * and 2131755878 to 2131755963 next. The whole class therefore stays sorted by value in
     * declaration order. Because all values differ, any two of these names can serve as case
     * labels in one switch without a duplicate-label error.
     */
    public static final int isFirstStart = 2131755878;
    public static final int noMapApplication = 2131755963;
    public static final int no_qq_app = 2131755964;
    public static final int no_wechat_app = 2131755965;
    public static final int open_qq_failed = 2131755969;
    public static final int open_wechat_failed = 2131755970;
    /**
     * search_menu_title at 2131756011 and status_bar_notification_info_overflow at 2131756025 sit
     * between the single-word groups. Their values are taken as written and follow no fixed step.
     */
    public static final int search_menu_title = 2131756011;
    public static final int status_bar_notification_info_overflow = 2131756025;
    /**
     * The str_ constants run from 2131756026 to 2131756036, one apart, through str_usb. They then
     * resume at 2131756039 for str_value and 2131756040 for str_yes.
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
    public static final int str_value = 2131756039;
    public static final int str_yes = 2131756040;
    /**
     * The fourteen weida_dzcommon_international_language_ constants take 2131756050 through
     * 2131756063, one apart. They are distinct ints from the DzCommon_language_ run at 2131755072
     * to 2131755085, so a value compared against one group never matches the other.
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
     * Largest value in the class, 2131756063. It stays 15727584 below Integer.MAX_VALUE of
     * 2147483647, so every constant here is a positive int. The span from the smallest value,
     * 2131756063 - 2131755034 = 1029, also fits an int with room to spare.
     */
    public static final int weida_dzcommon_international_language_vietnamese = 2131756063;
}
