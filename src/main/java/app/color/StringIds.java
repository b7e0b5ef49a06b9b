/*
 * Maps names to fixed int identifiers through public static final fields, with no methods or
 * behaviour of its own. Most fields get a literal initializer and are compile-time constants,
 * which the Java compiler copies into every class that refers to them. The other 86 are blank
 * finals that the static block at the end fills in, so callers read them from this class at run
 * time, after it has been initialized. Names appear in character-code order, and the values rise
 * strictly in that same order, with gaps, so no two fields share a value.
 */
package app.color;

/**
 * Callers reach every identifier as StringIds.name without creating an instance, because all
 * members are static; final prevents a subclass from adding or shadowing entries.
 */
public final class StringIds {
  /**
   * The name starts with DzCommmon, three m's, not DzCommon. It therefore sorts first at the
   * seventh character ('m' before 'o') and holds the smallest value, 2131755034. References must
   * use this exact spelling.
   */
  public static final int DzCommmon_text_for_support_verification_code = 2131755034;
  /**
   * This is an inline constant: the value is a literal, so classes compiled against it embed
   * 2131755035 directly. Changing the number here does not reach them until they are recompiled
   * too.
   */
  public static final int DzCommon_about_us = 2131755035;
  public static final int DzCommon_actual_language = 2131755036;
  public static final int DzCommon_address = 2131755037;
  public static final int DzCommon_album = 2131755038;
  /**
   * Declared without an initializer, so it is a blank final and not a constant variable. Its
   * value, 2131755039, is set in the static block and fills the slot between DzCommon_album
   * (2131755038) and DzCommon_attributes (2131755040).
   */
  public static final int DzCommon_app_path;
  public static final int DzCommon_attributes = 2131755040;
  public static final int DzCommon_autoCommit_format = 2131755041;
  public static final int DzCommon_available = 2131755042;
  public static final int DzCommon_back = 2131755043;
  /**
   * This blank final is read at run time. Unlike the inline fields, it cannot be a switch case
   * label or an annotation element value, because both require constant expressions.
   */
  public static final int DzCommon_cancel;
  /**
   * This is a separate entry from DzCommon_cancel despite the shared stem. It is 2131755045, while
   * DzCommon_cancel is 2131755044 from the static block; the shorter name sorts first because it
   * is a prefix of this one.
   */
  public static final int DzCommon_cancel_cancel = 2131755045;
  public static final int DzCommon_changeLanguage_restartApp = 2131755046;
  public static final int DzCommon_company_address = 2131755047;
  /**
   * Blank final set to 2131755048 in the static block. If this class has not been initialized yet,
   * the first read of the field triggers initialization, which runs that block before the value is
   * returned.
   */
  public static final int DzCommon_confirm;
  public static final int DzCommon_connected = 2131755049;
  public static final int DzCommon_contact_us = 2131755050;
  public static final int DzCommon_custom = 2131755051;
  public static final int DzCommon_data_not_found_data_column = 2131755052;
  /**
   * The offset entries sit apart: dateOffset 2131755053, hourOffset 2131755067, minuteOffset
   * 2131755093, secondOffset 2131755186. They are placed by spelling, not grouped by what the
   * names share.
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
  /**
   * Blank final holding 2131755071, between DzCommon_image_save_wrong (2131755070) and
   * DzCommon_language_ENGLISH (2131755072). Giving it an inline initializer would make it a
   * compile-time constant that dependent classes embed.
   */
  public static final int DzCommon_item_connect_time;
  /**
   * Uppercase language suffixes sort before DzCommon_language_auto because capital letters precede
   * lowercase in character codes. This run therefore ends at VIETNAM (2131755085), and auto
   * follows at 2131755086.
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
   * The numbering skips 2131755109 between DzCommon_offical_website (2131755108) and this entry
   * (2131755110). Values are not contiguous, so one field's value cannot be derived from another's
   * by adding an offset.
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
   * The DzCommon_permission_ entries, 2131755118 through 2131755130, are all inline, so each can
   * be used wherever a constant expression is required.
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
   * The DzCommon_printer_ block mixes both forms. This entry is blank (2131755137), default_dpi
   * and default_width are inline (2131755138 and 2131755139), and disconnect through signal_yiban
   * are blank again (2131755140 to 2131755146).
   */
  public static final int DzCommon_printer_btn_search_again;
  /**
   * Inline, so it is usable in switch labels and annotations, unlike the blank
   * DzCommon_printer_btn_search_again just above it.
   */
  public static final int DzCommon_printer_default_dpi = 2131755138;
  public static final int DzCommon_printer_default_width = 2131755139;
  /**
   * First of seven consecutive blank finals. Their static-block assignments run 2131755140 through
   * 2131755146, in the same order as these declarations.
   */
  public static final int DzCommon_printer_disconnect;
  public static final int DzCommon_printer_empty_no_printer;
  public static final int DzCommon_printer_more_information;
  /**
   * DzCommon_printer_signal and its three suffixed forms are four separate values, 2131755143 to
   * 2131755146. The longer names sort after the shorter one because it is a prefix of each.
   */
  public static final int DzCommon_printer_signal;
  public static final int DzCommon_printer_signal_good;
  public static final int DzCommon_printer_signal_jiaoruo;
  public static final int DzCommon_printer_signal_yiban;
  /**
   * The app_permission and bluetooth entries precede the btn_ entries. At the first differing
   * letter, 'a' precedes 'b' and 'l' precedes 't'.
   */
  public static final int DzCommon_privacy_app_permission = 2131755147;
  public static final int DzCommon_privacy_bluetooth = 2131755148;
  /**
   * Five blank finals, assigned 2131755149 to 2131755153 in the static block. By character order,
   * the bluetooth variants come before the location ones, and function comes before permission.
   */
  public static final int DzCommon_privacy_btn_open_bluetooth_function;
  public static final int DzCommon_privacy_btn_open_bluetooth_permission;
  public static final int DzCommon_privacy_btn_open_bluetooth_scan_permission;
  public static final int DzCommon_privacy_btn_open_location_function;
  public static final int DzCommon_privacy_btn_open_location_permission;
  public static final int DzCommon_privacy_camera = 2131755154;
  public static final int DzCommon_privacy_device_not_have_bluetooth = 2131755155;
  public static final int DzCommon_privacy_location = 2131755156;
  public static final int DzCommon_privacy_microphone = 2131755157;
  public static final int DzCommon_privacy_network = 2131755158;
  public static final int DzCommon_privacy_not_album_permission_for_photo = 2131755159;
  public static final int DzCommon_privacy_not_asr_permission_for_asr = 2131755160;
  /**
   * Blank final whose value, 2131755161, lies between its inline neighbours 2131755160 and
   * 2131755162, as does every blank final here.
   */
  public static final int DzCommon_privacy_not_bluetooth_permission_for_use_priter;
  public static final int DzCommon_privacy_not_camera_permission_for_camera = 2131755162;
  public static final int DzCommon_privacy_not_camera_permission_for_ocr = 2131755163;
  public static final int DzCommon_privacy_not_camera_permission_for_scan_code = 2131755164;
  /**
   * Blank final, 2131755165. The for_local_area_network2 entry after it sorts before for_location
   * because "local" and "locat" differ at 'l' versus 't'.
   */
  public static final int DzCommon_privacy_not_enable_bluetooth_for_use_printer;
  public static final int DzCommon_privacy_not_enable_location_for_local_area_network2 = 2131755166;
  public static final int DzCommon_privacy_not_enable_location_for_location = 2131755167;
  public static final int DzCommon_privacy_not_enable_location_for_search_printer;
  public static final int DzCommon_privacy_not_local_area_network_for_local_area_network = 2131755169;
  public static final int DzCommon_privacy_not_location_permission_for_local_area_network = 2131755170;
  public static final int DzCommon_privacy_not_location_permission_for_location = 2131755171;
  /**
   * Blank final, 2131755172, between the inline for_location entry (2131755171) and the
   * not_microphone entry (2131755173).
   */
  public static final int DzCommon_privacy_not_location_permission_for_search_printer;
  public static final int DzCommon_privacy_not_microphone_permission_for_asr = 2131755173;
  /**
   * Blank final, 2131755174. Like the other blank privacy_not_ entries, its value is set only in
   * the static block, so changing it means editing that block rather than this declaration.
   */
  public static final int DzCommon_privacy_not_nearby_device_permission_for_use_priter;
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
  /**
   * Blank final, 2131755198, between str_agree (2131755197) and str_disagree (2131755199).
   * DzCommon_start at 2131755196 precedes them because "sta" sorts before "str".
   */
  public static final int DzCommon_str_continue;
  public static final int DzCommon_str_disagree = 2131755199;
  public static final int DzCommon_str_index = 2131755200;
  public static final int DzCommon_supportlocale_equalstype = 2131755201;
  public static final int DzCommon_supportlocale_names = 2131755202;
  public static final int DzCommon_touch_light_off = 2131755203;
  public static final int DzCommon_touch_light_up = 2131755204;
  public static final int DzCommon_tutorial = 2131755205;
  public static final int DzCommon_unavailable = 2131755206;
  /**
   * uncaughtExceptionDetail (2131755207) precedes uncaughtExceptionMessage (2131755208) because
   * uppercase 'D' sorts before 'M'.
   */
  public static final int DzCommon_uncaughtExceptionDetail = 2131755207;
  public static final int DzCommon_uncaughtExceptionMessage = 2131755208;
  public static final int DzCommon_update = 2131755209;
  public static final int DzCommon_update_content = 2131755210;
  public static final int DzCommon_update_tip_content = 2131755211;
  public static final int DzCommon_upload = 2131755212;
  public static final int DzCommon_user_agreement = 2131755213;
  public static final int DzCommon_user_agreement_1 = 2131755214;
  public static final int DzCommon_view = 2131755215;
  public static final int DzCommon_welcome = 2131755216;
  /**
   * Values jump from 2131755216 at DzCommon_welcome to 2131755499 here, a gap of 283. DzNetData_
   * sorts after every DzCommon_ name because 'N' follows 'C'.
   */
  public static final int DzNetData_user_agent = 2131755499;
  /**
   * DzPrinterView_ names precede DzPrinter_ names because 'V' (86) comes before '_' (95) in
   * character codes. This first one is blank and gets 2131755500 in the static block.
   */
  public static final int DzPrinterView_fang_wei_ren_zheng;
  /**
   * Inline at 2131755501, although the entry just above is blank. A caller therefore embeds this
   * value but reads its neighbour at run time.
   */
  public static final int DzPrinterView_has_gps_hardware = 2131755501;
  public static final int DzPrinter_auto_disconnect_delay = 2131755502;
  public static final int DzPrinter_connect_prefer_ble = 2131755503;
  public static final int DzPrinter_discovery_prefer_ble = 2131755504;
  public static final int DzPrinter_dual_ble_mac_prefix = 2131755505;
  public static final int DzPrinter_dual_spp_mac_prefix = 2131755506;
  /**
   * Blank final, 2131755507, the one slot left open between the inline runs 2131755502 to
   * 2131755506 and 2131755508 to 2131755512.
   */
  public static final int DzPrinter_legacy_printer_names;
  public static final int DzPrinter_need_check_permissions = 2131755508;
  public static final int DzPrinter_support_check_locate = 2131755509;
  public static final int DzPrinter_support_min_rssi = 2131755510;
  public static final int DzPrinter_support_old_package = 2131755511;
  public static final int DzPrinter_support_page_key = 2131755512;
  /**
   * Blank final, 2131755513. It shares a suffix with DzPrinter_legacy_printer_names but holds a
   * separate value, six higher.
   */
  public static final int DzPrinter_support_printer_names;
  public static final int DzPrinter_support_super_bitmap = 2131755514;
  public static final int DzPrinter_support_trade_names = 2131755515;
  public static final int DzPrinter_trigger_usb_only_visible = 2131755516;
  /**
   * Lowercase-initial names all follow the uppercase-initial ones. The abc_ run therefore starts
   * here at 2131755624, which is 108 above DzPrinter_trigger_usb_only_visible (2131755516).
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
   * The numbering jumps from 2131755650 on the abc_ run's last entry to 2131755652 here, skipping
   * one value.
   */
  public static final int about_us_web_page_url = 2131755652;
  public static final int agreement_register_web_page_url = 2131755653;
  public static final int agreement_web_page_url = 2131755654;
  public static final int agreement_web_page_url_en = 2131755655;
  public static final int agreement_web_privacy_page_url = 2131755656;
  /**
   * app_name (2131755667) sorts before appbar_scrolling_view_behavior (2131755672) because '_'
   * (95) precedes 'b' (98). The numbers between them belong to no field here.
   */
  public static final int app_name = 2131755667;
  public static final int app_name_upload = 2131755668;
  public static final int app_no = 2131755669;
  public static final int appbar_scrolling_view_behavior = 2131755672;
  public static final int bottom_sheet_behavior = 2131755673;
  public static final int bottomsheet_action_expand_halfway = 2131755674;
  public static final int character_counter_content_description = 2131755675;
  public static final int character_counter_overflowed_content_description = 2131755676;
  public static final int character_counter_pattern = 2131755677;
  public static final int chip_text = 2131755678;
  public static final int clear_text_end_icon_content_description = 2131755679;
  public static final int contact_us_web_page_url = 2131755681;
  /**
   * dz_help_url (2131755691) precedes every dzp_ name because '_' sorts before 'p'.
   */
  public static final int dz_help_url = 2131755691;
  public static final int dzp_label_black = 2131755692;
  public static final int dzp_label_cardstock = 2131755693;
  public static final int dzp_label_cardstock_transparent = 2131755694;
  public static final int dzp_label_cont = 2131755695;
  public static final int dzp_label_gap = 2131755696;
  public static final int dzp_label_gaplength = 2131755697;
  public static final int dzp_label_gaptype = 2131755698;
  public static final int dzp_label_hole = 2131755699;
  public static final int dzp_label_label = 2131755700;
  /**
   * The dzp_label_ run skips 2131755701 between dzp_label_label (2131755700) and this entry
   * (2131755702).
   */
  public static final int dzp_label_receipt = 2131755702;
  public static final int dzp_label_transparent = 2131755703;
  public static final int dzp_message_print_copysuccess = 2131755704;
  /**
   * First of 24 consecutive blank finals, assigned 2131755705 through 2131755728 in the static
   * block in this order. With the inline entries around them, they form the unbroken range
   * 2131755704 to 2131755740.
   */
  public static final int dzp_message_print_failed_cancelled;
  public static final int dzp_message_print_failed_cover_opened;
  public static final int dzp_message_print_failed_env_not_ready;
  public static final int dzp_message_print_failed_general;
  public static final int dzp_message_print_failed_isprinting;
  public static final int dzp_message_print_failed_isrotating;
  public static final int dzp_message_print_failed_label_can_opend;
  public static final int dzp_message_print_failed_no_label;
  public static final int dzp_message_print_failed_no_paper;
  public static final int dzp_message_print_failed_no_ribbon;
  /**
   * The trailing 2 marks a separate entry: no_ribbon is 2131755714 and no_ribbon2 is 2131755715.
   * The same pairing holds for unmatched_ribbon (2131755721, 2131755722) and usedup_ribbon
   * (2131755724, 2131755725).
   */
  public static final int dzp_message_print_failed_no_ribbon2;
  public static final int dzp_message_print_failed_ribbon_can_opened;
  public static final int dzp_message_print_failed_tphnotfound;
  public static final int dzp_message_print_failed_tphtoocold;
  public static final int dzp_message_print_failed_tphtoohot;
  public static final int dzp_message_print_failed_unmatched_label;
  public static final int dzp_message_print_failed_unmatched_ribbon;
  public static final int dzp_message_print_failed_unmatched_ribbon2;
  public static final int dzp_message_print_failed_usedup_label;
  public static final int dzp_message_print_failed_usedup_ribbon;
  public static final int dzp_message_print_failed_usedup_ribbon2;
  public static final int dzp_message_print_failed_voltoohigh;
  public static final int dzp_message_print_failed_voltoolow;
  /**
   * Blank like the failed_ entries before it, with value 2131755728. It follows them because the
   * 'p' of progress sorts after the 'f' of failed.
   */
  public static final int dzp_message_print_progress;
  /**
   * Inline between two blank finals (2131755728 above, 2131755730 below). In this stretch, each
   * field must be checked on its own to tell whether it is a compile-time constant.
   */
  public static final int dzp_message_print_startcopy = 2131755729;
  public static final int dzp_message_print_success;
  public static final int dzp_message_printer_connect_failed;
  public static final int dzp_message_printer_connect_success = 2131755732;
  /**
   * connect_timeout (2131755733, blank) sorts before connecting (2131755734, inline) because,
   * after the shared "connect", '_' precedes 'i'.
   */
  public static final int dzp_message_printer_connect_timeout;
  public static final int dzp_message_printer_connecting = 2131755734;
  /**
   * status_charging is blank (2131755735), while status_charging_status just below is inline
   * (2131755736). The longer name follows because the shorter is its prefix.
   */
  public static final int dzp_message_printer_status_charging;
  public static final int dzp_message_printer_status_charging_status = 2131755736;
  public static final int dzp_message_printer_status_electricity = 2131755737;
  public static final int dzp_message_printer_status_printer_status = 2131755738;
  /**
   * Blank final, 2131755739. It sorts last among the status_ names because 'u' follows 'c', 'e'
   * and 'p'.
   */
  public static final int dzp_message_printer_status_unCharge;
  public static final int dzp_message_unbond_printer = 2131755740;
  /**
   * The dzp_print_ run, 2131755741 to 2131755765, is entirely inline, so every field in it is a
   * compile-time constant.
   */
  public static final int dzp_print_anti_color = 2131755741;
  public static final int dzp_print_collateCopies = 2131755742;
  public static final int dzp_print_collateCopies_off = 2131755743;
  public static final int dzp_print_collateCopies_on = 2131755744;
  public static final int dzp_print_directions = 2131755745;
  public static final int dzp_print_flip_horizontally = 2131755746;
  public static final int dzp_print_horizontal_offset = 2131755747;
  public static final int dzp_print_horizontal_offset_tip = 2131755748;
  public static final int dzp_print_orientation = 2131755749;
  public static final int dzp_print_param_dark = 2131755750;
  public static final int dzp_print_param_default = 2131755751;
  /**
   * param_drakest (2131755752) follows param_default (2131755751) because "dr" sorts after "de";
   * the order follows spelling exactly.
   */
  public static final int dzp_print_param_drakest = 2131755752;
  public static final int dzp_print_param_light = 2131755753;
  public static final int dzp_print_param_lighttest = 2131755754;
  public static final int dzp_print_param_normal = 2131755755;
  /**
   * printCopies and printDarkness sort before print_speed because uppercase 'C' and 'D' precede
   * '_'.
   */
  public static final int dzp_print_printCopies = 2131755756;
  public static final int dzp_print_printDarkness = 2131755757;
  public static final int dzp_print_print_speed = 2131755758;
  public static final int dzp_print_print_speed_fast = 2131755759;
  public static final int dzp_print_print_speed_fastest = 2131755760;
  public static final int dzp_print_print_speed_slow = 2131755761;
  public static final int dzp_print_print_speed_slowest = 2131755762;
  public static final int dzp_print_unknown_device = 2131755763;
  public static final int dzp_print_vertical_offset = 2131755764;
  public static final int dzp_print_vertical_offset_tip = 2131755765;
  /**
   * The dzp_printer_ entries start after all dzp_print_ ones, because the 'e' in "printe" sorts
   * after the '_' in "print_".
   */
  public static final int dzp_printer_auto_feed_out = 2131755766;
  public static final int dzp_printer_auto_power_off = 2131755767;
  public static final int dzp_printer_battery_voltage = 2131755768;
  public static final int dzp_printer_configuring = 2131755769;
  public static final int dzp_printer_currently_connected = 2131755770;
  public static final int dzp_printer_detail = 2131755771;
  public static final int dzp_printer_device_address = 2131755772;
  public static final int dzp_printer_device_dpi = 2131755773;
  public static final int dzp_printer_device_name = 2131755774;
  public static final int dzp_printer_device_type = 2131755775;
  /**
   * Ten blank finals, assigned 2131755776 through 2131755785. Each _null variant sits right after
   * its base name; for example, input_sno is 2131755778 and input_sno_null is 2131755779.
   */
  public static final int dzp_printer_genuine_fang_wei_message;
  public static final int dzp_printer_genuine_fang_wei_title;
  public static final int dzp_printer_genuine_input_sno;
  public static final int dzp_printer_genuine_input_sno_null;
  public static final int dzp_printer_genuine_input_xinghao;
  public static final int dzp_printer_genuine_input_xinghao_null;
  public static final int dzp_printer_genuine_no_printer;
  public static final int dzp_printer_genuine_no_support_printer;
  public static final int dzp_printer_genuine_right_printer;
  public static final int dzp_printer_genuine_wrong_printer;
  public static final int dzp_printer_hardware_version = 2131755786;
  public static final int dzp_printer_manufacturer = 2131755787;
  public static final int dzp_printer_motor_mode = 2131755788;
  public static final int dzp_printer_motor_mode_auto = 2131755789;
  public static final int dzp_printer_motor_mode_economical = 2131755790;
  public static final int dzp_printer_motor_mode_maxpower = 2131755791;
  public static final int dzp_printer_motor_mode_minsound = 2131755792;
  public static final int dzp_printer_not_connected = 2131755793;
  public static final int dzp_printer_open_voice = 2131755794;
  public static final int dzp_printer_option_tip_content = 2131755795;
  public static final int dzp_printer_print_height = 2131755796;
  /**
   * Blank final, 2131755797, between the inline print_height (2131755796) and print_width
   * (2131755798).
   */
  public static final int dzp_printer_print_time_out;
  public static final int dzp_printer_print_width = 2131755798;
  public static final int dzp_printer_printer_connected = 2131755799;
  public static final int dzp_printer_printer_not_found = 2131755800;
  public static final int dzp_printer_software_version = 2131755801;
  /**
   * Four blank finals, 2131755802 to 2131755805. stop_discovery joins the state_ run because
   * "state" and "stop" differ only after "st", at 'a' versus 'o'.
   */
  public static final int dzp_printer_state_connected;
  public static final int dzp_printer_state_connecting;
  public static final int dzp_printer_state_disconnected;
  public static final int dzp_printer_stop_discovery;
  public static final int dzp_printer_temperature = 2131755806;
  /**
   * Eleven blank finals in a row across two prefixes. The type_ and wrong_area entries take
   * 2131755807 to 2131755811, and the dzp_progress_info_ entries take 2131755812 to 2131755817.
   */
  public static final int dzp_printer_type_other_device;
  public static final int dzp_printer_type_otp_writer;
  public static final int dzp_printer_type_thermal_sensitive;
  public static final int dzp_printer_type_thermal_transfer;
  public static final int dzp_printer_wrong_area_tip_content;
  /**
   * bonded (2131755812) precedes bonding (2131755813) because 'e' sorts before 'i', and unbonded
   * comes last at 2131755817.
   */
  public static final int dzp_progress_info_bonded;
  public static final int dzp_progress_info_bonding;
  public static final int dzp_progress_info_disabled;
  public static final int dzp_progress_info_enabled;
  public static final int dzp_progress_info_enabling;
  public static final int dzp_progress_info_unbonded;
  /**
   * dzp_range (2131755818) follows the dzp_progress_ names because 'r' follows 'p' after "dzp_".
   */
  public static final int dzp_range = 2131755818;
  public static final int dzp_result_unbond_printers = 2131755819;
  public static final int dzp_result_unbond_printers_2 = 2131755820;
  public static final int dzp_str_printer = 2131755821;
  public static final int dzp_title_print_state_failed = 2131755822;
  public static final int dzp_title_print_state_monitor = 2131755823;
  /**
   * Blank final, 2131755824, between the inline monitor entry (2131755823) and the
   * printer_connected entry (2131755825).
   */
  public static final int dzp_title_print_state_success;
  public static final int dzp_title_printer_connected = 2131755825;
  public static final int dzp_title_printer_list = 2131755826;
  public static final int dzp_title_printer_searched = 2131755827;
  public static final int dzp_title_unbond_printers = 2131755828;
  /**
   * Blank final (2131755829) next to the inline stoped entry (2131755830). Because their forms
   * differ, only the latter may appear as a switch case label.
   */
  public static final int dzp_toast_discovery_started;
  public static final int dzp_toast_discovery_stoped = 2131755830;
  public static final int dzp_unit = 2131755831;
  /**
   * The dzview_ run, 2131755832 to 2131755864, is all inline and has no gaps.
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
  public static final int dzview_show_busy_delay = 2131755856;
  public static final int dzview_str_cancel_check = 2131755857;
  public static final int dzview_str_cancel_download = 2131755858;
  public static final int dzview_str_download_new = 2131755859;
  public static final int dzview_title_check_update = 2131755860;
  public static final int dzview_translucent_navigationbar = 2131755861;
  public static final int dzview_translucent_statusbar = 2131755862;
  public static final int dzview_update_apk_name = 2131755863;
  public static final int dzview_version = 2131755864;
  /**
   * Values continue from 2131755865 with no gap after dzview_version. The next gap comes after
   * fab_transformation_sheet_behavior (2131755868), which jumps to 2131755876.
   */
  public static final int error_icon_content_description = 2131755865;
  public static final int exposed_dropdown_menu_content_description = 2131755866;
  public static final int fab_transformation_scrim_behavior = 2131755867;
  public static final int fab_transformation_sheet_behavior = 2131755868;
  public static final int hide_bottom_view_on_scroll_behavior = 2131755876;
  public static final int icon_content_description = 2131755877;
  /**
   * isFirstStart (2131755878) precedes item_value_empty (2131755879) because the names differ at
   * the second letter, where 's' sorts before 't'.
   */
  public static final int isFirstStart = 2131755878;
  public static final int item_value_empty = 2131755879;
  public static final int item_view_role_description = 2131755880;
  /**
   * The material_ run starts at 2131755887, skipping six values after item_view_role_description
   * (2131755880).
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
   * The mtrl_ entries resume at 2131755927, skipping 20 values after 2131755906. From here they
   * run unbroken to 2131755961.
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
   * noMapApplication (2131755963) sorts before no_qq_app because 'M' (77) precedes '_' (95).
   */
  public static final int noMapApplication = 2131755963;
  public static final int no_qq_app = 2131755964;
  public static final int no_wechat_app = 2131755965;
  public static final int open_qq_failed = 2131755969;
  public static final int open_wechat_failed = 2131755970;
  /**
   * The password_ and path_ entries take 2131755990 to 2131755994. password_ comes first because,
   * after "pa", 's' precedes 't'.
   */
  public static final int password_toggle_content_description = 2131755990;
  public static final int path_password_eye = 2131755991;
  public static final int path_password_eye_mask_strike_through = 2131755992;
  public static final int path_password_eye_mask_visible = 2131755993;
  public static final int path_password_strike_through = 2131755994;
  public static final int printlist_shown_type = 2131755998;
  /**
   * Values move up here from 2131755998 at printlist_shown_type to 2131756011, still rising.
   */
  public static final int search_menu_title = 2131756011;
  /**
   * setting_android_12_unsupported_permissions (2131756014) sorts before
   * setting_supported_permissions (2131756019) because 'a' precedes 's'.
   */
  public static final int setting_android_12_unsupported_permissions = 2131756014;
  public static final int setting_supported_permissions = 2131756019;
  public static final int status_bar_notification_info_overflow = 2131756025;
  /**
   * Blank final, 2131756026, directly followed by the inline str_empty (2131756027).
   */
  public static final int str_close;
  public static final int str_empty = 2131756027;
  public static final int str_enquirement = 2131756028;
  public static final int str_m = 2131756029;
  public static final int str_mm = 2131756030;
  public static final int str_name = 2131756031;
  public static final int str_no = 2131756032;
  /**
   * Blank final, 2131756033. str_no (2131756032) comes just before it because it is a prefix of
   * this name.
   */
  public static final int str_normal;
  public static final int str_search = 2131756034;
  public static final int str_stop = 2131756035;
  /**
   * Blank final, 2131756036. str_value follows at 2131756039, skipping two values.
   */
  public static final int str_usb;
  public static final int str_value = 2131756039;
  public static final int str_yes = 2131756040;
  /**
   * The weida_ language names form a run, 2131756050 to 2131756063, separate from the
   * DzCommon_language_ run (2131755072 to 2131755086). For example, DzCommon_language_ENGLISH is
   * 2131755072, while this field is 2131756050, so the sets are not interchangeable.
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
   * The largest value, 2131756063, sits 15727584 below Integer.MAX_VALUE (2147483647). Adding two
   * of these ints overflows int, but subtracting one from another cannot.
   */
  public static final int weida_dzcommon_international_language_vietnamese = 2131756063;

