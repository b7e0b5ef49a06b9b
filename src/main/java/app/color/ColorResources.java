/*
 * Maps each named color to a fixed int, exposed as public static final fields with no methods and
 * no mutable state. Most fields are compile-time constants written inline, while seven are blank
 * finals filled in once by the static initializer at the end. Values strictly rise in declaration
 * order, so no two fields share a value. The names follow character order, with uppercase letters
 * sorting before '_' and before lowercase letters. Gaps between neighboring values are common, so
 * the numbers do not form a dense range.
 */
package app.color;

/**
 * The class is final and declares no instance fields, so an instance carries nothing and callers
 * read the fields through the class name.
 */
public final class ColorResources {
  /**
   * A static final int with a constant initializer is a constant variable, so the compiler copies
   * 2131099648 into each class that reads it, and such a read does not initialize this class. A
   * change to the number here reaches a caller only after that caller is recompiled. This is also
   * the lowest value in the class.
   */
  public static final int DZ_BACKGROUND_COLOR = 2131099648;
  
  public static final int DZ_BASE_COLOR = 2131099649;
  
  public static final int DZ_BLACK_COLOR = 2131099650;
  
  /**
   * Constant fields like this one can serve as switch case labels and annotation element values,
   * which the seven blank finals set in the static initializer cannot.
   */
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
  
  public static final int DZ_SYSTEM_ACTION_COLOR2 = 2131099663;
  
  public static final int DZ_SYSTEM_LINE_COLOR = 2131099664;
  
  public static final int DZ_WHITE_COLOR = 2131099665;
  
  /**
   * The DzPrinterView_ group continues the sequence right after DZ_WHITE_COLOR, taking 2131099666
   * through 2131099670 with no gap. It sorts after the DZ_ group because 'z' compares after 'Z'.
   */
  public static final int DzPrinterView_printer_item_cancel_connect = 2131099666;
  
  public static final int DzPrinterView_printer_item_more_info = 2131099667;
  
  public static final int DzPrinterView_printer_tabbar_operation = 2131099668;
  
  public static final int DzPrinterView_printer_title_option = 2131099669;
  
  public static final int DzPrinterView_printer_verification = 2131099670;
  
  public static final int MY_BACKGROUND_COLOR = 2131099671;
  
  public static final int MY_BASE_COLOR = 2131099672;
  
  /**
   * The sequence skips here: MY_BASE_COLOR is 2131099672 and this field is 2131099675, so adding
   * one to a neighbor does not reliably give another field. 2131099673 and 2131099674 match no
   * field in this class.
   */
  public static final int MY_DARKGRAY_COLOR = 2131099675;
  
  /**
   * This blank final has no initializer. The static block gives it 2131099677, and Java requires
   * that single assignment before initialization finishes, so removing it is a compile error.
   * Because it is not a constant expression, each read is a real field access that first
   * initializes the class, and a changed value reaches callers without recompiling them.
   */
  public static final int MY_GRAY_COLOR;
  
  /**
   * 2131099678 follows the 2131099677 that MY_GRAY_COLOR receives in the static block, so the
   * rising order holds across both kinds of field.
   */
  public static final int MY_HIG_BACKGROUND_COLOR = 2131099678;
  
  /**
   * The lowercase-initial names start here and sort after every uppercase-initial one. Across that
   * boundary the values jump from 2131099678 to 2131099686.
   */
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
  
  /**
   * battery_green, battery_orange and battery_red are blank finals that receive 2131099721,
   * 2131099722 and 2131099723 in the static block. These exactly fill the space between
   * background_titlebar (2131099720) and bgColor_actionsheet_cancel_nor (2131099724).
   */
  public static final int battery_green;
  
  public static final int battery_orange;
  
  public static final int battery_red;
  
  public static final int bgColor_actionsheet_cancel_nor = 2131099724;
  
  public static final int bgColor_alert_button_press = 2131099725;
  
  public static final int bgColor_alertview_alert = 2131099726;
  
  public static final int bgColor_alertview_alert_start = 2131099727;
  
  public static final int bgColor_divier = 2131099728;
  
  public static final int bgColor_overlay = 2131099729;
  
  public static final int bg_pressed_on_dark = 2131099730;
  
  /**
   * The black group runs from black at 2131099731 to black95 at 2131099750, one value per name
   * with no gaps.
   */
  public static final int black = 2131099731;
  
  public static final int black10 = 2131099732;
  
  public static final int black15 = 2131099733;
  
  public static final int black20 = 2131099734;
  
  public static final int black25 = 2131099735;
  
  public static final int black30 = 2131099736;
  
  public static final int black35 = 2131099737;
  
  public static final int black40 = 2131099738;
  
  public static final int black45 = 2131099739;
  
  /**
   * black5 lands between black45 and black50 because names compare character by character, not by
   * number. Its value 2131099740 sits between 2131099739 and 2131099741. The suffix is not an
   * offset: black10 is 2131099732 while black5 is 2131099740, so no value can be computed from the
   * suffix.
   */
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
  
  /**
   * This value, 2131099765, follows cardview_shadow_start_color at 2131099763, and 2131099764
   * belongs to no field here. course_confirm_color then jumps further, to 2131099774.
   */
  public static final int checkbox_themeable_attribute_color = 2131099765;
  
  public static final int course_confirm_color = 2131099774;
  
  /**
   * The design_ fields occupy 2131099775 through 2131099812 without a gap. The
   * design_dark_default_ names come before the design_default_ ones because "da" compares before
   * "de".
   */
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
  
  /**
   * This value, 2131099817, follows design_snackbar_background_color at 2131099812, leaving four
   * values that no field here uses.
   */
  public static final int dim_foreground_disabled_material_dark = 2131099817;
  
