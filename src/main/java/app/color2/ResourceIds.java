/*
 * Declares a flat table of named int constants, one per identifier, each bound to a fixed positive
 * value from 2131296257 to 2131297034. No method reads or changes them. Every field is static
 * final with a literal initializer, so each is a compile-time constant that the Java compiler
 * copies into any class that names it; such a class keeps the old number until it is recompiled.
 * Names are case-sensitive, so pairs such as Bottom and bottom are separate fields with separate
 * values. Most fields are declared in ascending value order, and the last seven fill gaps left in
 * that run.
 */
package app.color2;

/**
 * View id resource values.
 */
public final class ResourceIds {

    /**
     * The smallest value in the class. From here the values climb by one or a few at a time, and
     * BOTTOM_START is exactly one above this. No two fields share a value, including the seven
     * declared out of order at the end, so any two names can be told apart by value alone.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    /**
     * Distinct from the lowercase bottom further down (2131296360), because Java names are
     * case-sensitive. The two values differ by 101. Using the wrong one compiles without complaint
     * and yields the other number.
     */
    public static final int Bottom = 2131296259;

    /**
     * The run skips a value here: Bottom is 2131296259 and this is 2131296261, so Center is not
     * Bottom + 1. Code that steps through these fields by adding one would reach a number that no
     * field here holds. The lowercase center is a separate field, 2131296375.
     */
    public static final int Center = 2131296261;

    /**
     * Left (2131296263) and the lowercase left (2131296582) are separate fields whose values
     * differ by 319. Only the exact spelling decides which number a caller gets.
     */
    public static final int Left = 2131296263;

    /**
     * NO_DEBUG is three below SHOW_ALL (2131296268). Like every field here, it is a plain int.
     * Nothing in this class groups NO_DEBUG with the SHOW_ fields or checks that a value belongs
     * to that group.
     */
    public static final int NO_DEBUG = 2131296265;

    /**
     * Right (2131296266) and the lowercase right (2131296762) are separate fields that differ by
     * 496. The uppercase form sits in the block of capitalised names at the bottom of the range.
     */
    public static final int Right = 2131296266;

    public static final int SHOW_ALL = 2131296268;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131296268, 2131296269 and 2131296270. These
     * three happen to be consecutive, unlike NO_DEBUG, which stands apart below them.
     */
    public static final int SHOW_PATH = 2131296269;

    public static final int SHOW_PROGRESS = 2131296270;

    /**
     * Stretch (2131296272) and the lowercase stretch (2131296859) are separate fields, 587 apart.
     */
    public static final int Stretch = 2131296272;

    public static final int TOP_END = 2131296273;

    /**
     * TOP_END (2131296273) is one below TOP_START, just as BOTTOM_END is one below BOTTOM_START.
     * Value order follows the alphabetical order of the names, not a start-before-end pairing.
     * Code must not assume that the START value is the smaller one.
     */
    public static final int TOP_START = 2131296274;

    /**
     * Top (2131296275) and the lowercase top (2131296948) are separate fields that differ by 673.
     * This is the last of the capitalised names before the lowercase ones begin.
     */
    public static final int Top = 2131296275;

    /**
     * In the ascending run, every name that starts with a capital letter holds a smaller value
     * than every name that starts with a lowercase letter. This follows character-code order,
     * where uppercase letters sort before lowercase ones. Top is 2131296275 and this name follows
     * at 2131296276.
     */
    public static final int about_us_page_container = 2131296276;

    public static final int accelerate = 2131296277;

    public static final int accessibility_action_clickable_span = 2131296278;

    /**
     * The numbered accessibility_custom_action_ fields are ordered as text, not as numbers. So the
     * value for index n is not this base plus n. Worked case: 2131296279 + 2 = 2131296281, which
     * is accessibility_custom_action_10, not accessibility_custom_action_2.
     */
    public static final int accessibility_custom_action_0 = 2131296279;

    public static final int accessibility_custom_action_1 = 2131296280;

    /**
     * accessibility_custom_action_10 (2131296281) comes right after accessibility_custom_action_1
     * (2131296280), because "10" sorts directly after "1" as text.
     */
    public static final int accessibility_custom_action_10 = 2131296281;

    public static final int accessibility_custom_action_11 = 2131296282;

    public static final int accessibility_custom_action_12 = 2131296283;

    public static final int accessibility_custom_action_13 = 2131296284;

    public static final int accessibility_custom_action_14 = 2131296285;

    public static final int accessibility_custom_action_15 = 2131296286;

    public static final int accessibility_custom_action_16 = 2131296287;

    public static final int accessibility_custom_action_17 = 2131296288;

    public static final int accessibility_custom_action_18 = 2131296289;

    public static final int accessibility_custom_action_19 = 2131296290;

    /**
     * accessibility_custom_action_2 is 2131296291, twelve above accessibility_custom_action_0. The
     * ten fields ending in 10 through 19 lie between accessibility_custom_action_1 and
     * accessibility_custom_action_2.
     */
    public static final int accessibility_custom_action_2 = 2131296291;

    public static final int accessibility_custom_action_20 = 2131296292;

    public static final int accessibility_custom_action_21 = 2131296293;

    public static final int accessibility_custom_action_22 = 2131296294;

    public static final int accessibility_custom_action_23 = 2131296295;

    public static final int accessibility_custom_action_24 = 2131296296;

    public static final int accessibility_custom_action_25 = 2131296297;

    public static final int accessibility_custom_action_26 = 2131296298;

    public static final int accessibility_custom_action_27 = 2131296299;

    public static final int accessibility_custom_action_28 = 2131296300;

    public static final int accessibility_custom_action_29 = 2131296301;

    public static final int accessibility_custom_action_3 = 2131296302;

