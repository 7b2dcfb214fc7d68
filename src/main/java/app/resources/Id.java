/*
 * Holds integer identifiers as public static final int fields, read elsewhere as Id.name. The
 * names run in Java String order, where digits and capitals sort before the underscore and
 * lowercase letters sort after it. The values rise strictly along that order with gaps, so no two
 * fields share a value. All fields but four are compile-time constants; content, title, tv_deny
 * and tv_open are blank finals assigned in the static block at the end.
 */
package app.resources;

public final class Id {
    /**
     * As a compile-time constant, 2131296283 is copied into the code that reads it, so changing it
     * here alone does not update callers that are already compiled.
     */
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action fields hold the consecutive values 2131296284 to
     * 2131296315, one for each suffix from 0 through 31.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    /**
     * String order puts _10 through _19 between _1 and _2, so _10 gets 2131296286 rather than a
     * value after _9.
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
     * _2 is 2131296296 because _10 to _19 take 2131296286 to 2131296295 first.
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
    public static final int accessibility_custom_action_3 = 2131296307;
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    /**
     * _9 ends the run at 2131296315; action0 then skips 2131296316.
     */
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0 precedes action_bar because '0' sorts before '_'.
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
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    /**
     * The gap from 2131296336 to 2131296343 shows that values need not be consecutive; only their
     * order is kept.
     */
    public static final int add = 2131296343;
    public static final int alertTitle = 2131296356;
    public static final int async = 2131296373;
    public static final int auto = 2131296375;
    public static final int blocking = 2131296391;
    public static final int bottom = 2131296394;
    public static final int buttonPanel = 2131296444;
    public static final int cancel_action = 2131296452;
    public static final int center = 2131296459;
    public static final int checkbox = 2131296467;
    public static final int checked = 2131296468;
    public static final int chronometer = 2131296474;
    public static final int container = 2131296524;
    /**
     * As a blank final with no initializer, this is not a constant variable. It cannot appear as a
     * switch case label, and reading it runs the class initializer, which sets it to 2131296525 in
     * the static block.
     */
    public static final int content;
    /**
     * 2131296526 follows content at 2131296525 and container at 2131296524, so the order holds
     * even though content is assigned later.
     */
    public static final int contentPanel = 2131296526;
    public static final int coordinator = 2131296535;
    public static final int custom = 2131296569;
    public static final int customPanel = 2131296570;
    public static final int decor_content_parent = 2131296585;
    public static final int default_activity_button = 2131296586;
    public static final int design_bottom_sheet = 2131296590;
    public static final int design_menu_item_action_area = 2131296591;
    public static final int design_menu_item_action_area_stub = 2131296592;
    public static final int design_menu_item_text = 2131296593;
    public static final int design_navigation_view = 2131296594;
    public static final int dialog_button = 2131296595;
    public static final int edit_query = 2131296622;
    public static final int end = 2131296624;
    public static final int end_padder = 2131296625;
    public static final int expand_activities_button = 2131296675;
    public static final int expanded_menu = 2131296676;
    public static final int fill = 2131296678;
    public static final int filled = 2131296681;
    public static final int fixed = 2131296686;
    public static final int forever = 2131296716;
    public static final int fragment_container_view_tag = 2131296719;
    /**
     * The seven geshu_id fields take the consecutive values 2131296727 to 2131296733.
     */
    public static final int geshu_id_back = 2131296727;
    public static final int geshu_id_markname = 2131296728;
    public static final int geshu_id_name = 2131296729;
    public static final int geshu_id_page1 = 2131296730;
    public static final int geshu_id_page2 = 2131296731;
    public static final int geshu_id_save = 2131296732;
    public static final int geshu_id_title = 2131296733;
    public static final int ghost_view = 2131296735;
    public static final int gone = 2131296738;
    public static final int group_divider = 2131296742;
    public static final int home = 2131296754;
    public static final int icon = 2131296793;
    public static final int icon_group = 2131296794;
    public static final int image = 2131296800;
    /**
     * info at 2131296900 follows image at 2131296800, a gap of 100 with no fields in between.
     */
    public static final int info = 2131296900;
    public static final int invisible = 2131296901;
    public static final int italic = 2131296902;
    public static final int item_touch_helper_previous_elevation = 2131296905;
    public static final int labeled = 2131296955;
    public static final int largeLabel = 2131296956;
    public static final int left = 2131296966;
    public static final int line1 = 2131296970;
    public static final int line3 = 2131296972;
    /**
     * listMode comes before list_item because capital 'M' sorts before '_'.
     */
    public static final int listMode = 2131296975;
    public static final int list_item = 2131296978;
    public static final int masked = 2131297087;
    public static final int media_actions = 2131297088;
    public static final int message = 2131297095;
    public static final int mini = 2131297098;
    public static final int mtrl_child_content_container = 2131297146;
    public static final int mtrl_internal_children_alpha_tag = 2131297147;
    public static final int multiply = 2131297162;
    public static final int nav_controller_view_tag = 2131297168;
    public static final int nav_host_fragment_container = 2131297170;
    public static final int navigation_header_container = 2131297174;
    /**
     * none, normal and notification_background are consecutive from 2131297192 to 2131297194, and
     * notification_main_column then skips to 2131297197.
     */
    public static final int none = 2131297192;
    public static final int normal = 2131297193;
    public static final int notification_background = 2131297194;
    public static final int notification_main_column = 2131297197;
    public static final int notification_main_column_container = 2131297198;
    public static final int off = 2131297201;
    public static final int on = 2131297202;
    public static final int outline = 2131297219;
    public static final int packed = 2131297220;
    public static final int parallax = 2131297221;
    /**
     * parent, parentPanel and parent_matrix follow the same rule: the bare name comes first, then
     * the capital, then the underscore, with 2131297224 skipped between the last two.
     */
    public static final int parent = 2131297222;
    public static final int parentPanel = 2131297223;
    public static final int parent_matrix = 2131297225;
    public static final int percent = 2131297233;
    public static final int pin = 2131297261;
    public static final int progress_circular = 2131297276;
    public static final int progress_horizontal = 2131297277;
    public static final int radio = 2131297288;
    public static final int right = 2131297300;
    public static final int right_icon = 2131297301;
    public static final int right_side = 2131297302;
    public static final int save_non_transition_alpha = 2131297345;
    public static final int screen = 2131297359;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable sort this way because
     * capitals 'I' and 'V' come before lowercase 'a'. That gives 2131297362 to 2131297364 and then
     * 2131297367.
     */
    public static final int scrollIndicatorDown = 2131297362;
    public static final int scrollIndicatorUp = 2131297363;
    public static final int scrollView = 2131297364;
    public static final int scrollable = 2131297367;
    /**
     * The ten search_ fields run consecutively from 2131297368 to 2131297377.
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
    public static final int select_dialog_listview = 2131297380;
    public static final int selected = 2131297382;
    public static final int shortcut = 2131297386;
    public static final int smallLabel = 2131297406;
    public static final int snackbar_action = 2131297409;
    public static final int snackbar_text = 2131297410;
    public static final int spacer = 2131297415;
    public static final int split_action_bar = 2131297420;
    public static final int spread = 2131297422;
    public static final int spread_inside = 2131297423;
    public static final int src_atop = 2131297425;
    public static final int src_in = 2131297426;
    public static final int src_over = 2131297427;
    public static final int start = 2131297440;
    public static final int status_bar_latest_event_content = 2131297449;
    public static final int stretch = 2131297451;
    public static final int submenuarrow = 2131297465;
    public static final int submit_area = 2131297466;
    public static final int tabMode = 2131297475;
    /**
     * The eight tag_ fields are not consecutive: 2131297497 to 2131297500, then 2131297504, then
     * 2131297506 to 2131297508.
     */
    public static final int tag_accessibility_actions = 2131297497;
    public static final int tag_accessibility_clickable_spans = 2131297498;
    public static final int tag_accessibility_heading = 2131297499;
    public static final int tag_accessibility_pane_title = 2131297500;
    public static final int tag_screen_reader_focusable = 2131297504;
    public static final int tag_transition_group = 2131297506;
    public static final int tag_unhandled_key_event_manager = 2131297507;
    public static final int tag_unhandled_key_listeners = 2131297508;
    public static final int text = 2131297525;
    public static final int text2 = 2131297526;
    /**
     * textSpacerNoButtons sorts before textinput_counter because 'S' precedes 'i'.
     */
    public static final int textSpacerNoButtons = 2131297529;
    public static final int textSpacerNoTitle = 2131297530;
    public static final int textinput_counter = 2131297538;
    public static final int textinput_error = 2131297539;
    public static final int textinput_helper_text = 2131297540;
    public static final int time = 2131297550;
    /**
     * This is a blank final like content; its value 2131297552 sits between time at 2131297550 and
     * titleDividerNoCustom at 2131297553.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131297553;
    public static final int title_template = 2131297556;
    public static final int top = 2131297562;
    public static final int topPanel = 2131297563;
    public static final int touch_outside = 2131297568;
    /**
     * The five transition_ fields run consecutively from 2131297571 to 2131297575.
     */
    public static final int transition_current_scene = 2131297571;
    public static final int transition_layout_save = 2131297572;
    public static final int transition_position = 2131297573;
    public static final int transition_scene_layoutid_cache = 2131297574;
    public static final int transition_transform = 2131297575;
    /**
     * These blank finals are set to 2131297644 and 2131297720 in the static block, both between
     * transition_transform and unchecked.
     */
    public static final int tv_deny;
    public static final int tv_open;
    /**
     * unchecked resumes the compile-time constants after the gap from 2131297720 to 2131297821.
     */
    public static final int unchecked = 2131297821;
    public static final int uniform = 2131297822;
    public static final int unlabeled = 2131297823;
    public static final int up = 2131297824;
    public static final int view_offset_helper = 2131297870;
    public static final int visible = 2131297879;
    public static final int visible_removing_fragment_view_tag = 2131297880;
    /**
     * wrap and wrap_content are consecutive at 2131297908 and 2131297909, closing the sequence at
     * its largest value.
     */
    public static final int wrap = 2131297908;
    public static final int wrap_content = 2131297909;

    static {
        // The order of these assignments does not matter, since none of them reads another field.
        content = 2131296525;
        title = 2131297552;
        tv_deny = 2131297644;
        tv_open = 2131297720;
    }
}
