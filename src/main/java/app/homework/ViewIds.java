/*
 * Declares one read-only table of 1665 named int constants so that other code can pass or compare
 * these numbers by name instead of by literal. The values run without gaps from 2131296256 to
 * 2131297920, and each one is exactly one higher than the field declared before it. Most fields
 * take their value from an inline constant initializer. A smaller set are blank finals that a
 * static block fills in right after the declaration, so they are not compile-time constants. There
 * are no methods and no instance state. The only ordering involved is the one-time class
 * initialization, which sets every field before any of them can be read through this class.
 */
package app.homework;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the language
 * supplies a public no-argument one, but every member is static and an instance holds nothing of
 * its own. Names are listed in character-code order: uppercase names come first (codes 65 to 90),
 * then names starting with an underscore (95), then lowercase names (97 to 122), and the numbers
 * climb with that order.
 */
public final class ViewIds {
    /**
     * This is the lowest value and the base for every offset given below. A field's offset is its
     * value minus 2131296256, and it equals the number of fields declared above it; SHIFT, at
     * 2131296267, has offset 11 and eleven fields before it. Because the initializer is a constant
     * expression, uses in other classes are replaced by 2131296256 at compile time. A caller
     * compiled against an older number keeps that number until it is recompiled.
     */
    public static final int ALT = 2131296256;
    /**
     * Each field's value comes only from its own literal, not from its position. Inserting a name
     * between BOTTOM_END (offset 1) and BOTTOM_START (offset 2) would therefore change no existing
     * number, although the new number would then break the one-higher-per-line pattern.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The BaseQuickAdapter_ names sort after BOTTOM_START because uppercase 'O' (79) comes before
     * lowercase 'a' (97) at the second character. Their four values, 2131296259 to 2131296262, are
     * consecutive.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    /**
     * CTRL is at offset 7 (2131296263 - 2131296256), between the BaseQuickAdapter_ group and
     * FUNCTION, following the letter order B, C, F.
     */
    public static final int CTRL = 2131296263;
    /**
     * FUNCTION (offset 8) and CTRL (offset 7) differ by one, so these numbers cannot be combined
     * as bit flags. The base has its low four bits clear, so CTRL | FUNCTION adds 7 | 8 = 15 and
     * gives 2131296271, which is already the value of SYM.
     */
    public static final int FUNCTION = 2131296264;
    public static final int META = 2131296265;
    /**
     * NO_DEBUG holds 2131296266, ten above ALT. "NO" sorts after "ME" and before "SH" by first
     * letter.
     */
    public static final int NO_DEBUG = 2131296266;
    public static final int SHIFT = 2131296267;
    /**
     * The three SHOW_ names take offsets 12 to 14 in the order ALL, PATH, PROGRESS. PATH comes
     * before PROGRESS because 'A' (65) sorts before 'R' (82) at the second letter after the
     * underscore.
     */
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    public static final int SYM = 2131296271;
    /**
     * TOP_END (offset 16) comes before TOP_START (offset 17) for the same reason BOTTOM_END comes
     * before BOTTOM_START: 'E' sorts before 'S'.
     */
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * VideoSwitchView is at offset 18. VideoSwitchView_full follows at 19 because a name that is a
     * prefix of another always sorts first, and it is the last name that starts with an uppercase
     * letter.
     */
    public static final int VideoSwitchView = 2131296274;
    public static final int VideoSwitchView_full = 2131296275;
    /**
     * This is the first name starting with an underscore. Since '_' (95) sorts after every
     * uppercase letter and before every lowercase one, this group sits at offsets 20 to 25,
     * between the uppercase and lowercase names.
     */
    public static final int _class_statistics_content = 2131296276;
    /**
     * Leading and trailing underscores are part of the name. _content_ at 2131296277 and content
     * at 2131296525 are separate fields, 248 apart.
     */
    public static final int _content_ = 2131296277;
    /**
     * This is a blank final: it has no initializer, so it is not a constant variable. Other
     * classes read it from this class at run time rather than having 2131296278 copied in. It also
     * cannot appear in a switch case label or an annotation value, where a constant expression is
     * required.
     */
    public static final int _ll_publish_course_comment;

    static {
        // This block is the field's only assignment. A blank static final must be assigned exactly
        // once before class initialization finishes, so removing the block, or adding a second
        // assignment, is a compile error. The value is offset 22, right after _content_ at 21.
        _ll_publish_course_comment = 2131296278;
    }

    /**
     * Inline constants resume here at 2131296279, one above the value set in the block just
     * before. The static block therefore does not interrupt the run of consecutive numbers.
     */
    public static final int _ll_publish_homework = 2131296279;
    public static final int _ll_publish_personal_comment = 2131296280;
    /**
     * _tv_title (offset 25) ends the underscore group. tv_title, without the underscore, is a
     * different field at 2131297789, which is 1508 higher.
     */
    public static final int _tv_title = 2131296281;
    /**
     * accelerate, at offset 26, is the first lowercase name. Every field from here to the end
     * begins with a lowercase letter.
     */
    public static final int accelerate = 2131296282;
    /**
     * accessibility_action_clickable_span (offset 27) comes before the accessibility_custom_ names
     * because 'a' sorts before 'c' after the shared prefix.
     */
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The names accessibility_custom_action_0 through _31 fill 32 consecutive values, 2131296284
     * to 2131296315, in text order rather than numeric order.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    /**
     * Names sort as text, so _10 (2131296286) comes directly after _1 and well before _2. The
     * digits in a name do not predict its value.
     */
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
    /**
     * accessibility_custom_action_2 is 12 above _0 (2131296296 - 2131296284), because _1 and all
     * ten of _10 to _19 sort in between.
     */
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
    /**
     * _3 (2131296307) follows _29, and _30 and _31 come after it. _4 then lands at 2131296310,
     * which is 26 above _0.
     */
    public static final int accessibility_custom_action_3 = 2131296307;
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    /**
     * _9 closes the block at offset 59, which is 27 + 32 counting from the first accessibility
     * entry.
     */
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action sits at offset 60. action0 follows it directly because the shorter prefix sorts
     * first.
     */
    public static final int action = 2131296316;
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
     * actions (2131296335) comes after action_text because '_' (95) sorts before 's' (115) at the
     * seventh character.
     */
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int activity_history_class_ware_back = 2131296337;
    public static final int activity_online_class_student_bg = 2131296338;
    public static final int activity_online_class_teacher_detail = 2131296339;
    public static final int ad_full_id = 2131296340;
    public static final int ad_small_id = 2131296341;
    public static final int ad_time = 2131296342;
    /**
     * add is at offset 87 and is the last inline constant before the next blank final.
     */
    public static final int add = 2131296343;
    /**
     * This is another blank final, read at run time. An equality test against it behaves the same
     * as one against an inline constant, but "case aip_comment_comment_status_doing:" would not
     * compile.
     */
    public static final int aip_comment_comment_status_doing;

    static {
        // This block assigns offset 88. The inline neighbours add (2131296343) and
        // aip_comment_comment_status_init (2131296345) sit one below and one above, so the field
        // keeps its sorted slot.
        aip_comment_comment_status_doing = 2131296344;
    }

    /**
     * "doing" sorts before "init" because 'd' comes before 'i', which is why this inline constant
     * is one above the blank final declared before it.
     */
    public static final int aip_comment_comment_status_init = 2131296345;
    public static final int aip_comment_dialog_pickup = 2131296346;
    public static final int aip_comment_dialog_recording_timer = 2131296347;
    public static final int aip_comment_input_dialog = 2131296348;
    public static final int aip_comment_nav_bar = 2131296349;
    public static final int aip_comment_record_dialog_record_status_init = 2131296350;
    public static final int aip_comment_recording_timer = 2131296351;
    public static final int aip_comment_voice_list = 2131296352;
    public static final int aip_record_input_mask = 2131296353;
    public static final int albumIv = 2131296354;
    public static final int albumLayout = 2131296355;
    public static final int alertTitle = 2131296356;
    public static final int aligned = 2131296357;
    public static final int all = 2131296358;
    public static final int allsize_textview = 2131296359;
    public static final int always = 2131296360;
    public static final int animateToEnd = 2131296361;
    public static final int animateToStart = 2131296362;
    public static final int app_video_brightness = 2131296363;
    public static final int app_video_brightness_box = 2131296364;
    public static final int app_video_brightness_icon = 2131296365;
    public static final int appsize_textview = 2131296366;
    public static final int art_list = 2131296367;
    public static final int asConfigured = 2131296368;
    /**
     * Reading this field from another class counts as a use that initializes ViewIds, running
     * every static block here in source order. Reading an inline constant such as ALT does not,
     * because its literal was already placed in the caller at compile time.
     */
    public static final int assign_homework_btn_back;

    static {
        // This is the only assignment of offset 113. Any further assignment, even one repeating
        // 2131296369, would be rejected because the field is final.
        assign_homework_btn_back = 2131296369;
    }

    /**
     * assign_homework_loading is back to an inline constant, at offset 114.
     */
    public static final int assign_homework_loading = 2131296370;
    public static final int assign_homework_need_not_submit_homework_status_flag = 2131296371;
    public static final int assistant_2 = 2131296372;
    public static final int async = 2131296373;
    public static final int audioView = 2131296374;
    public static final int auto = 2131296375;
    public static final int autoComplete = 2131296376;
    public static final int autoCompleteToEnd = 2131296377;
    public static final int autoCompleteToStart = 2131296378;
    /**
     * back, at offset 123, is a separate field from btn_back (2131296411) and from the other
     * *_btn_back fields. A value test can tell them apart.
     */
    public static final int back = 2131296379;
    public static final int backIv = 2131296380;
    public static final int back_tiny = 2131296381;
    public static final int banner_container = 2131296382;
    public static final int barrier = 2131296383;
    public static final int baseline = 2131296384;
    public static final int beginOnFirstDraw = 2131296385;
    public static final int beginning = 2131296386;
    public static final int beta_cancel_button = 2131296387;
    public static final int beta_confirm_button = 2131296388;
    public static final int beta_upgrade_info = 2131296389;
    public static final int bg_module_exam_paper_item_content = 2131296390;
    public static final int blocking = 2131296391;
    public static final int book_ai_partner_flag = 2131296392;
    public static final int both_month_week_view = 2131296393;
    public static final int bottom = 2131296394;
    public static final int bottomLayout = 2131296395;
    public static final int bottomLine = 2131296396;
    public static final int bottomPanel = 2131296397;
    public static final int bottom_line = 2131296398;
    public static final int bottom_progressbar = 2131296399;
    public static final int bounce = 2131296400;
    /**
     * The bt_ names start at offset 145. bt_ sorts before bth_ because '_' (95) comes before 'h'
     * (104) at the third character.
     */
    public static final int bt_history_score_group_add_confirm = 2131296401;
    public static final int bt_muilt_student_page_next = 2131296402;
    public static final int bt_muilt_student_page_pre = 2131296403;
    /**
     * bth_publish_course_comment (offset 148) is a blank final. bth_ sorts after bt_ and before
     * btn because 'h' (104) comes before 'n' (110).
     */
    public static final int bth_publish_course_comment;

    static {
        // This block assigns 2131296404, immediately after bt_muilt_student_page_pre at
        // 2131296403.
        bth_publish_course_comment = 2131296404;
    }

    /**
     * The other bth_ names are inline constants at offsets 149 to 152. They mix freely with the
     * blank final above, because each field's kind is independent of its neighbours.
     */
    public static final int bth_publish_homework = 2131296405;
    public static final int bth_publish_homework_correct = 2131296406;
    public static final int bth_publish_personal_comment = 2131296407;
    public static final int bth_share_course_comment = 2131296408;
    public static final int btnCheck = 2131296409;
    public static final int btnOk = 2131296410;
    /**
     * btn_back is a blank final at offset 155. course_comment_btn_back,
     * fragment_classroom_btn_back and similar names are separate fields with their own values.
     */
    public static final int btn_back;

    static {
        // This block sets 2131296411, one above btnOk (2131296410). btnCheck and btnOk sort before
        // btn_ because uppercase letters come before '_'.
        btn_back = 2131296411;
    }