    /**
     * accessibility_custom_action_30 (2131296303) and accessibility_custom_action_31 (2131296304)
     * sit between accessibility_custom_action_3 and accessibility_custom_action_4 (2131296305),
     * again following text order.
     */
    public static final int accessibility_custom_action_30 = 2131296303;

    public static final int accessibility_custom_action_31 = 2131296304;

    public static final int accessibility_custom_action_4 = 2131296305;

    public static final int accessibility_custom_action_5 = 2131296306;

    public static final int accessibility_custom_action_6 = 2131296307;

    public static final int accessibility_custom_action_7 = 2131296308;

    public static final int accessibility_custom_action_8 = 2131296309;

    /**
     * accessibility_custom_action_9 closes the block. The names with suffixes 0 to 31 each appear
     * once and fill 2131296279 to 2131296310 with no gap, 32 values in all. Any map from index to
     * value must list them one by one rather than add an offset.
     */
    public static final int accessibility_custom_action_9 = 2131296310;

    /**
     * action_bar (2131296311) follows the accessibility block with no gap. The action_ fields then
     * run consecutively up to action_text at 2131296327.
     */
    public static final int action_bar = 2131296311;

    public static final int action_bar_activity_content = 2131296312;

    public static final int action_bar_container = 2131296313;

    public static final int action_bar_root = 2131296314;

    public static final int action_bar_spinner = 2131296315;

    public static final int action_bar_subtitle = 2131296316;

    public static final int action_bar_title = 2131296317;

    public static final int action_container = 2131296318;

    public static final int action_context_bar = 2131296319;

    public static final int action_divider = 2131296320;

    public static final int action_image = 2131296321;

    public static final int action_menu_divider = 2131296322;

    public static final int action_menu_presenter = 2131296323;

    public static final int action_mode_bar = 2131296324;

    /**
     * action_mode_bar_stub is one above action_mode_bar (2131296324). As everywhere in this class,
     * adjacent values reflect name order only; nothing here links the two fields.
     */
    public static final int action_mode_bar_stub = 2131296325;

    public static final int action_mode_close_button = 2131296326;

    public static final int action_text = 2131296327;

    public static final int actions = 2131296328;

    public static final int activity_chooser_view_content = 2131296329;

    public static final int add = 2131296330;

    public static final int alertButtonListView = 2131296331;

    public static final int alertTitle = 2131296332;

    public static final int aligned = 2131296333;

    /**
     * The run skips two values here: aligned is 2131296333 and and is 2131296336, so no field here
     * holds 2131296334 or 2131296335.
     */
    public static final int and = 2131296336;

    public static final int animateToEnd = 2131296337;

    public static final int animateToStart = 2131296338;

    public static final int appIcon = 2131296339;

    public static final int appName = 2131296340;

    public static final int app_version = 2131296341;

    public static final int arc = 2131296342;

    public static final int asConfigured = 2131296343;

    public static final int async = 2131296344;

    /**
     * Because auto is a constant variable, an expression such as ResourceIds.auto in another class
     * compiles to the literal 2131296345. That class keeps this number even after the line
     * changes, until it is itself recompiled.
     */
    public static final int auto = 2131296345;

    public static final int autoComplete = 2131296346;

    public static final int autoCompleteToEnd = 2131296347;

    public static final int autoCompleteToStart = 2131296348;

    public static final int auto_focus = 2131296349;

    public static final int back_img_in = 2131296350;

    public static final int back_layout = 2131296351;

    public static final int back_layout_landscape = 2131296352;

    public static final int barrier = 2131296353;

    public static final int baseline = 2131296354;

    public static final int beginLayout = 2131296355;

    public static final int blocking = 2131296358;

    public static final int bluetooth_switcher_view = 2131296359;

    public static final int bottom = 2131296360;

    public static final int bottomLayout = 2131296361;

    public static final int bounce = 2131296362;

    /**
     * btnCancel (2131296363) and btnSubmit (2131296364) are compile-time constants, so both can be
     * case labels in one switch. The compiler rejects a switch only when two labels share a value,
     * and no two fields here do.
     */
    public static final int btnCancel = 2131296363;

    public static final int btnSubmit = 2131296364;

    public static final int btn_disconnect_view = 2131296365;

    public static final int btn_flash = 2131296366;

    public static final int btn_flash_img = 2131296367;

    public static final int btn_flash_txt = 2131296368;

    public static final int btn_more_view = 2131296369;

    public static final int btn_printer_light = 2131296370;

    public static final int buttonName = 2131296371;

    public static final int buttonPanel = 2131296372;

    public static final int cancel_button = 2131296374;

    public static final int center = 2131296375;

    public static final int chain = 2131296378;

    public static final int checkScanResult = 2131296381;

    public static final int checkbox = 2131296382;

    public static final int checked = 2131296383;

    public static final int chip = 2131296384;

    /**
     * chip1, chip2 and chip3 hold 2131296385, 2131296386 and 2131296387, so chip1 + 2 == chip3 for
     * the values shown. Any arithmetic that relies on this holds only while the three stay
     * consecutive.
     */
    public static final int chip1 = 2131296385;

    public static final int chip2 = 2131296386;

    public static final int chip3 = 2131296387;

    /**
     * chip_group is 2131296388 and the next field in order, chronometer, is 2131296391. The two
     * values in between go to choose_template_item_container and choose_template_tag, which are
     * declared at the end of the class.
     */
    public static final int chip_group = 2131296388;

    public static final int chronometer = 2131296391;

    public static final int circle_center = 2131296392;

    public static final int clear_text = 2131296393;

    public static final int clockwise = 2131296396;

    public static final int confirm_button = 2131296398;

    public static final int connect_time_view = 2131296399;

    public static final int container = 2131296400;

