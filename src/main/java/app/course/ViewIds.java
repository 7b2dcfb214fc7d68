/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no changing
 * state, and no field is computed from another. Every field is public, static and final with a
 * literal value, so each one is a compile-time constant that javac copies into any class that uses
 * it. Callers therefore compare or pass these numbers directly rather than look them up at run
 * time. Read down the listing, the values grow with every field while the names follow sorted
 * order, with upper-case names first, so no two fields share a number.
 */
package app.course;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but nothing needs
 * an instance because every member is static and is reached as ViewIds.name. Changing a value here
 * reaches only classes compiled afterwards, since callers compiled earlier keep the inlined
 * literal until they are rebuilt.
 */
public final class ViewIds {
    /**
     * The four upper-case names sort ahead of every lower-case one, which is why they hold the
     * smallest values. Java names are case-sensitive, so BOTTOM_END (2131296257) and bottom
     * (2131296394) are separate constants, as are TOP_START (2131296273) and top (2131297562).
     * From BOTTOM_END to zoom the values cover 2131297920 − 2131296257 + 1 = 1664 numbers, and
     * only 469 fields use them.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Gaps in the numbering are normal here. BOTTOM_START is 2131296258 but NO_DEBUG jumps to
     * 2131296266, so code must not assume a field equals the one before it plus one, and must not
     * compute one field from its neighbour.
     */
    public static final int NO_DEBUG = 2131296266;
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The numeric suffixes of accessibility_custom_action_* do not match their offsets, because
     * the values follow the string order of the names. _0 is 2131296284 and _1 is 2131296285, but
     * then _10 is 2131296286, and _2 only comes at 2131296296. A loop that adds n to the _0 value
     * would, for n = 2, land on _10 rather than _2, so each one has to be named directly.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    public static final int accessibility_custom_action_10 = 2131296286;
    public static final int accessibility_custom_action_11 = 2131296287;
    public static final int accessibility_custom_action_12 = 2131296288;
    public static final int accessibility_custom_action_13 = 2131296289;
    public static final int accessibility_custom_action_14 = 2131296290;
    public static final int accessibility_custom_action_15 = 2131296291;
    public static final int accessibility_custom_action_16 = 2131296292;
    public static final int accessibility_custom_action_17 = 2131296293;
    public static final int accessibility_custom_action_18 = 2131296294;
    public static final int accessibility_custom_action_19 = 2131296295;
    public static final int accessibility_custom_action_2 = 2131296296;
    public static final int accessibility_custom_action_20 = 2131296297;
    public static final int accessibility_custom_action_21 = 2131296298;
    public static final int accessibility_custom_action_22 = 2131296299;
    public static final int accessibility_custom_action_23 = 2131296300;
    public static final int accessibility_custom_action_24 = 2131296301;
    public static final int accessibility_custom_action_25 = 2131296302;
    public static final int accessibility_custom_action_26 = 2131296303;
    public static final int accessibility_custom_action_27 = 2131296304;
    public static final int accessibility_custom_action_28 = 2131296305;
    public static final int accessibility_custom_action_29 = 2131296306;
    public static final int accessibility_custom_action_3 = 2131296307;
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    public static final int action0 = 2131296317;
    public static final int action_bar = 2131296318;
    public static final int action_bar_activity_content = 2131296319;
    public static final int action_bar_container = 2131296320;
    public static final int action_bar_root = 2131296321;
    public static final int action_bar_spinner = 2131296322;
    public static final int action_bar_subtitle = 2131296323;
    public static final int action_bar_title = 2131296324;
    public static final int action_container = 2131296325;
    public static final int action_context_bar = 2131296326;
    public static final int action_divider = 2131296327;
    public static final int action_image = 2131296328;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    /**
     * ad_full_id, ad_small_id and ad_time sit on consecutive values, 2131296340 to 2131296342. The
     * run breaks soon after: add is 2131296343, then alertTitle skips to 2131296356. A contiguous
     * run holds only for the names that happen to sort together with no gap.
     */
    public static final int ad_full_id = 2131296340;
    public static final int ad_small_id = 2131296341;
    public static final int ad_time = 2131296342;
    public static final int add = 2131296343;
    public static final int alertTitle = 2131296356;
    public static final int aligned = 2131296357;
    public static final int always = 2131296360;
    public static final int animateToEnd = 2131296361;
    public static final int animateToStart = 2131296362;
    public static final int app_video_brightness = 2131296363;
    public static final int app_video_brightness_box = 2131296364;
    public static final int app_video_brightness_icon = 2131296365;
    public static final int asConfigured = 2131296368;
    public static final int async = 2131296373;
    public static final int auto = 2131296375;
    public static final int autoComplete = 2131296376;
    public static final int autoCompleteToEnd = 2131296377;
    public static final int autoCompleteToStart = 2131296378;
    public static final int back = 2131296379;
    public static final int back_tiny = 2131296381;
    public static final int baseline = 2131296384;
    public static final int blocking = 2131296391;
    public static final int bottom = 2131296394;
    public static final int bottom_progressbar = 2131296399;
    public static final int bounce = 2131296400;
    /**
     * The btn_* values are spread out: btn_like is 2131296423, btn_next 2131296429, btn_prev
     * 2131296433 and btn_star 2131296441. A range test such as id >= btn_like && id <= btn_star
     * would also accept any other int between those bounds, so each constant has to be compared on
     * its own.
     */
    public static final int btn_like = 2131296423;
    public static final int btn_next = 2131296429;
    public static final int btn_prev = 2131296433;
    public static final int btn_repeat = 2131296435;
    public static final int btn_share = 2131296440;
    public static final int btn_star = 2131296441;
    public static final int buttonPanel = 2131296444;
    public static final int cancel_action = 2131296452;
    public static final int cancel_button = 2131296454;
    public static final int center = 2131296459;
    public static final int chain = 2131296464;
    public static final int checkbox = 2131296467;
    public static final int checked = 2131296468;
    public static final int chip = 2131296469;
    public static final int chip1 = 2131296470;
    public static final int chip2 = 2131296471;
    public static final int chip3 = 2131296472;
    public static final int chip_group = 2131296473;
    /**
     * chronometer (2131296474) and clear_text (2131296519) are neighbours in this listing yet 45
     * apart. Closeness in the list says nothing about closeness of value.
     */
    public static final int chronometer = 2131296474;
    public static final int clear_text = 2131296519;
    public static final int confirm_button = 2131296523;
    public static final int container = 2131296524;
    public static final int content = 2131296525;
    public static final int contentPanel = 2131296526;
    public static final int coordinator = 2131296535;
    public static final int cos = 2131296539;
    public static final int current = 2131296568;
    public static final int custom = 2131296569;
    public static final int customPanel = 2131296570;
    public static final int cut = 2131296572;
    public static final int date_picker_actions = 2131296574;
    public static final int decelerate = 2131296583;
    public static final int decelerateAndComplete = 2131296584;
    public static final int decor_content_parent = 2131296585;
    public static final int default_activity_button = 2131296586;
    public static final int deltaRelative = 2131296588;
    public static final int design_bottom_sheet = 2131296590;
    public static final int design_menu_item_action_area = 2131296591;
    public static final int design_menu_item_action_area_stub = 2131296592;
    public static final int design_menu_item_text = 2131296593;
    public static final int design_navigation_view = 2131296594;
    public static final int dialog_button = 2131296595;
    public static final int dragDown = 2131296608;
    public static final int dragEnd = 2131296609;
    public static final int dragLeft = 2131296610;
    public static final int dragRight = 2131296611;
    public static final int dragStart = 2131296612;
    public static final int dragUp = 2131296613;
    public static final int dropdown_menu = 2131296614;
    public static final int duration_image_tip = 2131296615;
    public static final int duration_progressbar = 2131296616;
    public static final int easeIn = 2131296617;
    public static final int easeInOut = 2131296618;
    public static final int easeOut = 2131296619;
    public static final int edit_query = 2131296622;
    public static final int end = 2131296624;
    public static final int end_padder = 2131296625;
    /**
     * exo_ad_overlay through exo_vr form one unbroken run of 24 values, from 2131296650 to
     * 2131296673, since 2131296673 − 2131296650 + 1 = 24 and there are 24 exo_ fields. The run is
     * gap-free only for the names listed here. expand_activities_button follows at 2131296675, not
     * 2131296674.
     */
    public static final int exo_ad_overlay = 2131296650;
    public static final int exo_artwork = 2131296651;
    public static final int exo_buffering = 2131296652;
    public static final int exo_content_frame = 2131296653;
    public static final int exo_controller = 2131296654;
    public static final int exo_controller_placeholder = 2131296655;
    public static final int exo_duration = 2131296656;
    public static final int exo_error_message = 2131296657;
    public static final int exo_ffwd = 2131296658;
    public static final int exo_next = 2131296659;
    public static final int exo_overlay = 2131296660;
    public static final int exo_pause = 2131296661;
    public static final int exo_play = 2131296662;
    public static final int exo_position = 2131296663;
    public static final int exo_prev = 2131296664;
    public static final int exo_progress = 2131296665;
    public static final int exo_progress_placeholder = 2131296666;
    public static final int exo_repeat_toggle = 2131296667;
    public static final int exo_rew = 2131296668;
    public static final int exo_shuffle = 2131296669;
    public static final int exo_shutter = 2131296670;
    public static final int exo_subtitles = 2131296671;
    public static final int exo_track_selection_view = 2131296672;
    public static final int exo_vr = 2131296673;
    public static final int expand_activities_button = 2131296675;
    public static final int expanded_menu = 2131296676;
    public static final int fade = 2131296677;
    public static final int fill = 2131296678;
    public static final int filled = 2131296681;
    public static final int fit = 2131296684;
    public static final int fixed = 2131296686;
    public static final int fixed_height = 2131296687;
    public static final int fixed_width = 2131296688;
    public static final int flClickArea = 2131296689;
    public static final int flCover = 2131296690;
    public static final int flPpt = 2131296691;
    public static final int flSpeed = 2131296692;
    public static final int flStatus = 2131296693;
    public static final int flVideo = 2131296694;
    public static final int flip = 2131296713;
    public static final int floating = 2131296714;
    public static final int forever = 2131296716;
    public static final int fragment_container_view_tag = 2131296719;
    public static final int full_id = 2131296722;
    public static final int fullscreen = 2131296726;
    /**
     * geshu_id_back through geshu_id_title take the seven consecutive values 2131296727 to
     * 2131296733. The next field, ghost_view, is 2131296735, so the number in between belongs to
     * none of these constants.
     */
    public static final int geshu_id_back = 2131296727;
    public static final int geshu_id_markname = 2131296728;
    public static final int geshu_id_name = 2131296729;
    public static final int geshu_id_page1 = 2131296730;
    public static final int geshu_id_page2 = 2131296731;
    public static final int geshu_id_save = 2131296732;
    public static final int geshu_id_title = 2131296733;
    public static final int ghost_view = 2131296735;
    public static final int ghost_view_holder = 2131296736;
    public static final int glide_custom_view_target_tag = 2131296737;
    public static final int gone = 2131296738;
    public static final int group_divider = 2131296742;
    public static final int home = 2131296754;
    public static final int honorRequest = 2131296788;
    public static final int icon = 2131296793;
    public static final int icon_group = 2131296794;
    public static final int ignore = 2131296798;
    public static final int ignoreRequest = 2131296799;
    public static final int image = 2131296800;
    public static final int img = 2131296809;
    public static final int imgAudio = 2131296810;
    public static final int imgAudioAnim = 2131296811;
    public static final int imgBack = 2131296812;
    public static final int imgClose = 2131296813;
    public static final int imgCover = 2131296814;
    public static final int imgLoading = 2131296815;
    public static final int imgNext = 2131296816;
    public static final int imgPlaceholder = 2131296817;
    public static final int imgPlay = 2131296818;
    public static final int imgPpt = 2131296819;
    public static final int imgPrev = 2131296820;
    public static final int imgThumbPpt = 2131296821;
    public static final int img_circle_left = 2131296833;
    public static final int img_circle_right = 2131296834;
    public static final int img_icon = 2131296851;
    public static final int img_left_icon = 2131296853;
    /**
     * img_loading (2131296854) and imgLoading (2131296815) differ only in separator and case, yet
     * they are separate constants with different values. Both are plain int, so passing one where
     * the other was meant compiles without any warning.
     */
    public static final int img_loading = 2131296854;
    public static final int img_right_icon = 2131296884;
    public static final int info = 2131296900;
    public static final int invisible = 2131296901;
    public static final int italic = 2131296902;
    public static final int item_touch_helper_previous_elevation = 2131296905;
    public static final int jumpToEnd = 2131296952;
    public static final int jumpToStart = 2131296953;
    public static final int jump_ad = 2131296954;
    public static final int labeled = 2131296955;
    public static final int largeLabel = 2131296956;
    public static final int layout = 2131296959;
    public static final int layout_bottom = 2131296961;
    public static final int layout_top = 2131296964;
    public static final int left = 2131296966;
    public static final int line0 = 2131296969;
    public static final int line1 = 2131296970;
    public static final int line2 = 2131296971;
    public static final int line3 = 2131296972;
    public static final int linear = 2131296974;
    public static final int listMode = 2131296975;
    public static final int list_item = 2131296978;
    public static final int llNetworkError = 2131296982;
    public static final int llTop = 2131296983;
    public static final int llTopActionBar = 2131296984;
    public static final int ll_btn = 2131296991;
    public static final int ll_speed_up = 2131297054;
    public static final int loading = 2131297077;
    public static final int lock_screen = 2131297080;
    public static final int lvSpeed = 2131297085;
    public static final int masked = 2131297087;
    public static final int media_actions = 2131297088;
    public static final int media_player = 2131297089;
    public static final int message = 2131297095;
    public static final int middle = 2131297097;
    public static final int mini = 2131297098;
    public static final int month_grid = 2131297130;
    public static final int month_navigation_bar = 2131297131;
    public static final int month_navigation_fragment_toggle = 2131297132;
    public static final int month_navigation_next = 2131297133;
    public static final int month_navigation_previous = 2131297134;
    public static final int month_title = 2131297135;
    public static final int motion_base = 2131297136;
    /**
     * mtrl_calendar_day_selector_frame (2131297137) through mtrl_picker_title_text (2131297157)
     * form a gap-free run: 2131297157 − 2131297137 + 1 = 21 values for the 21 mtrl_ fields.
     * multiply follows at 2131297162, after a gap of four.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297137;
    public static final int mtrl_calendar_days_of_week = 2131297138;
    public static final int mtrl_calendar_frame = 2131297139;
    public static final int mtrl_calendar_main_pane = 2131297140;
    public static final int mtrl_calendar_months = 2131297141;
    public static final int mtrl_calendar_selection_frame = 2131297142;
    public static final int mtrl_calendar_text_input_frame = 2131297143;
    public static final int mtrl_calendar_year_selector_frame = 2131297144;
    public static final int mtrl_card_checked_layer_id = 2131297145;
    public static final int mtrl_child_content_container = 2131297146;
    public static final int mtrl_internal_children_alpha_tag = 2131297147;
    public static final int mtrl_motion_snapshot_view = 2131297148;
    public static final int mtrl_picker_fullscreen = 2131297149;
    public static final int mtrl_picker_header = 2131297150;
    public static final int mtrl_picker_header_selection_text = 2131297151;
    public static final int mtrl_picker_header_title_and_selection = 2131297152;
    public static final int mtrl_picker_header_toggle = 2131297153;
    public static final int mtrl_picker_text_input_date = 2131297154;
    public static final int mtrl_picker_text_input_range_end = 2131297155;
    public static final int mtrl_picker_text_input_range_start = 2131297156;
    public static final int mtrl_picker_title_text = 2131297157;
    public static final int multiply = 2131297162;
    public static final int nav_controller_view_tag = 2131297168;
    public static final int nav_host_fragment_container = 2131297170;
    public static final int navigation_header_container = 2131297174;
    public static final int never = 2131297190;
    public static final int none = 2131297192;
    public static final int normal = 2131297193;
    public static final int notification_background = 2131297194;
    public static final int notification_main_column = 2131297197;
    public static final int notification_main_column_container = 2131297198;
    /**
     * off (2131297201) and on (2131297202) are adjacent only because of sort order. Their values
     * carry no boolean meaning, so code must test equality with the constant rather than treat
     * either one as zero or non-zero.
     */
    public static final int off = 2131297201;
    /**
     * Being constant expressions, any of these fields can serve as a case label in a switch. That
     * compiles only while the labels of one switch are all distinct, which holds for any pair here
     * because the values rise down the listing.
     */
    public static final int on = 2131297202;
    public static final int outline = 2131297219;
    public static final int packed = 2131297220;
    public static final int parallax = 2131297221;
    public static final int parent = 2131297222;
    public static final int parentPanel = 2131297223;
    public static final int parentRelative = 2131297224;
    public static final int parent_matrix = 2131297225;
    public static final int password_toggle = 2131297226;
    public static final int path = 2131297227;
    public static final int pathRelative = 2131297228;
    public static final int pdfView = 2131297231;
    public static final int percent = 2131297233;
    public static final int pin = 2131297261;
    public static final int player = 2131297262;
    public static final int position = 2131297263;
    public static final int postLayout = 2131297266;
    public static final int preview_layout = 2131297271;
    public static final int progress = 2131297274;
    public static final int progress_circular = 2131297276;
    public static final int progress_horizontal = 2131297277;
    public static final int radio = 2131297288;
    public static final int rectangles = 2131297294;
    public static final int reverseSawtooth = 2131297299;
    public static final int right = 2131297300;
    public static final int right_icon = 2131297301;
    public static final int right_side = 2131297302;
    public static final int rlCatalogue = 2131297304;
    public static final int rlMiddle = 2131297305;
    public static final int rlRight = 2131297306;
    public static final int rl_content_list = 2131297311;
    public static final int rounded = 2131297332;
    public static final int row_index_key = 2131297333;
    public static final int rvImg = 2131297337;
    public static final int rvThumbList = 2131297338;
    public static final int save_non_transition_alpha = 2131297345;
    public static final int save_overlay_view = 2131297346;
    public static final int sawtooth = 2131297347;
    public static final int sbProgress = 2131297348;
    public static final int sbVideo = 2131297349;
    public static final int scale = 2131297350;
    public static final int screen = 2131297359;
    public static final int scrollIndicatorDown = 2131297362;
    public static final int scrollIndicatorUp = 2131297363;
    public static final int scrollView = 2131297364;
    public static final int scrollable = 2131297367;
    public static final int search_badge = 2131297368;
    public static final int search_bar = 2131297369;
    public static final int search_button = 2131297370;
    public static final int search_close_btn = 2131297371;
    public static final int search_edit_frame = 2131297372;
    public static final int search_go_btn = 2131297373;
    public static final int search_mag_icon = 2131297374;
    public static final int search_plate = 2131297375;
    public static final int search_src_text = 2131297376;
    public static final int search_voice_btn = 2131297377;
    public static final int select_dialog_listview = 2131297380;
    public static final int selected = 2131297382;
    public static final int shortcut = 2131297386;
    public static final int sin = 2131297397;
    public static final int slide = 2131297405;
    public static final int smallLabel = 2131297406;
    public static final int small_close = 2131297407;
    public static final int small_id = 2131297408;
    public static final int snackbar_action = 2131297409;
    public static final int snackbar_text = 2131297410;
    public static final int spacer = 2131297415;
    public static final int spherical_gl_surface_view = 2131297417;
    public static final int spline = 2131297419;
    public static final int split_action_bar = 2131297420;
    public static final int spread = 2131297422;
    public static final int spread_inside = 2131297423;
    public static final int square = 2131297424;
    public static final int src_atop = 2131297425;
    public static final int src_in = 2131297426;
    public static final int src_over = 2131297427;
    public static final int standard = 2131297438;
    public static final int start = 2131297440;
    public static final int startHorizontal = 2131297441;
    public static final int startVertical = 2131297442;
    public static final int staticLayout = 2131297446;
    public static final int staticPostLayout = 2131297447;
    public static final int status_bar_latest_event_content = 2131297449;
    public static final int stop = 2131297450;
    public static final int stretch = 2131297451;
    public static final int submenuarrow = 2131297465;
    public static final int submit_area = 2131297466;
    public static final int surface_container = 2131297469;
    public static final int surface_view = 2131297470;
    public static final int tabMode = 2131297475;
    /**
     * The tag_* run breaks after tag_accessibility_pane_title (2131297500) and resumes at
     * tag_screen_reader_focusable (2131297504). The two values between are not assigned to any
     * field here.
     */
    public static final int tag_accessibility_actions = 2131297497;
    public static final int tag_accessibility_clickable_spans = 2131297498;
    public static final int tag_accessibility_heading = 2131297499;
    public static final int tag_accessibility_pane_title = 2131297500;
    public static final int tag_screen_reader_focusable = 2131297504;
    public static final int tag_transition_group = 2131297506;
    public static final int tag_unhandled_key_event_manager = 2131297507;
    public static final int tag_unhandled_key_listeners = 2131297508;
    public static final int test_checkbox_android_button_tint = 2131297521;
    public static final int test_checkbox_app_button_tint = 2131297522;
    public static final int test_radiobutton_android_button_tint = 2131297523;
    public static final int test_radiobutton_app_button_tint = 2131297524;
    public static final int text = 2131297525;
    public static final int text2 = 2131297526;
    public static final int textSpacerNoButtons = 2131297529;
    public static final int textSpacerNoTitle = 2131297530;
    public static final int text_input_end_icon = 2131297533;
    public static final int text_input_start_icon = 2131297534;
    public static final int textinput_counter = 2131297538;
    public static final int textinput_error = 2131297539;
    public static final int textinput_helper_text = 2131297540;
    public static final int textinput_placeholder = 2131297541;
    public static final int textinput_prefix_text = 2131297542;
    public static final int textinput_suffix_text = 2131297543;
    public static final int texture_view = 2131297545;
    public static final int thumb = 2131297549;
    public static final int time = 2131297550;
    public static final int title = 2131297552;
    public static final int titleDividerNoCustom = 2131297553;
    public static final int title_template = 2131297556;
    public static final int top = 2131297562;
    public static final int topPanel = 2131297563;
    public static final int total = 2131297567;
    public static final int touch_outside = 2131297568;
    public static final int transition_current_scene = 2131297571;
    public static final int transition_layout_save = 2131297572;
    public static final int transition_position = 2131297573;
    public static final int transition_scene_layoutid_cache = 2131297574;
    public static final int transition_transform = 2131297575;
    public static final int triangle = 2131297576;
    /**
     * tvCurrent (2131297580) and tv_current (2131297633) are distinct constants, like the pairs
     * tvDuration/tv_duration, tvLoading/tv_loading and tvTitle/tv_title. Each pair differs by case
     * and separator alone, so the exact spelling decides which number a caller gets.
     */
    public static final int tvCurrent = 2131297580;
    public static final int tvDuration = 2131297582;
    public static final int tvLoading = 2131297583;
    public static final int tvPageNum = 2131297585;
    public static final int tvRefresh = 2131297587;
    public static final int tvSpeed = 2131297588;
    public static final int tvTitle = 2131297589;
    public static final int tv_content = 2131297621;
    public static final int tv_current = 2131297633;
    public static final int tv_duration = 2131297650;
    public static final int tv_left = 2131297680;
    public static final int tv_loading = 2131297682;
    public static final int tv_next = 2131297706;
    public static final int tv_pick = 2131297727;
    public static final int tv_right = 2131297744;
    public static final int tv_speed_up = 2131297775;
    public static final int tv_title = 2131297789;
    /**
     * unchecked (2131297821) and checked (2131296468) are far apart and have no arithmetic link.
     * One cannot be derived from the other by an offset.
     */
    public static final int unchecked = 2131297821;
    public static final int uniform = 2131297822;
    public static final int unlabeled = 2131297823;
    public static final int up = 2131297824;
    public static final int vEdge = 2131297826;
    public static final int v_line_hor = 2131297832;
    public static final int v_line_ver = 2131297833;
    public static final int videoController = 2131297842;
    public static final int videoLoading = 2131297843;
    public static final int video_decoder_gl_surface_view = 2131297849;
    public static final int view_offset_helper = 2131297870;
    public static final int visible = 2131297879;
    public static final int visible_removing_fragment_view_tag = 2131297880;
    public static final int volume_progressbar = 2131297881;
    public static final int vp2 = 2131297882;
    public static final int when_playing = 2131297892;
    public static final int widget_container = 2131297893;
    public static final int withinBounds = 2131297895;
    public static final int wrap = 2131297908;
    public static final int wrap_content = 2131297909;
    public static final int zero_corner_chip = 2131297919;
    /**
     * zoom holds the largest value, 2131297920. Integer.MAX_VALUE is 2147483647, which leaves
     * 2147483647 − 2131297920 = 16185727 of headroom, so adding a larger offset to any constant
     * here silently wraps to a negative int.
     */
    public static final int zoom = 2131297920;
}
