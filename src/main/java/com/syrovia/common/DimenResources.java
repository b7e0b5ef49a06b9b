/*
 * Holds named int constants, one per dimension-like name, with no methods and no behavior of its
 * own, so other code only reads these fields. Declarations follow ASCII name order, so uppercase
 * DZ_ names come before lowercase ones and dp_100 comes before dp_11. Values rise along with that
 * order except at dp_2_5 and dp_7_5. Every field but one is a compile-time constant that javac
 * copies into each class reading it; view_titlebar_height is instead set in the static initializer
 * and read from this class at run time.
 */
package com.syrovia.common;

/**
 * Declared final so it cannot be subclassed; it has no explicit constructor and no instance
 * fields, so it serves only as a namespace for the static fields below.
 */
public final class DimenResources {
    /**
     * The DZ_ group pairs corner radii (large, middle, small) with font heights (large, middle,
     * mini, normal, small); each value is one above the previous declaration, running from
     * 2131165184 to 2131165191.
     */
    public static final int DZ_LARGE_CORNER_RADIUS = 2131165184;
    public static final int DZ_LARGE_FONT_HEIGHT = 2131165185;
    public static final int DZ_MIDDLE_CORNER_RADIUS = 2131165186;
    public static final int DZ_MIDDLE_FONT_HEIGHT = 2131165187;
    public static final int DZ_MINI_FONT_HEIGHT = 2131165188;
    public static final int DZ_NORMAL_FONT_HEIGHT = 2131165189;
    public static final int DZ_SMALL_CORNER_RADIUS = 2131165190;
    public static final int DZ_SMALL_FONT_HEIGHT = 2131165191;
    /**
     * The abc_ values continue the DZ_ run without a break, 2131165192 through 2131165272, each
     * one above the line before. Because these fields are inlined into the classes that use them,
     * changing a value here has no effect on already compiled callers until they are recompiled
     * too.
     */
    public static final int abc_action_bar_content_inset_material = 2131165192;
    public static final int abc_action_bar_content_inset_with_nav = 2131165193;
    public static final int abc_action_bar_default_height_material = 2131165194;
    public static final int abc_action_bar_default_padding_end_material = 2131165195;
    public static final int abc_action_bar_default_padding_start_material = 2131165196;
    public static final int abc_action_bar_elevation_material = 2131165197;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165198;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165199;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165200;
    public static final int abc_action_bar_stacked_max_height = 2131165201;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165202;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165203;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165204;
    public static final int abc_action_button_min_height_material = 2131165205;
    public static final int abc_action_button_min_width_material = 2131165206;
    public static final int abc_action_button_min_width_overflow_material = 2131165207;
    public static final int abc_alert_dialog_button_bar_height = 2131165208;
    public static final int abc_alert_dialog_button_dimen = 2131165209;
    public static final int abc_button_inset_horizontal_material = 2131165210;
    public static final int abc_button_inset_vertical_material = 2131165211;
    public static final int abc_button_padding_horizontal_material = 2131165212;
    public static final int abc_button_padding_vertical_material = 2131165213;
    public static final int abc_cascading_menus_min_smallest_width = 2131165214;
    public static final int abc_config_prefDialogWidth = 2131165215;
    public static final int abc_control_corner_material = 2131165216;
    public static final int abc_control_inset_material = 2131165217;
    public static final int abc_control_padding_material = 2131165218;
    public static final int abc_dialog_corner_radius_material = 2131165219;
    public static final int abc_dialog_fixed_height_major = 2131165220;
    public static final int abc_dialog_fixed_height_minor = 2131165221;
    public static final int abc_dialog_fixed_width_major = 2131165222;
    public static final int abc_dialog_fixed_width_minor = 2131165223;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165224;
    public static final int abc_dialog_list_padding_top_no_title = 2131165225;
    public static final int abc_dialog_min_width_major = 2131165226;
    public static final int abc_dialog_min_width_minor = 2131165227;
    public static final int abc_dialog_padding_material = 2131165228;
    public static final int abc_dialog_padding_top_material = 2131165229;
    public static final int abc_dialog_title_divider_material = 2131165230;
    public static final int abc_disabled_alpha_material_dark = 2131165231;
    public static final int abc_disabled_alpha_material_light = 2131165232;
    public static final int abc_dropdownitem_icon_width = 2131165233;
    public static final int abc_dropdownitem_text_padding_left = 2131165234;
    public static final int abc_dropdownitem_text_padding_right = 2131165235;
    public static final int abc_edit_text_inset_bottom_material = 2131165236;
    public static final int abc_edit_text_inset_horizontal_material = 2131165237;
    public static final int abc_edit_text_inset_top_material = 2131165238;
    public static final int abc_floating_window_z = 2131165239;
    public static final int abc_list_item_height_large_material = 2131165240;
    public static final int abc_list_item_height_material = 2131165241;
    public static final int abc_list_item_height_small_material = 2131165242;
    public static final int abc_list_item_padding_horizontal_material = 2131165243;
    public static final int abc_panel_menu_list_width = 2131165244;
    public static final int abc_progress_bar_height_material = 2131165245;
    public static final int abc_search_view_preferred_height = 2131165246;
    public static final int abc_search_view_preferred_width = 2131165247;
    public static final int abc_seekbar_track_background_height_material = 2131165248;
    public static final int abc_seekbar_track_progress_height_material = 2131165249;
    public static final int abc_select_dialog_padding_start_material = 2131165250;
    public static final int abc_star_big = 2131165251;
    public static final int abc_star_medium = 2131165252;
    public static final int abc_star_small = 2131165253;
    public static final int abc_switch_padding = 2131165254;
    public static final int abc_text_size_body_1_material = 2131165255;
    public static final int abc_text_size_body_2_material = 2131165256;
    public static final int abc_text_size_button_material = 2131165257;
    public static final int abc_text_size_caption_material = 2131165258;
    public static final int abc_text_size_display_1_material = 2131165259;
    public static final int abc_text_size_display_2_material = 2131165260;
    public static final int abc_text_size_display_3_material = 2131165261;
    public static final int abc_text_size_display_4_material = 2131165262;
    public static final int abc_text_size_headline_material = 2131165263;
    public static final int abc_text_size_large_material = 2131165264;
    public static final int abc_text_size_medium_material = 2131165265;
    public static final int abc_text_size_menu_header_material = 2131165266;
    public static final int abc_text_size_menu_material = 2131165267;
    public static final int abc_text_size_small_material = 2131165268;
    public static final int abc_text_size_subhead_material = 2131165269;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165270;
    public static final int abc_text_size_title_material = 2131165271;
    public static final int abc_text_size_title_material_toolbar = 2131165272;
    /**
     * After abc_text_size_title_material_toolbar (2131165272) the next value is 2131165279, so
     * consecutive declarations do not always differ by one; no constant may be derived from
     * another by adding an offset.
     */
    public static final int button_left_margin = 2131165279;
    public static final int button_right_margin = 2131165280;
    public static final int compat_button_inset_horizontal_material = 2131165285;
    public static final int compat_button_inset_vertical_material = 2131165286;
    public static final int compat_button_padding_horizontal_material = 2131165287;
    public static final int compat_button_padding_vertical_material = 2131165288;
    public static final int compat_control_corner_material = 2131165289;
    public static final int compat_notification_large_icon_max_height = 2131165290;
    public static final int compat_notification_large_icon_max_width = 2131165291;
    /**
     * dimens_position and the disabled_alpha pair are plain ints like every field here; nothing in
     * this class marks which values are sizes, alphas or positions, whatever the names say.
     */
    public static final int dimens_position = 2131165346;
    public static final int disabled_alpha_material_dark = 2131165347;
    public static final int disabled_alpha_material_light = 2131165348;
    /**
     * The dp_ names are sorted as strings, not as numbers, so dp_10 and dp_100 come before dp_11,
     * and dp_2 appears only after dp_196; look a field up by its full name rather than by
     * expecting numeric order.
     */
    public static final int dp_0_1 = 2131165350;
    public static final int dp_0_5 = 2131165351;
    public static final int dp_1 = 2131165352;
    public static final int dp_10 = 2131165353;
    public static final int dp_100 = 2131165354;
    public static final int dp_101 = 2131165355;
    public static final int dp_104 = 2131165356;
    public static final int dp_105 = 2131165357;
    public static final int dp_106 = 2131165358;
    public static final int dp_11 = 2131165359;
    public static final int dp_110 = 2131165360;
    public static final int dp_111 = 2131165361;
    public static final int dp_112 = 2131165362;
    public static final int dp_113 = 2131165363;
    public static final int dp_12 = 2131165364;
    public static final int dp_120 = 2131165365;
    public static final int dp_123 = 2131165366;
    public static final int dp_125 = 2131165367;
    public static final int dp_128 = 2131165368;
    public static final int dp_13 = 2131165369;
    public static final int dp_132 = 2131165370;
    public static final int dp_134 = 2131165371;
    public static final int dp_135 = 2131165372;
    public static final int dp_136 = 2131165373;
    public static final int dp_139 = 2131165374;
    public static final int dp_14 = 2131165375;
    public static final int dp_140 = 2131165376;
    public static final int dp_142 = 2131165377;
    public static final int dp_143 = 2131165378;
    public static final int dp_15 = 2131165379;
    public static final int dp_150 = 2131165380;
    public static final int dp_155 = 2131165381;
    public static final int dp_159 = 2131165382;
    public static final int dp_16 = 2131165383;
    public static final int dp_160 = 2131165384;
    public static final int dp_162 = 2131165385;
    public static final int dp_165 = 2131165386;
    public static final int dp_17 = 2131165387;
    public static final int dp_170 = 2131165388;
    public static final int dp_175 = 2131165389;
    public static final int dp_177 = 2131165390;
    public static final int dp_179 = 2131165391;
    public static final int dp_18 = 2131165392;
    public static final int dp_180 = 2131165393;
    public static final int dp_184 = 2131165394;
    public static final int dp_19 = 2131165395;
    public static final int dp_190 = 2131165396;
    public static final int dp_194 = 2131165397;
    public static final int dp_196 = 2131165398;
    /**
     * dp_2 is 2131165399 and dp_20 is 2131165401; the value between them, 2131165400, belongs to
     * dp_2_5, which is declared much further down after dp_293.
     */
    public static final int dp_2 = 2131165399;
    public static final int dp_20 = 2131165401;
    public static final int dp_200 = 2131165402;
    public static final int dp_202 = 2131165403;
    public static final int dp_21 = 2131165404;
    public static final int dp_210 = 2131165405;
    public static final int dp_216 = 2131165406;
    public static final int dp_219 = 2131165407;
    public static final int dp_22 = 2131165408;
    public static final int dp_220 = 2131165409;
    public static final int dp_225 = 2131165410;
    public static final int dp_23 = 2131165411;
    public static final int dp_230 = 2131165412;
    public static final int dp_235 = 2131165413;
    public static final int dp_238 = 2131165414;
    public static final int dp_24 = 2131165415;
    public static final int dp_240 = 2131165416;
    public static final int dp_245 = 2131165417;
    public static final int dp_25 = 2131165418;
    public static final int dp_250 = 2131165419;
    public static final int dp_26 = 2131165420;
    public static final int dp_260 = 2131165421;
    public static final int dp_267 = 2131165422;
    public static final int dp_27 = 2131165423;
    public static final int dp_270 = 2131165424;
    public static final int dp_275 = 2131165425;
    public static final int dp_277 = 2131165426;
    public static final int dp_28 = 2131165427;
    public static final int dp_280 = 2131165428;
    public static final int dp_285 = 2131165429;
    public static final int dp_289 = 2131165430;
    public static final int dp_29 = 2131165431;
    public static final int dp_293 = 2131165432;
    /**
     * dp_2_5 sits here because the underscore (ASCII 95) sorts after every digit, yet its value
     * 2131165400 lies between dp_2 and dp_20, so this line breaks the rising-value order of the
     * list.
     */
    public static final int dp_2_5 = 2131165400;
    public static final int dp_3 = 2131165433;
    public static final int dp_30 = 2131165434;
    public static final int dp_300 = 2131165435;
    public static final int dp_301 = 2131165436;
    public static final int dp_302 = 2131165437;
    public static final int dp_306 = 2131165438;
    public static final int dp_32 = 2131165439;
    public static final int dp_320 = 2131165440;
    public static final int dp_325 = 2131165441;
    public static final int dp_33 = 2131165442;
    public static final int dp_338 = 2131165443;
    public static final int dp_34 = 2131165444;
    public static final int dp_35 = 2131165445;
    public static final int dp_355 = 2131165446;
    public static final int dp_36 = 2131165447;
    public static final int dp_360 = 2131165448;
    public static final int dp_365 = 2131165449;
    public static final int dp_370 = 2131165450;
    public static final int dp_38 = 2131165451;
    public static final int dp_39 = 2131165452;
    public static final int dp_4 = 2131165453;
    public static final int dp_40 = 2131165454;
    public static final int dp_402 = 2131165455;
    public static final int dp_41 = 2131165456;
    public static final int dp_410 = 2131165457;
    public static final int dp_42 = 2131165458;
    public static final int dp_422 = 2131165459;
    public static final int dp_43 = 2131165460;
    public static final int dp_44 = 2131165461;
    public static final int dp_45 = 2131165462;
    public static final int dp_46 = 2131165463;
    public static final int dp_47 = 2131165464;
    public static final int dp_472 = 2131165465;
    public static final int dp_48 = 2131165466;
    public static final int dp_49 = 2131165467;
    /**
     * dp_4_5 is placed by the same name rule as dp_2_5, but its value 2131165468 does fall between
     * dp_49 (2131165467) and dp_5 (2131165469), so the order holds here.
     */
    public static final int dp_4_5 = 2131165468;
    public static final int dp_5 = 2131165469;
    public static final int dp_50 = 2131165470;
    public static final int dp_500 = 2131165471;
    public static final int dp_51 = 2131165472;
    public static final int dp_52 = 2131165473;
    public static final int dp_53 = 2131165474;
    public static final int dp_54 = 2131165475;
    public static final int dp_55 = 2131165476;
    public static final int dp_56 = 2131165477;
    public static final int dp_57 = 2131165478;
    public static final int dp_58 = 2131165479;
    public static final int dp_59 = 2131165480;
    public static final int dp_6 = 2131165481;
    public static final int dp_60 = 2131165482;
    public static final int dp_600 = 2131165483;
    public static final int dp_61 = 2131165484;
    public static final int dp_62 = 2131165485;
    public static final int dp_63 = 2131165486;
    public static final int dp_64 = 2131165487;
    public static final int dp_640 = 2131165488;
    public static final int dp_65 = 2131165489;
    public static final int dp_66 = 2131165490;
    public static final int dp_67 = 2131165491;
    public static final int dp_68 = 2131165492;
    public static final int dp_69 = 2131165493;
    /**
     * dp_7 is 2131165494 and dp_70 is 2131165496, which leaves 2131165495 for dp_7_5, declared
     * after dp_79.
     */
    public static final int dp_7 = 2131165494;
    public static final int dp_70 = 2131165496;
    public static final int dp_71 = 2131165497;
    public static final int dp_72 = 2131165498;
    public static final int dp_73 = 2131165499;
    public static final int dp_74 = 2131165500;
    public static final int dp_75 = 2131165501;
    public static final int dp_76 = 2131165502;
    public static final int dp_77 = 2131165503;
    public static final int dp_78 = 2131165504;
    public static final int dp_79 = 2131165505;
    /**
     * Like dp_2_5, this field is out of value order: 2131165495 is below the 2131165505 of dp_79
     * on the line above.
     */
    public static final int dp_7_5 = 2131165495;
    public static final int dp_8 = 2131165506;
    public static final int dp_80 = 2131165507;
    public static final int dp_800 = 2131165508;
    public static final int dp_81 = 2131165509;
    public static final int dp_82 = 2131165510;
    public static final int dp_83 = 2131165511;
    public static final int dp_84 = 2131165512;
    public static final int dp_85 = 2131165513;
    public static final int dp_86 = 2131165514;
    public static final int dp_87 = 2131165515;
    public static final int dp_88 = 2131165516;
    public static final int dp_89 = 2131165517;
    public static final int dp_9 = 2131165518;
    public static final int dp_90 = 2131165519;
    public static final int dp_91 = 2131165520;
    public static final int dp_92 = 2131165521;
    public static final int dp_93 = 2131165522;
    public static final int dp_94 = 2131165523;
    public static final int dp_95 = 2131165524;
    public static final int dp_96 = 2131165525;
    public static final int dp_97 = 2131165526;
    public static final int dp_98 = 2131165527;
    public static final int dp_99 = 2131165528;
    /**
     * drawer_width follows dp_99 (2131165528) with 2131165529, continuing the same run.
     */
    public static final int drawer_width = 2131165529;
    public static final int dz_item_icon_size = 2131165530;
    public static final int dz_item_little_padding = 2131165531;
    public static final int dz_item_middle_padding = 2131165532;
    public static final int dz_item_mini_padding = 2131165533;
    public static final int dz_item_normal_icon_size = 2131165534;
    public static final int dz_item_normal_padding = 2131165535;
    public static final int dz_item_small_padding = 2131165536;
    /**
     * group_vertical_margin is 2131165541 and group_vertical_margin_5 is 2131165543, so the two
     * related names are two apart rather than adjacent.
     */
    public static final int group_vertical_margin = 2131165541;
    public static final int group_vertical_margin_5 = 2131165543;
    public static final int highlight_alpha_material_colored = 2131165547;
    public static final int highlight_alpha_material_dark = 2131165548;
    public static final int highlight_alpha_material_light = 2131165549;
    public static final int hint_alpha_material_dark = 2131165550;
    public static final int hint_alpha_material_light = 2131165551;
    public static final int hint_pressed_alpha_material_dark = 2131165552;
    public static final int hint_pressed_alpha_material_light = 2131165553;
    /**
     * iOS_itemvalue_segment_height sorts before image_height because uppercase O (79) precedes
     * lowercase m (109), while the all-lowercase ios_ names sort after image_ because o follows m.
     */
    public static final int iOS_itemvalue_segment_height = 2131165554;
    public static final int image_height = 2131165566;
    public static final int image_height_large = 2131165567;
    public static final int image_height_litter = 2131165568;
    public static final int image_height_most = 2131165569;
    public static final int image_height_small = 2131165570;
    public static final int ios_main_bottom_tipview = 2131165571;
    public static final int ios_main_common_layout_height = 2131165572;
    public static final int ios_main_downtool_downview = 2131165573;
    public static final int ios_main_downtool_height = 2131165574;
    public static final int ios_main_downtool_layout_height = 2131165575;
    public static final int ios_main_downtool_upview = 2131165576;
    public static final int ios_main_name_size_height = 2131165577;
    public static final int ios_main_pager_image_width = 2131165578;
    public static final int ios_main_pager_layout = 2131165579;
    public static final int ios_main_uptool_downview = 2131165580;
    public static final int ios_main_uptool_height = 2131165581;
    public static final int ios_main_uptool_layout_height = 2131165582;
    public static final int ios_main_uptool_upview = 2131165583;
    /**
     * ios_margin_horizantal1, ios_margin_horizantal2 and view_title_margin_horizantal keep this
     * spelling; any reference must use it exactly, since the compiler matches field names
     * literally.
     */
    public static final int ios_margin_horizantal1 = 2131165584;
    public static final int ios_margin_horizantal2 = 2131165585;
    public static final int ios_margin_top1 = 2131165586;
    public static final int ios_margin_top2 = 2131165587;
    public static final int ios_temp_label_from_height = 2131165588;
    public static final int ios_temp_label_from_width = 2131165589;
    public static final int ios_temp_label_height = 2131165590;
    public static final int ios_temp_label_title_height = 2131165591;
    public static final int ios_temp_userlist_width = 2131165592;
    /**
     * The item_height_ suffixes run large, litter, medium, most, normal, small, which is
     * alphabetical, so their declaration order reflects the letters of the names and not any
     * ranking.
     */
    public static final int item_height_large = 2131165593;
    public static final int item_height_litter = 2131165594;
    public static final int item_height_medium = 2131165595;
    public static final int item_height_most = 2131165596;
    public static final int item_height_normal = 2131165597;
    public static final int item_height_small = 2131165598;
    public static final int iv_width = 2131165602;
    public static final int label_view_height_common = 2131165604;
    public static final int label_view_height_local = 2131165606;
    public static final int line_height = 2131165610;
    public static final int line_litter_height = 2131165611;
    public static final int margin_huge = 2131165616;
    public static final int margin_large = 2131165617;
    public static final int margin_litter = 2131165619;
    public static final int margin_medium = 2131165620;
    public static final int margin_normal = 2131165621;
    public static final int margin_small = 2131165622;
    public static final int margin_tiny = 2131165623;
    /**
     * The notification_ group starts at 2131165856, far above the 2131165623 of margin_tiny on the
     * line before.
     */
    public static final int notification_action_icon_size = 2131165856;
    public static final int notification_action_text_size = 2131165857;
    public static final int notification_big_circle_margin = 2131165858;
    public static final int notification_content_margin_start = 2131165859;
    public static final int notification_large_icon_height = 2131165860;
    public static final int notification_large_icon_width = 2131165861;
    public static final int notification_main_column_padding_top = 2131165862;
    public static final int notification_media_narrow_margin = 2131165863;
    public static final int notification_right_icon_size = 2131165864;
    public static final int notification_right_side_padding_top = 2131165865;
    public static final int notification_small_icon_background_padding = 2131165866;
    public static final int notification_small_icon_size_as_large = 2131165867;
    public static final int notification_subtext_size = 2131165868;
    public static final int notification_top_pad = 2131165869;
    public static final int notification_top_pad_large_text = 2131165870;
    public static final int pager_view_bar_height = 2131165871;
    public static final int popup_view_height = 2131165877;
    public static final int rect_corner_radius = 2131165880;
    public static final int round_search_corners = 2131165881;
    /**
     * text_size_ and textsize_ are two separate families with overlapping words; text_size_normal
     * and textsize_normal are different fields with different values, 2131166329 and 2131166335.
     */
    public static final int text_size_large = 2131166325;
    public static final int text_size_largest = 2131166326;
    public static final int text_size_medium = 2131166327;
    public static final int text_size_most = 2131166328;
    public static final int text_size_normal = 2131166329;
    public static final int text_size_small = 2131166330;
    public static final int text_size_smallest = 2131166331;
    public static final int textsize_header = 2131166332;
    public static final int textsize_larger = 2131166333;
    public static final int textsize_normal = 2131166335;
    public static final int textsize_smaller = 2131166336;
    public static final int textsize_smallest = 2131166337;
    public static final int textsize_titlebar = 2131166338;
    public static final int title_bar_height = 2131166341;
    public static final int title_bar_weight = 2131166342;
    public static final int tooltip_corner_radius = 2131166343;
    public static final int tooltip_horizontal_padding = 2131166344;
    public static final int tooltip_margin = 2131166345;
    public static final int tooltip_precise_anchor_extra_offset = 2131166346;
    public static final int tooltip_precise_anchor_threshold = 2131166347;
    public static final int tooltip_vertical_padding = 2131166348;
    public static final int tooltip_y_offset_non_touch = 2131166349;
    public static final int tooltip_y_offset_touch = 2131166350;
    public static final int view_button_height = 2131166351;
    public static final int view_header_height = 2131166353;
    public static final int view_header_height_s = 2131166354;
    public static final int view_horizontal_padding = 2131166355;
    public static final int view_horizontal_padding2 = 2131166356;
    public static final int view_horizontal_padding3 = 2131166357;
    public static final int view_horizontal_padding4 = 2131166358;
    public static final int view_horizontal_padding5 = 2131166359;
    public static final int view_horizontal_padding6 = 2131166360;
    /**
     * view_horizontal_padding_5 differs from view_horizontal_padding5 only by the underscore and
     * has its own value, 2131166361 against 2131166359; view_vertical_padding_5 and
     * view_vertical_padding5 form the same kind of pair.
     */
    public static final int view_horizontal_padding_5 = 2131166361;
    public static final int view_item_common_height = 2131166365;
    public static final int view_item_common_height_half = 2131166366;
    /**
     * view_listitem_height, the numbered height1 to height3 and height_2_1, height_2_2 are
     * distinct fields with consecutive values 2131166367 through 2131166372.
     */
    public static final int view_listitem_height = 2131166367;
    public static final int view_listitem_height1 = 2131166368;
    public static final int view_listitem_height2 = 2131166369;
    public static final int view_listitem_height3 = 2131166370;
    public static final int view_listitem_height_2_1 = 2131166371;
    public static final int view_listitem_height_2_2 = 2131166372;
    public static final int view_listitem_padding_bottom_2_2 = 2131166373;
    public static final int view_title_margin_horizantal = 2131166397;
    public static final int view_titlebar_back_width = 2131166398;
    /**
     * Declared without an initializer, so it is a blank final and not a compile-time constant.
     * Readers load it from this class at run time, which triggers this class's static
     * initialization, and it cannot be used as a switch case label. Its value, 2131166399, falls
     * between view_titlebar_back_width and view_titlebar_icon_width.
     */
    public static final int view_titlebar_height;
    public static final int view_titlebar_icon_width = 2131166400;
    public static final int view_titlebar_main_width = 2131166401;
    public static final int view_toolbar_height = 2131166405;
    public static final int view_vertical_margin = 2131166408;
    public static final int view_vertical_padding = 2131166409;
    public static final int view_vertical_padding2 = 2131166410;
    public static final int view_vertical_padding3 = 2131166411;
    public static final int view_vertical_padding4 = 2131166412;
    public static final int view_vertical_padding5 = 2131166413;
    public static final int view_vertical_padding6 = 2131166414;
    public static final int view_vertical_padding_5 = 2131166415;
    /**
     * The workarea_ margins close the list with four consecutive values, 2131166419 to 2131166422,
     * the highest in the class.
     */
    public static final int workarea_bottom_margin = 2131166419;
    public static final int workarea_left_margin = 2131166420;
    public static final int workarea_right_margin = 2131166421;
    public static final int workarea_top_margin = 2131166422;

    static {
        // Java requires a blank static final to be assigned exactly once in a static initializer;
        // removing this assignment is a compile error, and so is adding a second one.
        view_titlebar_height = 2131166399;
    }
}