    public static final int content = 2131296401;

    public static final int contentLayout = 2131296402;

    public static final int contentPanel = 2131296403;

    public static final int content_container = 2131296404;

    public static final int contiguous = 2131296405;

    public static final int coordinator = 2131296406;

    /**
     * cos is 2131296408, two above coordinator (2131296406), while sin is far away at 2131296832.
     * Values follow the spelling of the names, so related names need not sit close together.
     */
    public static final int cos = 2131296408;

    public static final int counterclockwise = 2131296409;

    public static final int courseItemList = 2131296410;

    public static final int custom = 2131296412;

    public static final int customPanel = 2131296413;

    public static final int cut = 2131296414;

    public static final int date_picker_actions = 2131296416;

    public static final int day = 2131296417;

    public static final int decelerate = 2131296418;

    public static final int decelerateAndComplete = 2131296419;

    /**
     * decode (2131296420) and scankit_decode (2131296788) are separate fields with separate
     * values. The same holds for decode_failed (2131296422) and scankit_decode_failed
     * (2131296789), and for decode_succeeded and scankit_decode_succeeded.
     */
    public static final int decode = 2131296420;

    public static final int decode_bitmap = 2131296421;

    public static final int decode_failed = 2131296422;

    public static final int decode_succeeded = 2131296423;

    public static final int decor_content_parent = 2131296424;

    public static final int default_activity_button = 2131296425;

    public static final int deltaRelative = 2131296427;

    public static final int design_bottom_sheet = 2131296429;

    public static final int design_menu_item_action_area = 2131296430;

    public static final int design_menu_item_action_area_stub = 2131296431;

    public static final int design_menu_item_text = 2131296432;

    public static final int design_navigation_view = 2131296433;

    public static final int dialog_button = 2131296434;

    public static final int dialog_message = 2131296435;

    public static final int dialog_negative = 2131296436;

    public static final int dialog_positive = 2131296437;

    public static final int dialog_rotate_img = 2131296438;

    public static final int dialog_sure_btn = 2131296439;

    /**
     * dialog_tilte (2131296440) and dialog_title (2131296442) are two separate fields, two apart,
     * with dialog_tip_conent between them. A caller that spells the name one way gets a different
     * number from one that spells it the other way.
     */
    public static final int dialog_tilte = 2131296440;

    public static final int dialog_tip_conent = 2131296441;

    public static final int dialog_title = 2131296442;

    public static final int dialog_view = 2131296443;

    public static final int disjoint = 2131296449;

    public static final int download = 2131296450;

    public static final int dragDown = 2131296451;

    public static final int dragEnd = 2131296452;

    public static final int dragLeft = 2131296453;

    public static final int dragRight = 2131296454;

    public static final int dragStart = 2131296455;

    public static final int dragUp = 2131296456;

    public static final int dropdown_menu = 2131296457;

    public static final int dzview_progressbar = 2131296458;

    public static final int dzview_progresscon = 2131296459;

    public static final int dzview_progresshint = 2131296460;

    public static final int easeIn = 2131296461;

    public static final int easeInOut = 2131296462;

    public static final int easeOut = 2131296463;

    public static final int edit_query = 2131296464;

    public static final int elastic = 2131296465;

    public static final int emptyImage = 2131296466;

    public static final int emptyText = 2131296467;

    public static final int end = 2131296468;

    public static final int endToStart = 2131296469;

    /**
     * After enhance_tab_view (2131296470) the run skips two values: et_search is 2131296473.
     */
    public static final int enhance_tab_view = 2131296470;

    public static final int et_search = 2131296473;

    public static final int execute_delay = 2131296474;

    public static final int expand_activities_button = 2131296476;

    public static final int expanded_menu = 2131296477;

    public static final int fade = 2131296478;

    public static final int fill = 2131296479;

    public static final int filled = 2131296482;

    public static final int first_column_item = 2131296483;

    public static final int first_item = 2131296484;

    public static final int fixed = 2131296486;

    public static final int fl_layout = 2131296487;

    public static final int flash_light_layout = 2131296488;

    public static final int flash_light_ll = 2131296489;

    public static final int flash_light_text = 2131296490;

    public static final int flip = 2131296491;

    public static final int floating = 2131296492;

    public static final int forever = 2131296494;

    public static final int fragment_container_view_tag = 2131296495;

    public static final int full = 2131296496;

    public static final int fullscreen = 2131296497;

    public static final int gallery_Layout = 2131296498;

    public static final int gallery_Layout_landscape = 2131296499;

    public static final int ghost_view = 2131296500;

    public static final int ghost_view_holder = 2131296501;

    public static final int gone = 2131296502;

    public static final int grid = 2131296505;

    public static final int group_divider = 2131296506;

    /**
     * guideline is 2131296512, six above group_divider (2131296506), so five values in between
     * belong to no field here.
     */
    public static final int guideline = 2131296512;

    public static final int header_title = 2131296513;

    public static final int home = 2131296515;

    public static final int honorRequest = 2131296517;

    public static final int hour = 2131296518;

    public static final int icon = 2131296519;

    public static final int icon_begin = 2131296520;

    public static final int icon_connect_type = 2131296521;

    public static final int icon_group = 2131296522;

    public static final int ignore = 2131296526;

    public static final int ignoreRequest = 2131296527;

    public static final int image = 2131296528;

    public static final int imageLayout = 2131296529;

    public static final int imageView = 2131296530;

    public static final int image_bottom = 2131296531;

    public static final int image_top = 2131296532;

    public static final int imgView = 2131296533;

    public static final int img_add = 2131296534;

    public static final int img_btn = 2131296535;

    public static final int img_item_printer_rssi = 2131296536;

    public static final int img_minus = 2131296537;