    /**
     * btn_cancel is at offset 156, and the inline btn_ names continue up to btn_stop at offset
     * 187.
     */
    public static final int btn_cancel = 2131296412;
    public static final int btn_cancel_set_password = 2131296413;
    public static final int btn_close = 2131296414;
    public static final int btn_commit = 2131296415;
    public static final int btn_confirm_set_password = 2131296416;
    public static final int btn_container = 2131296417;
    public static final int btn_continue = 2131296418;
    public static final int btn_download = 2131296419;
    public static final int btn_get_vip = 2131296420;
    public static final int btn_insist = 2131296421;
    public static final int btn_interrupt = 2131296422;
    public static final int btn_like = 2131296423;
    public static final int btn_login = 2131296424;
    public static final int btn_logout = 2131296425;
    public static final int btn_modify_password_back = 2131296426;
    public static final int btn_modify_password_done = 2131296427;
    public static final int btn_negative = 2131296428;
    public static final int btn_next = 2131296429;
    public static final int btn_password_login = 2131296430;
    public static final int btn_play = 2131296431;
    public static final int btn_positive = 2131296432;
    public static final int btn_prev = 2131296433;
    public static final int btn_remove = 2131296434;
    public static final int btn_repeat = 2131296435;
    public static final int btn_reset_password_back = 2131296436;
    public static final int btn_reset_password_done = 2131296437;
    public static final int btn_retry = 2131296438;
    public static final int btn_right = 2131296439;
    public static final int btn_share = 2131296440;
    public static final int btn_star = 2131296441;
    public static final int btn_start = 2131296442;
    public static final int btn_stop = 2131296443;
    /**
     * buttonPanel (offset 188) follows btn_stop because 't' (116) sorts before 'u' (117) at the
     * second letter.
     */
    public static final int buttonPanel = 2131296444;
    public static final int button_agree = 2131296445;
    public static final int button_disagree = 2131296446;
    public static final int by_banner = 2131296447;
    public static final int cache_measures = 2131296448;
    public static final int calendarLayout = 2131296449;
    public static final int calendarView = 2131296450;
    public static final int cameraView = 2131296451;
    public static final int cancel_action = 2131296452;
    public static final int cancel_bg = 2131296453;
    public static final int cancel_button = 2131296454;
    public static final int cancel_imageview = 2131296455;
    public static final int capture_layout = 2131296456;
    public static final int card_view = 2131296457;
    public static final int cb_original = 2131296458;
    /**
     * center is at offset 203. centerCrop and centerInside follow it before center_horizontal,
     * because uppercase 'C' and 'I' sort before '_'.
     */
    public static final int center = 2131296459;
    public static final int centerCrop = 2131296460;
    public static final int centerInside = 2131296461;
    public static final int center_horizontal = 2131296462;
    public static final int center_vertical = 2131296463;
    public static final int chain = 2131296464;
    public static final int chains = 2131296465;
    public static final int check = 2131296466;
    public static final int checkbox = 2131296467;
    public static final int checked = 2131296468;
    public static final int chip = 2131296469;
    public static final int chip1 = 2131296470;
    public static final int chip2 = 2131296471;
    public static final int chip3 = 2131296472;
    public static final int chip_group = 2131296473;
    public static final int chronometer = 2131296474;
    /**
     * The cl_ names run from offset 219 (cl_about) to 255 (cl_whiteboard_empty), 37 consecutive
     * values.
     */
    public static final int cl_about = 2131296475;
    public static final int cl_book = 2131296476;
    public static final int cl_btn = 2131296477;
    public static final int cl_cancel_account = 2131296478;
    public static final int cl_container = 2131296479;
    public static final int cl_content = 2131296480;
    public static final int cl_debug = 2131296481;
    public static final int cl_delivery_address = 2131296482;
    public static final int cl_dialog = 2131296483;
    public static final int cl_home_content_category = 2131296484;
    public static final int cl_jenkins_build_git_branch = 2131296485;
    public static final int cl_jenkins_build_number = 2131296486;
    public static final int cl_menu = 2131296487;
    public static final int cl_microphone_detect = 2131296488;
    public static final int cl_microphone_detect_process = 2131296489;
    public static final int cl_nav_bar = 2131296490;
    public static final int cl_network_detect = 2131296491;
    public static final int cl_newcomer_guidance = 2131296492;
    public static final int cl_personal_info = 2131296493;
    public static final int cl_phone_info = 2131296494;
    public static final int cl_profile_info = 2131296495;
    public static final int cl_push_code = 2131296496;
    public static final int cl_root = 2131296497;
    public static final int cl_router_test = 2131296498;
    public static final int cl_scanner_router_test = 2131296499;
    public static final int cl_score_horizontal_scroll = 2131296500;
    public static final int cl_speaker_detect = 2131296501;
    public static final int cl_speaker_detect_process = 2131296502;
    public static final int cl_switch_device = 2131296503;
    public static final int cl_switch_encrypt_decrypt = 2131296504;
    public static final int cl_switch_env = 2131296505;
    public static final int cl_two_device = 2131296506;
    public static final int cl_upload = 2131296507;
    public static final int cl_version_info = 2131296508;
    public static final int cl_video_white_board_content = 2131296509;
    public static final int cl_video_white_board_content_student = 2131296510;
    public static final int cl_whiteboard_empty = 2131296511;
    /**
     * class_hour_finish lands on 2131296512, which is exactly offset 256.
     */
    public static final int class_hour_finish = 2131296512;
    public static final int class_hour_left = 2131296513;
    public static final int class_hour_total = 2131296514;
    public static final int class_name = 2131296515;
    public static final int class_statistic_item = 2131296516;
    /**
     * This is a blank final at offset 261. Before this class finishes initializing, code that
     * reaches it through a qualified name would see the default 0. A simple-name read placed
     * before the declaration would be a forward-reference compile error.
     */
    public static final int classroom_content_tabLayout;

    static {
        // This block assigns 2131296517. class_statistic_item (offset 260) comes just before it,
        // because "class_" sorts before "classr" ('_' 95 comes before 'r' 114).
        classroom_content_tabLayout = 2131296517;
    }

    /**
     * Two blank finals follow each other here, and their blocks run one after the other during
     * initialization. Neither block reads the other field, so swapping the two blocks would change
     * no value.
     */
    public static final int classroom_content_viewPager;

    static {
        // classroom_content_viewPager gets offset 262, one after tabLayout, because 't' sorts
        // before 'v'.
        classroom_content_viewPager = 2131296518;
    }

    /**
     * clear_text is an inline constant at offset 263, following the two consecutive blank finals.
     */
    public static final int clear_text = 2131296519;
    public static final int clip_horizontal = 2131296520;
    public static final int clip_vertical = 2131296521;
    public static final int collapseActionView = 2131296522;
    public static final int confirm_button = 2131296523;
    public static final int container = 2131296524;
    public static final int content = 2131296525;
    public static final int contentPanel = 2131296526;
    public static final int content_layout = 2131296527;
    public static final int content_textview = 2131296528;
    public static final int control_bar = 2131296529;
    public static final int control_bar_big = 2131296530;
    public static final int control_bar_phone = 2131296531;
    public static final int control_bar_tablet = 2131296532;
    public static final int controls_shadow = 2131296533;
    public static final int controls_wrapper = 2131296534;
    public static final int coordinator = 2131296535;
    /**
     * coordinator_layout_course_comment is a blank final at offset 280. It follows coordinator
     * (offset 279) because a prefix sorts first.
     */
    public static final int coordinator_layout_course_comment;

    static {
        // This block assigns 2131296536. The inline field corrected takes the next value,
        // 2131296537.
        coordinator_layout_course_comment = 2131296536;
    }

    /**
     * corrected sits at offset 281, and corrected_star_count follows at 282 as a longer name with
     * the same prefix.
     */
    public static final int corrected = 2131296537;
    public static final int corrected_star_count = 2131296538;
    public static final int cos = 2131296539;
    public static final int countdown_content = 2131296540;
    public static final int course_campus = 2131296541;
    public static final int course_classroom = 2131296542;
    /**
     * This starts a run of course_comment_ fields, most of them blank finals, from offset 287 to
     * 304. course_comment_add comes first because "add" is the lowest suffix.
     */
    public static final int course_comment_add;

    static {
        // This block assigns 2131296543, one above course_classroom (2131296542).
        course_comment_add = 2131296543;
    }

    /**
     * course_comment_add_voice is offset 288. It follows course_comment_add as a longer name with
     * the same prefix.
     */
    public static final int course_comment_add_voice;

    static {
        course_comment_add_voice = 2131296544;
    }

    /**
     * course_comment_btn_back (2131296545) and btn_back (2131296411) are 134 apart, so they never
     * compare equal.
     */
    public static final int course_comment_btn_back;

    static {
        course_comment_btn_back = 2131296545;
    }

    /**
     * This is the field for the multi-student content input, offset 290. "muilt" comes before
     * "single" in the next field because 'm' sorts before 's'.
     */
    public static final int course_comment_content_input_muilt_student;

    static {
        course_comment_content_input_muilt_student = 2131296546;
    }

    /**
     * course_comment_content_input_single_student is a blank final at offset 291.
     */
    public static final int course_comment_content_input_single_student;

    static {
        course_comment_content_input_single_student = 2131296547;
    }

    /**
     * course_comment_content_viewPager is offset 292. "content_v" follows "content_input" because
     * 'v' sorts after 'i'.
     */
    public static final int course_comment_content_viewPager;

    static {
        course_comment_content_viewPager = 2131296548;
    }

    /**
     * course_comment_loading (2131296549) and loading (2131297077) are separate fields, 528 apart.
     */
    public static final int course_comment_loading;

    static {
        course_comment_loading = 2131296549;
    }

    /**
     * course_comment_media_add_space is a blank final at offset 294.
     */
    public static final int course_comment_media_add_space;

    static {
        course_comment_media_add_space = 2131296550;
    }

    /**
     * This inline constant (offset 295) sits between two blank finals. It stays a compile-time
     * constant whatever its neighbours are.
     */
    public static final int course_comment_personal_comment_student_info = 2131296551;
    /**
     * course_comment_picture_grid_list is at offset 296 and is assigned in the next block.
     */
    public static final int course_comment_picture_grid_list;

    static {
        course_comment_picture_grid_list = 2131296552;
    }

    /**
     * course_comment_student_avatar (offset 297) comes before
     * course_comment_student_comment_grid_list (298) because 'a' sorts before 'c'.
     */
    public static final int course_comment_student_avatar;

    static {
        course_comment_student_avatar = 2131296553;
    }

    /**
     * Offsets 298 to 300 are three inline student_comment_ constants, ordered grid_list, text,
     * voice_list by their first differing letter.
     */
    public static final int course_comment_student_comment_grid_list = 2131296554;
    public static final int course_comment_student_comment_text = 2131296555;
    public static final int course_comment_student_comment_voice_list = 2131296556;
    /**
     * course_comment_student_name is a blank final at offset 301.
     */
    public static final int course_comment_student_name;

    static {
        course_comment_student_name = 2131296557;
    }

    /**
     * course_comment_tab_item_student_list is inline at offset 302. "tab" sorts before "text"
     * because 'a' (97) comes before 'e' (101).
     */
    public static final int course_comment_tab_item_student_list = 2131296558;
    /**
     * course_comment_text_input_count is a blank final at offset 303.
     */
    public static final int course_comment_text_input_count;

    static {
        course_comment_text_input_count = 2131296559;
    }

    /**
     * course_comment_voice_list (offset 304) closes the course_comment_ run.
     */
    public static final int course_comment_voice_list;

    static {
        course_comment_voice_list = 2131296560;
    }

    /**
     * course_item, at offset 305, follows course_comment_ because 'i' (105) sorts after 'c' (99).
     */
    public static final int course_item = 2131296561;
    public static final int course_name = 2131296562;
    public static final int course_student_count_absence = 2131296563;
    public static final int course_student_count_leave = 2131296564;
    public static final int course_student_count_real_to = 2131296565;
    public static final int course_time = 2131296566;
    public static final int course_time_duration = 2131296567;
    public static final int current = 2131296568;
    public static final int custom = 2131296569;
    public static final int customPanel = 2131296570;
    public static final int custom_toast_container = 2131296571;
    public static final int cut = 2131296572;
    /**
     * dataBinding (offset 317) comes before date_picker_actions because 'a' sorts before 'e' at
     * the fourth character.
     */
    public static final int dataBinding = 2131296573;
    public static final int date_picker_actions = 2131296574;
    public static final int dbv_microphone_go = 2131296575;
    public static final int dbv_network_go = 2131296576;
    public static final int dbv_speaker_go = 2131296577;
    public static final int debug_test2_tv = 2131296578;
    public static final int debug_test3_tv = 2131296579;
    public static final int debug_test4_tv = 2131296580;
    public static final int debug_test5_tv = 2131296581;
    public static final int debug_test6_tv = 2131296582;
    public static final int decelerate = 2131296583;
    public static final int decelerateAndComplete = 2131296584;
    public static final int decor_content_parent = 2131296585;
    public static final int default_activity_button = 2131296586;
    public static final int default_mode = 2131296587;
    public static final int deltaRelative = 2131296588;
    public static final int dependency_ordering = 2131296589;
    public static final int design_bottom_sheet = 2131296590;
    public static final int design_menu_item_action_area = 2131296591;
    public static final int design_menu_item_action_area_stub = 2131296592;
    public static final int design_menu_item_text = 2131296593;
    public static final int design_navigation_view = 2131296594;
    public static final int dialog_button = 2131296595;
    public static final int dialog_content = 2131296596;
    /**
     * dialog_title_subtitle is a blank final at offset 341. It comes before dialog_title_title
     * because 's' sorts before 't'.
     */
    public static final int dialog_title_subtitle;

    static {
        // This block assigns 2131296597, one above dialog_content (2131296596).
        dialog_title_subtitle = 2131296597;
    }

    /**
     * dialog_title_title is the second blank final in a row, at offset 342.
     */
    public static final int dialog_title_title;

    static {
        dialog_title_title = 2131296598;
    }

    /**
     * dimensions is back to an inline constant at offset 343. "dim" follows "dia" because 'm'
     * comes after 'a'.
     */
    public static final int dimensions = 2131296599;
    public static final int direct = 2131296600;
    public static final int disableHome = 2131296601;
    public static final int disablePostScroll = 2131296602;
    public static final int disableScroll = 2131296603;
    public static final int disabled = 2131296604;
    public static final int divider = 2131296605;
    public static final int do_delete = 2131296606;
    public static final int download_info_progress = 2131296607;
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
    /**
     * edit_personal_comment is a blank final at offset 364.
     */
    public static final int edit_personal_comment;

    static {
        edit_personal_comment = 2131296620;
    }

    /**
     * edit_personal_comment_confirm is at offset 365, right after its prefix name.
     */
    public static final int edit_personal_comment_confirm;

    static {
        edit_personal_comment_confirm = 2131296621;
    }

