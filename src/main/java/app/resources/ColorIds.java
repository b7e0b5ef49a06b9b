/*
 * Holds a flat set of public static final int constants with no methods or other state. Most get
 * their value in the declaration, so they are compile-time constants that javac copies into every
 * class reading them. Seven are blank finals assigned in the static block instead; they are read
 * at run time once the class initializes and cannot be used as switch case labels.
 */
package app.resources;

/***
 * 颜色ID,*Res
 */
public final class ColorIds {
    /**
     * Changing any value given in its declaration needs the classes that read it recompiled too,
     * since they hold a copied value.
     */
    public static final int iOS_gray_color = 2131099855;
    public static final int iOS_dark_color = 2131099853;
    public static final int iOS_darkGary_color = 2131099852;
    public static final int iOS_hintTextColor = 2131099857;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int iOS_positiveButtonColor;
    public static final int iOS_negativeButtonColor = 2131099870;
    public static final int iOS_image_green_light = 2131099858;
    public static final int iOS_image_red = 2131099859;
    /**
     * iOS_backgroundColor and iOS_background_color differ only in spelling but hold different
     * values, so pick by the exact name.
     */
    public static final int iOS_backgroundColor = 2131099848;
    public static final int iOS_background_color = 2131099851;
    public static final int iOS_groupBackColor= 2131099856;
    public static final int iOS_listValueColor= 2131099868;
    public static final int iOS_separatorDark= 2131099883;
    public static final int iOS_inputHintColor = 2131099860;
    public static final int iOS_inputHintColor_dark = 2131099861;

    //label
    public static final int iOS_label_back = 2131099862;
    public static final int gray = 2131099843;
    public static final int foreground_high_light = 2131099836;
    //iOS_list
    public static final int iOS_list_back = 2131099869;


    /**
     * Blank final, assigned in the static block.
     */
    public static final int cell_background_selected;
    public static final int privacy_agreement_color = 2131099994;
    public static final int foreground_on_light = 2131099839;
    public static final int foreground_titlebar_back = 2131099840;
    public static final int foreground_titlebar_title = 2131099841;
    public static final int background_titlebar = 2131099720;

    public static final int course_confirm_color= 2131099774;
    public static final int DZ_BACKGROUND_COLOR = 2131099648;
    public static final int DZ_SYSTEM_ACTION_COLOR =2131099662;
    public static final int DZ_SYSTEM_ACTION_COLOR2 = 2131099663;
    /**
     * Blank final set in the static block, unlike the DZ_ constants around it, which are
     * initialized inline.
     */
    public static final int DZ_SYSTEM_LINE_COLOR;
    public static final int DZ_BASE_COLOR = 2131099649;
    public static final int DZ_WHITE_COLOR = 2131099665;
    public static final int DZ_GRAY_COLOR = 2131099656;
    public static final int DZ_BLACK_COLOR = 2131099650;
    public static final int DZ_DARK_GRAY_COLOR = 2131099653;
    public static final int DZ_DARK_COLOR = 2131099652;
    public static final int DZ_LOW_COLOR = 2131099659;
    public static final int DZ_RED_COLOR = 2131099661;
    public static final int DZ_GREEN_COLOR = 2131099657;
    public static final int DZ_ORANGE_COLOR = 2131099660;
    public static final int DZ_CLEAR_COLOR = 2131099651;
    public static final int DZ_HIGH_COLOR = 2131099658;
    public static final int DZ_DISMISS_BLACK_COLOR = 2131099654;
    public static final int DZ_DISMISS_WHITE_COLOR = 2131099655;


    //editor
    //编辑控件边框第一列颜色
    public static final int  editor_border_first;
    public static final int editor_border_single;
    public static final int editor_blue_color_1=2131099821;
    public static final int editor_green_color_1=2131099826;
    public static final int editor_red_color=2131099827;
    public static final int editor_red_color_1=2131099828;
    //编辑控件边框标签
    public static final int editor_border_label;
    /**
     * 编辑控件边框
     */
    public static final int editor_border_others;
    //绿色
    public static final int efitor_param_color_green = 2131099831;
    //黑色
    public static final int efitor_param_color_black = 2131099829;
    //蓝色
    public static final int efitor_param_color_blue = 2131099830;
    //红色
    public static final int efitor_param_color_red = 2131099832;
    //白色
    public static final int efitor_param_color_white = 2131099833;