    public static final int img_switcher = 2131296538;

    public static final int info = 2131296539;

    public static final int invisible = 2131296540;

    public static final int inward = 2131296541;

    /**
     * The ioslv_ fields run without gaps from 2131296542 to 2131296546, in the order divider,
     * footer_hint, footer_sep, header_hint, header_sep.
     */
    public static final int ioslv_divider = 2131296542;

    public static final int ioslv_footer_hint = 2131296543;

    public static final int ioslv_footer_sep = 2131296544;

    public static final int ioslv_header_hint = 2131296545;

    public static final int ioslv_header_sep = 2131296546;

    public static final int italic = 2131296547;

    public static final int itemLayout = 2131296549;

    public static final int item_button = 2131296551;

    public static final int item_permission = 2131296555;

    public static final int item_printer_common = 2131296556;

    public static final int item_touch_helper_previous_elevation = 2131296557;

    public static final int item_view = 2131296558;

    public static final int ivFlash = 2131296559;

    public static final int ivScan = 2131296560;

    public static final int iv_busy_animation = 2131296561;

    public static final int iv_busy_cancel = 2131296562;

    public static final int iv_checkable = 2131296564;

    public static final int iv_clear = 2131296565;

    public static final int iv_container = 2131296566;

    public static final int iv_rssi = 2131296567;

    public static final int iv_top_divider = 2131296568;

    public static final int iv_value_edit = 2131296569;

    public static final int iv_value_hint = 2131296570;

    public static final int jumpToEnd = 2131296571;

    public static final int jumpToStart = 2131296572;

    public static final int label_details_close = 2131296576;

    public static final int label_details_content = 2131296577;

    /**
     * label_details_title is 2131296578 and labeled is 2131296580. The nearby labelName
     * (2131296573) and labelView (2131296575) are declared at the end of the class and sit below
     * label_details_close.
     */
    public static final int label_details_title = 2131296578;

    public static final int labeled = 2131296580;

    public static final int layout = 2131296581;

    public static final int left = 2131296582;

    public static final int leftToRight = 2131296583;

    public static final int left_bottom = 2131296584;

    public static final int left_top = 2131296585;

    public static final int line = 2131296586;

    /**
     * line1 is 2131296587 and line3 is 2131296588, consecutive even though the digits in the names
     * differ by two. The digit in a name does not predict the size of a value step.
     */
    public static final int line1 = 2131296587;

    public static final int line3 = 2131296588;

    public static final int linear = 2131296589;

    public static final int linearLayout = 2131296590;

    public static final int listMode = 2131296591;

    public static final int list_about_us = 2131296593;

    public static final int list_item = 2131296594;

    /**
     * listitem_button_1 to listitem_button_4 hold 2131296595 to 2131296598 in order. Here the
     * suffix happens to track the value.
     */
    public static final int listitem_button_1 = 2131296595;

    public static final int listitem_button_2 = 2131296596;

    public static final int listitem_button_3 = 2131296597;

    public static final int listitem_button_4 = 2131296598;

    public static final int listitem_checkbox = 2131296599;

    public static final int listitem_icon_begin = 2131296600;

    public static final int listitem_icon_check = 2131296601;

    public static final int listitem_icon_end = 2131296602;

    public static final int listitem_icon_value = 2131296603;

    public static final int listitem_name = 2131296604;

    /**
     * listitem_name is 2131296604, so listitem_name1 == listitem_name + 1 and listitem_name4 ==
     * listitem_name + 4 for the values shown.
     */
    public static final int listitem_name1 = 2131296605;

    public static final int listitem_name2 = 2131296606;

    public static final int listitem_name3 = 2131296607;

    public static final int listitem_name4 = 2131296608;

    public static final int listitem_required = 2131296609;

    public static final int listitem_segment = 2131296610;

    /**
     * listitem_sep, listitem_sep_2, listitem_sep_3 and listitem_sep_4 take 2131296611 to
     * 2131296614. listitem_separate follows at 2131296615, so it sorts after every numbered sep
     * name.
     */
    public static final int listitem_sep = 2131296611;

    public static final int listitem_sep_2 = 2131296612;

    public static final int listitem_sep_3 = 2131296613;

    public static final int listitem_sep_4 = 2131296614;

    public static final int listitem_separate = 2131296615;

    public static final int listitem_stepper = 2131296616;

    public static final int listitem_switcher = 2131296617;

    public static final int listitem_value = 2131296618;

    public static final int listviewLayout = 2131296619;

    public static final int listview_item = 2131296620;

    /**
     * listview_item (2131296620), listview_item_line1 and listview_item_line2 are consecutive,
     * followed by the listview_title fields from 2131296623 to 2131296625.
     */
    public static final int listview_item_line1 = 2131296621;

    public static final int listview_item_line2 = 2131296622;

    public static final int listview_title = 2131296623;

    public static final int listview_title_icon = 2131296624;

    public static final int listview_title_name = 2131296625;

    public static final int ll_switcher_layout = 2131296626;

    public static final int ll_top = 2131296627;

    public static final int loAlertButtons = 2131296628;

    public static final int loAlertHeader = 2131296629;

    public static final int lv_group = 2131296630;

    public static final int lv_listview = 2131296631;

    public static final int lv_opt_container = 2131296632;

    public static final int margin = 2131296633;

    public static final int masked = 2131296634;

    public static final int material_clock_display = 2131296635;

    public static final int material_clock_face = 2131296636;

    public static final int material_clock_hand = 2131296637;

    public static final int material_clock_period_am_button = 2131296638;

    public static final int material_clock_period_pm_button = 2131296639;

    public static final int material_clock_period_toggle = 2131296640;

    public static final int material_hour_text_input = 2131296641;

    public static final int material_hour_tv = 2131296642;

