/*
 * Holds a single table of named int constants and no behavior: every field is public, static and
 * final, and callers read them directly by name. The values rise in the same order as the
 * declarations, from 2131099648 for DZ_BACKGROUND_COLOR to 2131100061 for yellow, so no two of the
 * 401 fields share a value. Every field but transparent is set inline with a literal, which makes
 * it a compile-time constant that the Java compiler copies into any class that reads it.
 * transparent is instead assigned once in the static initializer at the end, so it is read from
 * this class at run time.
 */
package app.color2;

/**
 * Declares only static members, so nothing here needs an instance. Being final, it cannot be
 * subclassed, but with no declared constructor the compiler still supplies a public no-argument
 * one. Each field set inline is a constant variable, so reading it from another class does not
 * initialize this class. A changed literal here reaches such a reader only when that reader is
 * recompiled; a reader that is not recompiled keeps the old number.
 */
public final class ColorRes {
    /**
     * The declarations are sorted by name in character-code order, so every name starting with an
     * upper-case letter comes before the lower-case ones, and the values follow that order. A new
     * field placed alphabetically cannot simply take its neighbor's number plus one without
     * colliding with the next field. Uniqueness rests only on the chosen literals, so a new value
     * has to be checked against the whole table.
     */
    public static final int DZ_BACKGROUND_COLOR = 2131099648;
    public static final int DZ_BASE_COLOR = 2131099649;
    public static final int DZ_BLACK_COLOR = 2131099650;
    public static final int DZ_CLEAR_COLOR = 2131099651;
    public static final int DZ_DARK_COLOR = 2131099652;
    public static final int DZ_DARK_GRAY_COLOR = 2131099653;
    public static final int DZ_DISMISS_BLACK_COLOR = 2131099654;
    public static final int DZ_DISMISS_WHITE_COLOR = 2131099655;
    public static final int DZ_GRAY_COLOR = 2131099656;
    public static final int DZ_GREEN_COLOR = 2131099657;
    public static final int DZ_HIGH_COLOR = 2131099658;
    public static final int DZ_LOW_COLOR = 2131099659;
    public static final int DZ_ORANGE_COLOR = 2131099660;
    public static final int DZ_RED_COLOR = 2131099661;
    public static final int DZ_SYSTEM_ACTION_COLOR = 2131099662;
    /**
     * DZ_SYSTEM_ACTION_COLOR2 is its own constant, 2131099663, one above DZ_SYSTEM_ACTION_COLOR at
     * 2131099662. The two share only a prefix, and swapping them in a caller silently changes
     * which value it gets.
     */
    public static final int DZ_SYSTEM_ACTION_COLOR2 = 2131099663;
    public static final int DZ_SYSTEM_LINE_COLOR = 2131099664;
    public static final int DZ_WHITE_COLOR = 2131099665;
    /**
     * The DzPrinterView_ names follow every DZ_ name because upper-case Z sorts before lower-case
     * z. As a result, DZ_WHITE_COLOR at 2131099665 is directly followed by
     * DzPrinterView_printer_item_cancel_connect at 2131099666.
     */
    public static final int DzPrinterView_printer_item_cancel_connect = 2131099666;
    public static final int DzPrinterView_printer_item_more_info = 2131099667;
    public static final int DzPrinterView_printer_tabbar_operation = 2131099668;
    public static final int DzPrinterView_printer_title_option = 2131099669;
    public static final int DzPrinterView_printer_verification = 2131099670;
    /**
     * The MY_ group continues the count from 2131099671, but not densely: MY_BASE_COLOR is
     * 2131099672 and the next field, MY_DARKGRAY_COLOR, is 2131099675. The values are therefore
     * not an index, and an ID cannot be derived by adding an offset to another ID.
     */
    public static final int MY_BACKGROUND_COLOR = 2131099671;
    public static final int MY_BASE_COLOR = 2131099672;
    public static final int MY_DARKGRAY_COLOR = 2131099675;
    public static final int MY_GRAY_COLOR = 2131099677;
    /**
     * MY_HIG_BACKGROUND_COLOR, 2131099678, is followed by
     * abc_background_cache_hint_selector_material_dark at 2131099686, a jump of eight. Code that
     * loops over every number from the first value to the last would visit numbers that no field
     * here names.
     */
    public static final int MY_HIG_BACKGROUND_COLOR = 2131099678;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099686;
    public static final int abc_background_cache_hint_selector_material_light = 2131099687;
    public static final int abc_btn_colored_borderless_text_material = 2131099688;
    public static final int abc_btn_colored_text_material = 2131099689;
    public static final int abc_color_highlight_material = 2131099690;
    public static final int abc_decor_view_status_guard = 2131099691;
    public static final int abc_decor_view_status_guard_light = 2131099692;
    public static final int abc_hint_foreground_material_dark = 2131099693;
    public static final int abc_hint_foreground_material_light = 2131099694;
    public static final int abc_primary_text_disable_only_material_dark = 2131099695;
    public static final int abc_primary_text_disable_only_material_light = 2131099696;
    public static final int abc_primary_text_material_dark = 2131099697;
    public static final int abc_primary_text_material_light = 2131099698;
    public static final int abc_search_url_text = 2131099699;
    public static final int abc_search_url_text_normal = 2131099700;
    public static final int abc_search_url_text_pressed = 2131099701;
    public static final int abc_search_url_text_selected = 2131099702;
    public static final int abc_secondary_text_material_dark = 2131099703;
    public static final int abc_secondary_text_material_light = 2131099704;
    public static final int abc_tint_btn_checkable = 2131099705;
    public static final int abc_tint_default = 2131099706;
    public static final int abc_tint_edittext = 2131099707;
    public static final int abc_tint_seek_thumb = 2131099708;
    public static final int abc_tint_spinner = 2131099709;
    public static final int abc_tint_switch_track = 2131099710;
    /**
     * accent, accent_material_dark and accent_material_light are three distinct constants with the
     * consecutive values 2131099711 to 2131099713. A name that is a prefix of another sorts first,
     * and that rule places each short name ahead of its longer variants throughout the table.
     */
    public static final int accent = 2131099711;
    public static final int accent_material_dark = 2131099712;
    public static final int accent_material_light = 2131099713;
    public static final int androidx_core_ripple_material_light = 2131099714;
    public static final int androidx_core_secondary_text_default_material_light = 2131099715;
    public static final int background_floating_material_dark = 2131099716;
    public static final int background_floating_material_light = 2131099717;
    public static final int background_material_dark = 2131099718;
    public static final int background_material_light = 2131099719;
    public static final int background_titlebar = 2131099720;
    public static final int battery_green = 2131099721;
    public static final int battery_orange = 2131099722;
    public static final int battery_red = 2131099723;
    public static final int bgColor_actionsheet_cancel_nor = 2131099724;
    public static final int bgColor_alert_button_press = 2131099725;
    public static final int bgColor_alertview_alert = 2131099726;
    public static final int bgColor_alertview_alert_start = 2131099727;
    public static final int bgColor_divier = 2131099728;
    public static final int bgColor_overlay = 2131099729;
    public static final int bg_pressed_on_dark = 2131099730;
    public static final int black = 2131099731;
    /**
     * The numbered black names sort as text, not as numbers, so black5 sits between black45 and
     * black50. Its value, 2131099740, is one more than black45 at 2131099739 and one less than
     * black50 at 2131099741. Code that picks one of these fields by its suffix cannot assume the
     * values grow with the suffix: black10 is 2131099732, yet black5 is larger.
     */
    public static final int black10 = 2131099732;
    public static final int black15 = 2131099733;
    public static final int black20 = 2131099734;
    public static final int black25 = 2131099735;
    public static final int black30 = 2131099736;
    public static final int black35 = 2131099737;
    public static final int black40 = 2131099738;
    public static final int black45 = 2131099739;
    public static final int black5 = 2131099740;
    public static final int black50 = 2131099741;
    public static final int black55 = 2131099742;
    public static final int black60 = 2131099743;
    public static final int black65 = 2131099744;
    public static final int black70 = 2131099745;
    public static final int black75 = 2131099746;
    public static final int black80 = 2131099747;
    public static final int black85 = 2131099748;
    public static final int black90 = 2131099749;
    public static final int black95 = 2131099750;
    public static final int blue = 2131099751;
    public static final int bright_foreground_disabled_material_dark = 2131099752;
    public static final int bright_foreground_disabled_material_light = 2131099753;
    public static final int bright_foreground_inverse_material_dark = 2131099754;
    public static final int bright_foreground_inverse_material_light = 2131099755;
    public static final int bright_foreground_material_dark = 2131099756;
    public static final int bright_foreground_material_light = 2131099757;
    public static final int button_material_dark = 2131099758;
    public static final int button_material_light = 2131099759;
    public static final int cardview_dark_background = 2131099760;
    public static final int cardview_light_background = 2131099761;
    public static final int cardview_shadow_end_color = 2131099762;
    public static final int cardview_shadow_start_color = 2131099763;
    public static final int cell_background_selected = 2131099764;
    public static final int checkbox_themeable_attribute_color = 2131099765;
    public static final int choose_template_back = 2131099766;
    public static final int choose_template_cancel_btn = 2131099767;
    public static final int choose_template_cancel_btn_text = 2131099768;
    public static final int choose_template_download_btn = 2131099769;
    public static final int choose_template_download_btn_text = 2131099770;
    /**
     * course_confirm_color is 2131099774, while the field before it,
     * choose_template_download_btn_text, is 2131099770. This is the third place where the
     * numbering skips, after the two jumps in and after the MY_ group.
     */
    public static final int course_confirm_color = 2131099774;
    public static final int design_bottom_navigation_shadow_color = 2131099775;
    public static final int design_box_stroke_color = 2131099776;
    public static final int design_dark_default_color_background = 2131099777;
    public static final int design_dark_default_color_error = 2131099778;
    public static final int design_dark_default_color_on_background = 2131099779;
    public static final int design_dark_default_color_on_error = 2131099780;
    public static final int design_dark_default_color_on_primary = 2131099781;
    public static final int design_dark_default_color_on_secondary = 2131099782;
    public static final int design_dark_default_color_on_surface = 2131099783;
    public static final int design_dark_default_color_primary = 2131099784;
    public static final int design_dark_default_color_primary_dark = 2131099785;
    public static final int design_dark_default_color_primary_variant = 2131099786;
    public static final int design_dark_default_color_secondary = 2131099787;
    public static final int design_dark_default_color_secondary_variant = 2131099788;
    public static final int design_dark_default_color_surface = 2131099789;
    /**
     * The design_dark_default_color_ names come before the design_default_color_ names because the
     * a of dark sorts before the e of default. The two groups hold separate values, for example
     * design_dark_default_color_primary at 2131099784 and design_default_color_primary at
     * 2131099797.
     */
    public static final int design_default_color_background = 2131099790;
    public static final int design_default_color_error = 2131099791;
    public static final int design_default_color_on_background = 2131099792;
    public static final int design_default_color_on_error = 2131099793;
    public static final int design_default_color_on_primary = 2131099794;
    public static final int design_default_color_on_secondary = 2131099795;
    public static final int design_default_color_on_surface = 2131099796;
    public static final int design_default_color_primary = 2131099797;
    public static final int design_default_color_primary_dark = 2131099798;
    public static final int design_default_color_primary_variant = 2131099799;
    public static final int design_default_color_secondary = 2131099800;
    public static final int design_default_color_secondary_variant = 2131099801;
    public static final int design_default_color_surface = 2131099802;
    public static final int design_error = 2131099803;
    public static final int design_fab_shadow_end_color = 2131099804;
    public static final int design_fab_shadow_mid_color = 2131099805;
    public static final int design_fab_shadow_start_color = 2131099806;
    public static final int design_fab_stroke_end_inner_color = 2131099807;
    public static final int design_fab_stroke_end_outer_color = 2131099808;
    public static final int design_fab_stroke_top_inner_color = 2131099809;
    public static final int design_fab_stroke_top_outer_color = 2131099810;
    public static final int design_icon_tint = 2131099811;
    public static final int design_snackbar_background_color = 2131099812;
    public static final int dialog_choose_scan_result_back = 2131099813;
    public static final int dialog_choose_scan_result_cancel = 2131099814;
    public static final int dialog_choose_scan_result_ok = 2131099815;
    public static final int dialog_choose_template_download = 2131099816;
    public static final int dim_foreground_disabled_material_dark = 2131099817;
    public static final int dim_foreground_disabled_material_light = 2131099818;
    public static final int dim_foreground_material_dark = 2131099819;
    public static final int dim_foreground_material_light = 2131099820;
    public static final int editor_blue_color_1 = 2131099821;
    public static final int editor_border_first = 2131099822;
    public static final int editor_border_label = 2131099823;
    public static final int editor_border_others = 2131099824;
    public static final int editor_border_single = 2131099825;
    public static final int editor_green_color_1 = 2131099826;
    public static final int editor_red_color = 2131099827;
    public static final int editor_red_color_1 = 2131099828;
    /**
     * The efitor_param_color_ names are spelled as they stand and are not the same fields as the
     * editor_ names above them. For example, efitor_param_color_red is 2131099832, while
     * editor_red_color is 2131099827 and editor_red_color_1 is 2131099828. Renaming either
     * spelling breaks every reader of that name at compile time.
     */
    public static final int efitor_param_color_black = 2131099829;
    public static final int efitor_param_color_blue = 2131099830;
    public static final int efitor_param_color_green = 2131099831;
    public static final int efitor_param_color_red = 2131099832;
    public static final int efitor_param_color_white = 2131099833;
    public static final int error_color_material_dark = 2131099834;
    public static final int error_color_material_light = 2131099835;
    public static final int foreground_high_light = 2131099836;
    public static final int foreground_material_dark = 2131099837;
    public static final int foreground_material_light = 2131099838;
    public static final int foreground_on_light = 2131099839;
    public static final int foreground_titlebar_back = 2131099840;
    public static final int foreground_titlebar_title = 2131099841;
    public static final int gold = 2131099842;
    public static final int gray = 2131099843;
    public static final int green = 2131099844;
    public static final int highlighted_text_material_dark = 2131099845;
    public static final int highlighted_text_material_light = 2131099846;
    public static final int hotKey = 2131099847;
    /**
     * The iOS_ names fall between hotKey and light_orange because i sorts after h and before l.
     * Within the group, upper-case letters sort before the underscore, so iOS_backgroundColor at
     * 2131099848, iOS_backgroundDark and iOS_backgroundHeader all precede iOS_background_color at
     * 2131099851.
     */
    public static final int iOS_backgroundColor = 2131099848;
    public static final int iOS_backgroundDark = 2131099849;
    public static final int iOS_backgroundHeader = 2131099850;
    /**
     * iOS_background_color and iOS_backgroundColor are two fields whose values are three apart.
     * Their names differ only in case and an underscore, so a caller that uses the wrong one still
     * compiles and silently gets the other number.
     */
    public static final int iOS_background_color = 2131099851;
    public static final int iOS_darkGary_color = 2131099852;
    public static final int iOS_dark_color = 2131099853;
    public static final int iOS_foregroundColor = 2131099854;
    /**
     * iOS_darkGary_color is its own field at 2131099852, one below iOS_dark_color at 2131099853.
     * The name is used as it stands, because upper-case G sorting before the underscore sets its
     * position.
     */
    public static final int iOS_gray_color = 2131099855;
    public static final int iOS_groupBackColor = 2131099856;
    public static final int iOS_hintTextColor = 2131099857;
    public static final int iOS_image_green_light = 2131099858;
    public static final int iOS_image_red = 2131099859;
    public static final int iOS_inputHintColor = 2131099860;
    public static final int iOS_inputHintColor_dark = 2131099861;
    public static final int iOS_label_back = 2131099862;
    public static final int iOS_lightingColorDisabled = 2131099863;
    public static final int iOS_lightingColorFocused = 2131099864;
    public static final int iOS_lightingColorNormal = 2131099865;
    public static final int iOS_lightingColorPressed = 2131099866;
    public static final int iOS_lightingColorSelected = 2131099867;
    public static final int iOS_listValueColor = 2131099868;
    public static final int iOS_list_back = 2131099869;
    public static final int iOS_negativeButtonColor = 2131099870;
    public static final int iOS_positiveButtonColor = 2131099871;
    public static final int iOS_segmentBackgroundNormal = 2131099872;
    public static final int iOS_segmentBackgroundPressed = 2131099873;
    public static final int iOS_segmentBackgroundSelected = 2131099874;
    public static final int iOS_segmentForegroundDisabled = 2131099875;
    public static final int iOS_segmentForegroundNormal = 2131099876;
    public static final int iOS_segmentForegroundSelected = 2131099877;
    public static final int iOS_separateBackgroundNormal = 2131099878;
    public static final int iOS_separateBackgroundSelected = 2131099879;
    public static final int iOS_separateForegroundNormal = 2131099880;
    public static final int iOS_separateForegroundSelected = 2131099881;
    public static final int iOS_separateNotSupportColor = 2131099882;
    public static final int iOS_separatorDark = 2131099883;
    public static final int light_orange = 2131099884;
    public static final int light_red = 2131099885;
    public static final int material_blue_grey_800 = 2131099886;
    public static final int material_blue_grey_900 = 2131099887;
    public static final int material_blue_grey_950 = 2131099888;
    public static final int material_cursor_color = 2131099889;
    public static final int material_deep_teal_200 = 2131099890;
    public static final int material_deep_teal_500 = 2131099891;
    public static final int material_grey_100 = 2131099892;
    public static final int material_grey_300 = 2131099893;
    public static final int material_grey_50 = 2131099894;
    public static final int material_grey_600 = 2131099895;
    public static final int material_grey_800 = 2131099896;
    public static final int material_grey_850 = 2131099897;
    public static final int material_grey_900 = 2131099898;
    public static final int material_on_background_disabled = 2131099899;
    public static final int material_on_background_emphasis_high_type = 2131099900;
    public static final int material_on_background_emphasis_medium = 2131099901;
    public static final int material_on_primary_disabled = 2131099902;
    public static final int material_on_primary_emphasis_high_type = 2131099903;
    public static final int material_on_primary_emphasis_medium = 2131099904;
    public static final int material_on_surface_disabled = 2131099905;
    public static final int material_on_surface_emphasis_high_type = 2131099906;
    public static final int material_on_surface_emphasis_medium = 2131099907;
    public static final int material_on_surface_stroke = 2131099908;
    public static final int material_slider_active_tick_marks_color = 2131099909;
    public static final int material_slider_active_track_color = 2131099910;
    public static final int material_slider_halo_color = 2131099911;
    public static final int material_slider_inactive_tick_marks_color = 2131099912;
    public static final int material_slider_inactive_track_color = 2131099913;
    public static final int material_slider_thumb_color = 2131099914;
    public static final int material_timepicker_button_background = 2131099915;
    public static final int material_timepicker_button_stroke = 2131099916;
    public static final int material_timepicker_clock_text_color = 2131099917;
    public static final int material_timepicker_clockface = 2131099918;
    public static final int material_timepicker_modebutton_tint = 2131099919;
    public static final int mtrl_btn_bg_color_selector = 2131099920;
    public static final int mtrl_btn_ripple_color = 2131099921;
    public static final int mtrl_btn_stroke_color_selector = 2131099922;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099923;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099924;
    public static final int mtrl_btn_text_color_disabled = 2131099925;
    public static final int mtrl_btn_text_color_selector = 2131099926;
    public static final int mtrl_btn_transparent_bg_color = 2131099927;
    public static final int mtrl_calendar_item_stroke_color = 2131099928;
    public static final int mtrl_calendar_selected_range = 2131099929;
    public static final int mtrl_card_view_foreground = 2131099930;
    public static final int mtrl_card_view_ripple = 2131099931;
    public static final int mtrl_chip_background_color = 2131099932;
    public static final int mtrl_chip_close_icon_tint = 2131099933;
    public static final int mtrl_chip_surface_color = 2131099934;
    public static final int mtrl_chip_text_color = 2131099935;
    public static final int mtrl_choice_chip_background_color = 2131099936;
    public static final int mtrl_choice_chip_ripple_color = 2131099937;
    public static final int mtrl_choice_chip_text_color = 2131099938;
    public static final int mtrl_error = 2131099939;
    public static final int mtrl_fab_bg_color_selector = 2131099940;
    public static final int mtrl_fab_icon_text_color_selector = 2131099941;
    public static final int mtrl_fab_ripple_color = 2131099942;
    public static final int mtrl_filled_background_color = 2131099943;
    public static final int mtrl_filled_icon_tint = 2131099944;
    public static final int mtrl_filled_stroke_color = 2131099945;
    public static final int mtrl_indicator_text_color = 2131099946;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131099947;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131099948;
    public static final int mtrl_navigation_bar_item_tint = 2131099949;
    public static final int mtrl_navigation_bar_ripple_color = 2131099950;
    public static final int mtrl_navigation_item_background_color = 2131099951;
    public static final int mtrl_navigation_item_icon_tint = 2131099952;
    public static final int mtrl_navigation_item_text_color = 2131099953;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099954;
    public static final int mtrl_on_surface_ripple_color = 2131099955;
    public static final int mtrl_outlined_icon_tint = 2131099956;
    public static final int mtrl_outlined_stroke_color = 2131099957;
    public static final int mtrl_popupmenu_overlay_color = 2131099958;
    public static final int mtrl_scrim_color = 2131099959;
    public static final int mtrl_tabs_colored_ripple_color = 2131099960;
    public static final int mtrl_tabs_icon_color_selector = 2131099961;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099962;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099963;
    public static final int mtrl_tabs_ripple_color = 2131099964;
    public static final int mtrl_text_btn_text_color_selector = 2131099965;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099966;
    public static final int mtrl_textinput_disabled_color = 2131099967;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099968;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099969;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099970;
    public static final int notification_action_color_filter = 2131099971;
    public static final int notification_icon_bg_color = 2131099972;
    public static final int orange = 2131099973;
    public static final int panda = 2131099974;
    public static final int pickerview_bgColor_default = 2131099975;
    public static final int pickerview_bgColor_overlay = 2131099976;
    public static final int pickerview_bg_topbar = 2131099977;
    public static final int pickerview_timebtn_nor = 2131099978;
    public static final int pickerview_timebtn_pre = 2131099979;
    public static final int pickerview_topbar_title = 2131099980;
    public static final int pickerview_wheelview_textcolor_center = 2131099981;
    public static final int pickerview_wheelview_textcolor_divider = 2131099982;
    public static final int pickerview_wheelview_textcolor_out = 2131099983;
    public static final int pink = 2131099984;
    public static final int possible_result_points = 2131099985;
    public static final int primary_dark_material_dark = 2131099986;
    public static final int primary_dark_material_light = 2131099987;
    public static final int primary_material_dark = 2131099988;
    public static final int primary_material_light = 2131099989;
    public static final int primary_text_default_material_dark = 2131099990;
    public static final int primary_text_default_material_light = 2131099991;
    public static final int primary_text_disabled_material_dark = 2131099992;
    public static final int primary_text_disabled_material_light = 2131099993;
    public static final int privacy_agreement_color = 2131099994;
    public static final int purple = 2131099995;
    public static final int radiobutton_themeable_attribute_color = 2131099996;
    public static final int red = 2131099997;
    public static final int result_minor_text = 2131099998;
    public static final int result_points = 2131099999;
    public static final int result_text = 2131100000;
    public static final int result_view = 2131100001;
    public static final int ripple_material_dark = 2131100002;
    public static final int ripple_material_light = 2131100003;
    public static final int scankit_mask = 2131100004;
    public static final int scankit_viewfinder_corner = 2131100005;
    public static final int scankit_viewfinder_frame = 2131100006;
    public static final int scankit_viewfinder_lasers = 2131100007;
    public static final int scankit_viewfinder_mask = 2131100008;
    public static final int scankit_viewfinder_result_point_color = 2131100009;
    public static final int scankit_viewfinder_text_color = 2131100010;
    public static final int scankit_viewfinder_translant = 2131100011;
    public static final int secondary_text_default_material_dark = 2131100012;
    public static final int secondary_text_default_material_light = 2131100013;
    public static final int secondary_text_disabled_material_dark = 2131100014;
    public static final int secondary_text_disabled_material_light = 2131100015;
    public static final int selector_header_textcolor = 2131100016;
    public static final int selector_pager_textcolor_ios = 2131100017;
    public static final int switch_thumb_disabled_material_dark = 2131100018;
    public static final int switch_thumb_disabled_material_light = 2131100019;
    public static final int switch_thumb_material_dark = 2131100020;
    public static final int switch_thumb_material_light = 2131100021;
    public static final int switch_thumb_normal_material_dark = 2131100022;
    public static final int switch_thumb_normal_material_light = 2131100023;
    public static final int test_mtrl_calendar_day = 2131100024;
    public static final int test_mtrl_calendar_day_selected = 2131100025;
    public static final int textColor_actionsheet_msg = 2131100026;
    public static final int textColor_actionsheet_title = 2131100027;
    public static final int textColor_alert_button_cancel = 2131100028;
    public static final int textColor_alert_button_destructive = 2131100029;
    public static final int textColor_alert_button_others = 2131100030;
    public static final int textColor_alert_msg = 2131100031;
    public static final int textColor_alert_title = 2131100032;
    /**
     * text_color comes after every textColor_ name because upper-case C sorts before the
     * underscore. Its value, 2131100033, is one above textColor_alert_title at 2131100032.
     */
    public static final int text_color = 2131100033;
    public static final int tooltip_background_dark = 2131100034;
    public static final int tooltip_background_light = 2131100035;
    /**
     * Declared without an initializer, so it is a blank final: Java requires exactly one
     * assignment, made in the static initializer below, and rejects any other write. For that
     * reason it is not a constant variable. Unlike its neighbors, it cannot be a switch case label
     * or part of another constant expression. A read from another class becomes a field access
     * rather than a copied literal, and that access initializes this class first.
     */
    public static final int transparent;
    /**
     * viewfinder_border is 2131100037, one above the 2131100036 that the static block gives to
     * transparent. The sequence stays unbroken across the blank final even though that value
     * appears only in the initializer.
     */
    public static final int viewfinder_border = 2131100037;
    public static final int viewfinder_laser = 2131100038;
    public static final int viewfinder_line = 2131100039;
    public static final int viewfinder_mask = 2131100040;
    public static final int white = 2131100041;
    public static final int white10 = 2131100042;
    public static final int white15 = 2131100043;
    public static final int white20 = 2131100044;
    public static final int white25 = 2131100045;
    public static final int white30 = 2131100046;
    public static final int white35 = 2131100047;
    public static final int white40 = 2131100048;
    public static final int white45 = 2131100049;
    /**
     * The white names follow the same text ordering as the black ones. white5 is 2131100050,
     * between white45 at 2131100049 and white50 at 2131100051, while white10 is the smaller
     * 2131100042.
     */
    public static final int white5 = 2131100050;
    public static final int white50 = 2131100051;
    public static final int white55 = 2131100052;
    public static final int white60 = 2131100053;
    public static final int white65 = 2131100054;
    public static final int white70 = 2131100055;
    public static final int white75 = 2131100056;
    public static final int white80 = 2131100057;
    public static final int white85 = 2131100058;
    public static final int white90 = 2131100059;
    public static final int white95 = 2131100060;
    /**
     * yellow holds the largest value in the table, 2131100061. With DZ_BACKGROUND_COLOR at
     * 2131099648, the range spans 414 numbers but only 401 fields, because 13 numbers are skipped
     * across the three jumps noted above.
     */
    public static final int yellow = 2131100061;

    static {
        // 2131100036 lies between tooltip_background_light at 2131100035 and viewfinder_border at
        // 2131100037, matching the alphabetical slot where transparent is declared. Moving this
        // assignment out of the block or dropping it leaves the blank final unassigned, and the
        // class then fails to compile.
        transparent = 2131100036;
    }
}