    /**
     * edit_query, at offset 366, follows because 'q' sorts after 'p'.
     */
    public static final int edit_query = 2131296622;
    public static final int enable_service_text = 2131296623;
    public static final int end = 2131296624;
    public static final int end_padder = 2131296625;
    public static final int enterAlways = 2131296626;
    public static final int enterAlwaysCollapsed = 2131296627;
    public static final int et_content = 2131296628;
    /**
     * et_course_comment_input is a blank final at offset 373, following et_content (372).
     */
    public static final int et_course_comment_input;

    static {
        et_course_comment_input = 2131296629;
    }

    /**
     * This inline constant (offset 374) sits between two blank finals, and its value is still
     * copied into callers at compile time.
     */
    public static final int et_history_class_ware_search = 2131296630;
    /**
     * et_homework_practice_title is a blank final at offset 375.
     */
    public static final int et_homework_practice_title;

    static {
        et_homework_practice_title = 2131296631;
    }

    /**
     * et_modify_password_new_password and its _confirm variant take offsets 376 and 377.
     */
    public static final int et_modify_password_new_password = 2131296632;
    public static final int et_modify_password_new_password_confirm = 2131296633;
    public static final int et_ori_password = 2131296634;
    public static final int et_password_input = 2131296635;
    /**
     * et_personal_comment_input is a blank final at offset 380.
     */
    public static final int et_personal_comment_input;

    static {
        et_personal_comment_input = 2131296636;
    }

    /**
     * et_phone is at offset 381. "ph" follows "pe" because 'h' sorts after 'e'.
     */
    public static final int et_phone = 2131296637;
    public static final int et_reset_password = 2131296638;
    public static final int et_reset_password_confirm_password = 2131296639;
    public static final int et_reset_password_input = 2131296640;
    public static final int et_reset_password_input_confirm = 2131296641;
    public static final int et_reset_password_phone = 2131296642;
    public static final int et_reset_password_verify_code = 2131296643;
    public static final int et_score_name = 2131296644;
    /**
     * et_text_homework_correct_input is a blank final at offset 389. It comes before
     * et_text_homework_input because 'c' sorts before 'i'.
     */
    public static final int et_text_homework_correct_input;

    static {
        et_text_homework_correct_input = 2131296645;
    }

    /**
     * et_text_homework_input is the next blank final, at offset 390.
     */
    public static final int et_text_homework_input;

    static {
        et_text_homework_input = 2131296646;
    }

    /**
     * et_url_input is inline at offset 391.
     */
    public static final int et_url_input = 2131296647;
    public static final int et_verify_code = 2131296648;
    public static final int exitUntilCollapsed = 2131296649;
    /**
     * The exo_ names take 24 consecutive values, 2131296650 to 2131296673 (offsets 394 to 417).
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
    /**
     * exo_vr is the last exo_ entry, at offset 417.
     */
    public static final int exo_vr = 2131296673;
    public static final int expand = 2131296674;
    public static final int expand_activities_button = 2131296675;
    public static final int expanded_menu = 2131296676;
    public static final int fade = 2131296677;
    public static final int fill = 2131296678;
    public static final int fill_horizontal = 2131296679;
    public static final int fill_vertical = 2131296680;
    public static final int filled = 2131296681;
    /**
     * first_day_of_month is at offset 426.
     */
    public static final int first_day_of_month = 2131296682;
    public static final int first_image = 2131296683;
    public static final int fit = 2131296684;
    public static final int fitToContents = 2131296685;
    public static final int fixed = 2131296686;
    public static final int fixed_height = 2131296687;
    public static final int fixed_width = 2131296688;
    /**
     * flClickArea (offset 433) follows fixed_width because 'l' sorts after 'i'. The fl names with
     * an uppercase third letter come before the fl_ names, because 'C' to 'V' sort before '_'.
     */
    public static final int flClickArea = 2131296689;
    public static final int flCover = 2131296690;
    public static final int flPpt = 2131296691;
    public static final int flSpeed = 2131296692;
    public static final int flStatus = 2131296693;
    public static final int flVideo = 2131296694;
    /**
     * The fl_ names run from fl_applause at offset 439 to fl_zan at 453.
     */
    public static final int fl_applause = 2131296695;
    public static final int fl_current = 2131296696;
    public static final int fl_et = 2131296697;
    public static final int fl_green = 2131296698;
    public static final int fl_img = 2131296699;
    public static final int fl_mid_container = 2131296700;
    public static final int fl_nice_hear = 2131296701;
    public static final int fl_prize = 2131296702;
    public static final int fl_red = 2131296703;
    public static final int fl_rl_full_screen = 2131296704;
    public static final int fl_score = 2131296705;
    public static final int fl_video = 2131296706;
    public static final int fl_whiteboard = 2131296707;
    public static final int fl_yellow = 2131296708;
    public static final int fl_zan = 2131296709;
    /**
     * flashLightIv (offset 454) comes after every fl_ name, because '_' (95) sorts before 'a' (97)
     * at the third character.
     */
    public static final int flashLightIv = 2131296710;
    public static final int flashLightLayout = 2131296711;
    public static final int flashLightTv = 2131296712;
    public static final int flip = 2131296713;
    public static final int floating = 2131296714;
    public static final int folder_list = 2131296715;
    public static final int forever = 2131296716;
    public static final int forget_password = 2131296717;
    /**
     * fragment_classroom_btn_back is a blank final at offset 462.
     */
    public static final int fragment_classroom_btn_back;

    static {
        // This block assigns 2131296718, one above forget_password (2131296717).
        fragment_classroom_btn_back = 2131296718;
    }

    /**
     * fragment_container_view_tag is inline at offset 463. "container" follows "classroom" because
     * 'o' sorts after 'l'.
     */
    public static final int fragment_container_view_tag = 2131296719;
    public static final int frameContent = 2131296720;
    public static final int front = 2131296721;
    public static final int full_id = 2131296722;
    public static final int full_screen_close = 2131296723;
    public static final int full_screen_next = 2131296724;
    public static final int full_screen_pre = 2131296725;
    public static final int fullscreen = 2131296726;
    /**
     * The geshu_id_ names take offsets 471 to 477.
     */
    public static final int geshu_id_back = 2131296727;
    public static final int geshu_id_markname = 2131296728;
    public static final int geshu_id_name = 2131296729;
    public static final int geshu_id_page1 = 2131296730;
    public static final int geshu_id_page2 = 2131296731;
    public static final int geshu_id_save = 2131296732;
    public static final int geshu_id_title = 2131296733;
    public static final int get_verify_code_countdown = 2131296734;
    public static final int ghost_view = 2131296735;
    public static final int ghost_view_holder = 2131296736;
    public static final int glide_custom_view_target_tag = 2131296737;
    public static final int gone = 2131296738;
    public static final int graph = 2131296739;
    public static final int graph_wrap = 2131296740;
    public static final int green = 2131296741;
    public static final int group_divider = 2131296742;
    public static final int grouping = 2131296743;
    public static final int groups = 2131296744;
    public static final int gv = 2131296745;
    public static final int gv_king_district = 2131296746;
    public static final int gv_king_district_hf = 2131296747;
    public static final int headerLayout = 2131296748;
    public static final int hideable = 2131296749;
    public static final int history_class_ware_loading = 2131296750;
    public static final int hms_message_text = 2131296751;
    public static final int hms_progress_bar = 2131296752;
    public static final int hms_progress_text = 2131296753;
    public static final int home = 2131296754;
    public static final int homeAsUp = 2131296755;
    /**
     * This starts the longest cluster of homework_ blank finals. homework_add_voice is exactly
     * offset 500 (2131296756 - 2131296256).
     */
    public static final int homework_add_voice;

    static {
        // This block assigns 2131296756, one above homeAsUp (2131296755). In "home_" versus
        // "homeA", 'A' sorts before 'w'.
        homework_add_voice = 2131296756;
    }

    /**
     * homework_btn_edit is a blank final at offset 501.
     */
    public static final int homework_btn_edit;

    static {
        homework_btn_edit = 2131296757;
    }

    /**
     * homework_button_continue is offset 502. "btn" sorts before "but" because 't' comes before
     * 'u'.
     */
    public static final int homework_button_continue;

    static {
        homework_button_continue = 2131296758;
    }

    /**
     * homework_button_quit is offset 503, after continue because 'q' sorts after 'c'.
     */
    public static final int homework_button_quit;

    static {
        homework_button_quit = 2131296759;
    }

    /**
     * homework_correct_btn_back is a blank final at offset 504. It is distinct from btn_back and
     * the other *_btn_back fields.
     */
    public static final int homework_correct_btn_back;

    static {
        homework_correct_btn_back = 2131296760;
    }

    /**
     * homework_correct_info is a blank final at offset 505.
     */
    public static final int homework_correct_info;

    static {
        homework_correct_info = 2131296761;
    }

    /**
     * homework_correct_picture_grid_list is at offset 506.
     */
    public static final int homework_correct_picture_grid_list;

    static {
        homework_correct_picture_grid_list = 2131296762;
    }

    /**
     * homework_correct_rating_bar is at offset 507.
     */
    public static final int homework_correct_rating_bar;

    static {
        homework_correct_rating_bar = 2131296763;
    }

    /**
     * This inline constant (offset 508) comes between blank finals. "status" sorts after "rating"
     * and before "text".
     */
    public static final int homework_correct_status_student_info = 2131296764;
    /**
     * homework_correct_text_input_count is a blank final at offset 509.
     */
    public static final int homework_correct_text_input_count;

    static {
        homework_correct_text_input_count = 2131296765;
    }

    /**
     * homework_correct_voice_list is offset 510, the last homework_correct_ entry.
     */
    public static final int homework_correct_voice_list;

    static {
        homework_correct_voice_list = 2131296766;
    }

    /**
     * homework_detail_btn_back is a blank final at offset 511. The homework_detail_ names take
     * offsets 511 to 515.
     */
    public static final int homework_detail_btn_back;

    static {
        homework_detail_btn_back = 2131296767;
    }

    /**
     * homework_detail_loading is a blank final at offset 512.
     */
    public static final int homework_detail_loading;

    static {
        homework_detail_loading = 2131296768;
    }

    /**
     * homework_detail_picture_grid_list is at offset 513.
     */
    public static final int homework_detail_picture_grid_list;

    static {
        homework_detail_picture_grid_list = 2131296769;
    }

    /**
     * homework_detail_text is at offset 514.
     */
    public static final int homework_detail_text;

    static {
        homework_detail_text = 2131296770;
    }

    /**
     * homework_detail_voice_list is at offset 515.
     */
    public static final int homework_detail_voice_list;

    static {
        homework_detail_voice_list = 2131296771;
    }

    /**
     * homework_media_add_space is a blank final at offset 516.
     */
    public static final int homework_media_add_space;

    static {
        homework_media_add_space = 2131296772;
    }

    /**
     * homework_picture is inline at offset 517. It comes before its longer variants because a
     * prefix sorts first.
     */
    public static final int homework_picture = 2131296773;
    /**
     * homework_picture_cancel_select is a blank final at offset 518. "cancel" sorts before
     * "delete".
     */
    public static final int homework_picture_cancel_select;

    static {
        homework_picture_cancel_select = 2131296774;
    }

    /**
     * homework_picture_delete is inline at offset 519, between two blank finals.
     */
    public static final int homework_picture_delete = 2131296775;
    /**
     * homework_picture_grid_list is a blank final at offset 520.
     */
    public static final int homework_picture_grid_list;

    static {
        homework_picture_grid_list = 2131296776;
    }

    /**
     * homework_practice_data is at offset 521. "practice" follows "picture" because 'r' sorts
     * after 'i'.
     */
    public static final int homework_practice_data;

    static {
        homework_practice_data = 2131296777;
    }

    /**
     * homework_practice_data_hint is at offset 522, right after its prefix.
     */
    public static final int homework_practice_data_hint;

    static {
        homework_practice_data_hint = 2131296778;
    }

    /**
     * homework_recording_layout and homework_recording_want_cancel_layout are inline at offsets
     * 523 and 524.
     */
    public static final int homework_recording_layout = 2131296779;
    public static final int homework_recording_want_cancel_layout = 2131296780;
    /**
     * homework_submit_info is a blank final at offset 525.
     */
    public static final int homework_submit_info;

    static {
        homework_submit_info = 2131296781;
    }

    /**
     * homework_text_input_count is a blank final at offset 526.
     */
    public static final int homework_text_input_count;

    static {
        homework_text_input_count = 2131296782;
    }

    /**
     * Offsets 527 to 530 are inline homework_video_ and homework_voice_ constants. "vid" sorts
     * before "voi".
     */
    public static final int homework_video_icon = 2131296783;
    public static final int homework_voice_delete = 2131296784;
    public static final int homework_voice_layout = 2131296785;
    public static final int homework_voice_length = 2131296786;
    /**
     * homework_voice_list is offset 531 and ends the homework_ block. "list" follows "length"
     * because 'i' sorts after 'e'.
     */
    public static final int homework_voice_list;

    static {
        homework_voice_list = 2131296787;
    }