    public static final int material_label = 2131296643;

    public static final int material_minute_text_input = 2131296644;

    public static final int material_minute_tv = 2131296645;

    public static final int material_textinput_timepicker = 2131296646;

    /**
     * The material_timepicker_ fields fill 2131296647 to 2131296652 without a gap, six values in
     * name order.
     */
    public static final int material_timepicker_cancel_button = 2131296647;

    public static final int material_timepicker_container = 2131296648;

    public static final int material_timepicker_edit_text = 2131296649;

    public static final int material_timepicker_mode_button = 2131296650;

    public static final int material_timepicker_ok_button = 2131296651;

    public static final int material_timepicker_view = 2131296652;

    public static final int material_value_index = 2131296653;

    public static final int message = 2131296655;

    public static final int middle = 2131296656;

    public static final int min = 2131296657;

    public static final int mini = 2131296658;

    public static final int mode_fixed = 2131296659;

    public static final int mode_scrollable = 2131296660;

    public static final int month = 2131296661;

    public static final int month_grid = 2131296662;

    public static final int month_navigation_bar = 2131296663;

    public static final int month_navigation_fragment_toggle = 2131296664;

    public static final int month_navigation_next = 2131296665;

    public static final int month_navigation_previous = 2131296666;

    public static final int month_title = 2131296667;

    public static final int more_information_line = 2131296668;

    public static final int motion_base = 2131296669;

    public static final int mtrl_anchor_parent = 2131296670;

    /**
     * The mtrl_calendar_ fields take 2131296671 to 2131296678 in one unbroken run, and the other
     * mtrl_ fields continue it up to 2131296692.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296671;

    public static final int mtrl_calendar_days_of_week = 2131296672;

    public static final int mtrl_calendar_frame = 2131296673;

    public static final int mtrl_calendar_main_pane = 2131296674;

    public static final int mtrl_calendar_months = 2131296675;

    public static final int mtrl_calendar_selection_frame = 2131296676;

    public static final int mtrl_calendar_text_input_frame = 2131296677;

    public static final int mtrl_calendar_year_selector_frame = 2131296678;

    public static final int mtrl_card_checked_layer_id = 2131296679;

    public static final int mtrl_child_content_container = 2131296680;

    public static final int mtrl_internal_children_alpha_tag = 2131296681;

    public static final int mtrl_motion_snapshot_view = 2131296682;

    public static final int mtrl_picker_fullscreen = 2131296683;

    public static final int mtrl_picker_header = 2131296684;

    public static final int mtrl_picker_header_selection_text = 2131296685;

    public static final int mtrl_picker_header_title_and_selection = 2131296686;

    public static final int mtrl_picker_header_toggle = 2131296687;

    public static final int mtrl_picker_text_input_date = 2131296688;

    public static final int mtrl_picker_text_input_range_end = 2131296689;

    public static final int mtrl_picker_text_input_range_start = 2131296690;

    public static final int mtrl_picker_title_text = 2131296691;

    public static final int mtrl_view_tag_bottom_padding = 2131296692;

    public static final int multiply = 2131296693;

    public static final int navigation_bar_item_icon_view = 2131296694;

    public static final int navigation_bar_item_labels_group = 2131296695;

    public static final int navigation_bar_item_large_label_view = 2131296696;

    public static final int navigation_bar_item_small_label_view = 2131296697;

    public static final int navigation_header_container = 2131296698;

    public static final int negativeButton = 2131296699;

    public static final int none = 2131296702;

    public static final int normal = 2131296703;

    public static final int notification_background = 2131296704;

    public static final int notification_main_column = 2131296705;

    public static final int notification_main_column_container = 2131296706;

    public static final int off = 2131296707;

    public static final int on = 2131296708;

    public static final int operation = 2131296709;

    /**
     * options1 to options3 hold 2131296710 to 2131296712, and optionspicker follows at 2131296713.
     */
    public static final int options1 = 2131296710;

    public static final int options2 = 2131296711;

    public static final int options3 = 2131296712;

    public static final int optionspicker = 2131296713;

    public static final int outline = 2131296714;

    public static final int outmost_container = 2131296715;

    public static final int outward = 2131296716;

    public static final int packed = 2131296717;

    public static final int padding_value_left = 2131296718;

    public static final int parallax = 2131296719;

    public static final int parent = 2131296720;

    public static final int parentPanel = 2131296721;

    public static final int parentRelative = 2131296722;

    public static final int parent_matrix = 2131296723;

    public static final int password_toggle = 2131296724;

    public static final int path = 2131296725;

    public static final int pathRelative = 2131296726;

    public static final int percent = 2131296728;

    public static final int permission_name = 2131296729;

    public static final int permission_status = 2131296730;

    public static final int permission_tip = 2131296731;

    public static final int pin = 2131296732;

    public static final int popup_view_back = 2131296733;

    public static final int popup_view_root = 2131296734;

    public static final int popup_view_view = 2131296735;

    public static final int position = 2131296736;

    public static final int positiveButton = 2131296737;

    public static final int postLayout = 2131296738;

    public static final int preview_view = 2131296739;

    public static final int printProgress = 2131296741;

    public static final int printerLayout = 2131296742;

    /**
     * printer_name_view, printer_power_left_view, printer_power_right_view and printer_status_view
     * are consecutive, from 2131296743 to 2131296746.
     */
    public static final int printer_name_view = 2131296743;

    public static final int printer_power_left_view = 2131296744;

    public static final int printer_power_right_view = 2131296745;

    public static final int printer_status_view = 2131296746;

    public static final int progressBar = 2131296747;

    public static final int progressLayout = 2131296748;

    public static final int progress_circular = 2131296749;

    public static final int progress_horizontal = 2131296750;

