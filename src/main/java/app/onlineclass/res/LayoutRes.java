/*
 * Copies the online class's R.layout ids into constants of the same names, kept in name order.
 * Each value is a reference into R, so a layout file that is deleted or renamed breaks the build
 * in this class rather than an inflate at runtime. The simple name is shared with
 * app.config2.LayoutRes and androidx.annotation.LayoutRes, so a file that uses two of them must
 * qualify one.
 */
package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Layout resource ids of the online class.
 */
public final class LayoutRes {
    /**
     * Every entry is a plain int, and nothing here ties a layout to the screen or dialog that
     * inflates it, so finding its users means searching for the constant name.
     */
    public static final int activity_online_class_history_class_ware_page = R.layout.activity_online_class_history_class_ware_page;
    public static final int dialog_student_multi_video_select = R.layout.dialog_student_multi_video_select;
    public static final int fragment_online_class_musical_instruments_select_dialog = R.layout.fragment_online_class_musical_instruments_select_dialog;
    public static final int last_class_classwarre = R.layout.last_class_classwarre;
    public static final int layout_exit_onlie_practice_view = R.layout.layout_exit_onlie_practice_view;
    public static final int layout_network_signal = R.layout.layout_network_signal;
    /**
     * layout_one_student_on_device_video_window, layout_online_practice_video_in_student and
     * layout_online_practice_video_switch are three separate video layouts. video_switch_grid
     * further down is a fourth, not one of these.
     */
    public static final int layout_one_student_on_device_video_window = R.layout.layout_one_student_on_device_video_window;
    public static final int layout_online_class_history_class_ware_item = R.layout.layout_online_class_history_class_ware_item;
    public static final int layout_online_class_teacher_practive_online_class_top_bar = R.layout.layout_online_class_teacher_practive_online_class_top_bar;
    public static final int layout_online_practice_video_in_student = R.layout.layout_online_practice_video_in_student;
    public static final int layout_online_practice_video_switch = R.layout.layout_online_practice_video_switch;
    public static final int layout_score_switch_view = R.layout.layout_score_switch_view;
    public static final int layout_video_expend_control_view = R.layout.layout_video_expend_control_view;
    public static final int online_class_art_types_layout_dialog = R.layout.online_class_art_types_layout_dialog;
    /**
     * book_group_list_item and book_group_list_row_items are distinct layouts with nearly the same
     * name, so pick by the full constant name.
     */
    public static final int online_class_book_group_list_item = R.layout.online_class_book_group_list_item;
    public static final int online_class_book_group_list_row_items = R.layout.online_class_book_group_list_row_items;
    public static final int online_class_electronic_score_list_item = R.layout.online_class_electronic_score_list_item;
    public static final int online_class_fragment_book_list = R.layout.online_class_fragment_book_list;
    public static final int online_class_instrument_selecting_type_item = R.layout.online_class_instrument_selecting_type_item;
    public static final int online_class_layout_tab_item = R.layout.online_class_layout_tab_item;
    public static final int online_class_tab_score_fragment = R.layout.online_class_tab_score_fragment;
    public static final int video_switch_grid = R.layout.video_switch_grid;
    /**
     * This is the same id as GuideLayouts.view_classroom_course_loading_dialog_layout, so editing
     * this layout file also changes the courseware viewers' loading dialog.
     */
    public static final int view_loading_dialog_layout = R.layout.view_loading_dialog_layout;
    /**
     * The view_online_ai_ entries split the score, student bottom and teacher bottom into separate
     * layouts, and the teacher's more layout stands apart again.
     */
    public static final int view_online_ai_score_item_layout = R.layout.view_online_ai_score_item_layout;
    public static final int view_online_ai_score_layout = R.layout.view_online_ai_score_layout;
    public static final int view_online_ai_student_bottom_layout = R.layout.view_online_ai_student_bottom_layout;
    public static final int view_online_ai_teacher_bottom_layout = R.layout.view_online_ai_teacher_bottom_layout;
    public static final int view_online_ai_teacher_bottom_more_layout = R.layout.view_online_ai_teacher_bottom_more_layout;
    /**
     * The plain layout and its _for_score twin below are separate files, so an edit to one leaves
     * the other as it was. The one_device_settings and teacher_exit pairs work the same way.
     */
    public static final int view_online_class_amount_not_enough_layout = R.layout.view_online_class_amount_not_enough_layout;
    public static final int view_online_class_amount_not_enough_layout_for_score = R.layout.view_online_class_amount_not_enough_layout_for_score;
    public static final int view_online_class_auxiliary_device_angle_layout = R.layout.view_online_class_auxiliary_device_angle_layout;
    public static final int view_online_class_auxiliary_device_layout = R.layout.view_online_class_auxiliary_device_layout;
    /**
     * view_online_class_common_dialog_style_two is a layout, not a style; the online class's
     * dialog styles are in AppStyle.
     */
    public static final int view_online_class_common_dialog_style_two = R.layout.view_online_class_common_dialog_style_two;
    public static final int view_online_class_countdown_layout = R.layout.view_online_class_countdown_layout;
    public static final int view_online_class_data_list_layout = R.layout.view_online_class_data_list_layout;
    /**
     * device_detect_layout and device_detect_online_score_layout are two files, and an edit to one
     * is not carried over to the other.
     */
    public static final int view_online_class_device_detect_layout = R.layout.view_online_class_device_detect_layout;
    public static final int view_online_class_device_detect_online_score_layout = R.layout.view_online_class_device_detect_online_score_layout;
    /**
     * The microphone, network and speaker detect layouts exist here only in their _phone form; no
     * constant names a form without that suffix.
     */
    public static final int view_online_class_microphone_detect_layout_phone = R.layout.view_online_class_microphone_detect_layout_phone;
    public static final int view_online_class_microphone_wave_layout = R.layout.view_online_class_microphone_wave_layout;
    public static final int view_online_class_multi_device_settings_layout = R.layout.view_online_class_multi_device_settings_layout;
    public static final int view_online_class_network_detect_layout_phone = R.layout.view_online_class_network_detect_layout_phone;
    public static final int view_online_class_one_device_settings_layout = R.layout.view_online_class_one_device_settings_layout;
    public static final int view_online_class_one_device_settings_layout_for_score = R.layout.view_online_class_one_device_settings_layout_for_score;
    public static final int view_online_class_score_student_exit_layout = R.layout.view_online_class_score_student_exit_layout;
    public static final int view_online_class_speaker_detect_layout_phone = R.layout.view_online_class_speaker_detect_layout_phone;
    public static final int view_online_class_student_exit_layout = R.layout.view_online_class_student_exit_layout;
    public static final int view_online_class_student_manager_layout = R.layout.view_online_class_student_manager_layout;
    public static final int view_online_class_student_receive_raise_layout = R.layout.view_online_class_student_receive_raise_layout;
    public static final int view_online_class_teacher_exit_layout = R.layout.view_online_class_teacher_exit_layout;
    public static final int view_online_class_teacher_exit_layout_score = R.layout.view_online_class_teacher_exit_layout_score;
    /**
     * The two praise layouts, for_online_ai and for_phone, are separate files.
     */
    public static final int view_online_class_teacher_praise_student_for_online_ai = R.layout.view_online_class_teacher_praise_student_for_online_ai;
    public static final int view_online_class_teacher_praise_student_for_phone_layout = R.layout.view_online_class_teacher_praise_student_for_phone_layout;
    public static final int view_online_class_teacher_white_board_bottom_layout = R.layout.view_online_class_teacher_white_board_bottom_layout;
    public static final int view_online_common_action_bar = R.layout.view_online_common_action_bar;
    public static final int view_online_guide_layout = R.layout.view_online_guide_layout;
    public static final int view_online_student_manager_item_layout = R.layout.view_online_student_manager_item_layout;
}