  static {
    // Assigns each of the 86 blank finals exactly once, as Java requires before the initializer
    // completes. The block runs once, when the class is initialized, and the order of assignments
    // does not matter because no value here depends on another.
    DzCommon_app_path = 2131755039;
    // Each assigned value fills the gap its field leaves in the declaration order. For example,
    // DzCommon_cancel takes 2131755044, between DzCommon_back (2131755043) and
    // DzCommon_cancel_cancel (2131755045).
    DzCommon_cancel = 2131755044;
    DzCommon_confirm = 2131755048;
    DzCommon_item_connect_time = 2131755071;
    DzCommon_printer_btn_search_again = 2131755137;
    DzCommon_printer_disconnect = 2131755140;
    DzCommon_printer_empty_no_printer = 2131755141;
    DzCommon_printer_more_information = 2131755142;
    DzCommon_printer_signal = 2131755143;
    DzCommon_printer_signal_good = 2131755144;
    DzCommon_printer_signal_jiaoruo = 2131755145;
    DzCommon_printer_signal_yiban = 2131755146;
    DzCommon_privacy_btn_open_bluetooth_function = 2131755149;
    DzCommon_privacy_btn_open_bluetooth_permission = 2131755150;
    DzCommon_privacy_btn_open_bluetooth_scan_permission = 2131755151;
    DzCommon_privacy_btn_open_location_function = 2131755152;
    DzCommon_privacy_btn_open_location_permission = 2131755153;
    DzCommon_privacy_not_bluetooth_permission_for_use_priter = 2131755161;
    DzCommon_privacy_not_enable_bluetooth_for_use_printer = 2131755165;
    DzCommon_privacy_not_enable_location_for_search_printer = 2131755168;
    DzCommon_privacy_not_location_permission_for_search_printer = 2131755172;
    DzCommon_privacy_not_nearby_device_permission_for_use_priter = 2131755174;
    DzCommon_str_continue = 2131755198;
    // The three DzPrinter assignments, 2131755500, 2131755507 and 2131755513, follow the blank
    // declarations in the order those fields appear above.
    DzPrinterView_fang_wei_ren_zheng = 2131755500;
    DzPrinter_legacy_printer_names = 2131755507;
    DzPrinter_support_printer_names = 2131755513;
    // These 24 assignments run consecutively from 2131755705 to 2131755728, one for each blank
    // failed_ entry plus dzp_message_print_progress. Omitting or repeating one is a compile error
    // for a blank final.
    dzp_message_print_failed_cancelled = 2131755705;
    dzp_message_print_failed_cover_opened = 2131755706;
    dzp_message_print_failed_env_not_ready = 2131755707;
    dzp_message_print_failed_general = 2131755708;
    dzp_message_print_failed_isprinting = 2131755709;
    dzp_message_print_failed_isrotating = 2131755710;
    dzp_message_print_failed_label_can_opend = 2131755711;
    dzp_message_print_failed_no_label = 2131755712;
    dzp_message_print_failed_no_paper = 2131755713;
    dzp_message_print_failed_no_ribbon = 2131755714;
    dzp_message_print_failed_no_ribbon2 = 2131755715;
    dzp_message_print_failed_ribbon_can_opened = 2131755716;
    dzp_message_print_failed_tphnotfound = 2131755717;
    dzp_message_print_failed_tphtoocold = 2131755718;
    dzp_message_print_failed_tphtoohot = 2131755719;
    dzp_message_print_failed_unmatched_label = 2131755720;
    dzp_message_print_failed_unmatched_ribbon = 2131755721;
    dzp_message_print_failed_unmatched_ribbon2 = 2131755722;
    dzp_message_print_failed_usedup_label = 2131755723;
    dzp_message_print_failed_usedup_ribbon = 2131755724;
    dzp_message_print_failed_usedup_ribbon2 = 2131755725;
    dzp_message_print_failed_voltoohigh = 2131755726;
    dzp_message_print_failed_voltoolow = 2131755727;
    dzp_message_print_progress = 2131755728;
    dzp_message_print_success = 2131755730;
    dzp_message_printer_connect_failed = 2131755731;
    dzp_message_printer_connect_timeout = 2131755733;
    dzp_message_printer_status_charging = 2131755735;
    dzp_message_printer_status_unCharge = 2131755739;
    // The genuine_ block's ten assignments are consecutive, from 2131755776 to 2131755785.
    dzp_printer_genuine_fang_wei_message = 2131755776;
    dzp_printer_genuine_fang_wei_title = 2131755777;
    dzp_printer_genuine_input_sno = 2131755778;
    dzp_printer_genuine_input_sno_null = 2131755779;
    dzp_printer_genuine_input_xinghao = 2131755780;
    dzp_printer_genuine_input_xinghao_null = 2131755781;
    dzp_printer_genuine_no_printer = 2131755782;
    dzp_printer_genuine_no_support_printer = 2131755783;
    dzp_printer_genuine_right_printer = 2131755784;
    dzp_printer_genuine_wrong_printer = 2131755785;
    dzp_printer_print_time_out = 2131755797;
    dzp_printer_state_connected = 2131755802;
    dzp_printer_state_connecting = 2131755803;
    dzp_printer_state_disconnected = 2131755804;
    dzp_printer_stop_discovery = 2131755805;
    dzp_printer_type_other_device = 2131755807;
    dzp_printer_type_otp_writer = 2131755808;
    dzp_printer_type_thermal_sensitive = 2131755809;
    dzp_printer_type_thermal_transfer = 2131755810;
    dzp_printer_wrong_area_tip_content = 2131755811;
    // The dzp_progress_info_ assignments, 2131755812 to 2131755817, continue without a gap from
    // the type_ and wrong_area assignments above.
    dzp_progress_info_bonded = 2131755812;
    dzp_progress_info_bonding = 2131755813;
    dzp_progress_info_disabled = 2131755814;
    dzp_progress_info_enabled = 2131755815;
    dzp_progress_info_enabling = 2131755816;
    dzp_progress_info_unbonded = 2131755817;
    dzp_title_print_state_success = 2131755824;
    dzp_toast_discovery_started = 2131755829;
    // The last three assignments cover the str_ blank finals. str_usb, at 2131756036, is the
    // highest value set in this block.
    str_close = 2131756026;
    str_normal = 2131756033;
    str_usb = 2131756036;
  }
}