    public static final int quit = 2131296751;

    public static final int radio = 2131296752;

    public static final int rectangles = 2131296754;

    public static final int recycler_content_list = 2131296755;

    public static final int recycler_header_list = 2131296756;

    public static final int recycler_line_list = 2131296757;

    public static final int recycler_permission = 2131296758;

    public static final int refreshLayout = 2131296759;

    public static final int resultList = 2131296760;

    public static final int reverseSawtooth = 2131296761;

    public static final int right = 2131296762;

    public static final int rightToLeft = 2131296763;

    public static final int right_bottom = 2131296764;

    public static final int right_icon = 2131296765;

    public static final int right_side = 2131296766;

    public static final int right_top = 2131296767;

    public static final int rounded = 2131296768;

    public static final int row_index_key = 2131296769;

    public static final int rssi_title_view = 2131296770;

    public static final int rssi_type_view = 2131296771;

    public static final int rv_topbar = 2131296772;

    public static final int save_non_transition_alpha = 2131296773;

    public static final int save_overlay_view = 2131296774;

    public static final int sawtooth = 2131296775;

    public static final int scale = 2131296776;

    public static final int scanLayout = 2131296777;

    public static final int scan_area = 2131296779;

    public static final int scan_manual_input = 2131296780;

    public static final int scan_middle_title_name = 2131296781;

    public static final int scan_parent_view = 2131296782;

    public static final int scan_tip = 2131296783;

    public static final int scan_title = 2131296784;

    public static final int scan_title_landscape = 2131296785;

    public static final int scan_title_layout = 2131296786;

    /**
     * The scankit_ fields form an unbroken run of twelve values, from 2131296787 to 2131296798.
     * They are distinct from the unprefixed decode and quit fields, for example quit is 2131296751
     * while scankit_quit is 2131296793.
     */
    public static final int scankit_back_img_in_land = 2131296787;

    public static final int scankit_decode = 2131296788;

    public static final int scankit_decode_failed = 2131296789;

    public static final int scankit_decode_succeeded = 2131296790;

    public static final int scankit_img_btn_in_land = 2131296791;

    public static final int scankit_launch_product_query = 2131296792;

    public static final int scankit_quit = 2131296793;

    public static final int scankit_restart_preview = 2131296794;

    public static final int scankit_return_scan_result = 2131296795;

    public static final int scankit_title_frame = 2131296796;

    public static final int scankit_title_scan_land = 2131296797;

    public static final int scankit_title_scan_land_level_two = 2131296798;

    /**
     * screen is 2131296799 and scrollIndicatorDown is 2131296801, so the run skips one value here.
     */
    public static final int screen = 2131296799;

    public static final int scrollIndicatorDown = 2131296801;

    public static final int scrollIndicatorUp = 2131296802;

    public static final int scrollView = 2131296803;

    public static final int scrollable = 2131296804;

    public static final int search_badge = 2131296808;

    public static final int search_bar = 2131296809;

    public static final int search_button = 2131296810;

    public static final int search_close_btn = 2131296811;

    public static final int search_edit_frame = 2131296812;

    public static final int search_go_btn = 2131296813;

    public static final int search_mag_icon = 2131296814;

    public static final int search_plate = 2131296815;

    public static final int search_src_text = 2131296816;

    public static final int search_voice_btn = 2131296817;

    public static final int second = 2131296818;

    public static final int select_dialog_listview = 2131296819;

    public static final int selected = 2131296820;

    public static final int selected_view = 2131296821;

    public static final int selection_type = 2131296822;

    public static final int separate = 2131296823;

    public static final int separateBottom = 2131296824;

    public static final int share = 2131296826;

    public static final int shortcut = 2131296827;

    public static final int simple = 2131296831;

    /**
     * sin is 2131296832 and cos is 2131296408. Because they are plain constants, code that
     * compares view values against either must name the exact field.
     */
    public static final int sin = 2131296832;

    public static final int slide = 2131296834;

    public static final int slidingmenumain = 2131296835;

    public static final int snackbar_action = 2131296836;

    public static final int snackbar_text = 2131296837;

    public static final int spacer = 2131296840;

    public static final int special_effects_controller_view_tag = 2131296841;

    public static final int spline = 2131296842;

    public static final int split_action_bar = 2131296843;

    public static final int spread = 2131296844;

    public static final int spread_inside = 2131296845;

    public static final int square = 2131296846;

    public static final int src_atop = 2131296847;

    public static final int src_in = 2131296848;

    public static final int src_over = 2131296849;

    public static final int standard = 2131296850;

    public static final int start = 2131296851;

    public static final int startHorizontal = 2131296852;

    public static final int startToEnd = 2131296853;

    public static final int startVertical = 2131296854;

    public static final int staticLayout = 2131296855;

    public static final int staticPostLayout = 2131296856;

    public static final int stepper_view = 2131296857;

    public static final int stop = 2131296858;

    public static final int stretch = 2131296859;

    public static final int submenuarrow = 2131296860;

    public static final int submit_area = 2131296861;

    public static final int surfaceView = 2131296862;

    public static final int tabLayout = 2131296864;

    public static final int tabMode = 2131296865;

    public static final int tab_item_indicator = 2131296866;

    public static final int tab_item_text = 2131296867;

    /**
     * The tag_accessibility_ and other tag_ fields fill 2131296868 to 2131296880 with no gap,
     * thirteen values. templateList, declared at the end, takes 2131296882, just below
     * test_checkbox_android_button_tint.
     */
    public static final int tag_accessibility_actions = 2131296868;

    public static final int tag_accessibility_clickable_spans = 2131296869;

    public static final int tag_accessibility_heading = 2131296870;

    public static final int tag_accessibility_pane_title = 2131296871;

