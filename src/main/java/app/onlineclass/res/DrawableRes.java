/*
 * Holds a table of named int constants, one per drawable name, so code can refer to an image,
 * shape, selector or animation by name instead of repeating a ten-digit literal. There are no
 * methods and no instance state: every field is public, static and final with a literal
 * initializer, which makes each a compile-time constant that javac copies into any class that
 * reads it. Values rise strictly from the first field to the last, so no two names share a number.
 * Between runs of consecutive values there are gaps that no name in this class fills.
 */
package app.onlineclass.res;

/**
 * Being final, the class cannot be subclassed. With no declared constructor Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static, so fields
 * are read through the class name. Because each field is a constant variable, any of them can
 * serve as a case label in a switch, and the strictly rising values mean such a switch never hits
 * a duplicate-label error. Since readers inline the values, a class compiled against an old number
 * keeps it until it is recompiled.
 */
public final class DrawableRes {
    /**
     * The smallest value in the table, 2131230727, opens an unbroken run covering every abc_ name
     * and both anim_ names that follow. The run ends at 2131230807, and 2131230807 − 2131230727 =
     * 80, so 81 names hold 81 consecutive values with no gap between neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Numeric suffixes such as _000 and _015 are part of the name text and do not index anything.
     * The two entries sit next to each other with consecutive values only because their names sort
     * together.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * Despite the word test in its name, this field follows the same rules as the rest: public,
     * static, final and inlined into readers. Its value 2131230805 sits inside the consecutive
     * abc_ run.
     */
    public static final int abc_vector_test = 2131230805;
    /**
     * These two names close the first run at 2131230806 and 2131230807. The student and teacher
     * variants differ only by suffix and hold adjacent values, student first because its name
     * sorts first.
     */
    public static final int anim_rotate_online_class_detecting_student = 2131230806;
    public static final int anim_rotate_online_class_detecting_teacher = 2131230807;
    /**
     * The first gap in the table comes here. The values 2131230808 through 2131230813, six
     * numbers, have no name in this class, so the avd_ pair starts at 2131230814. The hide and
     * show variants are adjacent at 2131230814 and 2131230815.
     */
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * The bg_ names are not evenly spaced: bg_btn_try is 2131230838 and bg_data_library is
     * 2131230848, ten apart, while bg_data_library and bg_device_manager are one apart. No field's
     * value can be worked out from a neighbour by a fixed offset, so each one must be read from
     * its own field.
     */
    public static final int bg_btn_try = 2131230838;
    public static final int bg_data_library = 2131230848;
    public static final int bg_device_manager = 2131230849;
    /**
     * From here the bg_online_class_ names form a run of eleven consecutive values, 2131230870 to
     * 2131230880. 2131230880 − 2131230870 = 10, which confirms there is no hole inside it.
     */
    public static final int bg_online_class_ai_partner = 2131230870;
    public static final int bg_online_class_history_add_confirm = 2131230871;
    public static final int bg_online_class_music_instrument_checked = 2131230872;
    public static final int bg_online_class_music_instrument_select_bottom_dialog = 2131230873;
    public static final int bg_online_class_music_instrument_unchecked = 2131230874;
    public static final int bg_online_class_tab_score = 2131230875;
    public static final int bg_online_class_tab_score_search = 2131230876;
    /**
     * Three outline entries differ only in their last word (student_color, teacher_color, white)
     * and hold 2131230877, 2131230878 and 2131230879 in that alphabetical order. The plain white
     * background follows at 2131230880.
     */
    public static final int bg_online_class_teacher_video_rec_outline_student_color = 2131230877;
    public static final int bg_online_class_teacher_video_rec_outline_teacher_color = 2131230878;
    public static final int bg_online_class_teacher_video_rec_outline_white = 2131230879;
    public static final int bg_online_class_teacher_video_white = 2131230880;
    /**
     * After the bg_online_class_ run ends at 2131230880, the values 2131230881 to 2131230887 have
     * no name here, and this entry takes 2131230888.
     */
    public static final int bg_search_class_ware = 2131230888;
    /**
     * biz_ and book_ sit at 2131230922 and 2131230923, one apart even though their prefixes
     * differ. This shows the numbering ignores prefix groups and simply follows the sorted order
     * of all names in the table.
     */
    public static final int biz_webview_permission_alert_bg = 2131230922;
    public static final int book_online_class_placeholder = 2131230923;
    /**
     * 2131230924 has no name here. From this entry the brvah_ pair and all eight btn_ names form
     * ten consecutive values, 2131230925 to 2131230934.
     */
    public static final int brvah_sample_footer_loading = 2131230925;
    public static final int brvah_sample_footer_loading_progress = 2131230926;
    /**
     * The checkbox and radio names come in state and transition sets: for each control there is a
     * checked or on state, an unchecked or off state, and an animation for each direction. Each
     * set holds four adjacent values in name order, so a direction cannot be read from whether one
     * value is higher than another.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230927;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230928;
    public static final int btn_checkbox_unchecked_mtrl = 2131230929;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230930;
    public static final int btn_radio_off_mtrl = 2131230931;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230932;
    public static final int btn_radio_on_mtrl = 2131230933;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230934;
    /**
     * common_empty_image is 2131230939. The two common_online_class_ names jump to 2131230948 and
     * 2131230949, leaving eight values between them with no name in this class.
     */
    public static final int common_empty_image = 2131230939;
    public static final int common_online_class_ic_back = 2131230948;
    public static final int common_online_class_ptr_start = 2131230949;
    /**
     * Six design_ names hold the consecutive values 2131230964 to 2131230969. design_ic_visibility
     * and design_ic_visibility_off are adjacent, the shorter name first.
     */
    public static final int design_bottom_navigation_item_background = 2131230964;
    public static final int design_fab_background = 2131230965;
    public static final int design_ic_visibility = 2131230966;
    public static final int design_ic_visibility_off = 2131230967;
    public static final int design_password_eye = 2131230968;
    public static final int design_snackbar_background = 2131230969;
    /**
     * Four gif_ names hold 2131231012 to 2131231015. The ic_online_class_raise_ names further down
     * use the same four suffixes in the same order at 2131231154 to 2131231157. Each ic_ value is
     * 142 above its gif_ partner (2131231154 − 2131231012 = 142), but that offset is only what
     * these numbers show; nothing in this class ties the two sets together.
     */
    public static final int gif_online_class_raise_applause = 2131231012;
    public static final int gif_online_class_raise_nice_hear = 2131231013;
    public static final int gif_online_class_raise_prize = 2131231014;
    public static final int gif_online_class_raise_zan = 2131231015;
    /**
     * The four ic_mtrl_ names are consecutive, 2131231080 to 2131231083.
     * ic_music_instrument_select_dialog_close follows at 2131231085, skipping 2131231084.
     */
    public static final int ic_mtrl_checked_circle = 2131231080;
    public static final int ic_mtrl_chip_checked_black = 2131231081;
    public static final int ic_mtrl_chip_checked_circle = 2131231082;
    public static final int ic_mtrl_chip_close_circle = 2131231083;
    public static final int ic_music_instrument_select_dialog_close = 2131231085;
    /**
     * 2131231086 and 2131231087 have no name here, and a long unbroken run starts at 2131231088.
     * It covers every ic_online_ai_, ic_online_class_, ic_online_multi_, ic_online_orange_ and
     * ic_online_video_ name and ends at 2131231190, giving 103 consecutive values.
     */
    public static final int ic_online_ai_bottom_clear_disable = 2131231088;
    public static final int ic_online_ai_bottom_clear_teacher = 2131231089;
    /**
     * The eraser icon and its _select variant are adjacent at 2131231090 and 2131231091. The paint
     * colour entries below follow the same pattern, with the plain name first and the _select name
     * one higher, for green, red and yellow.
     */
    public static final int ic_online_ai_bottom_eraser_teacher = 2131231090;
    public static final int ic_online_ai_bottom_eraser_teacher_select = 2131231091;
    public static final int ic_online_ai_bottom_more_teacher = 2131231092;
    public static final int ic_online_ai_bottom_paint_blue_student = 2131231093;
    public static final int ic_online_ai_bottom_paint_color_green = 2131231094;
    public static final int ic_online_ai_bottom_paint_color_green_select = 2131231095;
    public static final int ic_online_ai_bottom_paint_color_red = 2131231096;
    public static final int ic_online_ai_bottom_paint_color_red_select = 2131231097;
    public static final int ic_online_ai_bottom_paint_color_yellow = 2131231098;
    public static final int ic_online_ai_bottom_paint_color_yellow_select = 2131231099;
    public static final int ic_online_ai_bottom_paint_disable = 2131231100;
    /**
     * Teacher paint icons come in green, red and yellow. They are not grouped together:
     * paint_invalid, at 2131231102, sits between green and red because the values follow name
     * order, not colour.
     */
    public static final int ic_online_ai_bottom_paint_green_teacher = 2131231101;
    public static final int ic_online_ai_bottom_paint_invalid = 2131231102;
    public static final int ic_online_ai_bottom_paint_red_teacher = 2131231103;
    public static final int ic_online_ai_bottom_paint_yellow_teacher = 2131231104;
    public static final int ic_online_ai_bottom_raise_teacher = 2131231105;
    /**
     * The revoke icons have three variants (disable, student, teacher) at 2131231106 to
     * 2131231108. The score icons follow with student at 2131231109 and teacher at 2131231110.
     */
    public static final int ic_online_ai_bottom_revoke_disable = 2131231106;
    public static final int ic_online_ai_bottom_revoke_student = 2131231107;
    public static final int ic_online_ai_bottom_revoke_teacher = 2131231108;
    public static final int ic_online_ai_bottom_score_student = 2131231109;
    public static final int ic_online_ai_bottom_score_teacher = 2131231110;
    public static final int ic_online_ai_bottom_screenshot_teacher = 2131231111;
    public static final int ic_online_ai_gv_item_delete = 2131231112;
    public static final int ic_online_ai_upload_score_add = 2131231113;
    /**
     * Within the larger run, the ic_online_class_ names alone span 2131231114 to 2131231186.
     * 2131231186 − 2131231114 = 72, so 73 names hold 73 consecutive values.
     */
    public static final int ic_online_class_angle_right = 2131231114;
    public static final int ic_online_class_black_back = 2131231115;
    public static final int ic_online_class_camera_close = 2131231116;
    public static final int ic_online_class_camera_close_gray = 2131231117;
    public static final int ic_online_class_camera_open = 2131231118;
    public static final int ic_online_class_camera_reverse_student = 2131231119;
    public static final int ic_online_class_close = 2131231120;
    public static final int ic_online_class_courseware = 2131231121;
    public static final int ic_online_class_courseware_white = 2131231122;
    /**
     * Where a student and a teacher variant share a stem, the student value is the lower one
     * because student sorts before teacher. For example, detect_student is 2131231123 and
     * detect_teacher is 2131231124.
     */
    public static final int ic_online_class_detect_student = 2131231123;
    public static final int ic_online_class_detect_teacher = 2131231124;
    public static final int ic_online_class_device_detecting_student = 2131231125;
    public static final int ic_online_class_device_detecting_teacher = 2131231126;
    /**
     * Phone variants break simple pairing: exit_student is 2131231127, exit_student_phone is
     * 2131231128 and exit_teacher is 2131231129. Adding 1 to a student value gives its teacher
     * variant only when no _phone name sorts between them.
     */
    public static final int ic_online_class_exit_student = 2131231127;
    public static final int ic_online_class_exit_student_phone = 2131231128;
    public static final int ic_online_class_exit_teacher = 2131231129;
    public static final int ic_online_class_exit_teacher_phone = 2131231130;
    public static final int ic_online_class_full_screen = 2131231131;
    public static final int ic_online_class_group_book_book_count = 2131231132;
    public static final int ic_online_class_helper_student = 2131231133;
    public static final int ic_online_class_helper_teacher = 2131231134;
    /**
     * The microphone names fill eleven consecutive values, 2131231135 to 2131231145. close,
     * detect, detecting, off, on and open are separate entries, and no arithmetic relation between
     * state values is kept.
     */
    public static final int ic_online_class_microphone_close = 2131231135;
    public static final int ic_online_class_microphone_close_green_solid = 2131231136;
    public static final int ic_online_class_microphone_detect_student = 2131231137;
    public static final int ic_online_class_microphone_detect_teacher = 2131231138;
    public static final int ic_online_class_microphone_detecting_student = 2131231139;
    public static final int ic_online_class_microphone_detecting_teacher = 2131231140;
    public static final int ic_online_class_microphone_off_student = 2131231141;
    public static final int ic_online_class_microphone_off_teacher = 2131231142;
    public static final int ic_online_class_microphone_on_student = 2131231143;
    public static final int ic_online_class_microphone_on_teacher = 2131231144;
    public static final int ic_online_class_microphone_open = 2131231145;
    public static final int ic_online_class_mirror_video = 2131231146;
    /**
     * The network icons follow alphabetical order, not quality. network_better (2131231148) sits
     * between network_bad (2131231147) and network_break (2131231149), so comparing these numbers
     * says nothing about signal level.
     */
    public static final int ic_online_class_network_bad = 2131231147;
    public static final int ic_online_class_network_better = 2131231148;
    public static final int ic_online_class_network_break = 2131231149;
    public static final int ic_online_class_network_normal = 2131231150;
    public static final int ic_online_class_network_worse = 2131231151;
    public static final int ic_online_class_praise_small_angle = 2131231152;
    public static final int ic_online_class_publish_video = 2131231153;
    /**
     * The four raise icons are consecutive, 2131231154 to 2131231157, in the same suffix order as
     * the gif_ set above.
     */
    public static final int ic_online_class_raise_applause = 2131231154;
    public static final int ic_online_class_raise_nice_hear = 2131231155;
    public static final int ic_online_class_raise_prize = 2131231156;
    public static final int ic_online_class_raise_zan = 2131231157;
    public static final int ic_online_class_reversal_camera = 2131231158;
    public static final int ic_online_class_score_del = 2131231159;
    public static final int ic_online_class_score_lib = 2131231160;
    /**
     * signal_bad and signal_great are adjacent at 2131231161 and 2131231162. As with the network
     * names, bad is lower only because it sorts first.
     */
    public static final int ic_online_class_signal_bad = 2131231161;
    public static final int ic_online_class_signal_great = 2131231162;
    public static final int ic_online_class_sm_microphone_off = 2131231163;
    public static final int ic_online_class_sm_microphone_on = 2131231164;
    public static final int ic_online_class_sm_paint_disable = 2131231165;
    public static final int ic_online_class_sm_paint_enable = 2131231166;
    /**
     * The speaker icons cover off and on for student and teacher in four consecutive values,
     * 2131231167 to 2131231170. Name order groups them as off_student, off_teacher, on_student,
     * on_teacher.
     */
    public static final int ic_online_class_speaker_off_student = 2131231167;
    public static final int ic_online_class_speaker_off_teacher = 2131231168;
    public static final int ic_online_class_speaker_on_student = 2131231169;
    public static final int ic_online_class_speaker_on_teacher = 2131231170;
    public static final int ic_online_class_student_device_settings_select = 2131231171;
    public static final int ic_online_class_student_manage = 2131231172;
    public static final int ic_online_class_student_manage_white = 2131231173;
    public static final int ic_online_class_switch_video_in_video = 2131231174;
    public static final int ic_online_class_teacher_device_settings_select = 2131231175;
    public static final int ic_online_class_teacher_raise_student_phone = 2131231176;
    public static final int ic_online_class_video_demo_close = 2131231177;
    public static final int ic_online_class_video_enlarge = 2131231178;
    /**
     * The video_more_ microphone entries list close, off, on and open as four separate consecutive
     * values, 2131231180 to 2131231183, beside the camera_off entry at 2131231179.
     */
    public static final int ic_online_class_video_more_camera_off = 2131231179;
    public static final int ic_online_class_video_more_microphone_close = 2131231180;
    public static final int ic_online_class_video_more_microphone_off = 2131231181;
    public static final int ic_online_class_video_more_microphone_on = 2131231182;
    public static final int ic_online_class_video_more_microphone_open = 2131231183;
    public static final int ic_online_class_video_projection = 2131231184;
    public static final int ic_online_class_wb_close = 2131231185;
    public static final int ic_online_class_wb_publishing = 2131231186;
    /**
     * These four names close the long run: ic_online_multi_black_back at 2131231187, the two
     * orange arrows at 2131231188 and 2131231189, and ic_online_video_more_action at 2131231190.
     */
    public static final int ic_online_multi_black_back = 2131231187;
    public static final int ic_online_orange_arrow_down = 2131231188;
    public static final int ic_online_orange_arrow_up = 2131231189;
    public static final int ic_online_video_more_action = 2131231190;
    /**
     * After 2131231190, the values 2131231191 to 2131231213 have no name here, 23 numbers in all.
     * The icon_ names start at 2131231214, then skip 2131231216 and 2131231217 before
     * icon_disable_student_operate_score at 2131231218.
     */
    public static final int icon_camera_close_big = 2131231214;
    public static final int icon_camera_enable = 2131231215;
    public static final int icon_disable_student_operate_score = 2131231218;
    /**
     * icon_enable_student_operate_score is 2131231220, so 2131231219 has no name here. It then
     * runs consecutively to 2131231227.
     */
    public static final int icon_enable_student_operate_score = 2131231220;
    public static final int icon_exit_practice_online_class = 2131231221;
    public static final int icon_expend_video = 2131231222;
    public static final int icon_full_screen_close = 2131231223;
    public static final int icon_full_screen_left = 2131231224;
    public static final int icon_full_screen_right = 2131231225;
    public static final int icon_history_class_ware_search = 2131231226;
    public static final int icon_history_class_ware_search_clear = 2131231227;
    /**
     * icon_mirror_video is 2131231246, and 2131231247 is skipped before the next name.
     */
    public static final int icon_mirror_video = 2131231246;
    /**
     * The spelling muilt is part of these field names and has to be typed as shown to reach them.
     * From here, 18 names hold the consecutive values 2131231248 to 2131231265.
     */
    public static final int icon_muilt_student_page_next = 2131231248;
    public static final int icon_muilt_student_page_pre = 2131231249;
    public static final int icon_music_arrow_right = 2131231250;
    public static final int icon_music_instrument_select_down = 2131231251;
    public static final int icon_music_search = 2131231252;
    public static final int icon_online_class_eraser_do = 2131231253;
    public static final int icon_online_class_eraser_select = 2131231254;
    public static final int icon_online_class_score_history_checked = 2131231255;
    public static final int icon_online_class_score_history_unchecked = 2131231256;
    /**
     * The score page arrows come in able, able_student and disable forms for next and for
     * previous, six consecutive values from 2131231257 to 2131231262.
     */
    public static final int icon_online_class_score_page_next_able = 2131231257;
    public static final int icon_online_class_score_page_next_able_student = 2131231258;
    public static final int icon_online_class_score_page_next_disable = 2131231259;
    public static final int icon_online_class_score_page_pre_able = 2131231260;
    public static final int icon_online_class_score_page_pre_able_student = 2131231261;
    public static final int icon_online_class_score_page_pre_disable = 2131231262;
    public static final int icon_online_class_wb_tool_bar = 2131231263;
    public static final int icon_online_practice_microphone_off = 2131231264;
    public static final int icon_online_practice_microphone_on = 2131231265;
    /**
     * icon_pick_up_video is 2131231270 and icon_reverse_camera is 2131231272, with 2131231271
     * skipped. The student_manager and later icon_ names resume at 2131231275 and run to
     * 2131231281, and image_empty continues at 2131231282.
     */
    public static final int icon_pick_up_video = 2131231270;
    public static final int icon_reverse_camera = 2131231272;
    public static final int icon_student_manager_full_screen = 2131231275;
    public static final int icon_student_manager_mirror_video = 2131231276;
    public static final int icon_student_manager_share_screen = 2131231277;
    public static final int icon_student_paint_disable = 2131231278;
    public static final int icon_student_paint_enable = 2131231279;
    public static final int icon_student_teacher = 2131231280;
    public static final int icon_white_board_demo_video_close = 2131231281;
    public static final int image_empty = 2131231282;
    /**
     * The img_ names start with isolated values, 2131231284, 2131231291 and 2131231294. From
     * img_online_ai_bg_arrow at 2131231296 they run unbroken to 2131231318, 23 names in all.
     */
    public static final int img_bg_rectiangle_up = 2131231284;
    public static final int img_exam_bookcase = 2131231291;
    public static final int img_network_error = 2131231294;
    public static final int img_online_ai_bg_arrow = 2131231296;
    public static final int img_online_ai_more_bg = 2131231297;
    public static final int img_online_ai_paint_bg = 2131231298;
    public static final int img_online_ai_raise_bg = 2131231299;
    public static final int img_online_class_courseware_bg = 2131231300;
    public static final int img_online_class_detail_menu_bg = 2131231301;
    public static final int img_online_class_exit_class_bg = 2131231302;
    public static final int img_online_class_exit_ui_bg = 2131231303;
    public static final int img_online_class_teacher_exit_bg = 2131231304;
    public static final int img_online_class_teacher_raise_student_bg = 2131231305;
    public static final int img_online_class_wb_courseware = 2131231306;
    /**
     * In each of the four guide sets (phone student, phone teacher, tablet student, tablet
     * teacher) the trailing digit and the value step together. img_online_phone_teacher_guide2 is
     * 2131231309 + 2 = 2131231311, and 2131231312 is taken by a different name between the phone
     * and tablet sets.
     */
    public static final int img_online_phone_student_guide0 = 2131231307;
    public static final int img_online_phone_student_guide1 = 2131231308;
    public static final int img_online_phone_teacher_guide0 = 2131231309;
    public static final int img_online_phone_teacher_guide1 = 2131231310;
    public static final int img_online_phone_teacher_guide2 = 2131231311;
    public static final int img_online_score_list_bg = 2131231312;
    public static final int img_online_tablet_student_guide0 = 2131231313;
    public static final int img_online_tablet_student_guide1 = 2131231314;
    public static final int img_online_tablet_teacher_guide0 = 2131231315;
    public static final int img_online_tablet_teacher_guide1 = 2131231316;
    public static final int img_online_tablet_teacher_guide2 = 2131231317;
    public static final int img_tab_exam_banner_placeholder = 2131231318;
    /**
     * loading and mask are single entries at 2131231326 and 2131231331. The four values between
     * them have no name here.
     */
    public static final int loading = 2131231326;
    public static final int mask = 2131231331;
    /**
     * The seven material_ names run consecutively from 2131231332 to 2131231338.
     */
    public static final int material_ic_calendar_black_24dp = 2131231332;
    public static final int material_ic_clear_black_24dp = 2131231333;
    public static final int material_ic_edit_black_24dp = 2131231334;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231335;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231336;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231337;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231338;
    /**
     * The nine mtrl_ names run consecutively from 2131231344 to 2131231352, after a gap of five
     * values.
     */
    public static final int mtrl_dialog_background = 2131231344;
    public static final int mtrl_dropdown_arrow = 2131231345;
    public static final int mtrl_ic_arrow_drop_down = 2131231346;
    public static final int mtrl_ic_arrow_drop_up = 2131231347;
    public static final int mtrl_ic_cancel = 2131231348;
    public static final int mtrl_ic_error = 2131231349;
    public static final int mtrl_popupmenu_background = 2131231350;
    public static final int mtrl_popupmenu_background_dark = 2131231351;
    public static final int mtrl_tabs_default_indicator = 2131231352;
    /**
     * From navigation_empty_icon at 2131231356 a 23-value run continues through the notification_,
     * notify_, online_class_, permission_ and permissionx_ names to 2131231378.
     */
    public static final int navigation_empty_icon = 2131231356;
    public static final int notification_action_background = 2131231357;
    public static final int notification_bg = 2131231358;
    public static final int notification_bg_low = 2131231359;
    public static final int notification_bg_low_normal = 2131231360;
    public static final int notification_bg_low_pressed = 2131231361;
    public static final int notification_bg_normal = 2131231362;
    public static final int notification_bg_normal_pressed = 2131231363;
    public static final int notification_icon_background = 2131231364;
    public static final int notification_template_icon_bg = 2131231365;
    public static final int notification_template_icon_low_bg = 2131231366;
    public static final int notification_tile_bg = 2131231367;
    public static final int notify_panel_notification_icon_bg = 2131231368;
    /**
     * These three names have no ic_ or shape_ prefix, so they sort after notify_ and sit at
     * 2131231369 to 2131231371, well apart from the ic_online_class_ icons.
     */
    public static final int online_class_eraser_down = 2131231369;
    public static final int online_class_video_area_large = 2131231370;
    public static final int online_class_video_area_small = 2131231371;
    public static final int permission_shape_wait_background = 2131231372;
    /**
     * The six permissionx_ names hold 2131231373 to 2131231378. permission_shape_wait_background
     * sorts just before them at 2131231372.
     */
    public static final int permissionx_default_dialog_bg = 2131231373;
    public static final int permissionx_ic_alert = 2131231374;
    public static final int permissionx_ic_install = 2131231375;
    public static final int permissionx_ic_location = 2131231376;
    public static final int permissionx_ic_setting = 2131231377;
    public static final int permissionx_ic_storage = 2131231378;
    /**
     * 2131231379 is skipped. The picture_ names then hold 74 consecutive values, 2131231380 to
     * 2131231453, which makes them the largest single prefix group in the table.
     */
    public static final int picture_album_bg = 2131231380;
    public static final int picture_anim_progress = 2131231381;
    public static final int picture_audio_placeholder = 2131231382;
    public static final int picture_btn_bottom_selector = 2131231383;
    public static final int picture_btn_left_bottom_selector = 2131231384;
    public static final int picture_btn_left_false = 2131231385;
    public static final int picture_btn_left_true = 2131231386;
    public static final int picture_btn_music_shape = 2131231387;
    public static final int picture_btn_right_bottom_selector = 2131231388;
    public static final int picture_btn_right_false = 2131231389;
    public static final int picture_btn_right_true = 2131231390;
    public static final int picture_check_green = 2131231391;
    public static final int picture_checkbox_selector = 2131231392;
    public static final int picture_dialog_custom_bg = 2131231393;
    public static final int picture_dialog_shadow = 2131231394;
    public static final int picture_gif_tag = 2131231395;
    public static final int picture_ic_camera = 2131231396;
    public static final int picture_ic_flash_auto = 2131231397;
    public static final int picture_ic_flash_off = 2131231398;
    public static final int picture_ic_flash_on = 2131231399;
    public static final int picture_icon_arrow_down = 2131231400;
    public static final int picture_icon_arrow_up = 2131231401;
    public static final int picture_icon_audio = 2131231402;
    public static final int picture_icon_audio_bg = 2131231403;
    public static final int picture_icon_back = 2131231404;
    public static final int picture_icon_black_delete = 2131231405;
    public static final int picture_icon_blue_org_normal = 2131231406;
    public static final int picture_icon_camera = 2131231407;
    public static final int picture_icon_check = 2131231408;
    public static final int picture_icon_checked = 2131231409;
    public static final int picture_icon_close = 2131231410;
    public static final int picture_icon_data_error = 2131231411;
    public static final int picture_icon_def = 2131231412;
    public static final int picture_icon_def_qq = 2131231413;
    public static final int picture_icon_delete = 2131231414;
    public static final int picture_icon_delete_photo = 2131231415;
    public static final int picture_icon_grey_org_normal = 2131231416;
    public static final int picture_icon_more = 2131231417;
    public static final int picture_icon_no_data = 2131231418;
    public static final int picture_icon_org_normal = 2131231419;
    public static final int picture_icon_org_selected = 2131231420;
    public static final int picture_icon_placeholder = 2131231421;
    public static final int picture_icon_progress = 2131231422;
    public static final int picture_icon_sel = 2131231423;
    public static final int picture_icon_sel_qq = 2131231424;
    public static final int picture_icon_shadow_bg = 2131231425;
    public static final int picture_icon_video = 2131231426;
    public static final int picture_icon_video_play = 2131231427;
    public static final int picture_icon_warning = 2131231428;
    /**
     * Several picture_ names come in normal/selected or down/up pairs and sit next to each other,
     * ordered by the text that differs rather than by any state the pair stands for.
     */
    public static final int picture_icon_wechat_check = 2131231429;
    public static final int picture_icon_wechat_down = 2131231430;
    public static final int picture_icon_wechat_up = 2131231431;
    public static final int picture_image_placeholder = 2131231432;
    public static final int picture_item_select_bg = 2131231433;
    public static final int picture_layer_progress = 2131231434;
    public static final int picture_num_oval = 2131231435;
    public static final int picture_orange_oval = 2131231436;
    public static final int picture_original_blue_checkbox = 2131231437;
    public static final int picture_original_checkbox = 2131231438;
    public static final int picture_original_wechat_checkbox = 2131231439;
    public static final int picture_original_wechat_normal = 2131231440;
    public static final int picture_original_wechat_selected = 2131231441;
    public static final int picture_preview_gallery_border_bg = 2131231442;
    public static final int picture_sb_thumb = 2131231443;
    public static final int picture_seek_bar_thumb_normal = 2131231444;
    public static final int picture_seek_bar_thumb_pressed = 2131231445;
    public static final int picture_send_button_bg = 2131231446;
    public static final int picture_send_button_default_bg = 2131231447;
    public static final int picture_view_normal = 2131231448;
    public static final int picture_view_press = 2131231449;
    public static final int picture_wechat_num_oval_normal = 2131231450;
    public static final int picture_wechat_num_oval_selected = 2131231451;
    public static final int picture_wechat_num_selector = 2131231452;
    public static final int picture_wechat_select_cb = 2131231453;
    /**
     * ptr_rotate_arrow is 2131231455, one past a skipped 2131231454. It is followed by twenty
     * values, 2131231456 to 2131231475, that have no name here.
     */
    public static final int ptr_rotate_arrow = 2131231455;
    /**
     * The selector_ names hold 50 consecutive values, 2131231476 to 2131231525. 2131231525 −
     * 2131231476 = 49 confirms the run is unbroken.
     */
    public static final int selector_online_ai_bottom_action_bg = 2131231476;
    public static final int selector_online_ai_bottom_clear_bg = 2131231477;
    public static final int selector_online_ai_bottom_paint_green_bg = 2131231478;
    public static final int selector_online_ai_bottom_paint_red_bg = 2131231479;
    public static final int selector_online_ai_bottom_paint_yellow_bg = 2131231480;
    public static final int selector_online_ai_bottom_revoke_bg = 2131231481;
    public static final int selector_online_class_device_detect_result_bg = 2131231482;
    public static final int selector_online_class_menu_courseware = 2131231483;
    public static final int selector_online_class_menu_manage_student = 2131231484;
    /**
     * Student and teacher microphone record selectors are adjacent at 2131231485 and 2131231486,
     * with the student variant first by name order, as in the icon groups above.
     */
    public static final int selector_online_class_microphone_record_student = 2131231485;
    public static final int selector_online_class_microphone_record_teacher = 2131231486;
    public static final int selector_online_class_microphone_student_bg = 2131231487;
    public static final int selector_online_class_microphone_teacher_bg = 2131231488;
    public static final int selector_online_class_pick_up_video_bg = 2131231489;
    public static final int selector_online_class_score_next_page = 2131231490;
    public static final int selector_online_class_score_next_page_student = 2131231491;
    public static final int selector_online_class_score_pre_page = 2131231492;
    public static final int selector_online_class_score_pre_page_student = 2131231493;
    public static final int selector_online_class_speaker_student_bg = 2131231494;
    public static final int selector_online_class_speaker_teacher_bg = 2131231495;
    public static final int selector_online_class_student_control_student_operate_score_bg = 2131231496;
    public static final int selector_online_class_student_device_detect_go_bg = 2131231497;
    public static final int selector_online_class_student_microphone_wav_line_bg = 2131231498;
    public static final int selector_online_class_student_multi_device_settings_main_bg = 2131231499;
    public static final int selector_online_class_student_multi_device_settings_switch_bg = 2131231500;
    public static final int selector_online_class_student_paint_bg = 2131231501;
    public static final int selector_online_class_teacher_course_lib_bg = 2131231502;
    public static final int selector_online_class_teacher_device_detect_go_bg = 2131231503;
    public static final int selector_online_class_teacher_microphone_wav_line_bg = 2131231504;
    public static final int selector_online_class_teacher_multi_device_settings_main_bg = 2131231505;
    public static final int selector_online_class_teacher_multi_device_settings_switch_bg = 2131231506;
    public static final int selector_online_class_teacher_praise_item_bg = 2131231507;
    public static final int selector_online_class_teacher_praise_student_confirm_bg = 2131231508;
    public static final int selector_online_class_teacher_praise_student_item_bg = 2131231509;
    public static final int selector_online_class_teacher_raise_student_bg = 2131231510;
    public static final int selector_online_class_teacher_raise_student_phone_bg = 2131231511;
    public static final int selector_online_class_video_big_bg_with_frame = 2131231512;
    public static final int selector_online_class_video_camera_off_nickname_bg = 2131231513;
    public static final int selector_online_class_video_more_camera = 2131231514;
    public static final int selector_online_class_video_more_microphone = 2131231515;
    public static final int selector_online_class_video_small_bg_with_frame = 2131231516;
    public static final int selector_online_class_wb_tool_bar_bg = 2131231517;
    public static final int selector_online_practice_self_microphone_on_off_bg = 2131231518;
    /**
     * The practice selectors are three consecutive names, 2131231519 to 2131231521, and the
     * student_manager selectors follow at 2131231522 and 2131231523.
     */
    public static final int selector_practice_online_class_history_score_check = 2131231519;
    public static final int selector_practice_online_class_microphone = 2131231520;
    public static final int selector_practice_online_class_video_enlarge = 2131231521;
    public static final int selector_student_manager_microphone = 2131231522;
    public static final int selector_student_manager_paint = 2131231523;
    public static final int selector_video_switch_camera_on_off_bg = 2131231524;
    public static final int selector_video_switch_microphone_on_off_bg = 2131231525;
    /**
     * After 2131231525, five values (2131231526 to 2131231530) have no name here. The two
     * shape_biz_ names take 2131231531 and 2131231532.
     */
    public static final int shape_biz_common_action_dialog_bg = 2131231531;
    public static final int shape_biz_common_action_dialog_btn_bg = 2131231532;
    /**
     * Nineteen more values are skipped. The shape_online_ names then run from 2131231552 to
     * 2131231596, 45 names in a row.
     */
    public static final int shape_online_ai_bottom_paint_select_bg = 2131231552;
    public static final int shape_online_ai_class_requirement_bg = 2131231553;
    public static final int shape_online_ai_class_score_name_bg = 2131231554;
    public static final int shape_online_ai_paint_green_bg = 2131231555;
    public static final int shape_online_ai_paint_red_bg = 2131231556;
    public static final int shape_online_ai_paint_yellow_bg = 2131231557;
    public static final int shape_online_class_countdown_remain_5_minute_bg = 2131231558;
    public static final int shape_online_class_countdown_timeout_bg = 2131231559;
    public static final int shape_online_class_detail_menu_bg = 2131231560;
    public static final int shape_online_class_microphone_close_bg = 2131231561;
    public static final int shape_online_class_microphone_detect_record_bg = 2131231562;
    public static final int shape_online_class_multi_device_settings_bg = 2131231563;
    public static final int shape_online_class_radius_6_white = 2131231564;
    public static final int shape_online_class_screen_sharing_flag_bg = 2131231565;
    public static final int shape_online_class_screen_sharing_flag_dot_bg = 2131231566;
    public static final int shape_online_class_show_to_student_video_window_bg = 2131231567;
    public static final int shape_online_class_student_multi_device_settings_cancel_bg = 2131231568;
    public static final int shape_online_class_student_multi_device_settings_enter_bg = 2131231569;
    public static final int shape_online_class_student_tv_set_to_main_device = 2131231570;
    public static final int shape_online_class_teacher_multi_device_settings_cancel_bg = 2131231571;
    public static final int shape_online_class_teacher_multi_device_settings_enter_bg = 2131231572;
    public static final int shape_online_class_teacher_praise_student_confirm_normal_bg = 2131231573;
    public static final int shape_online_class_teacher_praise_student_phone_bg = 2131231574;
    public static final int shape_online_class_teacher_praise_student_tablet_bg = 2131231575;
    public static final int shape_online_class_teacher_raise_student_bt_able = 2131231576;
    public static final int shape_online_class_teacher_raise_student_bt_disable = 2131231577;
    public static final int shape_online_class_teacher_tv_set_to_main_device = 2131231578;
    public static final int shape_online_class_teacher_wb_toolbar_disappear_bg = 2131231579;
    public static final int shape_online_class_teacher_wb_toolbar_show_bg = 2131231580;
    public static final int shape_online_class_video_camera_off_student_bg = 2131231581;
    public static final int shape_online_class_video_camera_off_teacher_bg = 2131231582;
    public static final int shape_online_class_video_switch_bg = 2131231583;
    /**
     * The two sharing dot shapes end in 0 and 1 and hold adjacent values, 2131231584 and
     * 2131231585. The flag background follows at 2131231586.
     */
    public static final int shape_online_class_wb_sharing_dot0 = 2131231584;
    public static final int shape_online_class_wb_sharing_dot1 = 2131231585;
    public static final int shape_online_class_wb_sharing_flag_bg = 2131231586;
    public static final int shape_online_class_whiteboard_action_bg = 2131231587;
    public static final int shape_online_class_whiteboard_action_demo_bg = 2131231588;
    public static final int shape_online_class_whiteboard_bg = 2131231589;
    public static final int shape_online_eraser_enable = 2131231590;
    public static final int shape_online_eraser_operate_bg = 2131231591;
    public static final int shape_online_picture_select_bottom_dialog = 2131231592;
    public static final int shape_online_practice_class_control_bar = 2131231593;
    public static final int shape_online_score_upload_gv_item_bg = 2131231594;
    public static final int shape_online_video_expend_control_bg = 2131231595;
    public static final int shape_online_white_board_operate_bg = 2131231596;
    /**
     * tab_online_class_indicator jumps to 2131231694. The 97 values from 2131231597 to 2131231693
     * form the widest gap in the table.
     */
    public static final int tab_online_class_indicator = 2131231694;
    /**
     * test_custom_background is 2131231698. It starts a run through both tooltip_ names and every
     * ucrop_ name, ending at 2131231723.
     */
    public static final int test_custom_background = 2131231698;
    public static final int tooltip_frame_dark = 2131231699;
    public static final int tooltip_frame_light = 2131231700;
    /**
     * The 23 ucrop_ names hold 2131231701 to 2131231723. Each selected icon and its _unselected
     * variant are adjacent, with the shorter name first.
     */
    public static final int ucrop_crop = 2131231701;
    public static final int ucrop_gif_bg = 2131231702;
    public static final int ucrop_ic_angle = 2131231703;
    public static final int ucrop_ic_crop = 2131231704;
    public static final int ucrop_ic_crop_unselected = 2131231705;
    public static final int ucrop_ic_cross = 2131231706;
    public static final int ucrop_ic_default_video = 2131231707;
    public static final int ucrop_ic_done = 2131231708;
    public static final int ucrop_ic_next = 2131231709;
    public static final int ucrop_ic_reset = 2131231710;
    public static final int ucrop_ic_rotate = 2131231711;
    public static final int ucrop_ic_rotate_unselected = 2131231712;
    public static final int ucrop_ic_scale = 2131231713;
    public static final int ucrop_ic_scale_unselected = 2131231714;
    public static final int ucrop_oval_true = 2131231715;
    public static final int ucrop_rotate = 2131231716;
    public static final int ucrop_rotate_left = 2131231717;
    public static final int ucrop_scale = 2131231718;
    public static final int ucrop_shadow_upside = 2131231719;
    public static final int ucrop_vector_ic_crop = 2131231720;
    public static final int ucrop_vector_loader = 2131231721;
    public static final int ucrop_vector_loader_animated = 2131231722;
    public static final int ucrop_wrapper_controls_shape = 2131231723;
    /**
     * The trailing underscore is part of this field's name. Together with video_more_action_bg_bb
     * it holds the two largest values, 2131231746 and 2131231747. Across the table 539 names
     * spread over 2131231747 − 2131230727 + 1 = 1021 values, so 482 numbers in that range have no
     * name here. Every value stays positive and below Integer.MAX_VALUE.
     */
    public static final int video_more_action_bg_ = 2131231746;
    public static final int video_more_action_bg_bb = 2131231747;
}