  public static final int dim_foreground_disabled_material_light = 2131099818;
  
  public static final int dim_foreground_material_dark = 2131099819;
  
  public static final int dim_foreground_material_light = 2131099820;
  
  /**
   * The sequence jumps to 2131099834 from dim_foreground_material_light's 2131099820.
   */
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
  
  /**
   * Within the iOS_ group, iOS_backgroundColor (2131099848), iOS_backgroundDark and
   * iOS_backgroundHeader come before iOS_background_color (2131099851), because '_' compares after
   * uppercase letters. These names differ only in case and underscore, so each must be spelled
   * exactly to get the intended value.
   */
  public static final int iOS_backgroundColor = 2131099848;
  
  public static final int iOS_backgroundDark = 2131099849;
  
  public static final int iOS_backgroundHeader = 2131099850;
  
  public static final int iOS_background_color = 2131099851;
  
  public static final int iOS_darkGary_color = 2131099852;
  
  /**
   * iOS_dark_color is one of the seven blank finals. The static block gives it 2131099853, between
   * iOS_darkGary_color (2131099852) and iOS_foregroundColor (2131099854).
   */
  public static final int iOS_dark_color;
  
  public static final int iOS_foregroundColor = 2131099854;
  
  /**
   * iOS_gray_color likewise receives 2131099855 at class initialization, between 2131099854 and
   * iOS_groupBackColor's 2131099856.
   */
  public static final int iOS_gray_color;
  
  public static final int iOS_groupBackColor = 2131099856;
  
  public static final int iOS_hintTextColor = 2131099857;
  
  public static final int iOS_image_green_light = 2131099858;
  
  /**
   * iOS_image_red gets 2131099859 from the static block, between iOS_image_green_light
   * (2131099858) and iOS_inputHintColor (2131099860).
   */
  public static final int iOS_image_red;
  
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
  
  /**
   * The material_ fields run without a gap from 2131099886 to material_timepicker_modebutton_tint
   * at 2131099919, and the mtrl_ group starts at the next value.
   */
  public static final int material_blue_grey_800 = 2131099886;
  
  public static final int material_blue_grey_900 = 2131099887;
  
  public static final int material_blue_grey_950 = 2131099888;
  
  public static final int material_cursor_color = 2131099889;
  
  public static final int material_deep_teal_200 = 2131099890;
  
  public static final int material_deep_teal_500 = 2131099891;
  
  public static final int material_grey_100 = 2131099892;
  
  public static final int material_grey_300 = 2131099893;
  
  /**
   * material_grey_50 sits between material_grey_300 and material_grey_600, taking 2131099894
   * between 2131099893 and 2131099895, because names compare character by character. The shade
   * number in the name plays no part in the value.
   */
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
  
  /**
   * The mtrl_ fields run without a gap from 2131099920 to mtrl_textinput_hovered_box_stroke_color
   * at 2131099970.
   */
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
  
  /**
   * The pickerview_ fields take 2131099975 through 2131099983 in a row, directly after panda at
   * 2131099974.
   */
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
  
  /**
   * This value, 2131099986, follows pink at 2131099984, and 2131099985 matches no field here.
   */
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
  
  /**
   * ripple_material_dark is 2131100002, five above red's 2131099997. The change in leading digits
   * is just the decimal count rolling over and does not mark a new group.
   */
  public static final int ripple_material_dark = 2131100002;
  
  public static final int ripple_material_light = 2131100003;
  
  /**
   * The sequence skips eight values after ripple_material_light (2131100003) to reach 2131100012.
   */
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
  
  /**
   * The textColor_ fields take 2131100026 through 2131100032 in a row.
   */
  public static final int textColor_actionsheet_msg = 2131100026;
  
  public static final int textColor_actionsheet_title = 2131100027;
  
  public static final int textColor_alert_button_cancel = 2131100028;
  
  public static final int textColor_alert_button_destructive = 2131100029;
  
  public static final int textColor_alert_button_others = 2131100030;
  
  public static final int textColor_alert_msg = 2131100031;
  
  public static final int textColor_alert_title = 2131100032;
  
  /**
   * This value, 2131100034, follows textColor_alert_title at 2131100032 with one value unused.
   */
  public static final int tooltip_background_dark = 2131100034;
  
  public static final int tooltip_background_light = 2131100035;
  
  public static final int transparent = 2131100036;
  
  /**
   * white at 2131100041 follows transparent at 2131100036, skipping four values.
   */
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
   * white5 mirrors black5: it sorts between white45 and white50 and takes 2131100050, between
   * 2131100049 and 2131100051.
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
   * yellow holds the highest value in the class, so every field lies between 2131099648 and
   * 2131100061. That span of 413 sits far inside the int range.
   */
  public static final int yellow = 2131100061;
  
  // Assigned at class initialization, so these are not compile-time constants
  static {
    // The static block runs once, when the class is first initialized, for example on the first
    // read of any of these seven fields. Reads of the inline constants from other classes do not
    // trigger it. Each blank final is assigned exactly once here and cannot change afterward.
    MY_GRAY_COLOR = 2131099677;
    // The three battery_ values are consecutive, 2131099721 to 2131099723, matching their adjacent
    // declarations.
    battery_green = 2131099721;
    battery_orange = 2131099722;
    battery_red = 2131099723;
    // The three iOS_ values, 2131099853, 2131099855 and 2131099859, are not consecutive because
    // each fits between different neighbors in the declaration list.
    iOS_dark_color = 2131099853;
    iOS_gray_color = 2131099855;
    iOS_image_red = 2131099859;
  }
}