    public static final int tag_on_apply_window_listener = 2131296872;

    public static final int tag_on_receive_content_listener = 2131296873;

    public static final int tag_on_receive_content_mime_types = 2131296874;

    public static final int tag_screen_reader_focusable = 2131296875;

    public static final int tag_state_description = 2131296876;

    public static final int tag_transition_group = 2131296877;

    public static final int tag_unhandled_key_event_manager = 2131296878;

    public static final int tag_unhandled_key_listeners = 2131296879;

    public static final int tag_window_insets_animation_callback = 2131296880;

    /**
     * The four test_ fields hold 2131296883 to 2131296886 in order.
     */
    public static final int test_checkbox_android_button_tint = 2131296883;

    public static final int test_checkbox_app_button_tint = 2131296884;

    public static final int test_radiobutton_android_button_tint = 2131296885;

    public static final int test_radiobutton_app_button_tint = 2131296886;

    /**
     * text is 2131296887 and text2 is 2131296888. After them the run skips one value, since
     * textSpacerNoButtons is 2131296890.
     */
    public static final int text = 2131296887;

    public static final int text2 = 2131296888;

    public static final int textSpacerNoButtons = 2131296890;

    public static final int textSpacerNoTitle = 2131296891;

    public static final int textView = 2131296894;

    public static final int text_bottom = 2131296895;

    public static final int text_input_end_icon = 2131296896;

    public static final int text_input_error_icon = 2131296897;

    public static final int text_input_start_icon = 2131296898;

    public static final int textinput_counter = 2131296899;

    public static final int textinput_error = 2131296900;

    public static final int textinput_helper_text = 2131296901;

    public static final int textinput_placeholder = 2131296902;

    public static final int textinput_prefix_text = 2131296903;

    public static final int textinput_suffix_text = 2131296904;

    public static final int time = 2131296905;

    public static final int timepicker = 2131296906;

    public static final int tip_dialog_desc = 2131296907;

    public static final int tip_dialog_icon = 2131296908;

    public static final int tip_dialog_left_btn = 2131296909;

    public static final int tip_dialog_right_btn = 2131296910;

    public static final int tip_dialog_title = 2131296911;

    public static final int tip_view = 2131296912;

    /**
     * From title (2131296913) through title_template (2131296935), the title fields take every
     * value without a gap.
     */
    public static final int title = 2131296913;

    public static final int titleDividerNoCustom = 2131296914;

    public static final int title_backicon = 2131296915;

    public static final int title_backicon_only = 2131296916;

    public static final int title_backtext = 2131296917;

    public static final int title_center_view = 2131296918;

    public static final int title_main = 2131296919;

    public static final int title_main_ios = 2131296920;

    public static final int title_main_left = 2131296921;

    public static final int title_mainicon = 2131296922;

    public static final int title_mainname = 2131296923;

    /**
     * title_opticon, title_option and title_opttext each come in three forms, and matching forms
     * sit three apart. For example, title_opticon_2 is 2131296925 and title_option_2 is
     * 2131296928.
     */
    public static final int title_opticon = 2131296924;

    public static final int title_opticon_2 = 2131296925;

    public static final int title_opticon_3 = 2131296926;

    public static final int title_option = 2131296927;

    public static final int title_option_2 = 2131296928;

    public static final int title_option_3 = 2131296929;

    public static final int title_opttext = 2131296930;

    public static final int title_opttext_2 = 2131296931;

    public static final int title_opttext_3 = 2131296932;

    public static final int title_scan = 2131296933;

    public static final int title_scan_level_two = 2131296934;

    public static final int title_template = 2131296935;

    public static final int toast_text = 2131296936;

    /**
     * The toolbar_ fields come in triples of base, icon and name, each triple three above the
     * last: toolbar_func1 is 2131296938, toolbar_func2 is 2131296941 and toolbar_func3 is
     * 2131296944.
     */
    public static final int toolbar_func1 = 2131296938;

    public static final int toolbar_func1_icon = 2131296939;

    public static final int toolbar_func1_name = 2131296940;

    public static final int toolbar_func2 = 2131296941;

    public static final int toolbar_func2_icon = 2131296942;

    public static final int toolbar_func2_name = 2131296943;

    public static final int toolbar_func3 = 2131296944;

    public static final int toolbar_func3_icon = 2131296945;

    public static final int toolbar_func3_name = 2131296946;

    public static final int toolbar_view = 2131296947;

    public static final int top = 2131296948;

    public static final int topLayout = 2131296949;

    public static final int topPanel = 2131296950;

    public static final int touch_outside = 2131296951;

    /**
     * The tr_item_ fields (2131296952 to 2131296960) pair with txt_item_ fields, but not at a
     * fixed offset, because txt_item_printer_bttype has no tr_item_ partner. Worked case:
     * tr_item_printer_address (2131296953) to txt_item_printer_address (2131296998) is 45, but
     * tr_item_printer_charge (2131296954) to txt_item_printer_charge (2131297000) is 46.
     */
    public static final int tr_item_connect_time = 2131296952;

    public static final int tr_item_printer_address = 2131296953;

    public static final int tr_item_printer_charge = 2131296954;

    public static final int tr_item_printer_hardversion = 2131296955;

    public static final int tr_item_printer_name = 2131296956;

    public static final int tr_item_printer_power = 2131296957;

    public static final int tr_item_printer_softversion = 2131296958;

    public static final int tr_item_printer_status = 2131296959;

    public static final int tr_item_printer_type = 2131296960;

    public static final int transition_current_scene = 2131296963;

    public static final int transition_layout_save = 2131296964;

    public static final int transition_position = 2131296965;

    public static final int transition_scene_layoutid_cache = 2131296966;

    public static final int transition_transform = 2131296967;

