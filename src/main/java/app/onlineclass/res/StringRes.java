/*
 * Re-exports the online class's string resource ids from the app's R class as static int
 * constants, so callers in this package read each id here rather than from R. Each constant holds
 * the id of the R.string entry with exactly the same name, and nothing else is stored.
 */
package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * String resource ids of the online class.
 */
public final class StringRes {
    /**
     * This and the txt_show_* and txt_take_score_shot_* constants lack the txt_online_class_
     * prefix but are kept in the same class.
     */
    public static final int txt_ok = R.string.txt_ok;
    public static final int txt_online_class_auxiliary_exit_desc = R.string.txt_online_class_auxiliary_exit_desc;
    /**
     * The microphone check has two result strings (bad, good), while the network check below has
     * three (bad, good, normal).
     */
    public static final int txt_online_class_detect_microphone_result_bad = R.string.txt_online_class_detect_microphone_result_bad;
    public static final int txt_online_class_detect_microphone_result_good = R.string.txt_online_class_detect_microphone_result_good;
    /**
     * The device-settings ids (cancel, not_enter, tips) form one group, separate from the
     * student-side device ids further down.
     */
    public static final int txt_online_class_device_settings_cancel = R.string.txt_online_class_device_settings_cancel;
    public static final int txt_online_class_device_settings_not_enter = R.string.txt_online_class_device_settings_not_enter;
    public static final int txt_online_class_device_settings_tips = R.string.txt_online_class_device_settings_tips;
    public static final int txt_online_class_exit_confirm = R.string.txt_online_class_exit_confirm;
    public static final int txt_online_class_finish = R.string.txt_online_class_finish;
    public static final int txt_online_class_finish_desc = R.string.txt_online_class_finish_desc;
    public static final int txt_online_class_network_detect_result_bad = R.string.txt_online_class_network_detect_result_bad;
    public static final int txt_online_class_network_detect_result_good = R.string.txt_online_class_network_detect_result_good;
    public static final int txt_online_class_network_detect_result_normal = R.string.txt_online_class_network_detect_result_normal;
    /**
     * The roll call uses four ids: title, desc and the two choices, cancel and go.
     */
    public static final int txt_online_class_roll_call_cancel = R.string.txt_online_class_roll_call_cancel;
    public static final int txt_online_class_roll_call_desc = R.string.txt_online_class_roll_call_desc;
    public static final int txt_online_class_roll_call_go = R.string.txt_online_class_roll_call_go;
    public static final int txt_online_class_roll_call_title = R.string.txt_online_class_roll_call_title;
    public static final int txt_online_class_student_device_cannot_enter_desc = R.string.txt_online_class_student_device_cannot_enter_desc;
    public static final int txt_online_class_student_device_class_is_full_desc = R.string.txt_online_class_student_device_class_is_full_desc;
    public static final int txt_online_class_student_device_settings_two_device_desc = R.string.txt_online_class_student_device_settings_two_device_desc;
    public static final int txt_online_class_student_finish_desc = R.string.txt_online_class_student_finish_desc;
    public static final int txt_online_class_student_finish_tips = R.string.txt_online_class_student_finish_tips;
    /**
     * A pair of waiting strings, one for each side, student and teacher.
     */
    public static final int txt_online_class_waiting_student = R.string.txt_online_class_waiting_student;
    public static final int txt_online_class_waiting_teacher = R.string.txt_online_class_waiting_teacher;
    public static final int txt_show_my_video = R.string.txt_show_my_video;
    public static final int txt_show_student_video = R.string.txt_show_student_video;
    /**
     * The score-shot errors come as two ids: one for an empty result and one for any other
     * failure.
     */
    public static final int txt_take_score_shot_empty_error = R.string.txt_take_score_shot_empty_error;
    public static final int txt_take_score_shot_error = R.string.txt_take_score_shot_error;
}