    /**
     * honorRequest is at offset 532 and is inline.
     */
    public static final int honorRequest = 2131296788;
    public static final int horizontal = 2131296789;
    public static final int ib_delete = 2131296790;
    public static final int ic_popular = 2131296791;
    public static final int ic_warning = 2131296792;
    /**
     * icon is at offset 537. icon_group follows at 538 as the longer name.
     */
    public static final int icon = 2131296793;
    public static final int icon_group = 2131296794;
    public static final int id_recycler = 2131296795;
    public static final int iea_ll_singer = 2131296796;
    public static final int ifRoom = 2131296797;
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
     * img is at offset 553. Names with an uppercase letter after "img", such as imgAudio, come
     * before the img_ names.
     */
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
    public static final int img_all_mute = 2131296822;
    public static final int img_angle = 2131296823;
    public static final int img_applause = 2131296824;
    public static final int img_arrow = 2131296825;
    public static final int img_back = 2131296826;
    public static final int img_camera = 2131296827;
    public static final int img_camera_close = 2131296828;
    public static final int img_camera_on_off = 2131296829;
    public static final int img_camera_switcher = 2131296830;
    public static final int img_camera_switcher_big = 2131296831;
    public static final int img_camera_switcher_phone = 2131296832;
    public static final int img_circle_left = 2131296833;
    public static final int img_circle_right = 2131296834;
    public static final int img_clear = 2131296835;
    public static final int img_close = 2131296836;
    public static final int img_courseware = 2131296837;
    public static final int img_cover = 2131296838;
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
    public static final int img_horizontal = 2131296850;
    public static final int img_icon = 2131296851;
    public static final int img_last_select = 2131296852;
    public static final int img_left_icon = 2131296853;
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
    public static final int img_noti = 2131296868;
    public static final int img_paint = 2131296869;
    /**
     * img_picture is a blank final at offset 614, inside a long run of inline img_ constants.
     */
    public static final int img_picture;

    static {
        // This block assigns 2131296870, one above img_paint (2131296869).
        img_picture = 2131296870;
    }

    /**
     * img_prize is inline again at offset 615.
     */
    public static final int img_prize = 2131296871;
    public static final int img_projection = 2131296872;
    public static final int img_publish_video = 2131296873;
    public static final int img_publish_video_big = 2131296874;
    public static final int img_publish_video_phone = 2131296875;
    public static final int img_qrcode = 2131296876;
    public static final int img_raise = 2131296877;
    public static final int img_record = 2131296878;
    public static final int img_refresh = 2131296879;
    public static final int img_remove = 2131296880;
    public static final int img_reversal_camera = 2131296881;
    public static final int img_reversal_camera_big = 2131296882;
    public static final int img_revoke = 2131296883;
    public static final int img_right_icon = 2131296884;
    public static final int img_score = 2131296885;
    public static final int img_score_lib = 2131296886;
    public static final int img_screenshot = 2131296887;
    public static final int img_switch_device_select = 2131296888;
    public static final int img_teacher_camera_close = 2131296889;
    public static final int img_two_device_select = 2131296890;
    public static final int img_use_help = 2131296891;
    public static final int img_vertical = 2131296892;
    public static final int img_vice_device_reverse_camera = 2131296893;
    public static final int img_wb_close = 2131296894;
    public static final int img_wb_publish = 2131296895;
    public static final int img_zan = 2131296896;
    /**
     * inc_projection_tag_big and inc_projection_tag_small take offsets 641 and 642. "big" sorts
     * before "small".
     */
    public static final int inc_projection_tag_big = 2131296897;
    public static final int inc_projection_tag_small = 2131296898;
    public static final int indicator_container = 2131296899;
    public static final int info = 2131296900;
    public static final int invisible = 2131296901;
    public static final int italic = 2131296902;
    public static final int item_child_protection_agreement = 2131296903;
    public static final int item_host_profile_single = 2131296904;
    public static final int item_touch_helper_previous_elevation = 2131296905;
    public static final int item_user_agreement = 2131296906;
    /**
     * ivArrow, ivImage, ivPicture and ivPlay (offsets 651 to 654) come before every iv_ name,
     * because uppercase letters sort before '_'.
     */
    public static final int ivArrow = 2131296907;
    public static final int ivImage = 2131296908;
    public static final int ivPicture = 2131296909;
    public static final int ivPlay = 2131296910;
    /**
     * iv_aip_comment_recording_bg_gif is a blank final at offset 655.
     */
    public static final int iv_aip_comment_recording_bg_gif;

    static {
        iv_aip_comment_recording_bg_gif = 2131296911;
    }

    /**
     * iv_aip_comment_recording_gif is offset 656. It follows bg_gif because 'b' sorts before 'g'.
     */
    public static final int iv_aip_comment_recording_gif;

    static {
        iv_aip_comment_recording_gif = 2131296912;
    }

    /**
     * The trailing underscore is part of the name. iv_aip_submit_voice_ is a blank final at offset
     * 657.
     */
    public static final int iv_aip_submit_voice_;

    static {
        iv_aip_submit_voice_ = 2131296913;
    }

    /**
     * iv_avatar is a blank final at offset 658.
     */
    public static final int iv_avatar;

    static {
        iv_avatar = 2131296914;
    }

    /**
     * iv_banner is inline at offset 659.
     */
    public static final int iv_banner = 2131296915;
    public static final int iv_book_cover = 2131296916;
    public static final int iv_category = 2131296917;
    /**
     * iv_dialog_share_comment_close is a blank final at offset 662.
     */
    public static final int iv_dialog_share_comment_close;

    static {
        iv_dialog_share_comment_close = 2131296918;
    }

    /**
     * iv_dialog_student_multi_video_select is inline at offset 663. "student" follows "share"
     * because 't' sorts after 'h'.
     */
    public static final int iv_dialog_student_multi_video_select = 2131296919;
    public static final int iv_dot = 2131296920;
    public static final int iv_finish_record = 2131296921;
    public static final int iv_fullscreen = 2131296922;
    public static final int iv_history_class_ware_search_key_clear = 2131296923;
    public static final int iv_host_profile_combined = 2131296924;
    public static final int iv_left = 2131296925;
    public static final int iv_loading = 2131296926;
    public static final int iv_music_instrument_image = 2131296927;
    public static final int iv_music_instrument_select_dialog_close = 2131296928;
    public static final int iv_mute = 2131296929;
    public static final int iv_next_month = 2131296930;
    public static final int iv_online_practice_class_video_area_enlarge_control = 2131296931;
    /**
     * iv_organization_select is a blank final at offset 676.
     */
    public static final int iv_organization_select;

    static {
        iv_organization_select = 2131296932;
    }

    /**
     * iv_photo is inline at offset 677.
     */
    public static final int iv_photo = 2131296933;
    public static final int iv_play = 2131296934;
    public static final int iv_practice_online_class_enable_student_operate_score = 2131296935;
    public static final int iv_practice_online_class_exit = 2131296936;
    public static final int iv_practice_online_class_self_micro_phone_control = 2131296937;
    public static final int iv_practice_online_class_student_paint = 2131296938;
    public static final int iv_practice_online_class_video_expend_control = 2131296939;
    public static final int iv_pre_month = 2131296940;
    public static final int iv_record_status = 2131296941;
    public static final int iv_record_want_cancel_status = 2131296942;
    public static final int iv_red_pot = 2131296943;
    public static final int iv_right = 2131296944;
    public static final int iv_score_switch_page_next = 2131296945;
    public static final int iv_score_switch_page_pre = 2131296946;
    public static final int iv_series_book_group_cover = 2131296947;
    /**
     * iv_setting is a blank final at offset 692.
     */
    public static final int iv_setting;

    static {
        iv_setting = 2131296948;
    }

    /**
     * iv_video is inline at offset 693.
     */
    public static final int iv_video = 2131296949;
    public static final int iv_vip = 2131296950;
    public static final int iv_white_board_demo_video_close = 2131296951;
    /**
     * jumpToEnd and jumpToStart take offsets 696 and 697, then jump_ad takes 698, because
     * uppercase 'T' sorts before '_'.
     */
    public static final int jumpToEnd = 2131296952;
    public static final int jumpToStart = 2131296953;
    public static final int jump_ad = 2131296954;
    public static final int labeled = 2131296955;
    public static final int largeLabel = 2131296956;
    public static final int last_select_day = 2131296957;
    public static final int last_select_day_ignore_current = 2131296958;
    public static final int layout = 2131296959;
    public static final int layout_aspect_ratio = 2131296960;
    public static final int layout_bottom = 2131296961;
    public static final int layout_rotate_wheel = 2131296962;
    public static final int layout_scale_wheel = 2131296963;
    public static final int layout_top = 2131296964;
    public static final int layout_top_video_window_content = 2131296965;
    public static final int left = 2131296966;
    public static final int left_back = 2131296967;
    public static final int line = 2131296968;
    public static final int line0 = 2131296969;
    public static final int line1 = 2131296970;
    public static final int line2 = 2131296971;
    public static final int line3 = 2131296972;
    public static final int line_vertical = 2131296973;
    public static final int linear = 2131296974;
    public static final int listMode = 2131296975;
    /**
     * list_host_profile is a blank final at offset 720.
     */
    public static final int list_host_profile;

    static {
        list_host_profile = 2131296976;
    }

    /**
     * list_instrument_type is inline at offset 721.
     */
    public static final int list_instrument_type = 2131296977;
    public static final int list_item = 2131296978;
    /**
     * list_tab_workbench is a blank final at offset 723.
     */
    public static final int list_tab_workbench;

    static {
        list_tab_workbench = 2131296979;
    }

    /**
     * This inline constant (offset 724) sits between two blank finals. It comes before
     * when_class_section_occur because 'c' sorts before 'w'.
     */
    public static final int list_tab_workbench_course_overview = 2131296980;
    /**
     * list_tab_workbench_when_class_section_occur is a blank final at offset 725.
     */
    public static final int list_tab_workbench_when_class_section_occur;

    static {
        list_tab_workbench_when_class_section_occur = 2131296981;
    }

    /**
     * llNetworkError, llTop and llTopActionBar take offsets 726 to 728, ahead of every ll_ name.
     */
    public static final int llNetworkError = 2131296982;
    public static final int llTop = 2131296983;
    public static final int llTopActionBar = 2131296984;
    /**
     * ll____ (offset 729) comes before ll_aip_submit_voice_ because its fourth character '_' (95)
     * sorts before 'a' (97).
     */
    public static final int ll____ = 2131296985;
    /**
     * ll_aip_submit_voice_ is a blank final at offset 730.
     */
    public static final int ll_aip_submit_voice_;

    static {
        ll_aip_submit_voice_ = 2131296986;
    }

    public static final int ll_all_mute = 2131296987;
    public static final int ll_app_update_dialog_content = 2131296988;
    /**
     * ll_app_update_log is a blank final at offset 733.
     */
    public static final int ll_app_update_log;

    static {
        ll_app_update_log = 2131296989;
    }

    /**
     * ll_assign_practice_select_student is a blank final at offset 734.
     */
    public static final int ll_assign_practice_select_student;

    static {
        ll_assign_practice_select_student = 2131296990;
    }

    public static final int ll_btn = 2131296991;
    public static final int ll_camera = 2131296992;
    public static final int ll_camera_switch = 2131296993;
    public static final int ll_clear = 2131296994;
    public static final int ll_container = 2131296995;
    public static final int ll_content = 2131296996;
    /**
     * ll_course_comment_content_input_single_student is a blank final at offset 741.
     */
    public static final int ll_course_comment_content_input_single_student;

    static {
        ll_course_comment_content_input_single_student = 2131296997;
    }

    public static final int ll_course_comment_empty = 2131296998;
    public static final int ll_courseware = 2131296999;
    /**
     * ll_daily_exam_paper_report_student_list is a blank final at offset 744. Its block sets
     * 2131297000, the first value in the 2131297xxx range.
     */
    public static final int ll_daily_exam_paper_report_student_list;

    static {
        ll_daily_exam_paper_report_student_list = 2131297000;
    }

    /**
     * ll_detect is inline at offset 745. The offset of a 2131297xxx value is its last three digits
     * plus 744, so here 1 + 744 = 745.
     */
    public static final int ll_detect = 2131297001;
    public static final int ll_enter_class_score = 2131297002;
    public static final int ll_eraser = 2131297003;
    public static final int ll_eraser_operation = 2131297004;
    /**
     * ll_et_course_comment_input is a blank final at offset 749 (5 + 744).
     */
    public static final int ll_et_course_comment_input;

    static {
        ll_et_course_comment_input = 2131297005;
    }

    public static final int ll_exit = 2131297006;
    /**
     * ll_fragment_classroom_btn_back is a blank final at offset 751 (7 + 744).
     */
    public static final int ll_fragment_classroom_btn_back;

    static {
        ll_fragment_classroom_btn_back = 2131297007;
    }

    public static final int ll_gv = 2131297008;
    public static final int ll_helper = 2131297009;
    public static final int ll_history_score_group_content = 2131297010;
    public static final int ll_history_score_group_empty = 2131297011;
    /**
     * Five ll_homework_ blank finals follow in a row, at offsets 756 to 760 (values 2131297012 to
     * 2131297016).
     */
    public static final int ll_homework_picture_select_from_gallery;

    static {
        ll_homework_picture_select_from_gallery = 2131297012;
    }

    /**
     * ll_homework_picture_take_picture is offset 757. "take_picture" sorts before "take_video".
     */
    public static final int ll_homework_picture_take_picture;

    static {
        ll_homework_picture_take_picture = 2131297013;
    }

    /**
     * ll_homework_picture_take_video is offset 758.
     */
    public static final int ll_homework_picture_take_video;

    static {
        ll_homework_picture_take_video = 2131297014;
    }

    /**
     * ll_homework_practice_data_select is offset 759.
     */
    public static final int ll_homework_practice_data_select;

    static {
        ll_homework_practice_data_select = 2131297015;
    }

    /**
     * ll_homework_select is offset 760 and ends the run of five blank finals.
     */
    public static final int ll_homework_select;

