/*
 * Holds integer identifiers for animation resources as public static final fields. Most are int
 * literals, which Java treats as compile-time constants and copies into any code that references
 * them. The four fields without initializers are set in the static block from the app's R.anim
 * class, so their values are read at run time when AnimResources is initialized.
 */
package app.course;

/**
 * Anim资源
 */
public final class AnimResources {
    /**
     * These are literal values, so callers compiled against these fields keep the copied number
     * until they are recompiled.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * There is no initializer here: each of these blank finals must be assigned exactly once in
     * the static block, or the class will not compile.
     */
    public static final int anim_audio_playing0;
    public static final int anim_audio_playing1;
    public static final int anim_audio_playing2;
    public static final int b_c_anim_video_loading;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    public static final int design_bottom_sheet_slide_in = 2130772000;
    public static final int design_bottom_sheet_slide_out = 2130772001;
    public static final int design_snackbar_in = 2130772002;
    public static final int design_snackbar_out = 2130772003;
    public static final int fragment_fast_out_extra_slow_in = 2130772004;
    public static final int mtrl_bottom_sheet_slide_in = 2130772006;
    public static final int mtrl_bottom_sheet_slide_out = 2130772007;
    public static final int mtrl_card_lowers_interpolator = 2130772008;
    public static final int nav_default_enter_anim = 2130772009;
    public static final int nav_default_exit_anim = 2130772010;
    public static final int nav_default_pop_enter_anim = 2130772011;
    public static final int nav_default_pop_exit_anim = 2130772012;

    static {
        anim_audio_playing0 = com.jalroria.app.jigou.R.anim.anim_audio_playing0;
        anim_audio_playing1 = com.jalroria.app.jigou.R.anim.anim_audio_playing1;
        anim_audio_playing2 = com.jalroria.app.jigou.R.anim.anim_audio_playing2;
        b_c_anim_video_loading = com.jalroria.app.jigou.R.anim.b_c_anim_video_loading;
    }
}
