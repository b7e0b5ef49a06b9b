/*
 * Maps string resource ids from the generated R.string class to named int constants, one field per
 * resource, each copied from the R.string field of the same name. No text is held here. A caller
 * passes one of these ids to Context.getString or Resources.getString, which picks the text for
 * the current configuration at the moment of the call. All 365 fields are static, final and
 * independent, so none depends on another and reading them needs no call order. Adding, renaming
 * or removing a string resource means editing the matching line here, because each initializer
 * names its R.string field directly and fails to compile once that field is gone.
 */
package com.syrovia.view;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so javac supplies a
 * public no-argument one, but an instance would carry nothing because every member is static. A
 * field here is a constant variable only when its R.string counterpart is itself a compile-time
 * constant. In that case javac copies the number into this class and into each class that reads
 * the field, so a changed id reaches those classes only after they are recompiled. Only then can
 * these fields also serve as switch case labels.
 */
public final class StringResourceIds {

    /**
     * Entries run in ASCII order of their names: uppercase letters (65 to 90), then the underscore
     * (95), then lowercase letters (97 to 122). Keep new lines in that order so an entry can be
     * found by eye. This name sorts first because, after the shared DzComm, its m (109) beats the
     * o (111) of the names that follow.
     */
    public static final int DzCommmon_text_for_support_verification_code = R.string.DzCommmon_text_for_support_verification_code;
    public static final int DzCommon_about_us = R.string.DzCommon_about_us;
    public static final int DzCommon_actual_language = R.string.DzCommon_actual_language;
    public static final int DzCommon_address = R.string.DzCommon_address;
    public static final int DzCommon_album = R.string.DzCommon_album;
    /**
     * Like every field here, this is an id assigned by the resource build step, not the text
     * itself. Ids can shift from one build to the next when resources are added or removed.
     * Anything written to disk or sent to another process should therefore hold the resource name
     * or the resolved text, never this int.
     */
    public static final int DzCommon_app_path = R.string.DzCommon_app_path;
    public static final int DzCommon_attributes = R.string.DzCommon_attributes;
    /**
     * If the text behind this id contains format specifiers, Resources.getString(int, Object...)
     * fills them using String.format rules. A plain getString(int) returns the text with the
     * specifiers left in place. DzCommon_autoCommit_format sits before DzCommon_available because
     * their third letters compare as u (117) and v (118).
     */
    public static final int DzCommon_autoCommit_format = R.string.DzCommon_autoCommit_format;
    public static final int DzCommon_available = R.string.DzCommon_available;
    public static final int DzCommon_back = R.string.DzCommon_back;
    public static final int DzCommon_cancel = R.string.DzCommon_cancel;
    /**
     * A name that extends another, as this one extends DzCommon_cancel, sorts directly after its
     * shorter prefix, because a string that ends first compares lower. The two are still separate
     * resources, with separate ids and separate translations, so changing the text of one leaves
     * the other as it was.
     */
    public static final int DzCommon_cancel_cancel = R.string.DzCommon_cancel_cancel;
    public static final int DzCommon_changeLanguage_restartApp = R.string.DzCommon_changeLanguage_restartApp;
    /**
     * The ordering here follows letter codes. com sorts before con because m (109) is less than n
     * (110). Within con, the f (102) of confirm puts it ahead of the n (110) of connected.
     */
    public static final int DzCommon_company_address = R.string.DzCommon_company_address;
    public static final int DzCommon_confirm = R.string.DzCommon_confirm;
    public static final int DzCommon_connected = R.string.DzCommon_connected;
    public static final int DzCommon_contact_us = R.string.DzCommon_contact_us;
    public static final int DzCommon_custom = R.string.DzCommon_custom;
    /**
     * data_not_found comes before dateOffset because data and date first differ at the fourth
     * letter, where a (97) is less than e (101). The underscore that follows in this name is never
     * reached in the comparison.
     */
    public static final int DzCommon_data_not_found_data_column = R.string.DzCommon_data_not_found_data_column;
    public static final int DzCommon_dateOffset = R.string.DzCommon_dateOffset;
    public static final int DzCommon_debuggable = R.string.DzCommon_debuggable;
    public static final int DzCommon_delete = R.string.DzCommon_delete;
    public static final int DzCommon_edit = R.string.DzCommon_edit;
    public static final int DzCommon_email = R.string.DzCommon_email;
    public static final int DzCommon_enable = R.string.DzCommon_enable;
    public static final int DzCommon_enter = R.string.DzCommon_enter;
    public static final int DzCommon_evaluation_feedback = R.string.DzCommon_evaluation_feedback;
    /**
     * Field names copy resource names character for character, because each initializer must name
     * the matching R.string field. Renaming only this field leaves the resource untouched but
     * breaks every reader of the old field name. Renaming only the resource breaks this line. Both
     * must change together.
     */
    public static final int DzCommon_finish_all_activiyt_exit_process = R.string.DzCommon_finish_all_activiyt_exit_process;
    public static final int DzCommon_fix = R.string.DzCommon_fix;
    public static final int DzCommon_goto_update = R.string.DzCommon_goto_update;
    public static final int DzCommon_help = R.string.DzCommon_help;
    public static final int DzCommon_home = R.string.DzCommon_home;
    public static final int DzCommon_hour = R.string.DzCommon_hour;
    public static final int DzCommon_hourOffset = R.string.DzCommon_hourOffset;
    /**
     * i_know sorts ahead of image because the underscore (95) is less than m (109) at the second
     * character. Names made of short words joined by underscores therefore tend to sort before
     * longer single words that share their first letter.
     */
    public static final int DzCommon_i_know = R.string.DzCommon_i_know;
    public static final int DzCommon_image_save_success = R.string.DzCommon_image_save_success;
    public static final int DzCommon_image_save_wrong = R.string.DzCommon_image_save_wrong;
    public static final int DzCommon_item_connect_time = R.string.DzCommon_item_connect_time;
    /**
     * Thirteen of these language names end in uppercase words and come first;
     * DzCommon_language_auto comes last. Each is its own resource, so adding a language means
     * adding a resource and a line here, placed by letter code.
     */
    public static final int DzCommon_language_ENGLISH = R.string.DzCommon_language_ENGLISH;
    public static final int DzCommon_language_FRANCE = R.string.DzCommon_language_FRANCE;
    public static final int DzCommon_language_GERMAN = R.string.DzCommon_language_GERMAN;
    public static final int DzCommon_language_ITALIAN = R.string.DzCommon_language_ITALIAN;
    public static final int DzCommon_language_JAPANESE = R.string.DzCommon_language_JAPANESE;
    public static final int DzCommon_language_KOREAN = R.string.DzCommon_language_KOREAN;
    public static final int DzCommon_language_NEDERLANDS = R.string.DzCommon_language_NEDERLANDS;
    public static final int DzCommon_language_NORWAY = R.string.DzCommon_language_NORWAY;
    public static final int DzCommon_language_PORTUGAL = R.string.DzCommon_language_PORTUGAL;
    public static final int DzCommon_language_RUSSIA = R.string.DzCommon_language_RUSSIA;
    public static final int DzCommon_language_SIMPLIFIED_CHINESE = R.string.DzCommon_language_SIMPLIFIED_CHINESE;
    public static final int DzCommon_language_SPANISH = R.string.DzCommon_language_SPANISH;
    public static final int DzCommon_language_TRADITIONAL_CHINESE = R.string.DzCommon_language_TRADITIONAL_CHINESE;
    public static final int DzCommon_language_VIETNAM = R.string.DzCommon_language_VIETNAM;
    /**
     * auto follows VIETNAM only because lowercase letters sort after uppercase ones: V is 86 and a
     * is 97. Sorted by case-insensitive order instead, this entry would come first in the language
     * group.
     */
    public static final int DzCommon_language_auto = R.string.DzCommon_language_auto;
    public static final int DzCommon_message = R.string.DzCommon_message;
    public static final int DzCommon_message_no_permission_call_phone = R.string.DzCommon_message_no_permission_call_phone;
    public static final int DzCommon_message_no_permission_internet = R.string.DzCommon_message_no_permission_internet;
    /**
     * DzCommon_message_no_permission_write_read precedes DzCommon_message_not_enable_location
     * because no_ and not differ at the third character, where the underscore (95) is less than t
     * (116).
     */
    public static final int DzCommon_message_no_permission_write_read = R.string.DzCommon_message_no_permission_write_read;
    public static final int DzCommon_message_not_enable_location = R.string.DzCommon_message_not_enable_location;
    public static final int DzCommon_minute = R.string.DzCommon_minute;
    public static final int DzCommon_minuteOffset = R.string.DzCommon_minuteOffset;
    public static final int DzCommon_modify = R.string.DzCommon_modify;
    public static final int DzCommon_more = R.string.DzCommon_more;
    /**
     * more comes before move because r (114) is less than v (118). When two names differ only in
     * one letter, that letter alone decides their place.
     */
    public static final int DzCommon_move = R.string.DzCommon_move;
    public static final int DzCommon_new = R.string.DzCommon_new;
    /**
     * new, new_create and next show the prefix rule and a letter comparison together. new ends
     * first, so it leads; new_create follows it; next comes last because x (120) is greater than w
     * (119) at the third letter.
     */
    public static final int DzCommon_new_create = R.string.DzCommon_new_create;
    public static final int DzCommon_next = R.string.DzCommon_next;
    public static final int DzCommon_nick_name = R.string.DzCommon_nick_name;
    public static final int DzCommon_no_found = R.string.DzCommon_no_found;
    public static final int DzCommon_no_network = R.string.DzCommon_no_network;
    /**
     * no_found and no_network sort ahead of none because the underscore (95) in no_ is less than
     * the n (110) in non. Any future name starting with no_ also belongs above none.
     */
    public static final int DzCommon_none = R.string.DzCommon_none;
    public static final int DzCommon_not_disturb = R.string.DzCommon_not_disturb;
    public static final int DzCommon_not_enabled = R.string.DzCommon_not_enabled;
    public static final int DzCommon_not_recognized_enter_manually = R.string.DzCommon_not_recognized_enter_manually;
    public static final int DzCommon_not_save = R.string.DzCommon_not_save;
    public static final int DzCommon_offical_website = R.string.DzCommon_offical_website;
    /**
     * The numbered suffixes sort correctly only while they stay single digits. A name ending in 10
     * would compare its 1 against 2 and land between old_path1 and old_path2, not after old_path3.
     */
    public static final int DzCommon_old_path1 = R.string.DzCommon_old_path1;
    public static final int DzCommon_old_path2 = R.string.DzCommon_old_path2;
    public static final int DzCommon_old_path3 = R.string.DzCommon_old_path3;
    public static final int DzCommon_open = R.string.DzCommon_open;
    public static final int DzCommon_optimization = R.string.DzCommon_optimization;
    public static final int DzCommon_other = R.string.DzCommon_other;
    public static final int DzCommon_page = R.string.DzCommon_page;
    public static final int DzCommon_parsed_nothing = R.string.DzCommon_parsed_nothing;
    public static final int DzCommon_permission_call_phone = R.string.DzCommon_permission_call_phone;
    public static final int DzCommon_permission_external_storage = R.string.DzCommon_permission_external_storage;
    /**
     * nearby and network first differ at their third letter, where a (97) is less than t (116), so
     * nearby comes first. Both follow external_storage because e (101) is less than n (110).
     */
    public static final int DzCommon_permission_nearby_device = R.string.DzCommon_permission_nearby_device;
    public static final int DzCommon_permission_network_state = R.string.DzCommon_permission_network_state;
    public static final int DzCommon_permission_tip_bluetooth_scan = R.string.DzCommon_permission_tip_bluetooth_scan;
    /**
     * DzCommon_permission_tip_bluetooth_scan sits above this entry because the names split at
     * their fourth letter, blue against blut, and e (101) is less than t (116). Both ids are
     * distinct, and both resources must exist for the class to compile.
     */
    public static final int DzCommon_permission_tip_blutooth = R.string.DzCommon_permission_tip_blutooth;
    public static final int DzCommon_permission_tip_call_phone = R.string.DzCommon_permission_tip_call_phone;
    public static final int DzCommon_permission_tip_camera = R.string.DzCommon_permission_tip_camera;
    public static final int DzCommon_permission_tip_location = R.string.DzCommon_permission_tip_location;
    public static final int DzCommon_permission_tip_read_external_storage = R.string.DzCommon_permission_tip_read_external_storage;
    /**
     * read_external_storage precedes record_audio because rea and rec differ at the third letter,
     * where a (97) is less than c (99).
     */
    public static final int DzCommon_permission_tip_record_audio = R.string.DzCommon_permission_tip_record_audio;
    public static final int DzCommon_permission_tip_title = R.string.DzCommon_permission_tip_title;
    public static final int DzCommon_permission_wake_lock = R.string.DzCommon_permission_wake_lock;
    public static final int DzCommon_phone = R.string.DzCommon_phone;
    public static final int DzCommon_photo = R.string.DzCommon_photo;
    public static final int DzCommon_pleaseInputSomething = R.string.DzCommon_pleaseInputSomething;
    public static final int DzCommon_position = R.string.DzCommon_position;
    public static final int DzCommon_previous = R.string.DzCommon_previous;
    public static final int DzCommon_print = R.string.DzCommon_print;
    /**
     * DzCommon_print comes before every printer_ entry because it is their shared prefix and ends
     * first. printer then sorts ahead of privacy, since at the fifth letter n (110) is less than v
     * (118).
     */
    public static final int DzCommon_printer_btn_search_again = R.string.DzCommon_printer_btn_search_again;
    public static final int DzCommon_printer_default_dpi = R.string.DzCommon_printer_default_dpi;
    public static final int DzCommon_printer_default_width = R.string.DzCommon_printer_default_width;
    public static final int DzCommon_printer_disconnect = R.string.DzCommon_printer_disconnect;
    public static final int DzCommon_printer_empty_no_printer = R.string.DzCommon_printer_empty_no_printer;
    public static final int DzCommon_printer_more_information = R.string.DzCommon_printer_more_information;
    public static final int DzCommon_printer_signal = R.string.DzCommon_printer_signal;
    /**
     * The three entries that extend printer_signal follow it in the order of their first differing
     * letters: g (103), j (106), then y (121). This is the same rule as everywhere else and says
     * nothing about the texts.
     */
    public static final int DzCommon_printer_signal_good = R.string.DzCommon_printer_signal_good;
    public static final int DzCommon_printer_signal_jiaoruo = R.string.DzCommon_printer_signal_jiaoruo;
    public static final int DzCommon_printer_signal_yiban = R.string.DzCommon_printer_signal_yiban;
    public static final int DzCommon_privacy_app_permission = R.string.DzCommon_privacy_app_permission;
    public static final int DzCommon_privacy_bluetooth = R.string.DzCommon_privacy_bluetooth;
    /**
     * privacy_bluetooth sits above the privacy_btn_ entries because bl and bt differ at the second
     * letter, where l (108) is less than t (116). The btn_ entries then order by the word after
     * open_.
     */
    public static final int DzCommon_privacy_btn_open_bluetooth_function = R.string.DzCommon_privacy_btn_open_bluetooth_function;
    public static final int DzCommon_privacy_btn_open_bluetooth_permission = R.string.DzCommon_privacy_btn_open_bluetooth_permission;
    public static final int DzCommon_privacy_btn_open_bluetooth_scan_permission = R.string.DzCommon_privacy_btn_open_bluetooth_scan_permission;
    public static final int DzCommon_privacy_btn_open_location_function = R.string.DzCommon_privacy_btn_open_location_function;
    public static final int DzCommon_privacy_btn_open_location_permission = R.string.DzCommon_privacy_btn_open_location_permission;
    public static final int DzCommon_privacy_camera = R.string.DzCommon_privacy_camera;
    public static final int DzCommon_privacy_device_not_have_bluetooth = R.string.DzCommon_privacy_device_not_have_bluetooth;
    public static final int DzCommon_privacy_location = R.string.DzCommon_privacy_location;
    public static final int DzCommon_privacy_microphone = R.string.DzCommon_privacy_microphone;
    public static final int DzCommon_privacy_network = R.string.DzCommon_privacy_network;
    public static final int DzCommon_privacy_not_album_permission_for_photo = R.string.DzCommon_privacy_not_album_permission_for_photo;
    public static final int DzCommon_privacy_not_asr_permission_for_asr = R.string.DzCommon_privacy_not_asr_permission_for_asr;
    public static final int DzCommon_privacy_not_bluetooth_permission_for_use_priter = R.string.DzCommon_privacy_not_bluetooth_permission_for_use_priter;
    public static final int DzCommon_privacy_not_camera_permission_for_camera = R.string.DzCommon_privacy_not_camera_permission_for_camera;
    public static final int DzCommon_privacy_not_camera_permission_for_ocr = R.string.DzCommon_privacy_not_camera_permission_for_ocr;
    public static final int DzCommon_privacy_not_camera_permission_for_scan_code = R.string.DzCommon_privacy_not_camera_permission_for_scan_code;
    public static final int DzCommon_privacy_not_enable_bluetooth_for_use_printer = R.string.DzCommon_privacy_not_enable_bluetooth_for_use_printer;
    /**
     * for_local_area_network2 sorts ahead of for_location because local_ and locati first differ
     * at the sixth character, where l (108) is less than t (116). The same comparison places
     * not_local_area_network above the not_location_permission entries a few lines below.
     */
    public static final int DzCommon_privacy_not_enable_location_for_local_area_network2 = R.string.DzCommon_privacy_not_enable_location_for_local_area_network2;
    public static final int DzCommon_privacy_not_enable_location_for_location = R.string.DzCommon_privacy_not_enable_location_for_location;
    public static final int DzCommon_privacy_not_enable_location_for_search_printer = R.string.DzCommon_privacy_not_enable_location_for_search_printer;
    public static final int DzCommon_privacy_not_local_area_network_for_local_area_network = R.string.DzCommon_privacy_not_local_area_network_for_local_area_network;
    public static final int DzCommon_privacy_not_location_permission_for_local_area_network = R.string.DzCommon_privacy_not_location_permission_for_local_area_network;
    public static final int DzCommon_privacy_not_location_permission_for_location = R.string.DzCommon_privacy_not_location_permission_for_location;
    public static final int DzCommon_privacy_not_location_permission_for_search_printer = R.string.DzCommon_privacy_not_location_permission_for_search_printer;
    public static final int DzCommon_privacy_not_microphone_permission_for_asr = R.string.DzCommon_privacy_not_microphone_permission_for_asr;
    public static final int DzCommon_privacy_not_nearby_device_permission_for_use_priter = R.string.DzCommon_privacy_not_nearby_device_permission_for_use_priter;
    public static final int DzCommon_privacy_photo = R.string.DzCommon_privacy_photo;
    public static final int DzCommon_privacy_policy = R.string.DzCommon_privacy_policy;
    /**
     * The _1 suffix follows privacy_policy under the prefix rule. It is a separate resource, so
     * its text can differ from that of privacy_policy, and callers choose between them by field.
     */
    public static final int DzCommon_privacy_policy_1 = R.string.DzCommon_privacy_policy_1;
    public static final int DzCommon_privacy_voice_recognition = R.string.DzCommon_privacy_voice_recognition;
    /**
     * Letter case inside a name counts in the ordering. In readWriteExternalStorage the uppercase
     * W is never compared here, because read and refresh already differ at the third letter: a
     * (97) against f (102).
     */
    public static final int DzCommon_readWriteExternalStorage = R.string.DzCommon_readWriteExternalStorage;
    public static final int DzCommon_refresh = R.string.DzCommon_refresh;
    public static final int DzCommon_replace = R.string.DzCommon_replace;
    public static final int DzCommon_restore_the_tutorial_status = R.string.DzCommon_restore_the_tutorial_status;
    public static final int DzCommon_save = R.string.DzCommon_save;
    public static final int DzCommon_save_as = R.string.DzCommon_save_as;
    public static final int DzCommon_scan = R.string.DzCommon_scan;
    public static final int DzCommon_secondOffset = R.string.DzCommon_secondOffset;
    public static final int DzCommon_select_all = R.string.DzCommon_select_all;
    /**
     * setTagKey_content precedes setting because the uppercase T (84) of setT is less than the
     * lowercase t (116) of sett. Case-insensitive sorting would reverse the two.
     */
    public static final int DzCommon_setTagKey_content = R.string.DzCommon_setTagKey_content;
    public static final int DzCommon_setting = R.string.DzCommon_setting;
    public static final int DzCommon_share = R.string.DzCommon_share;
    public static final int DzCommon_shouldShowRequestPermissionRationale = R.string.DzCommon_shouldShowRequestPermissionRationale;
    public static final int DzCommon_splash_agreement_content1 = R.string.DzCommon_splash_agreement_content1;
    public static final int DzCommon_splash_agreement_content2 = R.string.DzCommon_splash_agreement_content2;
    public static final int DzCommon_splash_agreement_content3 = R.string.DzCommon_splash_agreement_content3;
    /**
     * The custom variant comes after content1 to content3 because digits sort before letters: 3 is
     * 51 and c is 99. A new numbered variant up to content9 would still land above this line.
     */
    public static final int DzCommon_splash_agreement_content_custom = R.string.DzCommon_splash_agreement_content_custom;
    public static final int DzCommon_start = R.string.DzCommon_start;
    /**
     * str_agree and the other str_ names follow start because sta and str differ at the third
     * letter, where a (97) is less than r (114).
     */
    public static final int DzCommon_str_agree = R.string.DzCommon_str_agree;
    public static final int DzCommon_str_continue = R.string.DzCommon_str_continue;
    public static final int DzCommon_str_disagree = R.string.DzCommon_str_disagree;
    public static final int DzCommon_str_index = R.string.DzCommon_str_index;
    public static final int DzCommon_supportlocale_equalstype = R.string.DzCommon_supportlocale_equalstype;
    public static final int DzCommon_supportlocale_names = R.string.DzCommon_supportlocale_names;
    public static final int DzCommon_touch_light_off = R.string.DzCommon_touch_light_off;
    public static final int DzCommon_touch_light_up = R.string.DzCommon_touch_light_up;
    public static final int DzCommon_tutorial = R.string.DzCommon_tutorial;
    public static final int DzCommon_unavailable = R.string.DzCommon_unavailable;
    public static final int DzCommon_uncaughtExceptionDetail = R.string.DzCommon_uncaughtExceptionDetail;
    /**
     * DzCommon_uncaughtExceptionDetail precedes this id because D (68) is less than M (77). Both
     * come after unavailable, since at the third letter a (97) is less than c (99).
     */
    public static final int DzCommon_uncaughtExceptionMessage = R.string.DzCommon_uncaughtExceptionMessage;
    public static final int DzCommon_update = R.string.DzCommon_update;
    public static final int DzCommon_update_content = R.string.DzCommon_update_content;
    public static final int DzCommon_update_tip_content = R.string.DzCommon_update_tip_content;
    /**
     * upload follows the update entries because upd and upl differ at the third letter, where d
     * (100) is less than l (108). The update_ names keep their prefix order: update, then
     * update_content, then update_tip_content.
     */
    public static final int DzCommon_upload = R.string.DzCommon_upload;
    public static final int DzCommon_user_agreement = R.string.DzCommon_user_agreement;
    public static final int DzCommon_user_agreement_1 = R.string.DzCommon_user_agreement_1;
    public static final int DzCommon_view = R.string.DzCommon_view;
    public static final int DzCommon_welcome = R.string.DzCommon_welcome;
    /**
     * From here on every name begins with a lowercase letter. That is why all the DzCommon entries
     * above, which start with uppercase D (68), come before this one, which starts with a (97).
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    /**
     * activity_chooser_view_see_all sorts above this entry because the names split at the ninth
     * character, where the underscore (95) is less than c (99).
     */
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    public static final int about_us_web_page_url = R.string.about_us_web_page_url;
    public static final int agreement_register_web_page_url = R.string.agreement_register_web_page_url;
    public static final int agreement_web_page_url = R.string.agreement_web_page_url;
    /**
     * agreement_register precedes the agreement_web names because r (114) is less than w (119).
     * The suffixed _en entry follows its prefix, and agreement_web_privacy_page_url comes last
     * because the second letters of page and privacy compare as a (97) against r (114).
     */
    public static final int agreement_web_page_url_en = R.string.agreement_web_page_url_en;
    public static final int agreement_web_privacy_page_url = R.string.agreement_web_privacy_page_url;
    public static final int app_name = R.string.app_name;
    public static final int app_name_upload = R.string.app_name_upload;
    public static final int app_no = R.string.app_no;
    /**
     * The app_ names sort ahead of appbar because the underscore (95) is less than b (98). Among
     * them, app_name and app_name_upload come before app_no because at the fifth character a (97)
     * is less than o (111).
     */
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    /**
     * bottom_sheet_behavior precedes this entry because the underscore (95) is less than s (115)
     * at the seventh character.
     */
    public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;
    public static final int character_counter_content_description = R.string.character_counter_content_description;
    public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
    public static final int character_counter_pattern = R.string.character_counter_pattern;
    public static final int chip_text = R.string.chip_text;
    public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;
    public static final int contact_us_web_page_url = R.string.contact_us_web_page_url;
    /**
     * dz_help_url comes before all dzview_ entries because the underscore (95) is less than v
     * (118) at the third character.
     */
    public static final int dz_help_url = R.string.dz_help_url;
    public static final int dzview_about_us_copyright = R.string.dzview_about_us_copyright;
    public static final int dzview_about_us_email = R.string.dzview_about_us_email;
    public static final int dzview_about_us_phone = R.string.dzview_about_us_phone;
    public static final int dzview_about_us_site = R.string.dzview_about_us_site;
    public static final int dzview_about_us_version = R.string.dzview_about_us_version;
    public static final int dzview_agreement_user = R.string.dzview_agreement_user;
    public static final int dzview_back_quit_toast = R.string.dzview_back_quit_toast;
    public static final int dzview_beian = R.string.dzview_beian;
    public static final int dzview_check_update_url = R.string.dzview_check_update_url;
    public static final int dzview_msg_check_update = R.string.dzview_msg_check_update;
    public static final int dzview_msg_downloading = R.string.dzview_msg_downloading;
    public static final int dzview_msg_error_requesthttp = R.string.dzview_msg_error_requesthttp;
    public static final int dzview_msg_no_update = R.string.dzview_msg_no_update;
    public static final int dzview_msg_no_wifi_info = R.string.dzview_msg_no_wifi_info;
    public static final int dzview_msg_not_open_network = R.string.dzview_msg_not_open_network;
    public static final int dzview_msg_update_info = R.string.dzview_msg_update_info;
    public static final int dzview_pickerview_day = R.string.dzview_pickerview_day;
    public static final int dzview_pickerview_hours = R.string.dzview_pickerview_hours;
    public static final int dzview_pickerview_minutes = R.string.dzview_pickerview_minutes;
    /**
     * The picker unit names follow letter order, not size order. minutes comes before month
     * because i (105) is less than o (111), and year is last.
     */
    public static final int dzview_pickerview_month = R.string.dzview_pickerview_month;
    public static final int dzview_pickerview_seconds = R.string.dzview_pickerview_seconds;
    public static final int dzview_pickerview_year = R.string.dzview_pickerview_year;
    /**
     * Whatever text sits behind this id, getString returns it as a String. A caller that needs a
     * flag or a number must parse that string, and the text can vary with locale or other
     * configuration qualifiers, as for any string resource.
     */
    public static final int dzview_prefer_iosstyle = R.string.dzview_prefer_iosstyle;
    public static final int dzview_setTagKey_itemBase = R.string.dzview_setTagKey_itemBase;
    public static final int dzview_show_busy_delay = R.string.dzview_show_busy_delay;
    public static final int dzview_str_cancel_check = R.string.dzview_str_cancel_check;
    public static final int dzview_str_cancel_download = R.string.dzview_str_cancel_download;
    public static final int dzview_str_download_new = R.string.dzview_str_download_new;
    public static final int dzview_title_check_update = R.string.dzview_title_check_update;
    /**
     * title_check_update precedes the translucent_ names because ti and tr differ at the second
     * letter, where i (105) is less than r (114). Within the translucent_ pair, navigationbar
     * comes before statusbar because n (110) is less than s (115).
     */
    public static final int dzview_translucent_navigationbar = R.string.dzview_translucent_navigationbar;
    public static final int dzview_translucent_statusbar = R.string.dzview_translucent_statusbar;
    public static final int dzview_update_apk_name = R.string.dzview_update_apk_name;
    public static final int dzview_version = R.string.dzview_version;
    public static final int error_icon_content_description = R.string.error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
    public static final int icon_content_description = R.string.icon_content_description;
    /**
     * If the text behind this id is used as a lookup key, the key should be the resolved string,
     * not the int. The int can change between builds while the resource name stays the same.
     */
    public static final int isFirstStart = R.string.isFirstStart;
    public static final int item_value_empty = R.string.item_value_empty;
    /**
     * item_value_empty sorts above this entry because val and vie differ at the second letter,
     * where a (97) is less than i (105). isFirstStart sorts above both because s (115) is less
     * than t (116).
     */
    public static final int item_view_role_description = R.string.item_view_role_description;
    public static final int material_clock_display_divider = R.string.material_clock_display_divider;
    public static final int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;
    public static final int material_hour_selection = R.string.material_hour_selection;
    public static final int material_hour_suffix = R.string.material_hour_suffix;
    public static final int material_minute_selection = R.string.material_minute_selection;
    public static final int material_minute_suffix = R.string.material_minute_suffix;
    public static final int material_motion_easing_accelerated = R.string.material_motion_easing_accelerated;
    public static final int material_motion_easing_decelerated = R.string.material_motion_easing_decelerated;
    /**
     * The motion easing names run accelerated, decelerated, emphasized, linear, standard, which is
     * plain letter order of their first letters: a, d, e, l, s.
     */
    public static final int material_motion_easing_emphasized = R.string.material_motion_easing_emphasized;
    public static final int material_motion_easing_linear = R.string.material_motion_easing_linear;
    public static final int material_motion_easing_standard = R.string.material_motion_easing_standard;
    public static final int material_slider_range_end = R.string.material_slider_range_end;
    public static final int material_slider_range_start = R.string.material_slider_range_start;
    /**
     * The timepicker_ entries sort by the word after the prefix. am comes first,
     * clock_mode_description comes next, and text_input_mode_description comes last because t
     * (116) is the highest first letter among them.
     */
    public static final int material_timepicker_am = R.string.material_timepicker_am;
    public static final int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;
    public static final int material_timepicker_hour = R.string.material_timepicker_hour;
    public static final int material_timepicker_minute = R.string.material_timepicker_minute;
    public static final int material_timepicker_pm = R.string.material_timepicker_pm;
    public static final int material_timepicker_select_time = R.string.material_timepicker_select_time;
    public static final int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;
    public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;
    /**
     * a11y sorts ahead of announce because the digit 1 (49) is less than n (110) at the second
     * character of the word. Digits rank below all letters in this ordering.
     */
    public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
    public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;
    public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
    public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
    public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
    public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    /**
     * The invalid_format family keeps prefix order: invalid_format, then _example, then _use,
     * since e (101) is less than u (117). invalid_range follows them all because f (102) is less
     * than r (114).
     */
    public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
    public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = R.string.mtrl_picker_save;
    public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
    /**
     * text_input_date_hint precedes the date_range_ entries because, after date_, h (104) is less
     * than r (114). Within the range pair, end comes before start because e (101) is less than s
     * (115).
     */
    public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;
    public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
    public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;
    /**
     * The capital M in noMapApplication puts it ahead of the no_ entries that follow, because M
     * (77) is less than the underscore (95). Lowercasing the name would move this line below them.
     */
    public static final int noMapApplication = R.string.noMapApplication;
    public static final int no_qq_app = R.string.no_qq_app;
    public static final int no_wechat_app = R.string.no_wechat_app;
    public static final int open_qq_failed = R.string.open_qq_failed;
    public static final int open_wechat_failed = R.string.open_wechat_failed;
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    public static final int path_password_eye = R.string.path_password_eye;
    /**
     * The eye_mask_ pair follows plain path_password_eye under the prefix rule. Within the pair,
     * strike_through comes before visible because s (115) is less than v (118).
     * path_password_strike_through comes after all eye entries because e (101) is less than s
     * (115).
     */
    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static final int path_password_strike_through = R.string.path_password_strike_through;
    public static final int search_menu_title = R.string.search_menu_title;
    /**
     * The digits 1 and 2 sit inside this name and never affect its position. setting_android_12
     * and setting_supported already differ at the ninth character, where a (97) is less than s
     * (115).
     */
    public static final int setting_android_12_unsupported_permissions = R.string.setting_android_12_unsupported_permissions;
    public static final int setting_supported_permissions = R.string.setting_supported_permissions;
    /**
     * status_bar sorts ahead of the str_ entries because sta and str differ at the third letter,
     * where a (97) is less than r (114). The str_ entries then order by the word after the prefix.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int str_close = R.string.str_close;
    public static final int str_empty = R.string.str_empty;
    public static final int str_enquirement = R.string.str_enquirement;
    public static final int str_m = R.string.str_m;
    /**
     * str_m comes before str_mm because it ends first. str_mm then precedes str_name because m
     * (109) is less than n (110).
     */
    public static final int str_mm = R.string.str_mm;
    public static final int str_name = R.string.str_name;
    public static final int str_no = R.string.str_no;
    /**
     * str_no precedes str_normal under the prefix rule. Both come after str_name because no and na
     * differ at the second letter, where o (111) is greater than a (97).
     */
    public static final int str_normal = R.string.str_normal;
    public static final int str_search = R.string.str_search;
    public static final int str_stop = R.string.str_stop;
    public static final int str_usb = R.string.str_usb;
    public static final int str_value = R.string.str_value;
    public static final int str_yes = R.string.str_yes;
    /**
     * This block of *_international_language_* ids and the DzCommon_language_ block above name
     * languages separately. Each name is its own resource with its own id and its own
     * translations, so code that uses one block cannot assume an id or text from the other.
     */
    public static final int weida_dzcommon_international_language_english = R.string.weida_dzcommon_international_language_english;
    public static final int weida_dzcommon_international_language_french = R.string.weida_dzcommon_international_language_french;
    public static final int weida_dzcommon_international_language_german = R.string.weida_dzcommon_international_language_german;
    public static final int weida_dzcommon_international_language_italian = R.string.weida_dzcommon_international_language_italian;
    public static final int weida_dzcommon_international_language_japanese = R.string.weida_dzcommon_international_language_japanese;
    public static final int weida_dzcommon_international_language_korean = R.string.weida_dzcommon_international_language_korean;
    public static final int weida_dzcommon_international_language_nederlands = R.string.weida_dzcommon_international_language_nederlands;
    public static final int weida_dzcommon_international_language_norway = R.string.weida_dzcommon_international_language_norway;
    public static final int weida_dzcommon_international_language_portuguese = R.string.weida_dzcommon_international_language_portuguese;
    public static final int weida_dzcommon_international_language_russian = R.string.weida_dzcommon_international_language_russian;
    public static final int weida_dzcommon_international_language_simplified_chinese = R.string.weida_dzcommon_international_language_simplified_chinese;
    public static final int weida_dzcommon_international_language_spanish = R.string.weida_dzcommon_international_language_spanish;
    public static final int weida_dzcommon_international_language_traditional_chinese = R.string.weida_dzcommon_international_language_traditional_chinese;
    /**
     * The final entry ends the list by letter order too: vietnamese sorts after
     * traditional_chinese because v (118) is greater than t (116). A language added later goes
     * wherever its name falls in that order, not automatically at the end.
     */
    public static final int weida_dzcommon_international_language_vietnamese = R.string.weida_dzcommon_international_language_vietnamese;
}