    static {
        ll_homework_select = 2131297016;
    }

    public static final int ll_img = 2131297017;
    public static final int ll_instruments_switch = 2131297018;
    public static final int ll_item_album = 2131297019;
    public static final int ll_item_take = 2131297020;
    public static final int ll_last_section = 2131297021;
    public static final int ll_login_network_check = 2131297022;
    public static final int ll_microphone = 2131297023;
    public static final int ll_microphone_record = 2131297024;
    public static final int ll_mirror_mirror = 2131297025;
    public static final int ll_more = 2131297026;
    public static final int ll_more_microphone = 2131297027;
    /**
     * ll_need_student_submission_homework is a blank final at offset 772 (28 + 744).
     */
    public static final int ll_need_student_submission_homework;

    static {
        ll_need_student_submission_homework = 2131297028;
    }

    public static final int ll_network_error = 2131297029;
    public static final int ll_no_content = 2131297030;
    public static final int ll_noti = 2131297031;
    public static final int ll_online_class_student = 2131297032;
    public static final int ll_online_class_teacher = 2131297033;
    public static final int ll_online_practice_class_video_area_enlarge_control = 2131297034;
    public static final int ll_online_practice_class_video_switch_mirror = 2131297035;
    public static final int ll_paint = 2131297036;
    public static final int ll_paint_select = 2131297037;
    public static final int ll_password_login = 2131297038;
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
    public static final int ll_speed_up = 2131297054;
    public static final int ll_student_homework_correct_status = 2131297055;
    public static final int ll_student_manage = 2131297056;
    public static final int ll_student_video = 2131297057;
    public static final int ll_students = 2131297058;
    public static final int ll_switch_device = 2131297059;
    /**
     * ll_tab_workbench_class_section_empty is a blank final at offset 804 (60 + 744).
     */
    public static final int ll_tab_workbench_class_section_empty;

    static {
        ll_tab_workbench_class_section_empty = 2131297060;
    }

    public static final int ll_title = 2131297061;
    public static final int ll_two_device = 2131297062;
    public static final int ll_user_profile_container = 2131297063;
    public static final int ll_verify_code_login = 2131297064;
    public static final int ll_video_info1 = 2131297065;
    public static final int ll_videos = 2131297066;
    public static final int ll_waiting_big = 2131297067;
    public static final int ll_waiting_small = 2131297068;
    public static final int ll_wb_action = 2131297069;
    public static final int ll_wb_publishing = 2131297070;
    public static final int ll_week = 2131297071;
    /**
     * ll_workbench_module_sub_name is a blank final at offset 816 (72 + 744).
     */
    public static final int ll_workbench_module_sub_name;

    static {
        ll_workbench_module_sub_name = 2131297072;
    }

    /**
     * The four load_more_ names are inline at offsets 817 to 820.
     */
    public static final int load_more_load_complete_view = 2131297073;
    public static final int load_more_load_end_view = 2131297074;
    public static final int load_more_load_fail_view = 2131297075;
    public static final int load_more_loading_view = 2131297076;
    /**
     * loading is a blank final at offset 821 (77 + 744). It is distinct from
     * course_comment_loading and the other *_loading fields.
     */
    public static final int loading;

    static {
        loading = 2131297077;
    }

    public static final int loading_progress = 2131297078;
    public static final int loading_text = 2131297079;
    public static final int lock_screen = 2131297080;
    public static final int login = 2131297081;
    public static final int login_password_input = 2131297082;
    public static final int longImg = 2131297083;
    public static final int ltr = 2131297084;
    public static final int lvSpeed = 2131297085;
    public static final int lv_score = 2131297086;
    public static final int masked = 2131297087;
    /**
     * media_actions, at offset 832 (88 + 744), is the 833rd of 1665 fields and so sits exactly in
     * the middle of the table.
     */
    public static final int media_actions = 2131297088;
    public static final int media_player = 2131297089;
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
     * The mobcommon_ names start at offset 844 (100 + 744).
     */
    public static final int mobcommon_authorize_dialog_accept_tv = 2131297100;
    public static final int mobcommon_authorize_dialog_content_tv = 2131297101;
    public static final int mobcommon_authorize_dialog_reject_tv = 2131297102;
    public static final int mobcommon_authorize_dialog_title_tv = 2131297103;
    public static final int mobile_navigation = 2131297104;
    public static final int mobpush_app_name_tv = 2131297105;
    public static final int mobpush_content_container = 2131297106;
    public static final int mobpush_content_layout = 2131297107;
    public static final int mobpush_custom_large_icon = 2131297108;
    public static final int mobpush_custom_notification_content_tv = 2131297109;
    public static final int mobpush_custom_notification_title_tv = 2131297110;
    public static final int mobpush_custome_app_name_tv = 2131297111;
    public static final int mobpush_custome_small_icon = 2131297112;
    public static final int mobpush_custome_timestamp = 2131297113;
    public static final int mobpush_notification_bg = 2131297114;
    public static final int mobpush_notification_button = 2131297115;
    public static final int mobpush_notification_close_iv = 2131297116;
    public static final int mobpush_notification_custom_three_container = 2131297117;
    public static final int mobpush_notification_subtitle_tv = 2131297118;
    public static final int mobpush_notification_title_tv = 2131297119;
    public static final int mobpush_place_hold = 2131297120;
    public static final int mobpush_small_icon = 2131297121;
    public static final int mode_all = 2131297122;
    public static final int mode_fix = 2131297123;
    public static final int mode_only_current = 2131297124;
    /**
     * module_daily_exam_practice_report_list_all_student is a blank final at offset 869.
     */
    public static final int module_daily_exam_practice_report_list_all_student;

    static {
        module_daily_exam_practice_report_list_all_student = 2131297125;
    }

    /**
     * module_daily_report_daily_report_list is offset 870. "report_d" sorts before "report_l".
     */
    public static final int module_daily_report_daily_report_list;

    static {
        module_daily_report_daily_report_list = 2131297126;
    }

    /**
     * module_daily_report_list_all_student is offset 871, the third blank final in a row.
     */
    public static final int module_daily_report_list_all_student;

    static {
        module_daily_report_list_all_student = 2131297127;
    }

    /**
     * module_exam_paper_item_content is inline at offset 872.
     */
    public static final int module_exam_paper_item_content = 2131297128;
    public static final int mon = 2131297129;
    public static final int month_grid = 2131297130;
    public static final int month_navigation_bar = 2131297131;
    public static final int month_navigation_fragment_toggle = 2131297132;
    public static final int month_navigation_next = 2131297133;
    public static final int month_navigation_previous = 2131297134;
    public static final int month_title = 2131297135;
    public static final int motion_base = 2131297136;
    /**
     * The mtrl_ names run from offset 881 to 901.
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
    public static final int muilt_device_student_master_device_view = 2131297158;
    public static final int muilt_device_student_wait_teacher_in = 2131297159;
    public static final int multi_device_wait_student_in_in_teacher = 2131297160;
    public static final int multi_mode = 2131297161;
    public static final int multiply = 2131297162;
    public static final int musicSeekBar = 2131297163;
    public static final int name = 2131297164;
    public static final int name_layout = 2131297165;
    public static final int name_textview = 2131297166;
    /**
     * nav_bar is a blank final at offset 911 (167 + 744).
     */
    public static final int nav_bar;

    static {
        nav_bar = 2131297167;
    }

    /**
     * nav_controller_view_tag is inline at offset 912. "controller" sorts after "bar".
     */
    public static final int nav_controller_view_tag = 2131297168;
    public static final int nav_host_fragment = 2131297169;
    public static final int nav_host_fragment_container = 2131297170;
    public static final int nav_view = 2131297171;
    public static final int navigation_classroom = 2131297172;
    public static final int navigation_education = 2131297173;
    public static final int navigation_header_container = 2131297174;
    public static final int navigation_me = 2131297175;
    public static final int navigation_partner = 2131297176;
    public static final int navigation_student = 2131297177;
    public static final int navigation_tiku = 2131297178;
    public static final int navigation_timetable = 2131297179;
    public static final int navigation_workbench = 2131297180;
    /**
     * need_not_submit_homework_status_flag is a blank final at offset 925.
     */
    public static final int need_not_submit_homework_status_flag;

    static {
        need_not_submit_homework_status_flag = 2131297181;
    }

    /**
     * need_student_submission_homework is offset 926. "need_s" follows "need_n" because 's' sorts
     * after 'n'.
     */
    public static final int need_student_submission_homework;

    static {
        need_student_submission_homework = 2131297182;
    }

    /**
     * need_student_submission_homework_select_fixed is offset 927, the longer name after its
     * prefix.
     */
    public static final int need_student_submission_homework_select_fixed;

    static {
        need_student_submission_homework_select_fixed = 2131297183;
    }

    public static final int negativeBtn = 2131297184;
    public static final int negativeLayout = 2131297185;
    /**
     * nested_scrollview_assign_homework is a blank final at offset 930.
     */
    public static final int nested_scrollview_assign_homework;

    static {
        nested_scrollview_assign_homework = 2131297186;
    }

    /**
     * nested_scrollview_personal_comment is offset 931. 'p' sorts after 'a'.
     */
    public static final int nested_scrollview_personal_comment;

    static {
        nested_scrollview_personal_comment = 2131297187;
    }

    /**
     * network_signal_big is inline at offset 932.
     */
    public static final int network_signal_big = 2131297188;
    public static final int network_signal_small = 2131297189;
    public static final int never = 2131297190;
    public static final int noScroll = 2131297191;
    public static final int none = 2131297192;
    public static final int normal = 2131297193;
    public static final int notification_background = 2131297194;
    public static final int notification_item = 2131297195;
    public static final int notification_item_custome_one = 2131297196;
    public static final int notification_main_column = 2131297197;
    public static final int notification_main_column_container = 2131297198;
    public static final int number = 2131297199;
    public static final int numberPassword = 2131297200;
    public static final int off = 2131297201;
    public static final int on = 2131297202;
    public static final int onAttachStateChangeListener = 2131297203;
    public static final int onDateChanged = 2131297204;
    public static final int one = 2131297205;
    public static final int online_class_history_class_ware_item_select_flag = 2131297206;
    public static final int online_class_lv_student_list = 2131297207;
    public static final int online_class_manager_student_name = 2131297208;
    public static final int online_class_platform_score_item_select_flag = 2131297209;
    public static final int online_class_student_manager_ll_layout = 2131297210;
    public static final int online_practice_class_video_switch_mirror = 2131297211;
    public static final int online_practice_video_container_in_student = 2131297212;
    public static final int online_practice_video_container_wait_teacher = 2131297213;
    public static final int online_practice_video_switch_video_container = 2131297214;
    public static final int online_practice_video_switch_video_container_wait_ = 2131297215;
    public static final int online_practice_video_switch_video_control = 2131297216;
    public static final int only_month_view = 2131297217;
    public static final int only_week_view = 2131297218;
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
    public static final int pb = 2131297229;
    public static final int pb_detecting = 2131297230;
    public static final int pdfView = 2131297231;
    public static final int peekHeight = 2131297232;
    public static final int percent = 2131297233;
    public static final int permissionIcon = 2131297234;
    public static final int permissionText = 2131297235;
    public static final int permissionsLayout = 2131297236;
    /**
     * personal_comment_add_picture is a blank final at offset 981. The personal_comment_ names
     * fill offsets 981 to 989.
     */
    public static final int personal_comment_add_picture;

    static {
        personal_comment_add_picture = 2131297237;
    }

    /**
     * personal_comment_add_voice is offset 982.
     */
    public static final int personal_comment_add_voice;

    static {
        personal_comment_add_voice = 2131297238;
    }

    /**
     * personal_comment_btn_back is offset 983.
     */
    public static final int personal_comment_btn_back;

    static {
        personal_comment_btn_back = 2131297239;
    }

    /**
     * personal_comment_hint is the only inline constant among the personal_comment_ names, at
     * offset 984.
     */
    public static final int personal_comment_hint = 2131297240;
    /**
     * personal_comment_media_add_space is a blank final at offset 985.
     */
    public static final int personal_comment_media_add_space;

    static {
        personal_comment_media_add_space = 2131297241;
    }

    /**
     * personal_comment_picture_grid_list is offset 986.
     */
    public static final int personal_comment_picture_grid_list;

    static {
        personal_comment_picture_grid_list = 2131297242;
    }

    /**
     * personal_comment_student_info is offset 987.
     */
    public static final int personal_comment_student_info;

    static {
        personal_comment_student_info = 2131297243;
    }

    /**
     * personal_comment_text_input_count is offset 988.
     */
    public static final int personal_comment_text_input_count;

    static {
        personal_comment_text_input_count = 2131297244;
    }

    /**
     * personal_comment_voice_list is offset 989, the end of the run.
     */
    public static final int personal_comment_voice_list;

    static {
        personal_comment_voice_list = 2131297245;
    }

    /**
     * pfl_book is inline at offset 990.
     */
    public static final int pfl_book = 2131297246;
    /**
     * pfl_profile is a blank final at offset 991.
     */
    public static final int pfl_profile;

    static {
        pfl_profile = 2131297247;
    }

    /**
     * pfl_score_tab is inline at offset 992.
     */
    public static final int pfl_score_tab = 2131297248;
    /**
     * pfl_webview is a blank final at offset 993.
     */
    public static final int pfl_webview;

    static {
        pfl_webview = 2131297249;
    }

