/*
 * Holds a flat table of named int constants that other code reads as ViewIds.NAME. The class has
 * no methods, no fields other than these constants, and no logic. Each constant is a compile-time
 * constant, so javac copies its value into every class that uses it, and those classes keep the
 * old number until they are recompiled. All 909 values are distinct and lie between 2131296257 and
 * 2131297919. They rise in the same order as the names sorted by character code, with uppercase
 * letters before lowercase ones and digits and uppercase letters before the underscore.
 */
package app.onlineclass.res;

/**
 * Declared final, so no subclass can be made, and every member is static, so callers need no
 * instance. Because each constant is a constant expression, it can serve as a case label in a
 * switch over an int. Two labels with the same value are a compile error, so keeping the values
 * distinct also keeps such switches compiling.
 */
public final class ViewIds {
    /**
     * Lowest value in the table. It precedes BaseQuickAdapter_databinding_support because the
     * second characters compare as O (79) against a (97). Uppercase codes 65 to 90 all sort below
     * lowercase codes 97 to 122.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The four BaseQuickAdapter entries fill 2131296259 through 2131296262 with no holes, one per
     * name in sorted order.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    /**
     * The value jumps from 2131296262 in the constant above to 2131296266, so no constant in this
     * class holds 2131296263, 2131296264 or 2131296265. A new name that sorts between these two
     * can take one of those values without breaking the ascending order.
     */
    public static final int NO_DEBUG = 2131296266;
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    /**
     * TOP_END and TOP_START come after SHOW_PROGRESS because T (84) sorts after S (83). Their
     * values 2131296272 and 2131296273 skip 2131296271.
     */
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * VideoSwitchView precedes VideoSwitchView_full because a name that is a prefix of another
     * sorts first, and the pair holds 2131296274 and 2131296275. These are the last uppercase-led
     * names, so accelerate below is the first lowercase one, at 2131296282.
     */
    public static final int VideoSwitchView = 2131296274;
    public static final int VideoSwitchView_full = 2131296275;
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action constants fill 2131296284 through 2131296315 with no
     * holes. They follow character order of the names, not numeric order of the suffix: _0, _1,
     * _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. For example, _2 is 2131296296,
     * twelve above _0, not two.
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
    /**
     * The _4 suffix resumes at 2131296310, right after _31. A value for a suffix cannot be found
     * by adding the suffix to the _0 value: 2131296284 + 4 gives 2131296288, which belongs to _12
     * here.
     */
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0 sorts before action_bar because the digit 0 (48) is below the underscore (95). From
     * here through action_text, the values run from 2131296317 to 2131296334 with no holes.
     */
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
    /**
     * actions comes after action_text because the underscore (95) sorts below s (115). Its value
     * 2131296335 continues that run directly.
     */
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int activity_history_class_ware_back = 2131296337;
    public static final int activity_online_class_student_bg = 2131296338;
    public static final int activity_online_class_teacher_detail = 2131296339;
    /**
     * The value jumps from 2131296339 to 2131296343 here, and alertTitle below jumps again to
     * 2131296356. No constant of this class holds anything from 2131296344 to 2131296355.
     */
    public static final int add = 2131296343;
    public static final int alertTitle = 2131296356;
    public static final int aligned = 2131296357;
    public static final int animateToEnd = 2131296361;
    public static final int animateToStart = 2131296362;
    public static final int art_list = 2131296367;
    public static final int asConfigured = 2131296368;
    public static final int async = 2131296373;
    public static final int auto = 2131296375;
    public static final int autoComplete = 2131296376;
    public static final int autoCompleteToEnd = 2131296377;
    public static final int autoCompleteToStart = 2131296378;
    public static final int back = 2131296379;
    public static final int banner_container = 2131296382;
    public static final int baseline = 2131296384;
    public static final int blocking = 2131296391;
    public static final int book_ai_partner_flag = 2131296392;
    public static final int bottom = 2131296394;
    public static final int bottomLine = 2131296396;
    public static final int bottom_line = 2131296398;
    public static final int bounce = 2131296400;
    /**
     * The bt_ names sort before btnCheck because the underscore (95) is below n (110). That keeps
     * bt_muilt_student_page_next at 2131296402 below btnCheck at 2131296409.
     */
    public static final int bt_history_score_group_add_confirm = 2131296401;
    public static final int bt_muilt_student_page_next = 2131296402;
    public static final int bt_muilt_student_page_pre = 2131296403;
    public static final int btnCheck = 2131296409;
    public static final int btnOk = 2131296410;
    public static final int btn_cancel = 2131296412;
    public static final int btn_commit = 2131296415;
    /**
     * btn_retry at 2131296438 is 23 above btn_commit at 2131296415.
     */
    public static final int btn_retry = 2131296438;
    public static final int buttonPanel = 2131296444;
    public static final int cameraView = 2131296451;
    public static final int cancel_action = 2131296452;
    public static final int cancel_button = 2131296454;
    public static final int capture_layout = 2131296456;
    public static final int card_view = 2131296457;
    public static final int cb_original = 2131296458;
    public static final int center = 2131296459;
    public static final int centerCrop = 2131296460;
    public static final int centerInside = 2131296461;
    public static final int chain = 2131296464;
    public static final int check = 2131296466;
    public static final int checkbox = 2131296467;
    public static final int checked = 2131296468;
    /**
     * chip through chip_group hold 2131296469 to 2131296473 in unbroken order. The numbered chips
     * sort before chip_group because the digits 1 to 3 (49 to 51) are below the underscore.
     */
    public static final int chip = 2131296469;
    public static final int chip1 = 2131296470;
    public static final int chip2 = 2131296471;
    public static final int chip3 = 2131296472;
    public static final int chip_group = 2131296473;
    public static final int chronometer = 2131296474;
    /**
     * The cl_ names run from 2131296476 to 2131296511. They sort before clear_text because the
     * underscore (95) is below e (101).
     */
    public static final int cl_book = 2131296476;
    public static final int cl_container = 2131296479;
    public static final int cl_content = 2131296480;
    public static final int cl_menu = 2131296487;
    public static final int cl_microphone_detect = 2131296488;
    public static final int cl_microphone_detect_process = 2131296489;
    public static final int cl_nav_bar = 2131296490;
    public static final int cl_network_detect = 2131296491;
    public static final int cl_root = 2131296497;
    public static final int cl_speaker_detect = 2131296501;
    public static final int cl_speaker_detect_process = 2131296502;
    public static final int cl_switch_device = 2131296503;
    public static final int cl_two_device = 2131296506;
    public static final int cl_upload = 2131296507;
    public static final int cl_video_white_board_content = 2131296509;
    /**
     * This name has the name above as a prefix, so it sorts right after it and takes the next
     * value, 2131296510.
     */
    public static final int cl_video_white_board_content_student = 2131296510;
    public static final int cl_whiteboard_empty = 2131296511;
    public static final int clear_text = 2131296519;
    public static final int confirm_button = 2131296523;
    public static final int content = 2131296525;
    public static final int contentPanel = 2131296526;
    /**
     * This is the only constant whose line sits outside name order. Its name sorts before content,
     * since a (97) is below e (101). Its value 2131296524 is one below content's 2131296525, so
     * the values still ascend in name order even though the line comes after contentPanel.
     */
    public static final int container = 2131296524;
    public static final int control_bar = 2131296529;
    /**
     * control_bar through control_bar_tablet take 2131296529 to 2131296532. controls_shadow and
     * controls_wrapper follow because the underscore sorts below s.
     */
    public static final int control_bar_big = 2131296530;
    public static final int control_bar_phone = 2131296531;
    public static final int control_bar_tablet = 2131296532;
    public static final int controls_shadow = 2131296533;
    public static final int controls_wrapper = 2131296534;
    public static final int coordinator = 2131296535;
    public static final int cos = 2131296539;
    public static final int countdown_content = 2131296540;
    /**
     * custom at 2131296569 is 29 above countdown_content at 2131296540.
     */
    public static final int custom = 2131296569;
    public static final int customPanel = 2131296570;
    public static final int cut = 2131296572;
    /**
     * dataBinding sorts before date_picker_actions because the fourth characters compare as a
     * against e.
     */
    public static final int dataBinding = 2131296573;
    public static final int date_picker_actions = 2131296574;
    public static final int dbv_microphone_go = 2131296575;
    public static final int dbv_network_go = 2131296576;
    public static final int dbv_speaker_go = 2131296577;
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
    public static final int do_delete = 2131296606;
    /**
     * The six drag constants take 2131296608 to 2131296613 in the order D, E, L, R, S, U of the
     * letter after drag, with no holes.
     */
    public static final int dragDown = 2131296608;
    public static final int dragEnd = 2131296609;
    public static final int dragLeft = 2131296610;
    public static final int dragRight = 2131296611;
    public static final int dragStart = 2131296612;
    public static final int dragUp = 2131296613;
    public static final int dropdown_menu = 2131296614;
    /**
     * easeIn precedes easeInOut as a prefix, and easeInOut precedes easeOut because I (73) is
     * below O (79).
     */
    public static final int easeIn = 2131296617;
    public static final int easeInOut = 2131296618;
    public static final int easeOut = 2131296619;
    public static final int edit_query = 2131296622;
    public static final int end = 2131296624;
    public static final int end_padder = 2131296625;
    public static final int et_content = 2131296628;
    public static final int et_history_class_ware_search = 2131296630;
    public static final int et_score_name = 2131296644;
    /**
     * The value jumps 31 here, from 2131296644 for et_score_name to 2131296675.
     */
    public static final int expand_activities_button = 2131296675;
    public static final int expanded_menu = 2131296676;
    public static final int fade = 2131296677;
    public static final int fill = 2131296678;
    public static final int filled = 2131296681;
    public static final int first_image = 2131296683;
    public static final int fixed = 2131296686;
    /**
     * The fl_ names run from 2131296695 to 2131296709. No constant here holds 2131296696,
     * 2131296699 or 2131296706.
     */
    public static final int fl_applause = 2131296695;
    public static final int fl_et = 2131296697;
    public static final int fl_green = 2131296698;
    public static final int fl_mid_container = 2131296700;
    public static final int fl_nice_hear = 2131296701;
    public static final int fl_prize = 2131296702;
    public static final int fl_red = 2131296703;
    public static final int fl_rl_full_screen = 2131296704;
    public static final int fl_score = 2131296705;
    public static final int fl_whiteboard = 2131296707;
    public static final int fl_yellow = 2131296708;
    public static final int fl_zan = 2131296709;
    public static final int flip = 2131296713;
    public static final int floating = 2131296714;
    public static final int folder_list = 2131296715;
    public static final int forever = 2131296716;
    public static final int fragment_container_view_tag = 2131296719;
    public static final int front = 2131296721;
    public static final int full_screen_close = 2131296723;
    public static final int full_screen_next = 2131296724;
    public static final int full_screen_pre = 2131296725;
    /**
     * The seven geshu_id constants fill 2131296727 through 2131296733 without holes, in name order
     * from back to title.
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
    public static final int green = 2131296741;
    public static final int group_divider = 2131296742;
    public static final int gv = 2131296745;
    public static final int history_class_ware_loading = 2131296750;
    public static final int home = 2131296754;
    /**
     * honorRequest at 2131296788 is 34 above home at 2131296754.
     */
    public static final int honorRequest = 2131296788;
    public static final int ib_delete = 2131296790;
    public static final int icon = 2131296793;
    public static final int icon_group = 2131296794;
    public static final int id_recycler = 2131296795;
    public static final int ignore = 2131296798;
    public static final int ignoreRequest = 2131296799;
    public static final int image = 2131296800;
    public static final int image_flash = 2131296801;
    public static final int image_preview = 2131296802;
    public static final int image_switch = 2131296803;
    public static final int image_view_crop = 2131296804;
    public static final int image_view_logo = 2131296805;
    public static final int image_view_state_aspect_ratio = 2131296806;
    public static final int image_view_state_rotate = 2131296807;
    public static final int image_view_state_scale = 2131296808;
    /**
     * The img_ names follow the image_ names because g (103) sorts after a (97). They span
     * 2131296822 to 2131296896.
     */
    public static final int img_all_mute = 2131296822;
    public static final int img_angle = 2131296823;
    public static final int img_applause = 2131296824;
    public static final int img_back = 2131296826;
    public static final int img_camera = 2131296827;
    public static final int img_camera_close = 2131296828;
    public static final int img_camera_on_off = 2131296829;
    public static final int img_camera_switcher = 2131296830;
    /**
     * Suffix variants such as _big and _phone follow the bare name because a prefix sorts first.
     * Then b (98) sorts before p (112), giving 2131296830, 2131296831 and 2131296832.
     */
    public static final int img_camera_switcher_big = 2131296831;
    public static final int img_camera_switcher_phone = 2131296832;
    public static final int img_clear = 2131296835;
    public static final int img_close = 2131296836;
    public static final int img_courseware = 2131296837;
    public static final int img_del = 2131296839;
    public static final int img_detect = 2131296840;
    public static final int img_device_detect = 2131296841;
    public static final int img_enlarge = 2131296842;
    public static final int img_eraser = 2131296843;
    public static final int img_exit = 2131296844;
    public static final int img_full_screen = 2131296845;
    public static final int img_full_screen_big = 2131296846;
    public static final int img_full_screen_phone = 2131296847;
    public static final int img_guide = 2131296848;
    public static final int img_helper = 2131296849;
    public static final int img_last_select = 2131296852;
    public static final int img_loading = 2131296854;
    public static final int img_manage = 2131296855;
    public static final int img_microphone = 2131296856;
    public static final int img_microphone_big = 2131296857;
    public static final int img_microphone_phone = 2131296858;
    public static final int img_mirror_video = 2131296859;
    public static final int img_mirror_video_big = 2131296860;
    public static final int img_mirror_video_phone = 2131296861;
    public static final int img_more = 2131296862;
    public static final int img_more_camera = 2131296863;
    public static final int img_more_microphone = 2131296864;
    public static final int img_more_phone = 2131296865;
    public static final int img_network = 2131296866;
    public static final int img_nice_hear = 2131296867;
    public static final int img_paint = 2131296869;
    public static final int img_prize = 2131296871;
    public static final int img_projection = 2131296872;
    public static final int img_publish_video = 2131296873;
    public static final int img_publish_video_big = 2131296874;
    public static final int img_publish_video_phone = 2131296875;
    public static final int img_raise = 2131296877;
    public static final int img_record = 2131296878;
    public static final int img_refresh = 2131296879;
    public static final int img_remove = 2131296880;
    public static final int img_reversal_camera = 2131296881;
    public static final int img_reversal_camera_big = 2131296882;
    public static final int img_revoke = 2131296883;
    public static final int img_score = 2131296885;
    public static final int img_score_lib = 2131296886;
    public static final int img_screenshot = 2131296887;
    public static final int img_switch_device_select = 2131296888;
    public static final int img_teacher_camera_close = 2131296889;
    public static final int img_two_device_select = 2131296890;
    public static final int img_use_help = 2131296891;
    public static final int img_vice_device_reverse_camera = 2131296893;
    public static final int img_wb_close = 2131296894;
    public static final int img_wb_publish = 2131296895;
    public static final int img_zan = 2131296896;
    public static final int inc_projection_tag_big = 2131296897;
    public static final int inc_projection_tag_small = 2131296898;
    public static final int info = 2131296900;
    public static final int invisible = 2131296901;
    public static final int italic = 2131296902;
    public static final int item_touch_helper_previous_elevation = 2131296905;
    /**
     * ivArrow, ivImage, ivPicture and ivPlay sort before iv_book_cover because uppercase letters
     * (65 to 90) are below the underscore (95). The same rule places rlAlbum before rl_bottom and
     * tvCamera before tv_action further down.
     */
    public static final int ivArrow = 2131296907;
    public static final int ivImage = 2131296908;
    public static final int ivPicture = 2131296909;
    public static final int ivPlay = 2131296910;
    public static final int iv_book_cover = 2131296916;
    public static final int iv_dialog_student_multi_video_select = 2131296919;
    public static final int iv_dot = 2131296920;
    public static final int iv_history_class_ware_search_key_clear = 2131296923;
    public static final int iv_loading = 2131296926;
    public static final int iv_music_instrument_image = 2131296927;
    public static final int iv_music_instrument_select_dialog_close = 2131296928;
    public static final int iv_online_practice_class_video_area_enlarge_control = 2131296931;
    public static final int iv_photo = 2131296933;
    public static final int iv_play = 2131296934;
    public static final int iv_practice_online_class_enable_student_operate_score = 2131296935;
    public static final int iv_practice_online_class_exit = 2131296936;
    public static final int iv_practice_online_class_self_micro_phone_control = 2131296937;
    public static final int iv_practice_online_class_student_paint = 2131296938;
    public static final int iv_practice_online_class_video_expend_control = 2131296939;
    public static final int iv_score_switch_page_next = 2131296945;
    public static final int iv_score_switch_page_pre = 2131296946;
    public static final int iv_series_book_group_cover = 2131296947;
    public static final int iv_video = 2131296949;
    public static final int iv_white_board_demo_video_close = 2131296951;
    public static final int jumpToEnd = 2131296952;
    public static final int jumpToStart = 2131296953;
    public static final int labeled = 2131296955;
    public static final int largeLabel = 2131296956;
    public static final int layout = 2131296959;
    public static final int layout_aspect_ratio = 2131296960;
    public static final int layout_rotate_wheel = 2131296962;
    public static final int layout_scale_wheel = 2131296963;
    public static final int layout_top_video_window_content = 2131296965;
    public static final int left = 2131296966;
    public static final int left_back = 2131296967;
    /**
     * line0 and line1 hold 2131296969 and 2131296970, and line3 holds 2131296972. No constant in
     * this class holds 2131296971.
     */
    public static final int line0 = 2131296969;
    public static final int line1 = 2131296970;
    public static final int line3 = 2131296972;
    public static final int linear = 2131296974;
    public static final int listMode = 2131296975;
    public static final int list_instrument_type = 2131296977;
    public static final int list_item = 2131296978;
    /**
     * The ll_ names are 59 constants between 2131296987 and 2131297070, with holes wherever the
     * step between neighbours is more than one.
     */
    public static final int ll_all_mute = 2131296987;
    public static final int ll_btn = 2131296991;
    public static final int ll_camera = 2131296992;
    public static final int ll_camera_switch = 2131296993;
    public static final int ll_clear = 2131296994;
    public static final int ll_container = 2131296995;
    public static final int ll_content = 2131296996;
    public static final int ll_courseware = 2131296999;
    public static final int ll_detect = 2131297001;
    public static final int ll_eraser = 2131297003;
    public static final int ll_eraser_operation = 2131297004;
    public static final int ll_exit = 2131297006;
    public static final int ll_gv = 2131297008;
    public static final int ll_helper = 2131297009;
    public static final int ll_history_score_group_content = 2131297010;
    public static final int ll_history_score_group_empty = 2131297011;
    public static final int ll_img = 2131297017;
    public static final int ll_instruments_switch = 2131297018;
    public static final int ll_last_section = 2131297021;
    public static final int ll_microphone = 2131297023;
    public static final int ll_microphone_record = 2131297024;
    public static final int ll_mirror_mirror = 2131297025;
    public static final int ll_more = 2131297026;
    public static final int ll_more_microphone = 2131297027;
    public static final int ll_network_error = 2131297029;
    public static final int ll_no_content = 2131297030;
    public static final int ll_online_class_student = 2131297032;
    public static final int ll_online_class_teacher = 2131297033;
    public static final int ll_online_practice_class_video_area_enlarge_control = 2131297034;
    public static final int ll_online_practice_class_video_switch_mirror = 2131297035;
    public static final int ll_paint = 2131297036;
    public static final int ll_paint_select = 2131297037;
    public static final int ll_practice_online_class_enable_student_operate_score = 2131297039;
    public static final int ll_practice_online_class_self_micro_phone_control = 2131297040;
    public static final int ll_practice_online_class_student_paint = 2131297041;
    public static final int ll_raise = 2131297042;
    public static final int ll_reverse_camera = 2131297043;
    public static final int ll_revoke = 2131297044;
    public static final int ll_score = 2131297045;
    public static final int ll_score_content_tabLayout = 2131297046;
    public static final int ll_score_lib = 2131297047;
    public static final int ll_score_name = 2131297048;
    public static final int ll_score_search = 2131297049;
    public static final int ll_screenshot = 2131297050;
    public static final int ll_search_history_class_ware = 2131297051;
    public static final int ll_select_student = 2131297052;
    public static final int ll_seri = 2131297053;
    public static final int ll_student_manage = 2131297056;
    public static final int ll_student_video = 2131297057;
    public static final int ll_students = 2131297058;
    public static final int ll_switch_device = 2131297059;
    public static final int ll_title = 2131297061;
    public static final int ll_two_device = 2131297062;
    public static final int ll_video_info1 = 2131297065;
    public static final int ll_videos = 2131297066;
    public static final int ll_waiting_big = 2131297067;
    public static final int ll_waiting_small = 2131297068;
    public static final int ll_wb_action = 2131297069;
    public static final int ll_wb_publishing = 2131297070;
    /**
     * From load_more_load_complete_view through loading_text, seven names fill 2131297073 to
     * 2131297079 with no holes.
     */
    public static final int load_more_load_complete_view = 2131297073;
    public static final int load_more_load_end_view = 2131297074;
    public static final int load_more_load_fail_view = 2131297075;
    public static final int load_more_loading_view = 2131297076;
    public static final int loading = 2131297077;
    public static final int loading_progress = 2131297078;
    public static final int loading_text = 2131297079;
    public static final int longImg = 2131297083;
    public static final int lv_score = 2131297086;
    public static final int masked = 2131297087;
    public static final int media_actions = 2131297088;
    public static final int menu_crop = 2131297090;
    public static final int menu_loader = 2131297091;
    public static final int menu_student = 2131297092;
    public static final int menu_teacher = 2131297093;
    public static final int menu_view = 2131297094;
    public static final int message = 2131297095;
    public static final int messageText = 2131297096;
    public static final int middle = 2131297097;
    public static final int mini = 2131297098;
    public static final int mixed = 2131297099;
    /**
     * month_grid at 2131297130 is 31 above mixed at 2131297099.
     */
    public static final int month_grid = 2131297130;
    public static final int month_navigation_bar = 2131297131;
    public static final int month_navigation_fragment_toggle = 2131297132;
    public static final int month_navigation_next = 2131297133;
    public static final int month_navigation_previous = 2131297134;
    public static final int month_title = 2131297135;
    public static final int motion_base = 2131297136;
    /**
     * The 21 mtrl_ constants fill 2131297137 through 2131297157 with no holes.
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
    /**
     * The muilt_ names sort before multi_device_wait_student_in_in_teacher because i (105) is
     * below l (108). The values stay ascending: 2131297158, 2131297159, then 2131297160.
     */
    public static final int muilt_device_student_master_device_view = 2131297158;
    public static final int muilt_device_student_wait_teacher_in = 2131297159;
    public static final int multi_device_wait_student_in_in_teacher = 2131297160;
    public static final int multiply = 2131297162;
    public static final int musicSeekBar = 2131297163;
    public static final int nav_controller_view_tag = 2131297168;
    public static final int nav_host_fragment_container = 2131297170;
    public static final int navigation_header_container = 2131297174;
    public static final int negativeBtn = 2131297184;
    public static final int negativeLayout = 2131297185;
    public static final int network_signal_big = 2131297188;
    public static final int network_signal_small = 2131297189;
    public static final int none = 2131297192;
    public static final int normal = 2131297193;
    public static final int notification_background = 2131297194;
    public static final int notification_main_column = 2131297197;
    public static final int notification_main_column_container = 2131297198;
    public static final int off = 2131297201;
    public static final int on = 2131297202;
    public static final int onAttachStateChangeListener = 2131297203;
    public static final int onDateChanged = 2131297204;
    /**
     * From here through online_practice_video_switch_video_control, eleven names fill 2131297206
     * to 2131297216 with no holes.
     */
    public static final int online_class_history_class_ware_item_select_flag = 2131297206;
    public static final int online_class_lv_student_list = 2131297207;
    public static final int online_class_manager_student_name = 2131297208;
    public static final int online_class_platform_score_item_select_flag = 2131297209;
    public static final int online_class_student_manager_ll_layout = 2131297210;
    public static final int online_practice_class_video_switch_mirror = 2131297211;
    public static final int online_practice_video_container_in_student = 2131297212;
    public static final int online_practice_video_container_wait_teacher = 2131297213;
    public static final int online_practice_video_switch_video_container = 2131297214;
    /**
     * This name has the name above as a prefix, so it comes right after it, at 2131297215.
     */
    public static final int online_practice_video_switch_video_container_wait_ = 2131297215;
    public static final int online_practice_video_switch_video_control = 2131297216;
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
    public static final int pb_detecting = 2131297230;
    public static final int percent = 2131297233;
    public static final int permissionIcon = 2131297234;
    public static final int permissionText = 2131297235;
    public static final int permissionsLayout = 2131297236;
    public static final int pfl_book = 2131297246;
    public static final int pfl_score_tab = 2131297248;
    /**
     * pictureLeftBack sorts before picture_id_preview because L (76) is below the underscore (95).
     */
    public static final int pictureLeftBack = 2131297250;
    public static final int picture_id_preview = 2131297251;
    public static final int picture_recycler = 2131297252;
    public static final int picture_right = 2131297253;
    public static final int picture_send = 2131297254;
    public static final int picture_title = 2131297255;
    public static final int picture_tvMediaNum = 2131297256;
    public static final int picture_tv_cancel = 2131297257;
    public static final int picture_tv_ok = 2131297258;
    public static final int picture_tv_photo = 2131297259;
    public static final int picture_tv_video = 2131297260;
    public static final int pin = 2131297261;
    public static final int position = 2131297263;
    public static final int positiveBtn = 2131297264;
    public static final int positiveLayout = 2131297265;
    public static final int postLayout = 2131297266;
    public static final int practice_online_class_switch_video = 2131297268;
    public static final int practice_online_class_top_bar = 2131297269;
    public static final int preview_image = 2131297270;
    public static final int preview_pager = 2131297272;
    public static final int progress_circular = 2131297276;
    public static final int progress_horizontal = 2131297277;
    /**
     * The five ptr_classic_header_rotate_view constants fill 2131297281 through 2131297285, with
     * the bare name first as the shared prefix.
     */
    public static final int ptr_classic_header_rotate_view = 2131297281;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131297282;
    public static final int ptr_classic_header_rotate_view_header_text = 2131297283;
    public static final int ptr_classic_header_rotate_view_header_title = 2131297284;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131297285;
    public static final int radio = 2131297288;
    public static final int rectangles = 2131297294;
    public static final int red = 2131297296;
    public static final int reverseSawtooth = 2131297299;
    public static final int right = 2131297300;
    public static final int right_icon = 2131297301;
    public static final int right_side = 2131297302;
    public static final int rlAlbum = 2131297303;
    public static final int rlSeekBar = 2131297307;
    public static final int rl_bottom = 2131297310;
    public static final int rl_image_layout = 2131297315;
    public static final int rl_music_instrument_image_bg = 2131297318;
    public static final int rl_video_big = 2131297323;
    public static final int rl_video_container = 2131297324;
    public static final int rl_video_small = 2131297325;
    public static final int rl_wb_container = 2131297326;
    public static final int rootView = 2131297329;
    public static final int rootViewBg = 2131297330;
    public static final int rotate_scroll_wheel = 2131297331;
    public static final int rounded = 2131297332;
    public static final int row_index_key = 2131297333;
    public static final int rv_book_list = 2131297339;
    public static final int rv_gallery = 2131297340;
    public static final int rv_history_score_group = 2131297341;
    public static final int rv_multi_student = 2131297343;
    public static final int save_non_transition_alpha = 2131297345;
    public static final int save_overlay_view = 2131297346;
    public static final int sawtooth = 2131297347;
    public static final int scale = 2131297350;
    public static final int scale_scroll_wheel = 2131297351;
    /**
     * The seven score_ constants fill 2131297352 through 2131297358 with no holes.
     */
    public static final int score_btn_back = 2131297352;
    public static final int score_content_switch_view = 2131297353;
    public static final int score_content_switch_view_student = 2131297354;
    public static final int score_content_tabLayout = 2131297355;
    public static final int score_content_viewPager = 2131297356;
    public static final int score_switch_next_score = 2131297357;
    public static final int score_switch_pre_score = 2131297358;
    public static final int screen = 2131297359;
    public static final int screen_shot_count = 2131297360;
    public static final int scrollIndicatorDown = 2131297362;
    public static final int scrollIndicatorUp = 2131297363;
    public static final int scrollView = 2131297364;
    public static final int scrollable = 2131297367;
    /**
     * The ten search_ constants fill 2131297368 through 2131297377 with no holes.
     */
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
    public static final int select_bar_layout = 2131297379;
    public static final int select_dialog_listview = 2131297380;
    public static final int select_to_delete = 2131297381;
    public static final int selected = 2131297382;
    public static final int sharing_flag = 2131297385;
    public static final int shortcut = 2131297386;
    public static final int show_mine_video = 2131297390;
    public static final int simple_controls_cancel = 2131297392;
    public static final int simple_controls_confirm = 2131297393;
    public static final int simple_controls_rotate_left = 2131297394;
    public static final int simple_controls_wrapper = 2131297395;
    public static final int sin = 2131297397;
    /**
     * single_device_class_video_switch_student sorts before the single_device_single names because
     * c (99) is below s (115).
     */
    public static final int single_device_class_video_switch_student = 2131297398;
    public static final int single_device_single_student_class_layout = 2131297399;
    public static final int single_device_single_student_class_video_switch_teacher = 2131297400;
    /**
     * The _fff variant follows its prefix name at 2131297401, one above 2131297400.
     */
    public static final int single_device_single_student_class_video_switch_teacher_fff = 2131297401;
    public static final int slide = 2131297405;
    public static final int smallLabel = 2131297406;
    public static final int snackbar_action = 2131297409;
    public static final int snackbar_text = 2131297410;
    /**
     * From snapshot_master_video to srv_receive_raise, the values run 2131297413 to 2131297428. No
     * constant here holds 2131297417 or 2131297418.
     */
    public static final int snapshot_master_video = 2131297413;
    public static final int snapshot_vice_video = 2131297414;
    public static final int spacer = 2131297415;
    public static final int special_effects_controller_view_tag = 2131297416;
    public static final int spline = 2131297419;
    public static final int split_action_bar = 2131297420;
    public static final int split_line_right = 2131297421;
    public static final int spread = 2131297422;
    public static final int spread_inside = 2131297423;
    public static final int square = 2131297424;
    public static final int src_atop = 2131297425;
    public static final int src_in = 2131297426;
    public static final int src_over = 2131297427;
    public static final int srv_receive_raise = 2131297428;
    public static final int standard = 2131297438;
    public static final int start = 2131297440;
    public static final int startHorizontal = 2131297441;
    public static final int startVertical = 2131297442;
    public static final int state_aspect_ratio = 2131297443;
    public static final int state_rotate = 2131297444;
    public static final int state_scale = 2131297445;
    public static final int staticLayout = 2131297446;
    public static final int staticPostLayout = 2131297447;
    public static final int status_bar_latest_event_content = 2131297449;
    public static final int stop = 2131297450;
    public static final int stretch = 2131297451;
    public static final int student = 2131297452;
    /**
     * studentInStudent, studentMasterInTeacher and studentViceInTeacher follow student as its
     * prefix. They take 2131297453 to 2131297455 in the order I, M, V.
     */
    public static final int studentInStudent = 2131297453;
    public static final int studentMasterInTeacher = 2131297454;
    public static final int studentViceInTeacher = 2131297455;
    public static final int student_manager_microphone_control = 2131297457;
    public static final int student_manager_student_paint_control = 2131297458;
    public static final int student_vice_device_view = 2131297461;
    public static final int student_watch_video = 2131297462;
    public static final int student_white_board_mask = 2131297463;
    public static final int submenuarrow = 2131297465;
    public static final int submit_area = 2131297466;
    public static final int surfaceView = 2131297468;
    public static final int sv_video = 2131297471;
    public static final int tabMode = 2131297475;
    public static final int tab_score_scroll_flag = 2131297476;
    public static final int tab_score_scroll_flag_2 = 2131297477;
    public static final int tab_score_search_2 = 2131297478;
    /**
     * The thirteen tag_ constants fill 2131297497 through 2131297509 with no holes. They begin 19
     * above tab_score_search_2 at 2131297478.
     */
    public static final int tag_accessibility_actions = 2131297497;
    public static final int tag_accessibility_clickable_spans = 2131297498;
    public static final int tag_accessibility_heading = 2131297499;
    public static final int tag_accessibility_pane_title = 2131297500;
    public static final int tag_on_apply_window_listener = 2131297501;
    public static final int tag_on_receive_content_listener = 2131297502;
    public static final int tag_on_receive_content_mime_types = 2131297503;
    public static final int tag_screen_reader_focusable = 2131297504;
    public static final int tag_state_description = 2131297505;
    public static final int tag_transition_group = 2131297506;
    public static final int tag_unhandled_key_event_manager = 2131297507;
    public static final int tag_unhandled_key_listeners = 2131297508;
    public static final int tag_window_insets_animation_callback = 2131297509;
    /**
     * teacher continues directly from the tag_ run at 2131297510, and the teacher-prefixed names
     * after it keep counting up to 2131297520.
     */
    public static final int teacher = 2131297510;
    public static final int teacherInStudent = 2131297511;
    public static final int teacherMasterInTeacher = 2131297512;
    public static final int teacherViceInTeacher = 2131297513;
    public static final int teacher_local_video_master_in_teacher_full = 2131297514;
    public static final int teacher_master_device_multi_student_or_multi_device_view = 2131297515;
    public static final int teacher_remote_video_vice_in_teacher_full = 2131297516;
    public static final int teacher_show_to_student_video_container_in_student = 2131297517;
    public static final int teacher_vice_device_view = 2131297518;
    public static final int teacher_wb_menu_view_show_hide_control = 2131297519;
    public static final int teacher_wb_menu_view_view = 2131297520;
    public static final int test_checkbox_android_button_tint = 2131297521;
    public static final int test_checkbox_app_button_tint = 2131297522;
    public static final int test_radiobutton_android_button_tint = 2131297523;
    public static final int test_radiobutton_app_button_tint = 2131297524;
    public static final int text = 2131297525;
    public static final int text2 = 2131297526;
    public static final int textSpacerNoButtons = 2131297529;
    public static final int textSpacerNoTitle = 2131297530;
    public static final int textWatcher = 2131297532;
    public static final int text_input_end_icon = 2131297533;
    public static final int text_input_start_icon = 2131297534;
    public static final int text_view_crop = 2131297535;
    public static final int text_view_rotate = 2131297536;
    public static final int text_view_scale = 2131297537;
    /**
     * The six textinput_ constants fill 2131297538 through 2131297543 with no holes.
     */
    public static final int textinput_counter = 2131297538;
    public static final int textinput_error = 2131297539;
    public static final int textinput_helper_text = 2131297540;
    public static final int textinput_placeholder = 2131297541;
    public static final int textinput_prefix_text = 2131297542;
    public static final int textinput_suffix_text = 2131297543;
    public static final int textureView = 2131297544;
    public static final int time = 2131297550;
    public static final int title = 2131297552;
    public static final int titleDividerNoCustom = 2131297553;
    public static final int titleViewBg = 2131297554;
    public static final int title_template = 2131297556;
    public static final int toolbar = 2131297560;
    public static final int toolbar_title = 2131297561;
    public static final int top = 2131297562;
    public static final int topPanel = 2131297563;
    public static final int top_line = 2131297564;
    public static final int top_video_window_network_signal_view = 2131297565;
    public static final int top_window_sharing_screen_flag = 2131297566;
    public static final int touch_outside = 2131297568;
    public static final int transition_current_scene = 2131297571;
    public static final int transition_layout_save = 2131297572;
    public static final int transition_position = 2131297573;
    public static final int transition_scene_layoutid_cache = 2131297574;
    public static final int transition_transform = 2131297575;
    public static final int triangle = 2131297576;
    /**
     * The tv-prefixed names with uppercase letters after tv sort ahead of tv_PlayPause because
     * uppercase letters are below the underscore.
     */
    public static final int tvCamera = 2131297577;
    public static final int tvCheck = 2131297578;
    public static final int tvMediaNum = 2131297584;
    public static final int tvTitle = 2131297589;
    /**
     * tv_PlayPause, tv_Quit and tv_Stop come before tv_action because P, Q and S (80, 81, 83) are
     * below a (97). From here, 116 tv_ names span 2131297590 to 2131297808.
     */
    public static final int tv_PlayPause = 2131297590;
    public static final int tv_Quit = 2131297591;
    public static final int tv_Stop = 2131297592;
    public static final int tv_action = 2131297595;
    public static final int tv_add = 2131297596;
    public static final int tv_add_score = 2131297597;
    public static final int tv_all_mute = 2131297603;
    public static final int tv_angle_recommend = 2131297604;
    public static final int tv_another_device = 2131297605;
    public static final int tv_auxiliary_device = 2131297608;
    public static final int tv_book_author = 2131297609;
    public static final int tv_book_press = 2131297610;
    public static final int tv_book_title = 2131297611;
    public static final int tv_camera = 2131297612;
    public static final int tv_cancel = 2131297613;
    public static final int tv_clear = 2131297618;
    public static final int tv_confirm = 2131297619;
    public static final int tv_content = 2131297621;
    public static final int tv_course_countdown_student = 2131297630;
    public static final int tv_course_countdown_teacher = 2131297631;
    public static final int tv_courseware = 2131297632;
    public static final int tv_deny = 2131297644;
    public static final int tv_desc = 2131297645;
    public static final int tv_detect = 2131297646;
    public static final int tv_device_txt = 2131297647;
    public static final int tv_duration = 2131297650;
    public static final int tv_empty = 2131297651;
    public static final int tv_enter = 2131297653;
    public static final int tv_eraser = 2131297654;
    public static final int tv_exit = 2131297655;
    public static final int tv_finish = 2131297656;
    public static final int tv_folder_name = 2131297657;
    public static final int tv_gif = 2131297659;
    public static final int tv_helper = 2131297660;
    public static final int tv_isGif = 2131297672;
    public static final int tv_known = 2131297677;
    public static final int tv_last_class_data = 2131297678;
    public static final int tv_leave = 2131297679;
    public static final int tv_left = 2131297680;
    public static final int tv_len = 2131297681;
    public static final int tv_loading = 2131297682;
    public static final int tv_long_chart = 2131297684;
    public static final int tv_main_device = 2131297686;
    public static final int tv_manage = 2131297687;
    public static final int tv_microphone = 2131297688;
    public static final int tv_microphone_detect = 2131297689;
    public static final int tv_microphone_detect_desc = 2131297690;
    /**
     * The _bad and _good result names share a prefix and sort by b before g, at 2131297691 and
     * 2131297692.
     */
    public static final int tv_microphone_detect_result_bad = 2131297691;
    public static final int tv_microphone_detect_result_good = 2131297692;
    public static final int tv_microphone_result = 2131297693;
    public static final int tv_more_microphone = 2131297696;
    public static final int tv_musicStatus = 2131297697;
    public static final int tv_musicTime = 2131297698;
    public static final int tv_musicTotal = 2131297699;
    public static final int tv_music_instrument_name = 2131297700;
    public static final int tv_name = 2131297701;
    public static final int tv_network_detect = 2131297702;
    public static final int tv_network_detect_result = 2131297703;
    public static final int tv_network_error = 2131297704;
    public static final int tv_nickname = 2131297707;
    public static final int tv_no_content = 2131297709;
    public static final int tv_ok = 2131297712;
    public static final int tv_one_device_desc = 2131297713;
    public static final int tv_online_class_book_name = 2131297714;
    public static final int tv_online_class_history_class_ware_item_content = 2131297715;
    public static final int tv_online_class_history_class_ware_item_name = 2131297716;
    public static final int tv_online_class_platform_score_item_content = 2131297717;
    public static final int tv_online_class_platform_score_item_name = 2131297718;
    public static final int tv_online_practice_class_video_area_enlarge_control = 2131297719;
    public static final int tv_open = 2131297720;
    public static final int tv_paint = 2131297721;
    public static final int tv_practice_online_class_video_control = 2131297728;
    public static final int tv_projection = 2131297730;
    public static final int tv_prompt = 2131297731;
    public static final int tv_rasie = 2131297733;
    public static final int tv_record = 2131297734;
    public static final int tv_refresh = 2131297736;
    public static final int tv_remain_desc = 2131297737;
    public static final int tv_remain_time = 2131297738;
    public static final int tv_requirement = 2131297739;
    public static final int tv_retry = 2131297742;
    public static final int tv_revoke = 2131297743;
    public static final int tv_right = 2131297744;
    public static final int tv_score_desc = 2131297747;
    public static final int tv_score_lib = 2131297748;
    public static final int tv_score_name = 2131297750;
    public static final int tv_score_switch_page_current = 2131297751;
    public static final int tv_score_switch_page_total = 2131297752;
    public static final int tv_score_switch_page_total_slash = 2131297753;
    public static final int tv_select_student = 2131297755;
    public static final int tv_selected = 2131297757;
    public static final int tv_selected_art_type = 2131297758;
    public static final int tv_series_book_count_info = 2131297761;
    public static final int tv_series_book_group_name = 2131297762;
    public static final int tv_set_main = 2131297764;
    public static final int tv_sign = 2131297768;
    public static final int tv_speaker_detect = 2131297770;
    public static final int tv_speaker_detect_result = 2131297771;
    public static final int tv_speaker_detect_result_bad = 2131297772;
    public static final int tv_speaker_detect_result_good = 2131297773;
    public static final int tv_speaker_result = 2131297774;
    public static final int tv_sub_title = 2131297777;
    public static final int tv_switch_device = 2131297778;
    public static final int tv_switch_device_desc = 2131297779;
    public static final int tv_tab_workbench_class_section_empty_text = 2131297782;
    public static final int tv_teacher_name = 2131297785;
    public static final int tv_title = 2131297789;
    public static final int tv_two_device = 2131297794;
    public static final int tv_two_device_desc = 2131297795;
    public static final int tv_upload = 2131297796;
    /**
     * tv_video_info0 and tv_video_info1 are one apart, at 2131297802 and 2131297803.
     */
    public static final int tv_video_info0 = 2131297802;
    public static final int tv_video_info1 = 2131297803;
    public static final int tv_waiting = 2131297805;
    public static final int tv_waiting_small = 2131297806;
    public static final int tv_wb_upload = 2131297807;
    public static final int tv_wb_video_demo = 2131297808;
    /**
     * ucrop precedes its _frame and _photobox variants as a prefix, filling 2131297817 to
     * 2131297819.
     */
    public static final int ucrop = 2131297817;
    public static final int ucrop_frame = 2131297818;
    public static final int ucrop_photobox = 2131297819;
    public static final int unchecked = 2131297821;
    public static final int uniform = 2131297822;
    public static final int unlabeled = 2131297823;
    public static final int up = 2131297824;
    public static final int v_dot = 2131297827;
    public static final int v_line = 2131297829;
    public static final int v_line0 = 2131297830;
    public static final int v_line1 = 2131297831;
    public static final int v_mid = 2131297834;
    public static final int v_refer = 2131297835;
    /**
     * videoContainer and videoPublishing sort before video_bg because C (67) and P (80) are below
     * the underscore (95).
     */
    public static final int video = 2131297840;
    public static final int videoContainer = 2131297841;
    public static final int videoPublishing = 2131297844;
    public static final int video_bg = 2131297845;
    public static final int video_container = 2131297846;
    public static final int video_container_big = 2131297847;
    public static final int video_container_small = 2131297848;
    public static final int video_expend_control_view_student = 2131297850;
    public static final int video_expend_control_view_teacher = 2131297851;
    public static final int video_full_screen = 2131297852;
    public static final int video_line = 2131297853;
    public static final int video_master = 2131297854;
    public static final int video_mirror = 2131297855;
    public static final int video_play_preview = 2131297856;
    public static final int video_share = 2131297857;
    public static final int video_sharing = 2131297858;
    /**
     * The four video_switch_grid constants fill 2131297859 through 2131297862 in the order 11, 12,
     * 21, 22.
     */
    public static final int video_switch_grid_11 = 2131297859;
    public static final int video_switch_grid_12 = 2131297860;
    public static final int video_switch_grid_21 = 2131297861;
    public static final int video_switch_grid_22 = 2131297862;
    public static final int video_switch_view_muilt_device_single_student_in_teacher = 2131297863;
    public static final int video_vice = 2131297864;
    public static final int video_view = 2131297865;
    public static final int viewBorder = 2131297866;
    public static final int view_count_tag = 2131297868;
    public static final int view_index_tag = 2131297869;
    public static final int view_offset_helper = 2131297870;
    public static final int view_overlay = 2131297871;
    public static final int view_practice_online_class_exit = 2131297872;
    public static final int view_practice_online_class_exit_student = 2131297873;
    public static final int view_tag = 2131297874;
    /**
     * The three view_tree_ constants are consecutive at 2131297875 to 2131297877. They sort after
     * view_tag because a (97) is below r (114).
     */
    public static final int view_tree_lifecycle_owner = 2131297875;
    public static final int view_tree_saved_state_registry_owner = 2131297876;
    public static final int view_tree_view_model_store_owner = 2131297877;
    public static final int visible = 2131297879;
    public static final int visible_removing_fragment_view_tag = 2131297880;
    public static final int vp_full_screen = 2131297883;
    public static final int vsv_student_video = 2131297887;
    public static final int wave_view = 2131297888;
    public static final int wb_video = 2131297889;
    public static final int wb_video_big = 2131297890;
    public static final int withinBounds = 2131297895;
    public static final int wrap = 2131297908;
    public static final int wrap_content = 2131297909;
    public static final int wrapper_controls = 2131297910;
    public static final int wrapper_reset_rotate = 2131297911;
    public static final int wrapper_rotate_by_angle = 2131297912;
    public static final int wrapper_states = 2131297913;
    /**
     * wv precedes the wv_white_board names as a prefix. The run from 2131297914 to 2131297917 has
     * no holes.
     */
    public static final int wv = 2131297914;
    public static final int wv_white_board = 2131297915;
    public static final int wv_white_board_student = 2131297916;
    public static final int wv_white_board_student_wait = 2131297917;
    public static final int yellow = 2131297918;
    /**
     * Highest value in the table, 1662 above BOTTOM_END's 2131296257. The 909 constants share a
     * span of 1663 possible values, so 754 of those values are held by no constant here.
     */
    public static final int zero_corner_chip = 2131297919;
}
