/*
 * Holds 1,220 public int constants, one per dimension-style name, so other code can refer to a
 * number by name instead of writing the raw value. There are no methods: the static fields are the
 * only state, and callers simply read them. All but two fields are compile-time constants, so
 * javac copies their values into each caller's class file, and reading them never initializes this
 * class. view_vertical_padding2 and view_vertical_padding3 are blank finals set by the static
 * block, so the first read of either one runs class initialization. All values are distinct, and
 * they rise in declaration order except for dp_2_5 and dp_7_5.
 */
package app.color;

/**
 * Marked final, and every member is a static field, so the class is used only through its name, as
 * in Dimens.sp_14. Declarations follow String.compareTo order of the names, which is plain
 * code-point order here. That is why the uppercase DZ_ names come before abc_, and why iOS_ sorts
 * before image_: 'O' (0x4F) is below 'm' (0x6D). When inserting a name, putting it at its sorted
 * position keeps the neighbouring values easy to check against the run they belong to.
 */
public final class Dimens {
    /**
     * Starts the run of eight DZ_ names, numbered 2131165184 through 2131165191. 2131165184 is the
     * smallest value in the class. The abc_ run that follows begins at 2131165192, with no number
     * skipped between the two runs.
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
     * Starts the 81 abc_ names, 2131165192 through 2131165272. Like nearly every field here, this
     * one is a constant variable, so a caller that writes
     * Dimens.abc_action_bar_content_inset_material gets the literal compiled into its own
     * bytecode. If the number here is edited, classes compiled against the old value keep using
     * the old value until they are recompiled too. The value can also be used as a switch case
     * label or annotation element, because it is a compile-time constant.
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
    /**
     * The abc_disabled_alpha_material_dark and abc_disabled_alpha_material_light pair take
     * 2131165231 and 2131165232. They follow abc_dialog_title_divider_material at 2131165230
     * directly, because "dis" sorts after "dia" ('s' is above 'a').
     */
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
     * Eight names from action_bar_size to button_right_margin continue the count: 2131165273
     * through 2131165280. activity_horizontal_margin sorts before activity_vertical_margin, and
     * their values, 2131165274 and 2131165275, follow that same order.
     */
    public static final int action_bar_size = 2131165273;
    public static final int activity_horizontal_margin = 2131165274;
    public static final int activity_vertical_margin = 2131165275;
    public static final int appcompat_dialog_background_inset = 2131165276;
    public static final int btn_edittext_padding = 2131165277;
    public static final int btn_edittext_width = 2131165278;
    public static final int button_left_margin = 2131165279;
    public static final int button_right_margin = 2131165280;
    /**
     * The three cardview_ names take 2131165281 to 2131165283, and clock_face_margin_start takes
     * 2131165284. The compat_ run after them starts at 2131165285, so there is no break in
     * numbering across these prefix changes.
     */
    public static final int cardview_compat_inset_shadow = 2131165281;
    public static final int cardview_default_elevation = 2131165282;
    public static final int cardview_default_radius = 2131165283;
    public static final int clock_face_margin_start = 2131165284;
    /**
     * Seven compat_ names, 2131165285 through 2131165291, then default_dimension at 2131165292.
     * compat_notification_large_icon_max_height precedes ..._max_width because 'h' sorts before
     * 'w', and its value is one lower to match.
     */
    public static final int compat_button_inset_horizontal_material = 2131165285;
    public static final int compat_button_inset_vertical_material = 2131165286;
    public static final int compat_button_padding_horizontal_material = 2131165287;
    public static final int compat_button_padding_vertical_material = 2131165288;
    public static final int compat_control_corner_material = 2131165289;
    public static final int compat_notification_large_icon_max_height = 2131165290;
    public static final int compat_notification_large_icon_max_width = 2131165291;
    public static final int default_dimension = 2131165292;
    /**
     * Starts the 47 design_ names, 2131165293 through 2131165339. Inside the run,
     * design_bottom_navigation_active_item_max_width (2131165294) comes before ..._min_width
     * (2131165295), because "max" sorts before "min".
     */
    public static final int design_appbar_elevation = 2131165293;
    public static final int design_bottom_navigation_active_item_max_width = 2131165294;
    public static final int design_bottom_navigation_active_item_min_width = 2131165295;
    public static final int design_bottom_navigation_active_text_size = 2131165296;
    public static final int design_bottom_navigation_elevation = 2131165297;
    public static final int design_bottom_navigation_height = 2131165298;
    public static final int design_bottom_navigation_icon_size = 2131165299;
    public static final int design_bottom_navigation_item_max_width = 2131165300;
    public static final int design_bottom_navigation_item_min_width = 2131165301;
    public static final int design_bottom_navigation_label_padding = 2131165302;
    public static final int design_bottom_navigation_margin = 2131165303;
    public static final int design_bottom_navigation_shadow_height = 2131165304;
    public static final int design_bottom_navigation_text_size = 2131165305;
    public static final int design_bottom_sheet_elevation = 2131165306;
    public static final int design_bottom_sheet_modal_elevation = 2131165307;
    public static final int design_bottom_sheet_peek_height_min = 2131165308;
    public static final int design_fab_border_width = 2131165309;
    public static final int design_fab_elevation = 2131165310;
    public static final int design_fab_image_size = 2131165311;
    public static final int design_fab_size_mini = 2131165312;
    public static final int design_fab_size_normal = 2131165313;
    public static final int design_fab_translation_z_hovered_focused = 2131165314;
    public static final int design_fab_translation_z_pressed = 2131165315;
    public static final int design_navigation_elevation = 2131165316;
    public static final int design_navigation_icon_padding = 2131165317;
    public static final int design_navigation_icon_size = 2131165318;
    public static final int design_navigation_item_horizontal_padding = 2131165319;
    public static final int design_navigation_item_icon_padding = 2131165320;
    public static final int design_navigation_max_width = 2131165321;
    public static final int design_navigation_padding_bottom = 2131165322;
    public static final int design_navigation_separator_vertical_padding = 2131165323;
    public static final int design_snackbar_action_inline_max_width = 2131165324;
    /**
     * design_snackbar_action_text_color_alpha holds 2131165325 like its neighbours. The field type
     * is int whatever the name suggests, so anything that reads it gets that integer and nothing
     * else from this class.
     */
    public static final int design_snackbar_action_text_color_alpha = 2131165325;
    public static final int design_snackbar_background_corner_radius = 2131165326;
    public static final int design_snackbar_elevation = 2131165327;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165328;
    public static final int design_snackbar_max_width = 2131165329;
    public static final int design_snackbar_min_width = 2131165330;
    public static final int design_snackbar_padding_horizontal = 2131165331;
    public static final int design_snackbar_padding_vertical = 2131165332;
    public static final int design_snackbar_padding_vertical_2lines = 2131165333;
    public static final int design_snackbar_text_size = 2131165334;
    public static final int design_tab_max_width = 2131165335;
    public static final int design_tab_scrollable_min_width = 2131165336;
    public static final int design_tab_text_size = 2131165337;
    public static final int design_tab_text_size_2line = 2131165338;
    public static final int design_textinput_caption_translate_y = 2131165339;
    /**
     * Six dialog_ names take 2131165340 to 2131165345. dialog_horizontal_padding1 and
     * dialog_horizontal_padding2 differ only in the last digit, and so do their values, 2131165340
     * and 2131165341.
     */
    public static final int dialog_horizontal_padding1 = 2131165340;
    public static final int dialog_horizontal_padding2 = 2131165341;
    public static final int dialog_imageview_size = 2131165342;
    public static final int dialog_label_details_height = 2131165343;
    public static final int dialog_textsize_larger = 2131165344;
    public static final int dialog_textsize_titlebar = 2131165345;
    /**
     * dimens_position is 2131165346. The two disabled_alpha_material_ names take 2131165347 and
     * 2131165348. They sort after "dimens" because 's' is above 'm'.
     */
    public static final int dimens_position = 2131165346;
    public static final int disabled_alpha_material_dark = 2131165347;
    public static final int disabled_alpha_material_light = 2131165348;
    /**
     * dp10 has no underscore, so it sorts before every dp_ name: '1' (0x31) is below '_' (0x5F).
     * Its value, 2131165349, is one below dp_0_1. It opens a run of 180 dp names, from 2131165349
     * to dp_99 at 2131165528.
     */
    public static final int dp10 = 2131165349;
    /**
     * dp_0_1 (2131165350) and dp_0_5 (2131165351) come before dp_1 (2131165352), because after the
     * shared "dp_" prefix '0' is below '1'. Their values follow that same order.
     */
    public static final int dp_0_1 = 2131165350;
    public static final int dp_0_5 = 2131165351;
    public static final int dp_1 = 2131165352;
    /**
     * Order within the dp_ names is string order, not numeric order. dp_1 is a prefix of dp_10, so
     * dp_10 follows it. dp_100 (2131165354) then sits between dp_10 (2131165353) and dp_101
     * (2131165355), while dp_11 does not appear until 2131165359.
     */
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
     * dp_2 is 2131165399, but the next declaration, dp_20, is 2131165401. The number between them,
     * 2131165400, belongs to dp_2_5, which is declared further down. So within this stretch, value
     * order and declaration order differ.
     */
    public static final int dp_2 = 2131165399;
    /**
     * dp_20 opens a run of 32 names, up to dp_293 at 2131165432, with each value one above the
     * last. The run skips past 2131165400, which is assigned to dp_2_5.
     */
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
     * dp_2_5 is declared after dp_293 because '_' (0x5F) sorts above '9' (0x39). Yet its value,
     * 2131165400, lies between dp_2 and dp_20. Compare sw_dp_2_5 further down, whose value follows
     * its declaration order. So numeric order can't be inferred from declaration order for every
     * dp_ entry.
     */
    public static final int dp_2_5 = 2131165400;
    /**
     * dp_3 resumes the count at 2131165433, one above dp_293 (2131165432). The out-of-place dp_2_5
     * does not shift anything after it.
     */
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
     * dp_4_5 (2131165468) is declared after dp_49 (2131165467) and before dp_5 (2131165469), and
     * its value sits between theirs as well. Unlike dp_2_5 and dp_7_5, this entry's value order
     * matches its declaration order.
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
     * dp_7 is 2131165494, and the next declared name, dp_70, is 2131165496. The value skipped
     * between them, 2131165495, is held by dp_7_5, declared after dp_79.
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
     * dp_7_5 is the second dp_ entry whose value breaks declaration order. It is declared after
     * dp_79 (2131165505), but its value, 2131165495, falls between dp_7 and dp_70.
     */
    public static final int dp_7_5 = 2131165495;
    /**
     * dp_8 takes 2131165506, one above dp_79, so the main sequence continues unbroken across the
     * displaced dp_7_5.
     */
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
    /**
     * dp_99 closes the dp run at 2131165528. drawer_width follows at 2131165529, because "dr"
     * sorts after "dp" ('r' is above 'p').
     */
    public static final int dp_99 = 2131165528;
    public static final int drawer_width = 2131165529;
    /**
     * Seven lowercase dz_item_ names, 2131165530 through 2131165536. They are far from the
     * uppercase DZ_ names at the top of the class because every uppercase letter sorts before
     * every lowercase one.
     */
    public static final int dz_item_icon_size = 2131165530;
    public static final int dz_item_little_padding = 2131165531;
    public static final int dz_item_middle_padding = 2131165532;
    public static final int dz_item_mini_padding = 2131165533;
    public static final int dz_item_normal_icon_size = 2131165534;
    public static final int dz_item_normal_padding = 2131165535;
    public static final int dz_item_small_padding = 2131165536;
    /**
     * The three fastscroll_ names take 2131165538 to 2131165540. No name in this class takes
     * 2131165537, the number between dz_item_small_padding and fastscroll_default_thickness.
     */
    public static final int fastscroll_default_thickness = 2131165538;
    public static final int fastscroll_margin = 2131165539;
    public static final int fastscroll_minimum_range = 2131165540;
    /**
     * group_vertical_margin (2131165541) precedes group_vertical_margin2 (2131165542), which it is
     * a prefix of. group_vertical_margin_5 (2131165543) comes after them because '_' is above '2'.
     */
    public static final int group_vertical_margin = 2131165541;
    public static final int group_vertical_margin2 = 2131165542;
    public static final int group_vertical_margin_5 = 2131165543;
    /**
     * Three height_ names (2131165544 to 2131165546), then seven highlight_ and hint_ names
     * (2131165547 to 2131165553). "highlight" sorts before "hint" because 'g' is below 'n'.
     */
    public static final int height_actionsheet_title = 2131165544;
    public static final int height_alert_button = 2131165545;
    public static final int height_alert_title = 2131165546;
    public static final int highlight_alpha_material_colored = 2131165547;
    public static final int highlight_alpha_material_dark = 2131165548;
    public static final int highlight_alpha_material_light = 2131165549;
    public static final int hint_alpha_material_dark = 2131165550;
    public static final int hint_alpha_material_light = 2131165551;
    public static final int hint_pressed_alpha_material_dark = 2131165552;
    public static final int hint_pressed_alpha_material_light = 2131165553;
    /**
     * Twelve iOS_ names take 2131165554 to 2131165565. With a capital O they sort before image_.
     * The lowercase ios_ names sort after image_ and start at 2131165571.
     */
    public static final int iOS_itemvalue_segment_height = 2131165554;
    public static final int iOS_itemvalue_stepper_width = 2131165555;
    public static final int iOS_itemvalue_text_minwidth = 2131165556;
    public static final int iOS_itemvalue_toolbar_height = 2131165557;
    public static final int iOS_listLeftPadding = 2131165558;
    public static final int iOS_listRightPadding = 2131165559;
    public static final int iOS_segment_border_width = 2131165560;
    public static final int iOS_segment_corner_radius = 2131165561;
    public static final int iOS_segment_seperator_width = 2131165562;
    public static final int iOS_segment_text_size = 2131165563;
    public static final int iOS_seperatorSize = 2131165564;
    public static final int iOS_titlebar_back_width = 2131165565;
    /**
     * Five image_height names, 2131165566 through 2131165570. image_height, being a prefix of the
     * others, comes first. The suffixes then follow string order (large, litter, most, small), not
     * any size order.
     */
    public static final int image_height = 2131165566;
    public static final int image_height_large = 2131165567;
    public static final int image_height_litter = 2131165568;
    public static final int image_height_most = 2131165569;
    public static final int image_height_small = 2131165570;
    /**
     * Starts the 22 ios_ names, 2131165571 through 2131165592. The ios_main_ entries come before
     * ios_margin_ because 'i' sorts below 'r'.
     */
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
     * Six item_height_ names take 2131165593 to 2131165598, followed by three item_touch_helper_
     * names at 2131165599 to 2131165601.
     */
    public static final int item_height_large = 2131165593;
    public static final int item_height_litter = 2131165594;
    public static final int item_height_medium = 2131165595;
    public static final int item_height_most = 2131165596;
    public static final int item_height_normal = 2131165597;
    public static final int item_height_small = 2131165598;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165599;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165600;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165601;
    /**
     * iv_width is 2131165602. The next declared value is 2131165604, so 2131165603 has no name in
     * this class.
     */
    public static final int iv_width = 2131165602;
    /**
     * label_view_height_common (2131165604) and label_view_height_local (2131165606) are two
     * apart. No name here holds 2131165605.
     */
    public static final int label_view_height_common = 2131165604;
    public static final int label_view_height_local = 2131165606;
    /**
     * line_height starts at 2131165610, and line_litter_height is 2131165611. The three numbers
     * 2131165607 to 2131165609 are not assigned to any name here.
     */
    public static final int line_height = 2131165610;
    public static final int line_litter_height = 2131165611;
    /**
     * marginBottom_actionsheet_msg and marginBottom_alert_msg come before the margin_ names
     * because 'B' (0x42) is below '_' (0x5F). Together these twelve margin names fill 2131165612
     * through 2131165623.
     */
    public static final int marginBottom_actionsheet_msg = 2131165612;
    public static final int marginBottom_alert_msg = 2131165613;
    public static final int margin_actionsheet_left_right = 2131165614;
    public static final int margin_alert_left_right = 2131165615;
    public static final int margin_huge = 2131165616;
    public static final int margin_large = 2131165617;
    public static final int margin_left_right_alert_msg = 2131165618;
    public static final int margin_litter = 2131165619;
    public static final int margin_medium = 2131165620;
    public static final int margin_normal = 2131165621;
    public static final int margin_small = 2131165622;
    public static final int margin_tiny = 2131165623;
    /**
     * Starts the 35 material_ names, 2131165624 through 2131165658.
     * material_bottom_sheet_max_width is first because 'b' is the lowest letter after "material_".
     */
    public static final int material_bottom_sheet_max_width = 2131165624;
    public static final int material_clock_display_padding = 2131165625;
    public static final int material_clock_face_margin_top = 2131165626;
    public static final int material_clock_hand_center_dot_radius = 2131165627;
    public static final int material_clock_hand_padding = 2131165628;
    public static final int material_clock_hand_stroke_width = 2131165629;
    public static final int material_clock_number_text_size = 2131165630;
    public static final int material_clock_period_toggle_height = 2131165631;
    public static final int material_clock_period_toggle_margin_left = 2131165632;
    public static final int material_clock_period_toggle_width = 2131165633;
    public static final int material_clock_size = 2131165634;
    public static final int material_cursor_inset_bottom = 2131165635;
    public static final int material_cursor_inset_top = 2131165636;
    public static final int material_cursor_width = 2131165637;
    public static final int material_emphasis_disabled = 2131165638;
    public static final int material_emphasis_high_type = 2131165639;
    public static final int material_emphasis_medium = 2131165640;
    /**
     * The material_filled_edittext_font_ names order "1_3" before "2_0" because '1' is below '2'.
     * Their four values, 2131165641 to 2131165644, follow that order.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom = 2131165641;
    public static final int material_filled_edittext_font_1_3_padding_top = 2131165642;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 2131165643;
    public static final int material_filled_edittext_font_2_0_padding_top = 2131165644;
    public static final int material_font_1_3_box_collapsed_padding_top = 2131165645;
    public static final int material_font_2_0_box_collapsed_padding_top = 2131165646;
    public static final int material_helper_text_default_padding_top = 2131165647;
    public static final int material_helper_text_font_1_3_padding_horizontal = 2131165648;
    public static final int material_helper_text_font_1_3_padding_top = 2131165649;
    public static final int material_input_text_to_prefix_suffix_padding = 2131165650;
    public static final int material_text_view_test_line_height = 2131165651;
    public static final int material_text_view_test_line_height_override = 2131165652;
    public static final int material_textinput_default_width = 2131165653;
    public static final int material_textinput_max_width = 2131165654;
    public static final int material_textinput_min_width = 2131165655;
    public static final int material_time_picker_minimum_screen_height = 2131165656;
    public static final int material_time_picker_minimum_screen_width = 2131165657;
    public static final int material_timepicker_dialog_buttons_margin_top = 2131165658;
    /**
     * Starts the 195 mtrl_ names, 2131165659 through 2131165853. This is the longest run under a
     * single prefix apart from the sw_dp_ names. mtrl_alert_dialog_ sorts first, and
     * mtrl_transition_shared_axis_slide_distance ends the run.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165659;
    public static final int mtrl_alert_dialog_background_inset_end = 2131165660;
    public static final int mtrl_alert_dialog_background_inset_start = 2131165661;
    public static final int mtrl_alert_dialog_background_inset_top = 2131165662;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131165663;
    public static final int mtrl_badge_horizontal_edge_offset = 2131165664;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165665;
    public static final int mtrl_badge_radius = 2131165666;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165667;
    public static final int mtrl_badge_text_size = 2131165668;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131165669;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131165670;
    public static final int mtrl_badge_with_text_radius = 2131165671;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode (2131165672) sorts before
     * mtrl_bottomappbar_fab_bottom_margin (2131165673) because 'O' (0x4F) is below '_' (0x5F).
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165672;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165673;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165674;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165675;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165676;
    public static final int mtrl_bottomappbar_height = 2131165677;
    public static final int mtrl_btn_corner_radius = 2131165678;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165679;
    public static final int mtrl_btn_disabled_elevation = 2131165680;
    public static final int mtrl_btn_disabled_z = 2131165681;
    public static final int mtrl_btn_elevation = 2131165682;
    public static final int mtrl_btn_focused_z = 2131165683;
    public static final int mtrl_btn_hovered_z = 2131165684;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165685;
    public static final int mtrl_btn_icon_padding = 2131165686;
    public static final int mtrl_btn_inset = 2131165687;
    public static final int mtrl_btn_letter_spacing = 2131165688;
    public static final int mtrl_btn_max_width = 2131165689;
    public static final int mtrl_btn_padding_bottom = 2131165690;
    public static final int mtrl_btn_padding_left = 2131165691;
    public static final int mtrl_btn_padding_right = 2131165692;
    public static final int mtrl_btn_padding_top = 2131165693;
    public static final int mtrl_btn_pressed_z = 2131165694;
    public static final int mtrl_btn_snackbar_margin_horizontal = 2131165695;
    public static final int mtrl_btn_stroke_size = 2131165696;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165697;
    public static final int mtrl_btn_text_btn_padding_left = 2131165698;
    public static final int mtrl_btn_text_btn_padding_right = 2131165699;
    public static final int mtrl_btn_text_size = 2131165700;
    public static final int mtrl_btn_z = 2131165701;
    public static final int mtrl_calendar_action_confirm_button_min_width = 2131165702;
    public static final int mtrl_calendar_action_height = 2131165703;
    public static final int mtrl_calendar_action_padding = 2131165704;
    public static final int mtrl_calendar_bottom_padding = 2131165705;
    public static final int mtrl_calendar_content_padding = 2131165706;
    public static final int mtrl_calendar_day_corner = 2131165707;
    public static final int mtrl_calendar_day_height = 2131165708;
    public static final int mtrl_calendar_day_horizontal_padding = 2131165709;
    public static final int mtrl_calendar_day_today_stroke = 2131165710;
    public static final int mtrl_calendar_day_vertical_padding = 2131165711;
    public static final int mtrl_calendar_day_width = 2131165712;
    public static final int mtrl_calendar_days_of_week_height = 2131165713;
    public static final int mtrl_calendar_dialog_background_inset = 2131165714;
    public static final int mtrl_calendar_header_content_padding = 2131165715;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165716;
    public static final int mtrl_calendar_header_divider_thickness = 2131165717;
    public static final int mtrl_calendar_header_height = 2131165718;
    public static final int mtrl_calendar_header_height_fullscreen = 2131165719;
    public static final int mtrl_calendar_header_selection_line_height = 2131165720;
    public static final int mtrl_calendar_header_text_padding = 2131165721;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165722;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131165723;
    public static final int mtrl_calendar_landscape_header_width = 2131165724;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165725;
    public static final int mtrl_calendar_month_horizontal_padding = 2131165726;
    public static final int mtrl_calendar_month_vertical_padding = 2131165727;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131165728;
    public static final int mtrl_calendar_navigation_height = 2131165729;
    public static final int mtrl_calendar_navigation_top_padding = 2131165730;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165731;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165732;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165733;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165734;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165735;
    public static final int mtrl_calendar_text_input_padding_top = 2131165736;
    public static final int mtrl_calendar_title_baseline_to_top = 2131165737;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165738;
    public static final int mtrl_calendar_year_corner = 2131165739;
    public static final int mtrl_calendar_year_height = 2131165740;
    public static final int mtrl_calendar_year_horizontal_padding = 2131165741;
    public static final int mtrl_calendar_year_vertical_padding = 2131165742;
    public static final int mtrl_calendar_year_width = 2131165743;
    public static final int mtrl_card_checked_icon_margin = 2131165744;
    public static final int mtrl_card_checked_icon_size = 2131165745;
    public static final int mtrl_card_corner_radius = 2131165746;
    public static final int mtrl_card_dragged_z = 2131165747;
    public static final int mtrl_card_elevation = 2131165748;
    public static final int mtrl_card_spacing = 2131165749;
    public static final int mtrl_chip_pressed_translation_z = 2131165750;
    public static final int mtrl_chip_text_size = 2131165751;
    public static final int mtrl_edittext_rectangle_top_offset = 2131165752;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165753;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165754;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165755;
    public static final int mtrl_extended_fab_bottom_padding = 2131165756;
    public static final int mtrl_extended_fab_corner_radius = 2131165757;
    public static final int mtrl_extended_fab_disabled_elevation = 2131165758;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131165759;
    public static final int mtrl_extended_fab_elevation = 2131165760;
    public static final int mtrl_extended_fab_end_padding = 2131165761;
    public static final int mtrl_extended_fab_end_padding_icon = 2131165762;
    public static final int mtrl_extended_fab_icon_size = 2131165763;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131165764;
    public static final int mtrl_extended_fab_min_height = 2131165765;
    public static final int mtrl_extended_fab_min_width = 2131165766;
    public static final int mtrl_extended_fab_start_padding = 2131165767;
    public static final int mtrl_extended_fab_start_padding_icon = 2131165768;
    public static final int mtrl_extended_fab_top_padding = 2131165769;
    public static final int mtrl_extended_fab_translation_z_base = 2131165770;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165771;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131165772;
    public static final int mtrl_fab_elevation = 2131165773;
    public static final int mtrl_fab_min_touch_target = 2131165774;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165775;
    public static final int mtrl_fab_translation_z_pressed = 2131165776;
    public static final int mtrl_high_ripple_default_alpha = 2131165777;
    public static final int mtrl_high_ripple_focused_alpha = 2131165778;
    public static final int mtrl_high_ripple_hovered_alpha = 2131165779;
    public static final int mtrl_high_ripple_pressed_alpha = 2131165780;
    public static final int mtrl_large_touch_target = 2131165781;
    public static final int mtrl_low_ripple_default_alpha = 2131165782;
    public static final int mtrl_low_ripple_focused_alpha = 2131165783;
    public static final int mtrl_low_ripple_hovered_alpha = 2131165784;
    public static final int mtrl_low_ripple_pressed_alpha = 2131165785;
    public static final int mtrl_min_touch_target_size = 2131165786;
    public static final int mtrl_navigation_bar_item_default_icon_size = 2131165787;
    public static final int mtrl_navigation_bar_item_default_margin = 2131165788;
    public static final int mtrl_navigation_elevation = 2131165789;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165790;
    public static final int mtrl_navigation_item_icon_padding = 2131165791;
    public static final int mtrl_navigation_item_icon_size = 2131165792;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165793;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165794;
    public static final int mtrl_navigation_rail_active_text_size = 2131165795;
    public static final int mtrl_navigation_rail_compact_width = 2131165796;
    public static final int mtrl_navigation_rail_default_width = 2131165797;
    public static final int mtrl_navigation_rail_elevation = 2131165798;
    public static final int mtrl_navigation_rail_icon_margin = 2131165799;
    public static final int mtrl_navigation_rail_icon_size = 2131165800;
    public static final int mtrl_navigation_rail_margin = 2131165801;
    public static final int mtrl_navigation_rail_text_bottom_margin = 2131165802;
    public static final int mtrl_navigation_rail_text_size = 2131165803;
    public static final int mtrl_progress_circular_inset = 2131165804;
    public static final int mtrl_progress_circular_inset_extra_small = 2131165805;
    public static final int mtrl_progress_circular_inset_medium = 2131165806;
    public static final int mtrl_progress_circular_inset_small = 2131165807;
    public static final int mtrl_progress_circular_radius = 2131165808;
    public static final int mtrl_progress_circular_size = 2131165809;
    public static final int mtrl_progress_circular_size_extra_small = 2131165810;
    public static final int mtrl_progress_circular_size_medium = 2131165811;
    public static final int mtrl_progress_circular_size_small = 2131165812;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 2131165813;
    public static final int mtrl_progress_circular_track_thickness_medium = 2131165814;
    public static final int mtrl_progress_circular_track_thickness_small = 2131165815;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2131165816;
    public static final int mtrl_progress_track_thickness = 2131165817;
    public static final int mtrl_shape_corner_size_large_component = 2131165818;
    public static final int mtrl_shape_corner_size_medium_component = 2131165819;
    public static final int mtrl_shape_corner_size_small_component = 2131165820;
    public static final int mtrl_slider_halo_radius = 2131165821;
    public static final int mtrl_slider_label_padding = 2131165822;
    public static final int mtrl_slider_label_radius = 2131165823;
    public static final int mtrl_slider_label_square_side = 2131165824;
    public static final int mtrl_slider_thumb_elevation = 2131165825;
    public static final int mtrl_slider_thumb_radius = 2131165826;
    public static final int mtrl_slider_track_height = 2131165827;
    public static final int mtrl_slider_track_side_padding = 2131165828;
    public static final int mtrl_slider_track_top = 2131165829;
    public static final int mtrl_slider_widget_height = 2131165830;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165831;
    public static final int mtrl_snackbar_background_corner_radius = 2131165832;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165833;
    public static final int mtrl_snackbar_margin = 2131165834;
    public static final int mtrl_snackbar_message_margin_horizontal = 2131165835;
    public static final int mtrl_snackbar_padding_horizontal = 2131165836;
    public static final int mtrl_switch_thumb_elevation = 2131165837;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165838;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165839;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165840;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165841;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165842;
    public static final int mtrl_textinput_counter_margin_start = 2131165843;
    public static final int mtrl_textinput_end_icon_margin_start = 2131165844;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165845;
    public static final int mtrl_textinput_start_icon_margin_end = 2131165846;
    public static final int mtrl_toolbar_default_height = 2131165847;
    /**
     * The five mtrl_tooltip_ names use mixed case. arrowSize, cornerSize, minHeight, minWidth and
     * padding sort by their first lowercase letters, taking 2131165848 to 2131165852.
     */
    public static final int mtrl_tooltip_arrowSize = 2131165848;
    public static final int mtrl_tooltip_cornerSize = 2131165849;
    public static final int mtrl_tooltip_minHeight = 2131165850;
    public static final int mtrl_tooltip_minWidth = 2131165851;
    public static final int mtrl_tooltip_padding = 2131165852;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131165853;
    /**
     * The 15 notification_ names take 2131165856 to 2131165870. The two numbers before them,
     * 2131165854 and 2131165855, come right after mtrl_transition_shared_axis_slide_distance and
     * have no name in this class.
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
    /**
     * Eleven names from pager_view_bar_height to round_search_corners fill 2131165871 through
     * 2131165881. pickerview_topbar_ entries come after pickerview_textsize because 'o' is above
     * 'e'.
     */
    public static final int pager_view_bar_height = 2131165871;
    public static final int pickerview_textsize = 2131165872;
    public static final int pickerview_topbar_btn_textsize = 2131165873;
    public static final int pickerview_topbar_height = 2131165874;
    public static final int pickerview_topbar_padding = 2131165875;
    public static final int pickerview_topbar_title_textsize = 2131165876;
    public static final int popup_view_height = 2131165877;
    public static final int printer_rssi_width = 2131165878;
    public static final int radius_alertview = 2131165879;
    public static final int rect_corner_radius = 2131165880;
    public static final int round_search_corners = 2131165881;
    /**
     * size_divier is 2131165883. round_search_corners is 2131165881, so 2131165882 has no name in
     * this class.
     */
    public static final int size_divier = 2131165883;
    /**
     * Starts the 29 sp_ names, 2131165884 through 2131165912. Because of string order, sp_6 to
     * sp_9 come last. sp_48 is 2131165908 and sp_6 is 2131165909, even though 6 is smaller than 10
     * as a number.
     */
    public static final int sp_10 = 2131165884;
    public static final int sp_11 = 2131165885;
    public static final int sp_12 = 2131165886;
    public static final int sp_13 = 2131165887;
    public static final int sp_14 = 2131165888;
    public static final int sp_15 = 2131165889;
    public static final int sp_16 = 2131165890;
    public static final int sp_17 = 2131165891;
    public static final int sp_18 = 2131165892;
    public static final int sp_19 = 2131165893;
    public static final int sp_20 = 2131165894;
    public static final int sp_21 = 2131165895;
    public static final int sp_22 = 2131165896;
    public static final int sp_23 = 2131165897;
    public static final int sp_24 = 2131165898;
    public static final int sp_25 = 2131165899;
    public static final int sp_28 = 2131165900;
    public static final int sp_30 = 2131165901;
    public static final int sp_32 = 2131165902;
    public static final int sp_34 = 2131165903;
    public static final int sp_36 = 2131165904;
    public static final int sp_38 = 2131165905;
    public static final int sp_40 = 2131165906;
    public static final int sp_42 = 2131165907;
    public static final int sp_48 = 2131165908;
    /**
     * sp_6 (2131165909) through sp_9 (2131165912) close the sp_ run. After sp_9, the next value
     * assigned anywhere here is sw_dp_0_1 at 2131165923.
     */
    public static final int sp_6 = 2131165909;
    public static final int sp_7 = 2131165910;
    public static final int sp_8 = 2131165911;
    public static final int sp_9 = 2131165912;
    /**
     * Starts the sw_dp_ names at 2131165923. The ten numbers 2131165913 to 2131165922 have no name
     * here. Names with a numeric suffix run through sw_dp_99 at 2131166298, 376 entries in all.
     * The suffixes 100 through 360 each appear in this run, after which only a few larger suffixes
     * are declared.
     */
    public static final int sw_dp_0_1 = 2131165923;
    public static final int sw_dp_0_5 = 2131165924;
    public static final int sw_dp_1 = 2131165925;
    public static final int sw_dp_10 = 2131165926;
    public static final int sw_dp_100 = 2131165927;
    public static final int sw_dp_101 = 2131165928;
    public static final int sw_dp_102 = 2131165929;
    public static final int sw_dp_103 = 2131165930;
    public static final int sw_dp_104 = 2131165931;
    public static final int sw_dp_105 = 2131165932;
    public static final int sw_dp_106 = 2131165933;
    public static final int sw_dp_107 = 2131165934;
    public static final int sw_dp_108 = 2131165935;
    public static final int sw_dp_109 = 2131165936;
    public static final int sw_dp_11 = 2131165937;
    public static final int sw_dp_110 = 2131165938;
    public static final int sw_dp_111 = 2131165939;
    public static final int sw_dp_112 = 2131165940;
    public static final int sw_dp_113 = 2131165941;
    public static final int sw_dp_114 = 2131165942;
    public static final int sw_dp_115 = 2131165943;
    public static final int sw_dp_116 = 2131165944;
    public static final int sw_dp_117 = 2131165945;
    public static final int sw_dp_118 = 2131165946;
    public static final int sw_dp_119 = 2131165947;
    public static final int sw_dp_12 = 2131165948;
    public static final int sw_dp_120 = 2131165949;
    public static final int sw_dp_121 = 2131165950;
    public static final int sw_dp_122 = 2131165951;
    public static final int sw_dp_123 = 2131165952;
    public static final int sw_dp_124 = 2131165953;
    public static final int sw_dp_125 = 2131165954;
    public static final int sw_dp_126 = 2131165955;
    public static final int sw_dp_127 = 2131165956;
    public static final int sw_dp_128 = 2131165957;
    public static final int sw_dp_129 = 2131165958;
    public static final int sw_dp_13 = 2131165959;
    public static final int sw_dp_130 = 2131165960;
    public static final int sw_dp_131 = 2131165961;
    public static final int sw_dp_132 = 2131165962;
    public static final int sw_dp_133 = 2131165963;
    public static final int sw_dp_134 = 2131165964;
    public static final int sw_dp_135 = 2131165965;
    public static final int sw_dp_136 = 2131165966;
    public static final int sw_dp_137 = 2131165967;
    public static final int sw_dp_138 = 2131165968;
    public static final int sw_dp_139 = 2131165969;
    public static final int sw_dp_14 = 2131165970;
    public static final int sw_dp_140 = 2131165971;
    public static final int sw_dp_141 = 2131165972;
    public static final int sw_dp_142 = 2131165973;
    public static final int sw_dp_143 = 2131165974;
    public static final int sw_dp_144 = 2131165975;
    public static final int sw_dp_145 = 2131165976;
    public static final int sw_dp_146 = 2131165977;
    public static final int sw_dp_147 = 2131165978;
    public static final int sw_dp_148 = 2131165979;
    public static final int sw_dp_149 = 2131165980;
    public static final int sw_dp_15 = 2131165981;
    public static final int sw_dp_150 = 2131165982;
    public static final int sw_dp_151 = 2131165983;
    public static final int sw_dp_152 = 2131165984;
    public static final int sw_dp_153 = 2131165985;
    public static final int sw_dp_154 = 2131165986;
    public static final int sw_dp_155 = 2131165987;
    public static final int sw_dp_156 = 2131165988;
    public static final int sw_dp_157 = 2131165989;
    public static final int sw_dp_158 = 2131165990;
    public static final int sw_dp_159 = 2131165991;
    public static final int sw_dp_16 = 2131165992;
    public static final int sw_dp_160 = 2131165993;
    public static final int sw_dp_161 = 2131165994;
    public static final int sw_dp_162 = 2131165995;
    public static final int sw_dp_163 = 2131165996;
    public static final int sw_dp_164 = 2131165997;
    public static final int sw_dp_165 = 2131165998;
    public static final int sw_dp_166 = 2131165999;
    public static final int sw_dp_167 = 2131166000;
    public static final int sw_dp_168 = 2131166001;
    public static final int sw_dp_169 = 2131166002;
    public static final int sw_dp_17 = 2131166003;
    public static final int sw_dp_170 = 2131166004;
    public static final int sw_dp_171 = 2131166005;
    public static final int sw_dp_172 = 2131166006;
    public static final int sw_dp_173 = 2131166007;
    public static final int sw_dp_174 = 2131166008;
    public static final int sw_dp_175 = 2131166009;
    public static final int sw_dp_176 = 2131166010;
    public static final int sw_dp_177 = 2131166011;
    public static final int sw_dp_178 = 2131166012;
    public static final int sw_dp_179 = 2131166013;
    public static final int sw_dp_18 = 2131166014;
    public static final int sw_dp_180 = 2131166015;
    public static final int sw_dp_181 = 2131166016;
    public static final int sw_dp_182 = 2131166017;
    public static final int sw_dp_183 = 2131166018;
    public static final int sw_dp_184 = 2131166019;
    public static final int sw_dp_185 = 2131166020;
    public static final int sw_dp_186 = 2131166021;
    public static final int sw_dp_187 = 2131166022;
    public static final int sw_dp_188 = 2131166023;
    public static final int sw_dp_189 = 2131166024;
    public static final int sw_dp_19 = 2131166025;
    public static final int sw_dp_190 = 2131166026;
    public static final int sw_dp_191 = 2131166027;
    public static final int sw_dp_192 = 2131166028;
    public static final int sw_dp_193 = 2131166029;
    public static final int sw_dp_194 = 2131166030;
    public static final int sw_dp_195 = 2131166031;
    public static final int sw_dp_196 = 2131166032;
    public static final int sw_dp_197 = 2131166033;
    public static final int sw_dp_198 = 2131166034;
    public static final int sw_dp_199 = 2131166035;
    /**
     * sw_dp_1_5 (2131166036) is declared after sw_dp_199 (2131166035) and before sw_dp_2
     * (2131166037), and its value lies between theirs. Here value order matches declaration order,
     * unlike dp_2_5 in the dp_ run.
     */
    public static final int sw_dp_1_5 = 2131166036;
    public static final int sw_dp_2 = 2131166037;
    public static final int sw_dp_20 = 2131166038;
    public static final int sw_dp_200 = 2131166039;
    public static final int sw_dp_201 = 2131166040;
    public static final int sw_dp_202 = 2131166041;
    public static final int sw_dp_203 = 2131166042;
    public static final int sw_dp_204 = 2131166043;
    public static final int sw_dp_205 = 2131166044;
    public static final int sw_dp_206 = 2131166045;
    public static final int sw_dp_207 = 2131166046;
    public static final int sw_dp_208 = 2131166047;
    public static final int sw_dp_209 = 2131166048;
    public static final int sw_dp_21 = 2131166049;
    public static final int sw_dp_210 = 2131166050;
    public static final int sw_dp_211 = 2131166051;
    public static final int sw_dp_212 = 2131166052;
    public static final int sw_dp_213 = 2131166053;
    public static final int sw_dp_214 = 2131166054;
    public static final int sw_dp_215 = 2131166055;
    public static final int sw_dp_216 = 2131166056;
    public static final int sw_dp_217 = 2131166057;
    public static final int sw_dp_218 = 2131166058;
    public static final int sw_dp_219 = 2131166059;
    public static final int sw_dp_22 = 2131166060;
    public static final int sw_dp_220 = 2131166061;
    public static final int sw_dp_221 = 2131166062;
    public static final int sw_dp_222 = 2131166063;
    public static final int sw_dp_223 = 2131166064;
    public static final int sw_dp_224 = 2131166065;
    public static final int sw_dp_225 = 2131166066;
    public static final int sw_dp_226 = 2131166067;
    public static final int sw_dp_227 = 2131166068;
    public static final int sw_dp_228 = 2131166069;
    public static final int sw_dp_229 = 2131166070;
    public static final int sw_dp_23 = 2131166071;
    public static final int sw_dp_230 = 2131166072;
    public static final int sw_dp_231 = 2131166073;
    public static final int sw_dp_232 = 2131166074;
    public static final int sw_dp_233 = 2131166075;
    public static final int sw_dp_234 = 2131166076;
    public static final int sw_dp_235 = 2131166077;
    public static final int sw_dp_236 = 2131166078;
    public static final int sw_dp_237 = 2131166079;
    public static final int sw_dp_238 = 2131166080;
    public static final int sw_dp_239 = 2131166081;
    public static final int sw_dp_24 = 2131166082;
    public static final int sw_dp_240 = 2131166083;
    public static final int sw_dp_241 = 2131166084;
    public static final int sw_dp_242 = 2131166085;
    public static final int sw_dp_243 = 2131166086;
    public static final int sw_dp_244 = 2131166087;
    public static final int sw_dp_245 = 2131166088;
    public static final int sw_dp_246 = 2131166089;
    public static final int sw_dp_247 = 2131166090;
    public static final int sw_dp_248 = 2131166091;
    public static final int sw_dp_249 = 2131166092;
    public static final int sw_dp_25 = 2131166093;
    public static final int sw_dp_250 = 2131166094;
    public static final int sw_dp_251 = 2131166095;
    public static final int sw_dp_252 = 2131166096;
    public static final int sw_dp_253 = 2131166097;
    public static final int sw_dp_254 = 2131166098;
    public static final int sw_dp_255 = 2131166099;
    public static final int sw_dp_256 = 2131166100;
    public static final int sw_dp_257 = 2131166101;
    public static final int sw_dp_258 = 2131166102;
    public static final int sw_dp_259 = 2131166103;
    public static final int sw_dp_26 = 2131166104;
    public static final int sw_dp_260 = 2131166105;
    public static final int sw_dp_261 = 2131166106;
    public static final int sw_dp_262 = 2131166107;
    public static final int sw_dp_263 = 2131166108;
    public static final int sw_dp_264 = 2131166109;
    public static final int sw_dp_265 = 2131166110;
    public static final int sw_dp_266 = 2131166111;
    public static final int sw_dp_267 = 2131166112;
    public static final int sw_dp_268 = 2131166113;
    public static final int sw_dp_269 = 2131166114;
    public static final int sw_dp_27 = 2131166115;
    public static final int sw_dp_270 = 2131166116;
    public static final int sw_dp_271 = 2131166117;
    public static final int sw_dp_272 = 2131166118;
    public static final int sw_dp_273 = 2131166119;
    public static final int sw_dp_274 = 2131166120;
    public static final int sw_dp_275 = 2131166121;
    public static final int sw_dp_276 = 2131166122;
    public static final int sw_dp_277 = 2131166123;
    public static final int sw_dp_278 = 2131166124;
    public static final int sw_dp_279 = 2131166125;
    public static final int sw_dp_28 = 2131166126;
    public static final int sw_dp_280 = 2131166127;
    public static final int sw_dp_281 = 2131166128;
    public static final int sw_dp_282 = 2131166129;
    public static final int sw_dp_283 = 2131166130;
    public static final int sw_dp_284 = 2131166131;
    public static final int sw_dp_285 = 2131166132;
    public static final int sw_dp_286 = 2131166133;
    public static final int sw_dp_287 = 2131166134;
    public static final int sw_dp_288 = 2131166135;
    public static final int sw_dp_289 = 2131166136;
    public static final int sw_dp_29 = 2131166137;
    public static final int sw_dp_290 = 2131166138;
    public static final int sw_dp_291 = 2131166139;
    public static final int sw_dp_292 = 2131166140;
    public static final int sw_dp_293 = 2131166141;
    public static final int sw_dp_294 = 2131166142;
    public static final int sw_dp_295 = 2131166143;
    public static final int sw_dp_296 = 2131166144;
    public static final int sw_dp_297 = 2131166145;
    public static final int sw_dp_298 = 2131166146;
    public static final int sw_dp_299 = 2131166147;
    /**
     * sw_dp_2_5 is 2131166148, one above sw_dp_299 (2131166147) and one below sw_dp_3
     * (2131166149), in step with its position.
     */
    public static final int sw_dp_2_5 = 2131166148;
    public static final int sw_dp_3 = 2131166149;
    public static final int sw_dp_30 = 2131166150;
    public static final int sw_dp_300 = 2131166151;
    public static final int sw_dp_301 = 2131166152;
    public static final int sw_dp_302 = 2131166153;
    public static final int sw_dp_303 = 2131166154;
    public static final int sw_dp_304 = 2131166155;
    public static final int sw_dp_305 = 2131166156;
    public static final int sw_dp_306 = 2131166157;
    public static final int sw_dp_307 = 2131166158;
    public static final int sw_dp_308 = 2131166159;
    public static final int sw_dp_309 = 2131166160;
    public static final int sw_dp_31 = 2131166161;
    public static final int sw_dp_310 = 2131166162;
    public static final int sw_dp_311 = 2131166163;
    public static final int sw_dp_312 = 2131166164;
    public static final int sw_dp_313 = 2131166165;
    public static final int sw_dp_314 = 2131166166;
    public static final int sw_dp_315 = 2131166167;
    public static final int sw_dp_316 = 2131166168;
    public static final int sw_dp_317 = 2131166169;
    public static final int sw_dp_318 = 2131166170;
    public static final int sw_dp_319 = 2131166171;
    public static final int sw_dp_32 = 2131166172;
    public static final int sw_dp_320 = 2131166173;
    public static final int sw_dp_321 = 2131166174;
    public static final int sw_dp_322 = 2131166175;
    public static final int sw_dp_323 = 2131166176;
    public static final int sw_dp_324 = 2131166177;
    public static final int sw_dp_325 = 2131166178;
    public static final int sw_dp_326 = 2131166179;
    public static final int sw_dp_327 = 2131166180;
    public static final int sw_dp_328 = 2131166181;
    public static final int sw_dp_329 = 2131166182;
    public static final int sw_dp_33 = 2131166183;
    public static final int sw_dp_330 = 2131166184;
    public static final int sw_dp_331 = 2131166185;
    public static final int sw_dp_332 = 2131166186;
    public static final int sw_dp_333 = 2131166187;
    public static final int sw_dp_334 = 2131166188;
    public static final int sw_dp_335 = 2131166189;
    public static final int sw_dp_336 = 2131166190;
    public static final int sw_dp_337 = 2131166191;
    public static final int sw_dp_338 = 2131166192;
    public static final int sw_dp_339 = 2131166193;
    public static final int sw_dp_34 = 2131166194;
    public static final int sw_dp_340 = 2131166195;
    public static final int sw_dp_341 = 2131166196;
    public static final int sw_dp_342 = 2131166197;
    public static final int sw_dp_343 = 2131166198;
    public static final int sw_dp_344 = 2131166199;
    public static final int sw_dp_345 = 2131166200;
    public static final int sw_dp_346 = 2131166201;
    public static final int sw_dp_347 = 2131166202;
    public static final int sw_dp_348 = 2131166203;
    public static final int sw_dp_349 = 2131166204;
    public static final int sw_dp_35 = 2131166205;
    public static final int sw_dp_350 = 2131166206;
    public static final int sw_dp_351 = 2131166207;
    public static final int sw_dp_352 = 2131166208;
    public static final int sw_dp_353 = 2131166209;
    public static final int sw_dp_354 = 2131166210;
    public static final int sw_dp_355 = 2131166211;
    public static final int sw_dp_356 = 2131166212;
    public static final int sw_dp_357 = 2131166213;
    public static final int sw_dp_358 = 2131166214;
    public static final int sw_dp_359 = 2131166215;
    public static final int sw_dp_36 = 2131166216;
    /**
     * sw_dp_360 (2131166217) is the last suffix in the unbroken stretch from 100. The next
     * declaration jumps to sw_dp_365 at 2131166218, so the value still rises by one though the
     * suffix rises by five.
     */
    public static final int sw_dp_360 = 2131166217;
    public static final int sw_dp_365 = 2131166218;
    public static final int sw_dp_37 = 2131166219;
    public static final int sw_dp_370 = 2131166220;
    public static final int sw_dp_38 = 2131166221;
    public static final int sw_dp_39 = 2131166222;
    /**
     * sw_dp_3_5 (2131166223) sits after sw_dp_39 (2131166222) and before sw_dp_4 (2131166224) in
     * both order and value.
     */
    public static final int sw_dp_3_5 = 2131166223;
    public static final int sw_dp_4 = 2131166224;
    public static final int sw_dp_40 = 2131166225;
    public static final int sw_dp_400 = 2131166226;
    public static final int sw_dp_41 = 2131166227;
    public static final int sw_dp_410 = 2131166228;
    public static final int sw_dp_42 = 2131166229;
    public static final int sw_dp_422 = 2131166230;
    public static final int sw_dp_43 = 2131166231;
    public static final int sw_dp_44 = 2131166232;
    public static final int sw_dp_45 = 2131166233;
    public static final int sw_dp_46 = 2131166234;
    public static final int sw_dp_47 = 2131166235;
    public static final int sw_dp_472 = 2131166236;
    public static final int sw_dp_48 = 2131166237;
    public static final int sw_dp_49 = 2131166238;
    /**
     * sw_dp_4_5 takes 2131166239, between sw_dp_49 (2131166238) and sw_dp_5 (2131166240). Like the
     * other sw_dp_ entries with an underscore-digit suffix, it keeps value and declaration order
     * aligned.
     */
    public static final int sw_dp_4_5 = 2131166239;
    public static final int sw_dp_5 = 2131166240;
    public static final int sw_dp_50 = 2131166241;
    public static final int sw_dp_500 = 2131166242;
    public static final int sw_dp_51 = 2131166243;
    public static final int sw_dp_52 = 2131166244;
    public static final int sw_dp_53 = 2131166245;
    public static final int sw_dp_54 = 2131166246;
    public static final int sw_dp_55 = 2131166247;
    public static final int sw_dp_56 = 2131166248;
    public static final int sw_dp_57 = 2131166249;
    public static final int sw_dp_58 = 2131166250;
    public static final int sw_dp_59 = 2131166251;
    public static final int sw_dp_6 = 2131166252;
    public static final int sw_dp_60 = 2131166253;
    public static final int sw_dp_600 = 2131166254;
    public static final int sw_dp_61 = 2131166255;
    public static final int sw_dp_62 = 2131166256;
    public static final int sw_dp_63 = 2131166257;
    public static final int sw_dp_64 = 2131166258;
    public static final int sw_dp_640 = 2131166259;
    public static final int sw_dp_65 = 2131166260;
    public static final int sw_dp_66 = 2131166261;
    public static final int sw_dp_67 = 2131166262;
    public static final int sw_dp_68 = 2131166263;
    public static final int sw_dp_69 = 2131166264;
    public static final int sw_dp_7 = 2131166265;
    public static final int sw_dp_70 = 2131166266;
    public static final int sw_dp_71 = 2131166267;
    public static final int sw_dp_72 = 2131166268;
    /**
     * sw_dp_720 (2131166269) follows sw_dp_72 (2131166268), which is its prefix, and comes before
     * sw_dp_73 (2131166270). String order again places a three-digit suffix among the two-digit
     * ones.
     */
    public static final int sw_dp_720 = 2131166269;
    public static final int sw_dp_73 = 2131166270;
    public static final int sw_dp_74 = 2131166271;
    public static final int sw_dp_75 = 2131166272;
    public static final int sw_dp_76 = 2131166273;
    public static final int sw_dp_77 = 2131166274;
    public static final int sw_dp_78 = 2131166275;
    public static final int sw_dp_79 = 2131166276;
    public static final int sw_dp_8 = 2131166277;
    public static final int sw_dp_80 = 2131166278;
    public static final int sw_dp_81 = 2131166279;
    public static final int sw_dp_82 = 2131166280;
    public static final int sw_dp_83 = 2131166281;
    public static final int sw_dp_84 = 2131166282;
    public static final int sw_dp_85 = 2131166283;
    public static final int sw_dp_86 = 2131166284;
    public static final int sw_dp_87 = 2131166285;
    public static final int sw_dp_88 = 2131166286;
    public static final int sw_dp_89 = 2131166287;
    public static final int sw_dp_9 = 2131166288;
    public static final int sw_dp_90 = 2131166289;
    public static final int sw_dp_91 = 2131166290;
    public static final int sw_dp_92 = 2131166291;
    public static final int sw_dp_93 = 2131166292;
    public static final int sw_dp_94 = 2131166293;
    public static final int sw_dp_95 = 2131166294;
    public static final int sw_dp_96 = 2131166295;
    public static final int sw_dp_97 = 2131166296;
    public static final int sw_dp_98 = 2131166297;
    public static final int sw_dp_99 = 2131166298;
    /**
     * Nine sw_dp_m_ names take 2131166299 through 2131166307. They come after sw_dp_99 because 'm'
     * is above '9'. Among themselves they follow string order: m_1, m_10, m_12, m_2, m_20, m_30,
     * m_5, m_60, m_8.
     */
    public static final int sw_dp_m_1 = 2131166299;
    public static final int sw_dp_m_10 = 2131166300;
    public static final int sw_dp_m_12 = 2131166301;
    public static final int sw_dp_m_2 = 2131166302;
    public static final int sw_dp_m_20 = 2131166303;
    public static final int sw_dp_m_30 = 2131166304;
    public static final int sw_dp_m_5 = 2131166305;
    public static final int sw_dp_m_60 = 2131166306;
    public static final int sw_dp_m_8 = 2131166307;
    /**
     * Twelve test_ names fill 2131166308 to 2131166319. test_mtrl_calendar_day_cornerSize sorts
     * before the test_navigation_bar_ group because 'm' is below 'n'.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131166308;
    public static final int test_navigation_bar_active_item_max_width = 2131166309;
    public static final int test_navigation_bar_active_item_min_width = 2131166310;
    public static final int test_navigation_bar_active_text_size = 2131166311;
    public static final int test_navigation_bar_elevation = 2131166312;
    public static final int test_navigation_bar_height = 2131166313;
    public static final int test_navigation_bar_icon_size = 2131166314;
    public static final int test_navigation_bar_item_max_width = 2131166315;
    public static final int test_navigation_bar_item_min_width = 2131166316;
    public static final int test_navigation_bar_label_padding = 2131166317;
    public static final int test_navigation_bar_shadow_height = 2131166318;
    public static final int test_navigation_bar_text_size = 2131166319;
    /**
     * Three spellings of the text-size prefix come in this order: textSize_ (2131166320 to
     * 2131166324), then text_size_ (2131166325 to 2131166331), then textsize_ (2131166332 to
     * 2131166340). 'S' (0x53) is below '_' (0x5F), which is below 's' (0x73).
     */
    public static final int textSize_actionsheet_msg = 2131166320;
    public static final int textSize_actionsheet_title = 2131166321;
    public static final int textSize_alert_button = 2131166322;
    public static final int textSize_alert_msg = 2131166323;
    public static final int textSize_alert_title = 2131166324;
    public static final int text_size_large = 2131166325;
    public static final int text_size_largest = 2131166326;
    public static final int text_size_medium = 2131166327;
    public static final int text_size_most = 2131166328;
    public static final int text_size_normal = 2131166329;
    public static final int text_size_small = 2131166330;
    public static final int text_size_smallest = 2131166331;
    public static final int textsize_header = 2131166332;
    public static final int textsize_larger = 2131166333;
    public static final int textsize_mini = 2131166334;
    public static final int textsize_normal = 2131166335;
    public static final int textsize_smaller = 2131166336;
    public static final int textsize_smallest = 2131166337;
    public static final int textsize_titlebar = 2131166338;
    public static final int textsize_x_larger = 2131166339;
    public static final int textsize_x_x_larger = 2131166340;
    /**
     * title_bar_height (2131166341) and title_bar_weight (2131166342) come next. They are followed
     * by eight tooltip_ names, 2131166343 through 2131166350.
     */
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
    /**
     * Starts the view_ names at 2131166351, ending with view_vertical_padding_8 at 2131166418.
     * These 68 entries include the two blank finals.
     */
    public static final int view_button_height = 2131166351;
    public static final int view_gridview_item_height = 2131166352;
    public static final int view_header_height = 2131166353;
    public static final int view_header_height_s = 2131166354;
    public static final int view_horizontal_padding = 2131166355;
    public static final int view_horizontal_padding2 = 2131166356;
    public static final int view_horizontal_padding3 = 2131166357;
    public static final int view_horizontal_padding4 = 2131166358;
    public static final int view_horizontal_padding5 = 2131166359;
    public static final int view_horizontal_padding6 = 2131166360;
    /**
     * view_horizontal_padding_5 (2131166361) comes after view_horizontal_padding6 (2131166360)
     * because '_' sorts above '6'. So the underscore-suffixed paddings form their own group after
     * the plain digit ones.
     */
    public static final int view_horizontal_padding_5 = 2131166361;
    public static final int view_horizontal_padding_6 = 2131166362;
    public static final int view_horizontal_padding_7 = 2131166363;
    public static final int view_horizontal_padding_8 = 2131166364;
    public static final int view_item_common_height = 2131166365;
    public static final int view_item_common_height_half = 2131166366;
    public static final int view_listitem_height = 2131166367;
    public static final int view_listitem_height1 = 2131166368;
    public static final int view_listitem_height2 = 2131166369;
    public static final int view_listitem_height3 = 2131166370;
    public static final int view_listitem_height_2_1 = 2131166371;
    public static final int view_listitem_height_2_2 = 2131166372;
    public static final int view_listitem_padding_bottom_2_2 = 2131166373;
    public static final int view_move_center_width = 2131166374;
    public static final int view_move_height = 2131166375;
    public static final int view_move_line_left_right = 2131166376;
    public static final int view_move_line_margin_left = 2131166377;
    public static final int view_move_line_margin_top = 2131166378;
    public static final int view_move_son_width = 2131166379;
    /**
     * The view_myshop_ names take 2131166380 to 2131166391. view_myshop_detail_ sorts first and
     * view_myshop_shop_select_item_height last.
     */
    public static final int view_myshop_detail_goods_info_bottom_margin = 2131166380;
    public static final int view_myshop_detail_shop_info_height = 2131166381;
    public static final int view_myshop_detail_shop_modifyicon_width = 2131166382;
    public static final int view_myshop_excel_file_item_half_height = 2131166383;
    public static final int view_myshop_excel_file_item_height = 2131166384;
    public static final int view_myshop_excel_icon_width = 2131166385;
    public static final int view_myshop_excel_import_btn_width = 2131166386;
    public static final int view_myshop_price_item_width = 2131166387;
    public static final int view_myshop_print_statistics_result_item_height = 2131166388;
    public static final int view_myshop_shop_recycleritem_icon_height = 2131166389;
    public static final int view_myshop_shop_recycleritem_width = 2131166390;
    public static final int view_myshop_shop_select_item_height = 2131166391;
    public static final int view_param_button_padding_left = 2131166392;
    public static final int view_param_button_padding_top = 2131166393;
    public static final int view_param_title_height = 2131166394;
    public static final int view_popup_param_height = 2131166395;
    public static final int view_textview_height = 2131166396;
    public static final int view_title_margin_horizantal = 2131166397;
    public static final int view_titlebar_back_width = 2131166398;
    public static final int view_titlebar_height = 2131166399;
    public static final int view_titlebar_icon_width = 2131166400;
    public static final int view_titlebar_main_width = 2131166401;
    public static final int view_toolbar_double_height = 2131166402;
    public static final int view_toolbar_five_times_height = 2131166403;
    public static final int view_toolbar_four_times_height = 2131166404;
    public static final int view_toolbar_height = 2131166405;
    public static final int view_toolbar_one_half_height = 2131166406;
    public static final int view_toolbar_one_point_two_height = 2131166407;
    public static final int view_vertical_margin = 2131166408;
    /**
     * view_vertical_padding is 2131166409, the last constant value before the two fields that the
     * static block sets.
     */
    public static final int view_vertical_padding = 2131166409;
    /**
     * Declared with no initializer, so it is a blank final, not a constant variable. javac does
     * not inline it into callers. A read goes through the field and first triggers initialization
     * of Dimens. It also cannot appear as a switch case label or an annotation element value. The
     * language requires exactly one assignment, which the static block makes with 2131166410.
     */
    public static final int view_vertical_padding2;
    /**
     * Uses the same blank-final arrangement as view_vertical_padding2. Its value from the static
     * block, 2131166411, keeps the numbers unbroken between 2131166410 and view_vertical_padding4
     * at 2131166412.
     */
    public static final int view_vertical_padding3;
    /**
     * view_vertical_padding4 takes 2131166412, continuing the count after the two fields the
     * static block sets. It is an ordinary constant again, inlined by javac like the rest.
     */
    public static final int view_vertical_padding4 = 2131166412;
    public static final int view_vertical_padding5 = 2131166413;
    public static final int view_vertical_padding6 = 2131166414;
    /**
     * view_vertical_padding_5 through _8 follow view_vertical_padding6 because '_' sorts above
     * '6'. They take 2131166415 to 2131166418.
     */
    public static final int view_vertical_padding_5 = 2131166415;
    public static final int view_vertical_padding_6 = 2131166416;
    public static final int view_vertical_padding_7 = 2131166417;
    public static final int view_vertical_padding_8 = 2131166418;
    /**
     * The four workarea_ names take 2131166419 to 2131166422. 2131166422 is the largest value in
     * the class, which leaves 16,317,225 below Integer.MAX_VALUE (2147483647), so every value here
     * is a positive int.
     */
    public static final int workarea_bottom_margin = 2131166419;
    public static final int workarea_left_margin = 2131166420;
    public static final int workarea_right_margin = 2131166421;
    public static final int workarea_top_margin = 2131166422;

    static {
        // Runs once during class initialization, before any code can read view_vertical_padding2
        // through Dimens. Without this assignment the class would not compile, because a static
        // blank final must be definitely assigned by the end of static initialization.
        view_vertical_padding2 = 2131166410;
        // Assigned right after view_vertical_padding2. Neither statement reads the other field, so
        // swapping the two assignments would not change either value.
        view_vertical_padding3 = 2131166411;
    }
}