    /**
     * pictureLeftBack is inline at offset 994. It comes before picture_id_preview because 'L'
     * sorts before '_'.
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
    public static final int player = 2131297262;
    public static final int position = 2131297263;
    public static final int positiveBtn = 2131297264;
    public static final int positiveLayout = 2131297265;
    public static final int postLayout = 2131297266;
    public static final int practice_comment_webView = 2131297267;
    public static final int practice_online_class_switch_video = 2131297268;
    public static final int practice_online_class_top_bar = 2131297269;
    public static final int preview_image = 2131297270;
    public static final int preview_layout = 2131297271;
    public static final int preview_pager = 2131297272;
    public static final int preview_view = 2131297273;
    public static final int progress = 2131297274;
    public static final int progressBar = 2131297275;
    public static final int progress_circular = 2131297276;
    public static final int progress_horizontal = 2131297277;
    public static final int progress_view = 2131297278;
    /**
     * ptl_course_list is a blank final at offset 1023 (279 + 744).
     */
    public static final int ptl_course_list;

    static {
        ptl_course_list = 2131297279;
    }

    /**
     * ptl_list is inline at offset 1024.
     */
    public static final int ptl_list = 2131297280;
    public static final int ptr_classic_header_rotate_view = 2131297281;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131297282;
    public static final int ptr_classic_header_rotate_view_header_text = 2131297283;
    public static final int ptr_classic_header_rotate_view_header_title = 2131297284;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131297285;
    public static final int pure_cyan = 2131297286;
    public static final int pure_teal = 2131297287;
    public static final int radio = 2131297288;
    public static final int random = 2131297289;
    public static final int range_mode = 2131297290;
    public static final int ratio = 2131297291;
    /**
     * record_time is a blank final at offset 1036.
     */
    public static final int record_time;

    static {
        record_time = 2131297292;
    }

    /**
     * record_tips is inline at offset 1037. "tips" follows "time" because 'p' sorts after 'm'.
     */
    public static final int record_tips = 2131297293;
    public static final int rectangles = 2131297294;
    public static final int recyclerView = 2131297295;
    public static final int red = 2131297296;
    public static final int repeatPlay = 2131297297;
    public static final int reset_password_get_verify_code_countdown = 2131297298;
    public static final int reverseSawtooth = 2131297299;
    public static final int right = 2131297300;
    public static final int right_icon = 2131297301;
    public static final int right_side = 2131297302;
    public static final int rlAlbum = 2131297303;
    public static final int rlCatalogue = 2131297304;
    public static final int rlMiddle = 2131297305;
    public static final int rlRight = 2131297306;
    public static final int rlSeekBar = 2131297307;
    /**
     * rl_add_picture is a blank final at offset 1052.
     */
    public static final int rl_add_picture;

    static {
        rl_add_picture = 2131297308;
    }

    public static final int rl_add_voice = 2131297309;
    public static final int rl_bottom = 2131297310;
    public static final int rl_content_list = 2131297311;
    public static final int rl_course_common_content = 2131297312;
    public static final int rl_homework_picture = 2131297313;
    public static final int rl_homework_submit = 2131297314;
    public static final int rl_image_layout = 2131297315;
    /**
     * rl_module_daily_exam_practice_report_list_all_student is a blank final at offset 1060.
     */
    public static final int rl_module_daily_exam_practice_report_list_all_student;

    static {
        rl_module_daily_exam_practice_report_list_all_student = 2131297316;
    }

    /**
     * rl_module_daily_report_list_all_student is offset 1061.
     */
    public static final int rl_module_daily_report_list_all_student;

    static {
        rl_module_daily_report_list_all_student = 2131297317;
    }

    public static final int rl_music_instrument_image_bg = 2131297318;
    /**
     * rl_record_recording is a blank final at offset 1063.
     */
    public static final int rl_record_recording;

    static {
        rl_record_recording = 2131297319;
    }

    /**
     * rl_record_stopping is offset 1064. 's' sorts after 'r'.
     */
    public static final int rl_record_stopping;

    static {
        rl_record_stopping = 2131297320;
    }

    public static final int rl_time = 2131297321;
    public static final int rl_tool = 2131297322;
    public static final int rl_video_big = 2131297323;
    public static final int rl_video_container = 2131297324;
    public static final int rl_video_small = 2131297325;
    public static final int rl_wb_container = 2131297326;
    public static final int roll_call_to_do = 2131297327;
    /**
     * root is at offset 1072. rootView and rootViewBg follow as longer names.
     */
    public static final int root = 2131297328;
    public static final int rootView = 2131297329;
    public static final int rootViewBg = 2131297330;
    public static final int rotate_scroll_wheel = 2131297331;
    public static final int rounded = 2131297332;
    public static final int row_index_key = 2131297333;
    public static final int rtl = 2131297334;
    public static final int rules_txt = 2131297335;
    /**
     * rvCourse is a blank final at offset 1080. It follows rules_txt because 'v' sorts after 'u',
     * and it comes before rvImg because 'C' sorts before 'I'.
     */
    public static final int rvCourse;

    static {
        rvCourse = 2131297336;
    }

    public static final int rvImg = 2131297337;
    public static final int rvThumbList = 2131297338;
    public static final int rv_book_list = 2131297339;
    public static final int rv_gallery = 2131297340;
    public static final int rv_history_score_group = 2131297341;
    /**
     * rv_homework_correct_status is a blank final at offset 1086.
     */
    public static final int rv_homework_correct_status;

    static {
        rv_homework_correct_status = 2131297342;
    }

    public static final int rv_multi_student = 2131297343;
    public static final int sat = 2131297344;
    public static final int save_non_transition_alpha = 2131297345;
    public static final int save_overlay_view = 2131297346;
    public static final int sawtooth = 2131297347;
    public static final int sbProgress = 2131297348;
    public static final int sbVideo = 2131297349;
    public static final int scale = 2131297350;
    public static final int scale_scroll_wheel = 2131297351;
    public static final int score_btn_back = 2131297352;
    public static final int score_content_switch_view = 2131297353;
    public static final int score_content_switch_view_student = 2131297354;
    public static final int score_content_tabLayout = 2131297355;
    public static final int score_content_viewPager = 2131297356;
    public static final int score_switch_next_score = 2131297357;
    public static final int score_switch_pre_score = 2131297358;
    public static final int screen = 2131297359;
    public static final int screen_shot_count = 2131297360;
    public static final int scroll = 2131297361;
    public static final int scrollIndicatorDown = 2131297362;
    public static final int scrollIndicatorUp = 2131297363;
    public static final int scrollView = 2131297364;
    public static final int scroll_layout = 2131297365;
    public static final int scroll_view = 2131297366;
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
    public static final int selectLayout = 2131297378;
    public static final int select_bar_layout = 2131297379;
    public static final int select_dialog_listview = 2131297380;
    public static final int select_to_delete = 2131297381;
    public static final int selected = 2131297382;
    public static final int sharesdk_agreement_dialog_accept_tv = 2131297383;
    public static final int sharesdk_agreement_dialog_reject_tv = 2131297384;
    public static final int sharing_flag = 2131297385;
    public static final int shortcut = 2131297386;
    public static final int showCustom = 2131297387;
    public static final int showHome = 2131297388;
    public static final int showTitle = 2131297389;
    public static final int show_mine_video = 2131297390;
    public static final int shrink = 2131297391;
    public static final int simple_controls_cancel = 2131297392;
    public static final int simple_controls_confirm = 2131297393;
    public static final int simple_controls_rotate_left = 2131297394;
    public static final int simple_controls_wrapper = 2131297395;
    /**
     * simple_video is a blank final at offset 1140.
     */
    public static final int simple_video;

    static {
        simple_video = 2131297396;
    }

    public static final int sin = 2131297397;
    public static final int single_device_class_video_switch_student = 2131297398;
    public static final int single_device_single_student_class_layout = 2131297399;
    public static final int single_device_single_student_class_video_switch_teacher = 2131297400;
    public static final int single_device_single_student_class_video_switch_teacher_fff = 2131297401;
    public static final int single_mode = 2131297402;
    public static final int size_layout = 2131297403;
    public static final int skipCollapsed = 2131297404;
    public static final int slide = 2131297405;
    public static final int smallLabel = 2131297406;
    public static final int small_close = 2131297407;
    public static final int small_id = 2131297408;
    public static final int snackbar_action = 2131297409;
    public static final int snackbar_text = 2131297410;
    public static final int snap = 2131297411;
    public static final int snapMargins = 2131297412;
    public static final int snapshot_master_video = 2131297413;
    public static final int snapshot_vice_video = 2131297414;
    public static final int spacer = 2131297415;
    public static final int special_effects_controller_view_tag = 2131297416;
    public static final int spherical_gl_surface_view = 2131297417;
    public static final int splash_content = 2131297418;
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
    public static final int ssdk_sina_web_title_id = 2131297429;
    public static final int ssdk_sms_id_clCountry = 2131297430;
    public static final int ssdk_sms_id_et_put_identify = 2131297431;
    public static final int ssdk_sms_id_ivSearch = 2131297432;
    public static final int ssdk_sms_id_iv_clear = 2131297433;
    public static final int ssdk_sms_id_llSearch = 2131297434;
    public static final int ssdk_sms_id_llTitle = 2131297435;
    public static final int ssdk_sms_id_ll_back = 2131297436;
    public static final int ssdk_sms_id_tv_title = 2131297437;
    public static final int standard = 2131297438;
    /**
     * star_desc is a blank final at offset 1183.
     */
    public static final int star_desc;

    static {
        star_desc = 2131297439;
    }

    public static final int start = 2131297440;
    public static final int startHorizontal = 2131297441;
    public static final int startVertical = 2131297442;
    public static final int state_aspect_ratio = 2131297443;
    public static final int state_rotate = 2131297444;
    public static final int state_scale = 2131297445;
    public static final int staticLayout = 2131297446;
    public static final int staticPostLayout = 2131297447;
    /**
     * status_bar is a blank final at offset 1192. status_bar_latest_event_content follows at 1193.
     */
    public static final int status_bar;

    static {
        status_bar = 2131297448;
    }

    public static final int status_bar_latest_event_content = 2131297449;
    public static final int stop = 2131297450;
    public static final int stretch = 2131297451;
    public static final int student = 2131297452;
    public static final int studentInStudent = 2131297453;
    public static final int studentMasterInTeacher = 2131297454;
    public static final int studentViceInTeacher = 2131297455;
    public static final int student_count_should_to = 2131297456;
    public static final int student_manager_microphone_control = 2131297457;
    public static final int student_manager_student_paint_control = 2131297458;
    /**
     * student_submit_homework_status is a blank final at offset 1203.
     */
    public static final int student_submit_homework_status;

    static {
        student_submit_homework_status = 2131297459;
    }

    public static final int student_un_comment_avotar = 2131297460;
    public static final int student_vice_device_view = 2131297461;
    public static final int student_watch_video = 2131297462;
    public static final int student_white_board_mask = 2131297463;
    public static final int sub_title = 2131297464;
    public static final int submenuarrow = 2131297465;
    public static final int submit_area = 2131297466;
    public static final int sun = 2131297467;
    public static final int surfaceView = 2131297468;
    public static final int surface_container = 2131297469;
    public static final int surface_view = 2131297470;
    public static final int sv_video = 2131297471;
    public static final int symble_img0 = 2131297472;
    public static final int symble_img1 = 2131297473;
    public static final int symble_img2 = 2131297474;
    public static final int tabMode = 2131297475;
    public static final int tab_score_scroll_flag = 2131297476;
    public static final int tab_score_scroll_flag_2 = 2131297477;
    public static final int tab_score_search_2 = 2131297478;
    /**
     * tab_workbench_AppBarLayout is a blank final at offset 1223. Uppercase 'A' sorts before the
     * lowercase 'a' of the next name.
     */
    public static final int tab_workbench_AppBarLayout;

    static {
        tab_workbench_AppBarLayout = 2131297479;
    }

    /**
     * tab_workbench_agency_switch is a blank final at offset 1224.
     */
    public static final int tab_workbench_agency_switch;

    static {
        tab_workbench_agency_switch = 2131297480;
    }

    /**
     * The tab_workbench_btn_ names are inline at offsets 1225 to 1230.
     */
    public static final int tab_workbench_btn_class_dai_shang_ke = 2131297481;
    public static final int tab_workbench_btn_class_ji_jiang_shang_ke = 2131297482;
    public static final int tab_workbench_btn_class_yi_dian_ming = 2131297483;
    public static final int tab_workbench_btn_comment = 2131297484;
    public static final int tab_workbench_btn_dai_dian_ming = 2131297485;
    public static final int tab_workbench_btn_homework = 2131297486;
    /**
     * tab_workbench_content_loading is a blank final at offset 1231.
     */
    public static final int tab_workbench_content_loading;

    static {
        tab_workbench_content_loading = 2131297487;
    }

    /**
     * tab_workbench_content_viewPager_3 is offset 1232.
     */
    public static final int tab_workbench_content_viewPager_3;

    static {
        tab_workbench_content_viewPager_3 = 2131297488;
    }

    /**
     * tab_workbench_coordinator_layout and tab_workbench_course_to_do_list are inline at offsets
     * 1233 and 1234.
     */
    public static final int tab_workbench_coordinator_layout = 2131297489;
    public static final int tab_workbench_course_to_do_list = 2131297490;
    /**
     * tab_workbench_nested_scrolled_view is a blank final at offset 1235.
     */
    public static final int tab_workbench_nested_scrolled_view;

    static {
        tab_workbench_nested_scrolled_view = 2131297491;
    }

    /**
     * tab_workbench_ptl_1 is offset 1236, and tab_workbench_ptl_2 follows at 1237.
     */
    public static final int tab_workbench_ptl_1;