    /**
     * None of the entries from here to the end of the list is a blank final; each value is fixed
     * where it is declared.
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
    public static final int accent_material_dark = 2131099712;
    public static final int accent_material_light = 2131099713;
    public static final int androidx_core_ripple_material_light = 2131099714;
    public static final int androidx_core_secondary_text_default_material_light = 2131099715;
    public static final int background_floating_material_dark = 2131099716;
    public static final int background_floating_material_light = 2131099717;
    public static final int background_material_dark = 2131099718;
    public static final int background_material_light = 2131099719;
    public static final int bright_foreground_disabled_material_dark = 2131099752;
    public static final int bright_foreground_disabled_material_light = 2131099753;
    public static final int bright_foreground_inverse_material_dark = 2131099754;
    public static final int bright_foreground_inverse_material_light = 2131099755;
    public static final int bright_foreground_material_dark = 2131099756;
    public static final int bright_foreground_material_light = 2131099757;
    public static final int button_material_dark = 2131099758;
    public static final int button_material_light = 2131099759;
    public static final int dim_foreground_disabled_material_dark = 2131099817;
    public static final int dim_foreground_disabled_material_light = 2131099818;
    public static final int dim_foreground_material_dark = 2131099819;
    public static final int dim_foreground_material_light = 2131099820;
    public static final int error_color_material_dark = 2131099834;
    public static final int error_color_material_light = 2131099835;
    public static final int foreground_material_dark = 2131099837;
    public static final int foreground_material_light = 2131099838;
    public static final int highlighted_text_material_dark = 2131099845;
    public static final int highlighted_text_material_light = 2131099846;
    public static final int material_blue_grey_800 = 2131099886;
    public static final int material_blue_grey_900 = 2131099887;
    public static final int material_blue_grey_950 = 2131099888;
    public static final int material_deep_teal_200 = 2131099890;
    public static final int material_deep_teal_500 = 2131099891;
    public static final int material_grey_100 = 2131099892;
    public static final int material_grey_300 = 2131099893;
    public static final int material_grey_50 = 2131099894;
    public static final int material_grey_600 = 2131099895;
    public static final int material_grey_800 = 2131099896;
    public static final int material_grey_850 = 2131099897;
    public static final int material_grey_900 = 2131099898;
    public static final int notification_action_color_filter = 2131099971;
    public static final int notification_icon_bg_color = 2131099972;
    public static final int primary_dark_material_dark = 2131099986;
    public static final int primary_dark_material_light = 2131099987;
    public static final int primary_material_dark = 2131099988;
    public static final int primary_material_light = 2131099989;
    public static final int primary_text_default_material_dark = 2131099990;
    public static final int primary_text_default_material_light = 2131099991;
    public static final int primary_text_disabled_material_dark = 2131099992;
    public static final int primary_text_disabled_material_light = 2131099993;
    public static final int ripple_material_dark = 2131100002;
    public static final int ripple_material_light = 2131100003;
    public static final int secondary_text_default_material_dark = 2131100012;
    public static final int secondary_text_default_material_light = 2131100013;
    public static final int secondary_text_disabled_material_dark = 2131100014;
    public static final int secondary_text_disabled_material_light = 2131100015;
    public static final int switch_thumb_disabled_material_dark = 2131100018;
    public static final int switch_thumb_disabled_material_light = 2131100019;
    public static final int switch_thumb_material_dark = 2131100020;
    public static final int switch_thumb_material_light = 2131100021;
    public static final int switch_thumb_normal_material_dark = 2131100022;
    public static final int switch_thumb_normal_material_light = 2131100023;
    public static final int tooltip_background_dark = 2131100034;
    public static final int tooltip_background_light = 2131100035;

    static {
        // None of these assignments reads another constant, so their order has no effect.
        DZ_SYSTEM_LINE_COLOR = 2131099664;
        cell_background_selected = 2131099764;
        editor_border_first = 2131099822;
        editor_border_label = 2131099823;
        editor_border_others = 2131099824;
        editor_border_single = 2131099825;
        iOS_positiveButtonColor = 2131099871;
    }
}
