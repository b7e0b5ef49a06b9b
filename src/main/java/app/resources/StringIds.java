/*
 * Defines a fixed table of named int constants with no methods and no mutable state, so any code
 * that needs one of these numbers names it here instead of writing the literal. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it, and nothing in
 * this class runs when those readers use it. The fields fall into prefix groups, and inside each
 * group the values mostly climb by one per line. No two fields share a value, so any set of them
 * can serve as distinct case labels in one switch.
 */
package app.resources;

/**
 * Declared final so no subclass can add to or hide these fields. It declares no constructor, so
 * Java supplies a public no-argument one, but every member is static and reached through the class
 * name. Because each field is a static final int set from a literal, changing a value here does
 * not reach a class compiled earlier until that class is recompiled too.
 */
public final class StringIds {
	/**
	 * The unprefixed fields from here to the last weida_ field hold the highest values in the
	 * table, 2131755652 to 2131756063. The DzCommmon field further down starts lower, at
	 * 2131755034. Declaration order therefore does not follow numeric order, and code that wants
	 * the fields in value order has to sort them. The five fields from about_us_web_page_url to
	 * agreement_web_privacy_page_url run 2131755652 to 2131755656 without a break.
	 */
	public static final int about_us_web_page_url = 2131755652;
	public static final int agreement_register_web_page_url = 2131755653;
	public static final int agreement_web_page_url = 2131755654;
	public static final int agreement_web_page_url_en = 2131755655;
	public static final int agreement_web_privacy_page_url = 2131755656;
	/**
	 * Neighbouring lines are not always one apart here: agreement_web_privacy_page_url is
	 * 2131755656 and app_name is 2131755667, a step of eleven. Arithmetic such as app_name - 1
	 * gives 2131755666, which no field in this class holds. app_name, app_name_upload and app_no
	 * themselves run 2131755667 to 2131755669.
	 */
	public static final int app_name = 2131755667;
	public static final int app_name_upload = 2131755668;
	public static final int app_no = 2131755669;
	/**
	 * Three single fields follow, each apart from its neighbours: 2131755681, 2131755701 and then
	 * 2131755878 on the next line. None of them can be reached by adding a small offset to another
	 * field.
	 */
	public static final int contact_us_web_page_url = 2131755681;
	public static final int dzp_label_name1 = 2131755701;
	/**
	 * Despite the name, this is an int constant like every other entry, fixed at 2131755878. It
	 * holds no run-time flag and cannot be changed while the program runs.
	 */
	public static final int isFirstStart = 2131755878;
	/**
	 * noMapApplication, no_qq_app and no_wechat_app run 2131755963 to 2131755965. open_qq_failed
	 * and open_wechat_failed then resume at 2131755969 and 2131755970, so 2131755966 through
	 * 2131755968 belong to no field here.
	 */
	public static final int noMapApplication = 2131755963;
	public static final int no_qq_app = 2131755964;
	public static final int no_wechat_app = 2131755965;
	public static final int open_qq_failed = 2131755969;
	public static final int open_wechat_failed = 2131755970;
	/**
	 * search_menu_title, 2131756011, stands alone between the 2131755970 above and the 2131756025
	 * below.
	 */
	public static final int search_menu_title = 2131756011;
	/**
	 * From here to str_usb the values run 2131756025 to 2131756036 with no gap: twelve fields on
	 * twelve lines. Any of them equals status_bar_notification_info_overflow plus its distance in
	 * lines from it; str_usb, for example, is 2131756025 + 11.
	 */
	public static final int status_bar_notification_info_overflow = 2131756025;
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
	 * str_value, 2131756039, is three above str_usb, 2131756036, so this pair breaks the run
	 * above. str_yes follows at 2131756040.
	 */
	public static final int str_value = 2131756039;
	public static final int str_yes = 2131756040;
	/**
	 * The fourteen weida_ fields run 2131756050 to 2131756063, one per line. 2131756063 is the
	 * largest value in the table and sits 15727584 below Integer.MAX_VALUE (2147483647). Adding
	 * 15727585 or more to it in int arithmetic wraps to a negative number rather than raising an
	 * error.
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
	 * Last field of the highest-valued run. Any new field given a higher value moves the table's
	 * maximum past 2131756063 and shrinks the headroom before int overflow described above.
	 */
	public static final int weida_dzcommon_international_language_vietnamese = 2131756063;
	/**
	 * Callers must spell this field exactly as declared, DzCommmon_ with three m's. A reflective
	 * search for names starting with "DzCommon_" does not match it, so it would be left out of
	 * such a scan. It holds the lowest value in the table, 2131755034, one below
	 * DzCommon_about_us.
	 */
	public static final int DzCommmon_text_for_support_verification_code = 2131755034;
	/**
	 * From here to DzCommon_offical_website the values climb by exactly one per line, 2131755035
	 * to 2131755108: seventy-four fields with no gap.
	 */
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
	/**
	 * The offset fields in this block are spread apart rather than adjacent: dateOffset
	 * 2131755053, hourOffset 2131755067, minuteOffset 2131755093, secondOffset 2131755186. They
	 * are not consecutive numbers, so none of them can be derived from another by adding one.
	 */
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
	 * These fourteen language fields run 2131755072 to 2131755085 in the same line order as the
	 * weida_ fields above. Each is exactly 978 below the weida_ field at the same position in that
	 * run: ENGLISH 2131755072 + 978 = 2131756050, VIETNAM 2131755085 + 978 = 2131756063. This
	 * holds only while both runs keep their order and values.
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
	 * DzCommon_language_auto, 2131755086, continues the run by one, but adding 978 to it gives
	 * 2131756064, which no field in this class holds, so it has no partner among the weida_
	 * fields.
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
	 * The run restarts here at 2131755110 after DzCommon_offical_website at 2131755108. No field
	 * holds 2131755109, so old_path1 - 1 does not name any entry. From here to DzCommon_welcome
	 * the values climb by one again, 107 fields up to 2131755216.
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
	 * The permission fields run without a break, 2131755118 to 2131755130. permission_wake_lock
	 * closes the group at 2131755130 despite being separated by name from the first four.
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
	/**
	 * The printer fields occupy 2131755137 to 2131755146, ten consecutive values. Code that tests
	 * for this group by range would need 2131755137 <= id <= 2131755146 and must be widened if a
	 * field is added at either end.
	 */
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
	/**
	 * The privacy fields take 2131755147 to 2131755178, thirty-two consecutive values, in name
	 * order rather than any grouping by topic.
	 */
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
	/**
	 * The three numbered splash agreement fields are consecutive, 2131755192 to 2131755194, so
	 * content1 + 2 equals content3. splash_agreement_content_custom follows at 2131755195.
	 */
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
	 * DzCommon_welcome, 2131755216, ends the DzCommon values. The DzLabelEditor run below starts
	 * at 2131755318, a jump of 102 with no field in between.
	 */
	public static final int DzCommon_welcome = 2131755216;
	/**
	 * The DzLabelEditor fields run from 2131755318 to 2131755498, one per line: 181 fields and the
	 * longest unbroken run in this class. Any field here equals DzLabelEditor_autoHeight_prop_name
	 * plus its distance in lines.
	 */
	public static final int DzLabelEditor_autoHeight_prop_name = 2131755318;
	public static final int DzLabelEditor_autoReturnMode_values = 2131755319;
	public static final int DzLabelEditor_autoReturn_prop_name = 2131755320;
	public static final int DzLabelEditor_auto_return_char = 2131755321;
	public static final int DzLabelEditor_auto_return_word = 2131755322;
	public static final int DzLabelEditor_background_change = 2131755323;
	public static final int DzLabelEditor_background_none = 2131755324;
	public static final int DzLabelEditor_background_select = 2131755325;
	public static final int DzLabelEditor_barcodeType_prop_name = 2131755326;
	public static final int DzLabelEditor_base_directory = 2131755327;
	public static final int DzLabelEditor_button_template = 2131755328;
	public static final int DzLabelEditor_charSpace_prop_name = 2131755329;
	public static final int DzLabelEditor_codeShape_auto = 2131755330;
	public static final int DzLabelEditor_codeShape_prop_name = 2131755331;
	public static final int DzLabelEditor_codeShape_rectangle = 2131755332;
	public static final int DzLabelEditor_codeShape_square = 2131755333;
	public static final int DzLabelEditor_colCount_prop_name = 2131755334;
	public static final int DzLabelEditor_colCount_prop_value = 2131755335;
	public static final int DzLabelEditor_colWidthN_prop_name = 2131755336;
	public static final int DzLabelEditor_colorMode_prop_name = 2131755337;
	/**
	 * The three colorMode value fields are adjacent, 2131755338 to 2131755340, directly after
	 * colorMode_prop_name at 2131755337.
	 */
	public static final int DzLabelEditor_colorMode_values_bw = 2131755338;
	public static final int DzLabelEditor_colorMode_values_gary = 2131755339;
	public static final int DzLabelEditor_colorMode_values_half = 2131755340;
	public static final int DzLabelEditor_column_width = 2131755341;
	public static final int DzLabelEditor_contentType_prop_name = 2131755342;
	public static final int DzLabelEditor_contentType_values_degress = 2131755343;
	public static final int DzLabelEditor_contentType_values_manual = 2131755344;
	public static final int DzLabelEditor_content_prop_id = 2131755345;
	public static final int DzLabelEditor_content_prop_input_type = 2131755346;
	public static final int DzLabelEditor_cornerWidth_prop_name = 2131755347;
	public static final int DzLabelEditor_dashGap_prop_name = 2131755348;
	public static final int DzLabelEditor_dataColumn_advanced_prop_name_tip = 2131755349;
	public static final int DzLabelEditor_dataColumn_prop_name = 2131755350;
	public static final int DzLabelEditor_dataFile_change = 2131755351;
	public static final int DzLabelEditor_dataFile_none = 2131755352;
	public static final int DzLabelEditor_dataFile_prop_name = 2131755353;
	public static final int DzLabelEditor_dataFile_select = 2131755354;
	public static final int DzLabelEditor_dataSheet_prop_name = 2131755355;
	public static final int DzLabelEditor_date = 2131755356;
	public static final int DzLabelEditor_dateOffset_prop_name = 2131755357;
	public static final int DzLabelEditor_date_time = 2131755358;
	public static final int DzLabelEditor_default_label_prefix = 2131755359;
	public static final int DzLabelEditor_degreeOffset_prop_name = 2131755360;
	public static final int DzLabelEditor_eccLevel_prop_name = 2131755361;
	/**
	 * The four eccLevel value fields sit in alphabetical name order at 2131755362 to 2131755365.
	 * Their numeric order follows that spelling and nothing else.
	 */
	public static final int DzLabelEditor_eccLevel_values_common = 2131755362;
	public static final int DzLabelEditor_eccLevel_values_high = 2131755363;
	public static final int DzLabelEditor_eccLevel_values_higher = 2131755364;
	public static final int DzLabelEditor_eccLevel_values_low = 2131755365;
	public static final int DzLabelEditor_empty_barcode_hint = 2131755366;
	public static final int DzLabelEditor_empty_qrcode_hint = 2131755367;
	public static final int DzLabelEditor_empty_text_hint = 2131755368;
	public static final int DzLabelEditor_expandToLabel_buttons = 2131755369;
	public static final int DzLabelEditor_filled_prop_name = 2131755370;
	public static final int DzLabelEditor_flag_label = 2131755371;
	public static final int DzLabelEditor_font = 2131755372;
	public static final int DzLabelEditor_fontName_prop_name = 2131755373;
	public static final int DzLabelEditor_fontSize_prop_name = 2131755374;
	/**
	 * The seventeen font_pound fields, 2131755375 to 2131755391, are ordered by name as text, not
	 * by the number in the name. font_pound_10_5 gets 2131755375 while font_pound_5_0 gets
	 * 2131755387, so a list sorted by these ints starts with 10_5 and ends with 9_0.
	 */
	public static final int DzLabelEditor_font_pound_10_5 = 2131755375;
	public static final int DzLabelEditor_font_pound_12_0 = 2131755376;
	public static final int DzLabelEditor_font_pound_14_0 = 2131755377;
	public static final int DzLabelEditor_font_pound_15_0 = 2131755378;
	public static final int DzLabelEditor_font_pound_16_0 = 2131755379;
	public static final int DzLabelEditor_font_pound_18_0 = 2131755380;
	public static final int DzLabelEditor_font_pound_22_0 = 2131755381;
	public static final int DzLabelEditor_font_pound_24_0 = 2131755382;
	public static final int DzLabelEditor_font_pound_26_0 = 2131755383;
	public static final int DzLabelEditor_font_pound_36_0 = 2131755384;
	public static final int DzLabelEditor_font_pound_42_0 = 2131755385;
	public static final int DzLabelEditor_font_pound_54_0 = 2131755386;
	public static final int DzLabelEditor_font_pound_5_0 = 2131755387;
	public static final int DzLabelEditor_font_pound_5_5 = 2131755388;
	public static final int DzLabelEditor_font_pound_6_5 = 2131755389;
	public static final int DzLabelEditor_font_pound_7_5 = 2131755390;
	public static final int DzLabelEditor_font_pound_9_0 = 2131755391;
	public static final int DzLabelEditor_general_hint_mm = 2131755392;
	/**
	 * The five halftoneMode fields are consecutive, so halftoneMode_1 + (n - 1) gives
	 * halftoneMode_n for n from 1 to 5. At n = 6 the same formula lands on halftoneMode_prop_name,
	 * 2131755398, not on another mode.
	 */
	public static final int DzLabelEditor_halftoneMode_1 = 2131755393;
	public static final int DzLabelEditor_halftoneMode_2 = 2131755394;
	public static final int DzLabelEditor_halftoneMode_3 = 2131755395;
	public static final int DzLabelEditor_halftoneMode_4 = 2131755396;
	public static final int DzLabelEditor_halftoneMode_5 = 2131755397;
	public static final int DzLabelEditor_halftoneMode_prop_name = 2131755398;
	public static final int DzLabelEditor_horAlignment_prop_nameditor_label_font_style = 2131755399;
	public static final int DzLabelEditor_hour = 2131755400;
	public static final int DzLabelEditor_hourOffset_prop_name = 2131755401;
	public static final int DzLabelEditor_input_value_cant_empty = 2131755402;
	public static final int DzLabelEditor_isFlagLabel_prop_name = 2131755403;
	public static final int DzLabelEditor_isTile_prop_name = 2131755404;
	public static final int DzLabelEditor_label_barcode_bottom = 2131755405;
	public static final int DzLabelEditor_label_barcode_top = 2131755406;
	public static final int DzLabelEditor_label_date_display = 2131755407;
	public static final int DzLabelEditor_label_figure_shape = 2131755408;
	public static final int DzLabelEditor_label_font_style = 2131755409;
	public static final int DzLabelEditor_label_font_style_bold = 2131755410;
	public static final int DzLabelEditor_label_height = 2131755411;
	public static final int DzLabelEditor_label_hide = 2131755412;
	public static final int DzLabelEditor_label_label = 2131755413;
	public static final int DzLabelEditor_label_name = 2131755414;
	public static final int DzLabelEditor_label_original = 2131755415;
	public static final int DzLabelEditor_label_tex_flagt = 2131755416;
	public static final int DzLabelEditor_label_time_display = 2131755417;
	public static final int DzLabelEditor_label_width = 2131755418;
	public static final int DzLabelEditor_length_range_hint = 2131755419;
	public static final int DzLabelEditor_length_range_hint_f = 2131755420;
	public static final int DzLabelEditor_length_range_hint_s = 2131755421;
	public static final int DzLabelEditor_lineSpace_prop_name = 2131755422;
	/**
	 * The four numbered lineSpace value fields run 2131755423 to 2131755426, with
	 * lineSpace_values_custom right after at 2131755427. Counting along the run reaches custom
	 * after 20.
	 */
	public static final int DzLabelEditor_lineSpace_values_10 = 2131755423;
	public static final int DzLabelEditor_lineSpace_values_12 = 2131755424;
	public static final int DzLabelEditor_lineSpace_values_15 = 2131755425;
	public static final int DzLabelEditor_lineSpace_values_20 = 2131755426;
	public static final int DzLabelEditor_lineSpace_values_custom = 2131755427;
	public static final int DzLabelEditor_lineType_prop_name = 2131755428;
	public static final int DzLabelEditor_lineWidth_prop_name = 2131755429;
	public static final int DzLabelEditor_lockLabel_prop_name = 2131755430;
	public static final int DzLabelEditor_lockMovement_is_locked = 2131755431;
	public static final int DzLabelEditor_lockMovement_is_locked_object = 2131755432;
	public static final int DzLabelEditor_lockMovement_is_unlocked = 2131755433;
	public static final int DzLabelEditor_lockMovement_prop_name = 2131755434;
	public static final int DzLabelEditor_mean_before_after_current_time = 2131755435;
	public static final int DzLabelEditor_mean_decreasing_increasing = 2131755436;
	public static final int DzLabelEditor_min_bar_dots = 2131755437;
	public static final int DzLabelEditor_minute = 2131755438;
	public static final int DzLabelEditor_minuteOffset_prop_name = 2131755439;
	public static final int DzLabelEditor_mirrorMode_prop_name = 2131755440;
	public static final int DzLabelEditor_mirror_mode_values_reverse = 2131755441;
	public static final int DzLabelEditor_mirror_mode_values_syntropy = 2131755442;
	public static final int DzLabelEditor_paint_color = 2131755443;
	public static final int DzLabelEditor_print_direction = 2131755444;
	public static final int DzLabelEditor_printing = 2131755445;
	public static final int DzLabelEditor_printing_cancel = 2131755446;
	public static final int DzLabelEditor_printing_complete = 2131755447;
	public static final int DzLabelEditor_printing_prop_name = 2131755448;
	public static final int DzLabelEditor_propHeaderHint_background = 2131755449;
	public static final int DzLabelEditor_propHeaderHint_barcode = 2131755450;
	public static final int DzLabelEditor_propHeaderHint_border = 2131755451;
	public static final int DzLabelEditor_propHeaderHint_dataFile = 2131755452;
	public static final int DzLabelEditor_propHeaderHint_flagLabel = 2131755453;
	public static final int DzLabelEditor_propHeaderHint_graphics = 2131755454;
	public static final int DzLabelEditor_propHeaderHint_image = 2131755455;
	public static final int DzLabelEditor_propHeaderHint_label = 2131755456;
	public static final int DzLabelEditor_propHeaderHint_line = 2131755457;
	public static final int DzLabelEditor_propHeaderHint_logo = 2131755458;
	public static final int DzLabelEditor_propHeaderHint_others = 2131755459;
	public static final int DzLabelEditor_propHeaderHint_printParam = 2131755460;
	public static final int DzLabelEditor_propHeaderHint_qrcode = 2131755461;
	public static final int DzLabelEditor_propHeaderHint_table = 2131755462;
	/**
	 * The three rotate fields are consecutive, 2131755463 to 2131755465, in name order: 180, then
	 * 90_ccw, then 90_cw.
	 */
	public static final int DzLabelEditor_rotate_180 = 2131755463;
	public static final int DzLabelEditor_rotate_90_ccw = 2131755464;
	public static final int DzLabelEditor_rotate_90_cw = 2131755465;
	public static final int DzLabelEditor_rowCount_prop_name = 2131755466;
	public static final int DzLabelEditor_rowCount_prop_namethreshold_prop_name = 2131755467;
	public static final int DzLabelEditor_rowCount_prop_value = 2131755468;
	public static final int DzLabelEditor_row_height = 2131755469;
	public static final int DzLabelEditor_second = 2131755470;
	public static final int DzLabelEditor_secondOffset_prop_name = 2131755471;
	/**
	 * The five shape fields run 2131755472 to 2131755476. shape_tip_content follows at 2131755477
	 * and so sits inside any range test written as shape_circle to shape_circle + 5.
	 */
	public static final int DzLabelEditor_shape_circle = 2131755472;
	public static final int DzLabelEditor_shape_ellipse = 2131755473;
	public static final int DzLabelEditor_shape_line = 2131755474;
	public static final int DzLabelEditor_shape_rectangle = 2131755475;
	public static final int DzLabelEditor_shape_round_rectangle = 2131755476;
	public static final int DzLabelEditor_shape_tip_content = 2131755477;
	public static final int DzLabelEditor_showStartStop_prop_name = 2131755478;
	public static final int DzLabelEditor_showText_prop_name = 2131755479;
	public static final int DzLabelEditor_shown_label_gap_type = 2131755480;
	public static final int DzLabelEditor_str_arctext = 2131755481;
	public static final int DzLabelEditor_str_close = 2131755482;
	public static final int DzLabelEditor_str_mm = 2131755483;
	public static final int DzLabelEditor_str_text = 2131755484;
	public static final int DzLabelEditor_tailDirection_prop_name = 2131755485;
	/**
	 * The four tailDirection value fields take 2131755486 to 2131755489 in alphabetical order:
	 * bottom, left, right, top. Stepping through them by adding one visits them in that order.
	 */
	public static final int DzLabelEditor_tailDirection_values_bottom = 2131755486;
	public static final int DzLabelEditor_tailDirection_values_left = 2131755487;
	public static final int DzLabelEditor_tailDirection_values_right = 2131755488;
	public static final int DzLabelEditor_tailDirection_values_top = 2131755489;
	public static final int DzLabelEditor_tailLength_footerHint = 2131755490;
	public static final int DzLabelEditor_tailLength_prop_name = 2131755491;
	public static final int DzLabelEditor_tail_region_cannot_edit = 2131755492;
	public static final int DzLabelEditor_threshold_prop_name = 2131755493;
	public static final int DzLabelEditor_time = 2131755494;
	public static final int DzLabelEditor_verAlignment_prop_name = 2131755495;
	public static final int DzLabelEditor_vertical_display = 2131755496;
	/**
	 * DzLabelEditor_zoneSize_values, 2131755498, ends the DzLabelEditor run. The next field is
	 * 2131755502, so 2131755499 through 2131755501 are held by no field here.
	 */
	public static final int DzLabelEditor_zoneSize_prop_name = 2131755497;
	public static final int DzLabelEditor_zoneSize_values = 2131755498;
	/**
	 * The fifteen DzPrinter fields run 2131755502 to 2131755516 with no gap, one per line. Each
	 * equals DzPrinter_auto_disconnect_delay plus its distance in lines from it.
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
	 * The last DzPrinter field, 2131755516. The abc run below starts at 2131755624, so every value
	 * in between is unused by this class.
	 */
	public static final int DzPrinter_trigger_usb_only_visible = 2131755516;
	/**
	 * The abc fields run from 2131755624 to 2131755650, one per line, twenty-seven fields. The
	 * block ends at 2131755650, two below about_us_web_page_url (2131755652), the first field
	 * declared in this class.
	 */
	public static final int abc_action_bar_home_description = 2131755624;
	public static final int abc_action_bar_up_description = 2131755625;
	public static final int abc_action_menu_overflow_description = 2131755626;
	public static final int abc_action_mode_done = 2131755627;
	public static final int abc_activity_chooser_view_see_all = 2131755628;
	public static final int abc_activitychooserview_choose_application = 2131755629;
	public static final int abc_capital_off = 2131755630;
	public static final int abc_capital_on = 2131755631;
	/**
	 * The nine shortcut label fields run 2131755632 to 2131755640 in alphabetical name order, and
	 * abc_prepend_shortcut_label follows at 2131755641.
	 */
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
	/**
	 * The search hint and the five searchview description fields are consecutive, 2131755642 to
	 * 2131755647, so a range test from abc_search_hint to abc_searchview_description_voice covers
	 * exactly these six.
	 */
	public static final int abc_search_hint = 2131755642;
	public static final int abc_searchview_description_clear = 2131755643;
	public static final int abc_searchview_description_query = 2131755644;
	public static final int abc_searchview_description_search = 2131755645;
	public static final int abc_searchview_description_submit = 2131755646;
	public static final int abc_searchview_description_voice = 2131755647;
	public static final int abc_shareactionprovider_share_with = 2131755648;
	public static final int abc_shareactionprovider_share_with_application = 2131755649;
	/**
	 * abc_toolbar_collapse_description, 2131755650, is the last field declared but not the largest
	 * value. That is 2131756063 near the top, another case of declaration order differing from
	 * numeric order.
	 */
	public static final int abc_toolbar_collapse_description = 2131755650;
}