    static {
        tab_workbench_ptl_1 = 2131297492;
    }

    public static final int tab_workbench_ptl_2;

    static {
        tab_workbench_ptl_2 = 2131297493;
    }

    /**
     * tab_workbench_tab_item_course_list is offset 1238.
     */
    public static final int tab_workbench_tab_item_course_list;

    static {
        tab_workbench_tab_item_course_list = 2131297494;
    }

    /**
     * tab_workbench_teacher_avatar is offset 1239.
     */
    public static final int tab_workbench_teacher_avatar;

    static {
        tab_workbench_teacher_avatar = 2131297495;
    }

    /**
     * tab_workbench_teacher_name is offset 1240, the last tab_workbench_ entry.
     */
    public static final int tab_workbench_teacher_name;

    static {
        tab_workbench_teacher_name = 2131297496;
    }

    /**
     * The tag_ names are inline at offsets 1241 to 1253.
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
    public static final int textEnd = 2131297527;
    public static final int textPassword = 2131297528;
    public static final int textSpacerNoButtons = 2131297529;
    public static final int textSpacerNoTitle = 2131297530;
    public static final int textStart = 2131297531;
    public static final int textWatcher = 2131297532;
    public static final int text_input_end_icon = 2131297533;
    public static final int text_input_start_icon = 2131297534;
    public static final int text_view_crop = 2131297535;
    public static final int text_view_rotate = 2131297536;
    public static final int text_view_scale = 2131297537;
    public static final int textinput_counter = 2131297538;
    public static final int textinput_error = 2131297539;
    public static final int textinput_helper_text = 2131297540;
    public static final int textinput_placeholder = 2131297541;
    public static final int textinput_prefix_text = 2131297542;
    public static final int textinput_suffix_text = 2131297543;
    public static final int textureView = 2131297544;
    public static final int texture_view = 2131297545;
    public static final int third_app_dl_progress_text = 2131297546;
    public static final int third_app_dl_progressbar = 2131297547;
    public static final int third_app_warn_text = 2131297548;
    public static final int thumb = 2131297549;
    public static final int time = 2131297550;
    public static final int time_view = 2131297551;
    /**
     * title is at offset 1296. It is distinct from tv_title (1533) and _tv_title (25).
     */
    public static final int title = 2131297552;
    public static final int titleDividerNoCustom = 2131297553;
    public static final int titleViewBg = 2131297554;
    public static final int title_container = 2131297555;
    public static final int title_template = 2131297556;
    public static final int to_correct = 2131297557;
    public static final int toast_text = 2131297558;
    public static final int toggle = 2131297559;
    public static final int toolbar = 2131297560;
    public static final int toolbar_title = 2131297561;
    public static final int top = 2131297562;
    public static final int topPanel = 2131297563;
    public static final int top_line = 2131297564;
    public static final int top_video_window_network_signal_view = 2131297565;
    public static final int top_window_sharing_screen_flag = 2131297566;
    public static final int total = 2131297567;
    public static final int touch_outside = 2131297568;
    public static final int transitionToEnd = 2131297569;
    public static final int transitionToStart = 2131297570;
    public static final int transition_current_scene = 2131297571;
    public static final int transition_layout_save = 2131297572;
    public static final int transition_position = 2131297573;
    public static final int transition_scene_layoutid_cache = 2131297574;
    public static final int transition_transform = 2131297575;
    public static final int triangle = 2131297576;
    /**
     * The tv names with an uppercase letter right after "tv", such as tvCamera, start at offset
     * 1321 and all come before tv_.
     */
    public static final int tvCamera = 2131297577;
    public static final int tvCheck = 2131297578;
    public static final int tvCourseNum = 2131297579;
    public static final int tvCurrent = 2131297580;
    public static final int tvDesc = 2131297581;
    public static final int tvDuration = 2131297582;
    public static final int tvLoading = 2131297583;
    public static final int tvMediaNum = 2131297584;
    public static final int tvPageNum = 2131297585;
    public static final int tvPurchased = 2131297586;
    public static final int tvRefresh = 2131297587;
    public static final int tvSpeed = 2131297588;
    public static final int tvTitle = 2131297589;
    /**
     * tv_PlayPause, tv_Quit and tv_Stop (offsets 1334 to 1336) come before tv_about, because
     * uppercase letters sort before lowercase ones.
     */
    public static final int tv_PlayPause = 2131297590;
    public static final int tv_Quit = 2131297591;
    public static final int tv_Stop = 2131297592;
    public static final int tv_about = 2131297593;
    public static final int tv_acknowledge = 2131297594;
    public static final int tv_action = 2131297595;
    public static final int tv_add = 2131297596;
    public static final int tv_add_score = 2131297597;
    /**
     * tv_agency_select_cancel is a blank final at offset 1342.
     */
    public static final int tv_agency_select_cancel;

    static {
        tv_agency_select_cancel = 2131297598;
    }

    /**
     * tv_agency_select_confirm is offset 1343. "confirm" follows "cancel" because 'o' sorts after
     * 'a'.
     */
    public static final int tv_agency_select_confirm;

    static {
        tv_agency_select_confirm = 2131297599;
    }

    /**
     * tv_aip_cancel_submit is a blank final at offset 1344.
     */
    public static final int tv_aip_cancel_submit;

    static {
        tv_aip_cancel_submit = 2131297600;
    }

    public static final int tv_album = 2131297601;
    public static final int tv_all_leave = 2131297602;
    public static final int tv_all_mute = 2131297603;
    public static final int tv_angle_recommend = 2131297604;
    public static final int tv_another_device = 2131297605;
    public static final int tv_app_update_log_item = 2131297606;
    public static final int tv_assigned = 2131297607;
    public static final int tv_auxiliary_device = 2131297608;
    public static final int tv_book_author = 2131297609;
    public static final int tv_book_press = 2131297610;
    public static final int tv_book_title = 2131297611;
    public static final int tv_camera = 2131297612;
    public static final int tv_cancel = 2131297613;
    public static final int tv_cancel_account = 2131297614;
    /**
     * tv_cancel_app_update is a blank final at offset 1359.
     */
    public static final int tv_cancel_app_update;

    static {
        tv_cancel_app_update = 2131297615;
    }

    public static final int tv_category = 2131297616;
    public static final int tv_class_statistic_agency = 2131297617;
    public static final int tv_clear = 2131297618;
    public static final int tv_confirm = 2131297619;
    /**
     * tv_confirm_app_update is a blank final at offset 1364.
     */
    public static final int tv_confirm_app_update;

    static {
        tv_confirm_app_update = 2131297620;
    }

    public static final int tv_content = 2131297621;
    public static final int tv_copy_number = 2131297622;
    public static final int tv_countdown = 2131297623;
    /**
     * Five tv_course_comment_ blank finals follow in a row, at offsets 1368 to 1372.
     */
    public static final int tv_course_comment_course_status_absence;

    static {
        tv_course_comment_course_status_absence = 2131297624;
    }

    /**
     * tv_course_comment_course_status_leave is offset 1369.
     */
    public static final int tv_course_comment_course_status_leave;

    static {
        tv_course_comment_course_status_leave = 2131297625;
    }

    /**
     * tv_course_comment_course_status_present is offset 1370.
     */
    public static final int tv_course_comment_course_status_present;

    static {
        tv_course_comment_course_status_present = 2131297626;
    }

    /**
     * tv_course_comment_course_status_wait_roll_call is offset 1371.
     */
    public static final int tv_course_comment_course_status_wait_roll_call;

    static {
        tv_course_comment_course_status_wait_roll_call = 2131297627;
    }

    /**
     * tv_course_comment_input_content is offset 1372.
     */
    public static final int tv_course_comment_input_content;

    static {
        tv_course_comment_input_content = 2131297628;
    }

    /**
     * tv_course_comment_student_name is inline at offset 1373.
     */
    public static final int tv_course_comment_student_name = 2131297629;
    public static final int tv_course_countdown_student = 2131297630;
    public static final int tv_course_countdown_teacher = 2131297631;
    public static final int tv_courseware = 2131297632;
    public static final int tv_current = 2131297633;
    /**
     * Six tv_daily_exam_paper_report_ blank finals take offsets 1378 to 1383, ordered by the text
     * after that prefix.
     */
    public static final int tv_daily_exam_paper_report_correct_rate;

    static {
        tv_daily_exam_paper_report_correct_rate = 2131297634;
    }

    /**
     * tv_daily_exam_paper_report_date is offset 1379.
     */
    public static final int tv_daily_exam_paper_report_date;

    static {
        tv_daily_exam_paper_report_date = 2131297635;
    }

    /**
     * tv_daily_exam_paper_report_institute_grade is offset 1380.
     */
    public static final int tv_daily_exam_paper_report_institute_grade;

    static {
        tv_daily_exam_paper_report_institute_grade = 2131297636;
    }

    /**
     * tv_daily_exam_paper_report_question_count is offset 1381.
     */
    public static final int tv_daily_exam_paper_report_question_count;

    static {
        tv_daily_exam_paper_report_question_count = 2131297637;
    }

    /**
     * tv_daily_exam_paper_report_student_name is offset 1382.
     */
    public static final int tv_daily_exam_paper_report_student_name;

    static {
        tv_daily_exam_paper_report_student_name = 2131297638;
    }

    /**
     * tv_daily_exam_paper_report_wrong_question_count is offset 1383.
     */
    public static final int tv_daily_exam_paper_report_wrong_question_count;

    static {
        tv_daily_exam_paper_report_wrong_question_count = 2131297639;
    }

    /**
     * tv_data_pick_cancel is inline at offset 1384.
     */
    public static final int tv_data_pick_cancel = 2131297640;
    public static final int tv_date_pick_confirm = 2131297641;
    public static final int tv_debug = 2131297642;
    public static final int tv_delivery_address = 2131297643;
    public static final int tv_deny = 2131297644;
    public static final int tv_desc = 2131297645;
    public static final int tv_detect = 2131297646;
    public static final int tv_device_txt = 2131297647;
    public static final int tv_dial_phone = 2131297648;
    public static final int tv_dialog_agreement = 2131297649;
    public static final int tv_duration = 2131297650;
    public static final int tv_empty = 2131297651;
    public static final int tv_end = 2131297652;
    public static final int tv_enter = 2131297653;
    public static final int tv_eraser = 2131297654;
    public static final int tv_exit = 2131297655;
    public static final int tv_finish = 2131297656;
    public static final int tv_folder_name = 2131297657;
    public static final int tv_get_verify_code = 2131297658;
    public static final int tv_gif = 2131297659;
    public static final int tv_helper = 2131297660;
    public static final int tv_hint = 2131297661;
    /**
     * tv_homework_all is a blank final at offset 1406.
     */
    public static final int tv_homework_all;

    static {
        tv_homework_all = 2131297662;
    }

    /**
     * tv_homework_correct is inline at offset 1407.
     */
    public static final int tv_homework_correct = 2131297663;
    /**
     * tv_homework_done is a blank final at offset 1408.
     */
    public static final int tv_homework_done;

    static {
        tv_homework_done = 2131297664;
    }

    /**
     * tv_homework_no_need and tv_homework_submit are inline at offsets 1409 and 1410.
     */
    public static final int tv_homework_no_need = 2131297665;
    public static final int tv_homework_submit = 2131297666;
    /**
     * tv_homework_wait is a blank final at offset 1411.
     */
    public static final int tv_homework_wait;

    static {
        tv_homework_wait = 2131297667;
    }

    public static final int tv_horizontal = 2131297668;
    public static final int tv_host_profile_combined = 2131297669;
    /**
     * tv_index is a blank final at offset 1414.
     */
    public static final int tv_index;

    static {
        tv_index = 2131297670;
    }

    public static final int tv_info = 2131297671;
    public static final int tv_isGif = 2131297672;
    public static final int tv_jenkins_build_git_branch = 2131297673;
    public static final int tv_jenkins_build_number = 2131297674;
    public static final int tv_jump = 2131297675;
    public static final int tv_know = 2131297676;
    public static final int tv_known = 2131297677;
    public static final int tv_last_class_data = 2131297678;
    public static final int tv_leave = 2131297679;
    public static final int tv_left = 2131297680;
    public static final int tv_len = 2131297681;
    public static final int tv_loading = 2131297682;
    public static final int tv_login_version_info = 2131297683;
    public static final int tv_long_chart = 2131297684;
    public static final int tv_lunar = 2131297685;
    public static final int tv_main_device = 2131297686;
    public static final int tv_manage = 2131297687;
    public static final int tv_microphone = 2131297688;
    public static final int tv_microphone_detect = 2131297689;
    public static final int tv_microphone_detect_desc = 2131297690;
    public static final int tv_microphone_detect_result_bad = 2131297691;
    public static final int tv_microphone_detect_result_good = 2131297692;
    public static final int tv_microphone_result = 2131297693;
    public static final int tv_modify_password_phone = 2131297694;
    public static final int tv_month_day = 2131297695;
    public static final int tv_more_microphone = 2131297696;
    public static final int tv_musicStatus = 2131297697;
    public static final int tv_musicTime = 2131297698;
    public static final int tv_musicTotal = 2131297699;
    public static final int tv_music_instrument_name = 2131297700;
    public static final int tv_name = 2131297701;
    public static final int tv_network_detect = 2131297702;
    public static final int tv_network_detect_result = 2131297703;
    public static final int tv_network_error = 2131297704;
    public static final int tv_network_tag = 2131297705;
    public static final int tv_next = 2131297706;
    /**
     * tv_nickname is a blank final at offset 1451.
     */
    public static final int tv_nickname;