    public static final int triangle = 2131296968;

    public static final int trigger = 2131296969;

    /**
     * tvAlert, tvAlertCancel, tvAlertMsg, tvAlertTitle and tvTitle take 2131296970 to 2131296974.
     * The capitalised letter after tv places them before every tv_ name in value order.
     */
    public static final int tvAlert = 2131296970;

    public static final int tvAlertCancel = 2131296971;

    public static final int tvAlertMsg = 2131296972;

    public static final int tvAlertTitle = 2131296973;

    public static final int tvTitle = 2131296974;

    public static final int tv_agree = 2131296975;

    public static final int tv_agreement = 2131296976;

    public static final int tv_busy_hint = 2131296977;

    /**
     * tv_close is 2131296980. tv_cancel (2131296978), declared at the end of the class, sits just
     * below it, and no field here holds 2131296979.
     */
    public static final int tv_close = 2131296980;

    public static final int tv_confirm = 2131296981;

    public static final int tv_confirm_cancel = 2131296982;

    public static final int tv_confirm_ok = 2131296983;

    public static final int tv_confirm_title = 2131296984;

    public static final int tv_content = 2131296985;

    /**
     * tv_epc (2131296987) and tv_epcValue (2131296988) are consecutive, as are tv_tid (2131296993)
     * and tv_tidValue (2131296994).
     */
    public static final int tv_epc = 2131296987;

    public static final int tv_epcValue = 2131296988;

    public static final int tv_message = 2131296989;

    public static final int tv_message_hint = 2131296990;

    public static final int tv_privacy = 2131296991;

    public static final int tv_search = 2131296992;

    public static final int tv_tid = 2131296993;

    public static final int tv_tidValue = 2131296994;

    public static final int tv_title = 2131296995;

    public static final int tv_value = 2131296996;

    /**
     * The txt_item_ fields run from 2131296997 to 2131297006 without a gap.
     * txt_item_printer_bttype at 2131296999 shifts every later txt_item_ value up by one against
     * its tr_item_ partner.
     */
    public static final int txt_item_connect_time = 2131296997;

    public static final int txt_item_printer_address = 2131296998;

    public static final int txt_item_printer_bttype = 2131296999;

    public static final int txt_item_printer_charge = 2131297000;

    public static final int txt_item_printer_hardversion = 2131297001;

    public static final int txt_item_printer_name = 2131297002;

    public static final int txt_item_printer_power = 2131297003;

    public static final int txt_item_printer_softversion = 2131297004;

    public static final int txt_item_printer_status = 2131297005;

    public static final int txt_item_printer_type = 2131297006;

    public static final int unchecked = 2131297007;

    public static final int uniform = 2131297008;

    public static final int unlabeled = 2131297009;

    public static final int up = 2131297010;

    public static final int vDivider = 2131297012;

    public static final int version = 2131297014;

    public static final int viewStubHorizontal = 2131297015;

    public static final int viewStubVertical = 2131297016;

    public static final int view_charging = 2131297017;

    public static final int view_offset_helper = 2131297018;

    public static final int view_tip_content = 2131297019;

    public static final int view_tree_lifecycle_owner = 2131297020;

    public static final int view_tree_saved_state_registry_owner = 2131297021;

    public static final int view_tree_view_model_store_owner = 2131297022;

    /**
     * viewfinderView (2131297023) and viewfinder_view (2131297024) are separate fields. They
     * differ only in spelling, yet yield different numbers.
     */
    public static final int viewfinderView = 2131297023;

    public static final int viewfinder_view = 2131297024;

    public static final int visible = 2131297025;

    public static final int visible_removing_fragment_view_tag = 2131297026;

    public static final int webview = 2131297027;

    public static final int withinBounds = 2131297029;

    public static final int wrap = 2131297030;

    public static final int wrap_content = 2131297031;

    public static final int wv_agreement = 2131297032;

    public static final int year = 2131297033;

    /**
     * The largest value in the class. It sits 777 above BOTTOM_END, so every field lies within a
     * window of 778 values. It is also 16186613 below Integer.MAX_VALUE (2147483647), so all
     * values here are positive and fit in an int.
     */
    public static final int zero_corner_chip = 2131297034;

    /**
     * Declared after the largest value, yet it takes 2131296389, the first of the two values
     * between chip_group and chronometer. Declaration order does not affect a constant's value,
     * because each initializer is a literal.
     */
    public static final int choose_template_item_container =
            2131296389;

    /**
     * With this field holding 2131296390, together with choose_template_item_container, the two
     * values between chip_group (2131296388) and chronometer (2131296391) are both used.
     */
    public static final int choose_template_tag =
            2131296390;

    /**
     * labelName takes 2131296573, just above jumpToStart (2131296572). labelView follows at
     * 2131296575, and no field here holds 2131296574.
     */
    public static final int labelName =
            2131296573;

    /**
     * labelView is 2131296575, one below label_details_close (2131296576). Its place in value
     * order does not match its place in the declarations.
     */
    public static final int labelView =
            2131296575;

    /**
     * templateList takes 2131296882, between tag_window_insets_animation_callback (2131296880) and
     * test_checkbox_android_button_tint (2131296883). No field here holds 2131296881.
     */
    public static final int templateList =
            2131296882;

    /**
     * tv_cancel takes 2131296978, one above tv_busy_hint (2131296977) and two below tv_close
     * (2131296980).
     */
    public static final int tv_cancel =
            2131296978;

    /**
     * tv_download takes 2131296986, between tv_content (2131296985) and tv_epc (2131296987). With
     * it, 2131296985 to 2131296988 are all used. Like the six fields above it, its value sits on
     * the next line, which changes nothing about the constant.
     */
    public static final int tv_download =
            2131296986;

}
