package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Layout resource ids of the online class.
 */
public final class LayoutRes {
    public static final int dialog_student_multi_video_select = R.layout.dialog_student_multi_video_select;
    public static final int layout_network_signal = R.layout.layout_network_signal;
    public static final int layout_one_student_on_device_video_window = R.layout.layout_one_student_on_device_video_window;
    public static final int layout_score_switch_view = R.layout.layout_score_switch_view;
    public static final int video_switch_grid = R.layout.video_switch_grid;
    public static final int view_loading_dialog_layout = R.layout.view_loading_dialog_layout;
    public static final int view_online_ai_score_item_layout = R.layout.view_online_ai_score_item_layout;
    public static final int view_online_ai_teacher_bottom_more_layout = R.layout.view_online_ai_teacher_bottom_more_layout;
    public static final int view_online_class_amount_not_enough_layout = R.layout.view_online_class_amount_not_enough_layout;
    public static final int view_online_class_amount_not_enough_layout_for_score = R.layout.view_online_class_amount_not_enough_layout_for_score;
    public static final int view_online_class_auxiliary_device_angle_layout = R.layout.view_online_class_auxiliary_device_angle_layout;
    public static final int view_online_class_auxiliary_device_layout = R.layout.view_online_class_auxiliary_device_layout;
    public static final int view_online_class_countdown_layout = R.layout.view_online_class_countdown_layout;
    public static final int view_online_class_data_list_layout = R.layout.view_online_class_data_list_layout;
    public static final int view_online_class_device_detect_layout = R.layout.view_online_class_device_detect_layout;
    public static final int view_online_class_device_detect_online_score_layout = R.layout.view_online_class_device_detect_online_score_layout;
    public static final int view_online_class_microphone_detect_layout_phone = R.layout.view_online_class_microphone_detect_layout_phone;
    public static final int view_online_class_microphone_wave_layout = R.layout.view_online_class_microphone_wave_layout;
    public static final int view_online_class_multi_device_settings_layout = R.layout.view_online_class_multi_device_settings_layout;
    public static final int view_online_class_network_detect_layout_phone = R.layout.view_online_class_network_detect_layout_phone;
    public static final int view_online_class_one_device_settings_layout = R.layout.view_online_class_one_device_settings_layout;
    public static final int view_online_class_one_device_settings_layout_for_score = R.layout.view_online_class_one_device_settings_layout_for_score;
    public static final int view_online_class_speaker_detect_layout_phone = R.layout.view_online_class_speaker_detect_layout_phone;
    public static final int view_online_class_student_manager_layout = R.layout.view_online_class_student_manager_layout;
    public static final int view_online_class_teacher_exit_layout = R.layout.view_online_class_teacher_exit_layout;
    public static final int view_online_class_teacher_exit_layout_score = R.layout.view_online_class_teacher_exit_layout_score;
    public static final int view_online_class_teacher_praise_student_for_online_ai = R.layout.view_online_class_teacher_praise_student_for_online_ai;
    public static final int view_online_class_teacher_praise_student_for_phone_layout = R.layout.view_online_class_teacher_praise_student_for_phone_layout;
    public static final int view_online_class_teacher_white_board_bottom_layout = R.layout.view_online_class_teacher_white_board_bottom_layout;
    public static final int view_online_student_manager_item_layout = R.layout.view_online_student_manager_item_layout;
}