    static {
        tv_nickname = 2131297707;
    }

    public static final int tv_no = 2131297708;
    public static final int tv_no_content = 2131297709;
    public static final int tv_noti = 2131297710;
    public static final int tv_number_info = 2131297711;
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
    public static final int tv_password_input_hide_password = 2131297722;
    public static final int tv_password_input_show_password = 2131297723;
    public static final int tv_password_login = 2131297724;
    public static final int tv_personal_info = 2131297725;
    public static final int tv_phone = 2131297726;
    public static final int tv_pick = 2131297727;
    public static final int tv_practice_online_class_video_control = 2131297728;
    public static final int tv_profile_title = 2131297729;
    public static final int tv_projection = 2131297730;
    public static final int tv_prompt = 2131297731;
    public static final int tv_push_code = 2131297732;
    public static final int tv_rasie = 2131297733;
    public static final int tv_record = 2131297734;
    public static final int tv_record_length = 2131297735;
    public static final int tv_refresh = 2131297736;
    public static final int tv_remain_desc = 2131297737;
    public static final int tv_remain_time = 2131297738;
    public static final int tv_requirement = 2131297739;
    public static final int tv_reset_password_clear_phone = 2131297740;
    public static final int tv_reset_password_get_verify_code = 2131297741;
    public static final int tv_retry = 2131297742;
    public static final int tv_revoke = 2131297743;
    public static final int tv_right = 2131297744;
    public static final int tv_router_test = 2131297745;
    public static final int tv_scanner_router_test = 2131297746;
    public static final int tv_score_desc = 2131297747;
    public static final int tv_score_lib = 2131297748;
    public static final int tv_score_mode = 2131297749;
    public static final int tv_score_name = 2131297750;
    public static final int tv_score_switch_page_current = 2131297751;
    public static final int tv_score_switch_page_total = 2131297752;
    public static final int tv_score_switch_page_total_slash = 2131297753;
    public static final int tv_select_mode = 2131297754;
    public static final int tv_select_student = 2131297755;
    /**
     * tv_select_student_hint is a blank final at offset 1500.
     */
    public static final int tv_select_student_hint;

    static {
        tv_select_student_hint = 2131297756;
    }

    public static final int tv_selected = 2131297757;
    public static final int tv_selected_art_type = 2131297758;
    public static final int tv_selected_day = 2131297759;
    /**
     * tv_selected_students is a blank final at offset 1504.
     */
    public static final int tv_selected_students;

    static {
        tv_selected_students = 2131297760;
    }

    public static final int tv_series_book_count_info = 2131297761;
    public static final int tv_series_book_group_name = 2131297762;
    public static final int tv_service_contact = 2131297763;
    public static final int tv_set_main = 2131297764;
    public static final int tv_setting_phone = 2131297765;
    public static final int tv_setting_version = 2131297766;
    /**
     * tv_share_comment is a blank final at offset 1511.
     */
    public static final int tv_share_comment;

    static {
        tv_share_comment = 2131297767;
    }

    public static final int tv_sign = 2131297768;
    public static final int tv_simple_password_warning = 2131297769;
    public static final int tv_speaker_detect = 2131297770;
    public static final int tv_speaker_detect_result = 2131297771;
    public static final int tv_speaker_detect_result_bad = 2131297772;
    public static final int tv_speaker_detect_result_good = 2131297773;
    public static final int tv_speaker_result = 2131297774;
    public static final int tv_speed_up = 2131297775;
    public static final int tv_sub_hint = 2131297776;
    public static final int tv_sub_title = 2131297777;
    public static final int tv_switch_device = 2131297778;
    public static final int tv_switch_device_desc = 2131297779;
    public static final int tv_switch_encrypt_decrypt = 2131297780;
    public static final int tv_switch_env = 2131297781;
    /**
     * tv_tab_workbench_class_section_empty_text is a blank final at offset 1526.
     */
    public static final int tv_tab_workbench_class_section_empty_text;

    static {
        tv_tab_workbench_class_section_empty_text = 2131297782;
    }

    /**
     * tv_tab_workbench_organization is offset 1527.
     */
    public static final int tv_tab_workbench_organization;

    static {
        tv_tab_workbench_organization = 2131297783;
    }

    public static final int tv_take = 2131297784;
    public static final int tv_teacher_name = 2131297785;
    public static final int tv_test = 2131297786;
    public static final int tv_time = 2131297787;
    public static final int tv_tips = 2131297788;
    /**
     * tv_title is a blank final at offset 1533. _tv_title (offset 25) is an inline constant 1508
     * lower.
     */
    public static final int tv_title;

    static {
        tv_title = 2131297789;
    }

    /**
     * tv_title_center is inline at offset 1534, right after its prefix name.
     */
    public static final int tv_title_center = 2131297790;
    public static final int tv_title_useless = 2131297791;
    public static final int tv_to_assign = 2131297792;
    public static final int tv_total_time = 2131297793;
    public static final int tv_two_device = 2131297794;
    public static final int tv_two_device_desc = 2131297795;
    public static final int tv_upload = 2131297796;
    public static final int tv_upload_score0 = 2131297797;
    public static final int tv_upload_score1 = 2131297798;
    public static final int tv_verify_code_login = 2131297799;
    public static final int tv_version = 2131297800;
    public static final int tv_vertical = 2131297801;
    public static final int tv_video_info0 = 2131297802;
    public static final int tv_video_info1 = 2131297803;
    /**
     * tv_vip_info is a blank final at offset 1548.
     */
    public static final int tv_vip_info;

    static {
        tv_vip_info = 2131297804;
    }

    public static final int tv_waiting = 2131297805;
    public static final int tv_waiting_small = 2131297806;
    public static final int tv_wb_upload = 2131297807;
    public static final int tv_wb_video_demo = 2131297808;
    public static final int tv_welcome = 2131297809;
    /**
     * tv_workbench_module_empty_hint is a blank final at offset 1554.
     */
    public static final int tv_workbench_module_empty_hint;

    static {
        tv_workbench_module_empty_hint = 2131297810;
    }

    /**
     * tv_workbench_module_empty_invite_student_button is offset 1555.
     */
    public static final int tv_workbench_module_empty_invite_student_button;

    static {
        tv_workbench_module_empty_invite_student_button = 2131297811;
    }

    public static final int tv_year = 2131297812;
    public static final int tv_yes = 2131297813;
    public static final int txt_assistant_flag = 2131297814;
    public static final int txt_instruction = 2131297815;
    public static final int txt_warning = 2131297816;
    public static final int ucrop = 2131297817;
    public static final int ucrop_frame = 2131297818;
    public static final int ucrop_photobox = 2131297819;
    public static final int un_submission = 2131297820;
    public static final int unchecked = 2131297821;
    public static final int uniform = 2131297822;
    public static final int unlabeled = 2131297823;
    public static final int up = 2131297824;
    public static final int useLogo = 2131297825;
    public static final int vEdge = 2131297826;
    public static final int v_dot = 2131297827;
    public static final int v_dot_submit = 2131297828;
    /**
     * v_line is a blank final at offset 1573.
     */
    public static final int v_line;

    static {
        v_line = 2131297829;
    }

    /**
     * v_line0, v_line1, v_line_hor and v_line_ver take offsets 1574 to 1577. Digits sort before
     * '_'.
     */
    public static final int v_line0 = 2131297830;
    public static final int v_line1 = 2131297831;
    public static final int v_line_hor = 2131297832;
    public static final int v_line_ver = 2131297833;
    public static final int v_mid = 2131297834;
    public static final int v_refer = 2131297835;
    /**
     * v_status is a blank final at offset 1580.
     */
    public static final int v_status;

    static {
        v_status = 2131297836;
    }

    public static final int version_layout = 2131297837;
    public static final int version_textview = 2131297838;
    public static final int vertical = 2131297839;
    public static final int video = 2131297840;
    public static final int videoContainer = 2131297841;
    public static final int videoController = 2131297842;
    public static final int videoLoading = 2131297843;
    public static final int videoPublishing = 2131297844;
    public static final int video_bg = 2131297845;
    public static final int video_container = 2131297846;
    public static final int video_container_big = 2131297847;
    public static final int video_container_small = 2131297848;
    public static final int video_decoder_gl_surface_view = 2131297849;
    public static final int video_expend_control_view_student = 2131297850;
    public static final int video_expend_control_view_teacher = 2131297851;
    public static final int video_full_screen = 2131297852;
    public static final int video_line = 2131297853;
    public static final int video_master = 2131297854;
    public static final int video_mirror = 2131297855;
    public static final int video_play_preview = 2131297856;
    public static final int video_share = 2131297857;
    public static final int video_sharing = 2131297858;
    public static final int video_switch_grid_11 = 2131297859;
    public static final int video_switch_grid_12 = 2131297860;
    public static final int video_switch_grid_21 = 2131297861;
    public static final int video_switch_grid_22 = 2131297862;
    public static final int video_switch_view_muilt_device_single_student_in_teacher = 2131297863;
    public static final int video_vice = 2131297864;
    public static final int video_view = 2131297865;
    public static final int viewBorder = 2131297866;
    public static final int view_container = 2131297867;
    public static final int view_count_tag = 2131297868;
    public static final int view_index_tag = 2131297869;
    public static final int view_offset_helper = 2131297870;
    public static final int view_overlay = 2131297871;
    public static final int view_practice_online_class_exit = 2131297872;
    public static final int view_practice_online_class_exit_student = 2131297873;
    public static final int view_tag = 2131297874;
    public static final int view_tree_lifecycle_owner = 2131297875;
    public static final int view_tree_saved_state_registry_owner = 2131297876;
    public static final int view_tree_view_model_store_owner = 2131297877;
    public static final int viewfinder_view = 2131297878;
    public static final int visible = 2131297879;
    public static final int visible_removing_fragment_view_tag = 2131297880;
    public static final int volume_progressbar = 2131297881;
    public static final int vp2 = 2131297882;
    public static final int vp_full_screen = 2131297883;
    public static final int vp_month = 2131297884;
    /**
     * vp_picture is a blank final at offset 1629.
     */
    public static final int vp_picture;

    static {
        vp_picture = 2131297885;
    }

    public static final int vp_week = 2131297886;
    public static final int vsv_student_video = 2131297887;
    public static final int wave_view = 2131297888;
    public static final int wb_video = 2131297889;
    public static final int wb_video_big = 2131297890;
    /**
     * wheel_view is a blank final at offset 1635.
     */
    public static final int wheel_view;

    static {
        wheel_view = 2131297891;
    }

    public static final int when_playing = 2131297892;
    public static final int widget_container = 2131297893;
    public static final int withText = 2131297894;
    public static final int withinBounds = 2131297895;
    /**
     * workbench_content_tabLayout is a blank final at offset 1640.
     */
    public static final int workbench_content_tabLayout;

    static {
        workbench_content_tabLayout = 2131297896;
    }

    /**
     * workbench_content_tabLayout_3 is offset 1641, the longer name after its prefix.
     */
    public static final int workbench_content_tabLayout_3;

    static {
        workbench_content_tabLayout_3 = 2131297897;
    }

    /**
     * Four workbench_daily_report_student_ blank finals take offsets 1642 to 1645.
     */
    public static final int workbench_daily_report_student_nick_name;

    static {
        workbench_daily_report_student_nick_name = 2131297898;
    }

    /**
     * workbench_daily_report_student_practice_duration is offset 1643.
     */
    public static final int workbench_daily_report_student_practice_duration;

    static {
        workbench_daily_report_student_practice_duration = 2131297899;
    }

    /**
     * workbench_daily_report_student_practice_score_count is offset 1644.
     */
    public static final int workbench_daily_report_student_practice_score_count;

    static {
        workbench_daily_report_student_practice_score_count = 2131297900;
    }

    /**
     * workbench_daily_report_student_practice_top_result is offset 1645.
     */
    public static final int workbench_daily_report_student_practice_top_result;

    static {
        workbench_daily_report_student_practice_top_result = 2131297901;
    }

    /**
     * The workbench_exam_paper_item_ names and workbench_module_exam_paper_grid_list are inline at
     * offsets 1646 to 1649.
     */
    public static final int workbench_exam_paper_item_grade = 2131297902;
    public static final int workbench_exam_paper_item_institute = 2131297903;
    public static final int workbench_exam_paper_item_paper_count = 2131297904;
    public static final int workbench_module_exam_paper_grid_list = 2131297905;
    /**
     * workbench_module_name is a blank final at offset 1650.
     */
    public static final int workbench_module_name;

    static {
        workbench_module_name = 2131297906;
    }

    /**
     * workbench_module_sub_name is offset 1651, the last blank final in the table.
     */
    public static final int workbench_module_sub_name;

    static {
        workbench_module_sub_name = 2131297907;
    }

    public static final int wrap = 2131297908;
    public static final int wrap_content = 2131297909;
    public static final int wrapper_controls = 2131297910;
    public static final int wrapper_reset_rotate = 2131297911;
    public static final int wrapper_rotate_by_angle = 2131297912;
    public static final int wrapper_states = 2131297913;
    public static final int wv = 2131297914;
    public static final int wv_white_board = 2131297915;
    public static final int wv_white_board_student = 2131297916;
    public static final int wv_white_board_student_wait = 2131297917;
    public static final int yellow = 2131297918;
    public static final int zero_corner_chip = 2131297919;
    /**
     * zoom is the highest value, at offset 1664, which makes 1665 fields in all. It is 16185727
     * below Integer.MAX_VALUE, so adding one to it cannot overflow an int.
     */
    public static final int zoom = 2131297920;
}
