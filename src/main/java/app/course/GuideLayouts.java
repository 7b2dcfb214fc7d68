/*
 * Copies the courseware viewers' R.layout ids, one constant per layout, each named as its resource
 * except the final loading entry. A layout file that is removed or renamed breaks the build in
 * this class.
 */
package app.course;

import com.jalroria.app.jigou.R;

/**
 * Layouts read by number, taken from R.
 */
public final class GuideLayouts {
    /**
     * The player and controller constants keep the b_c_ prefix of their resource files, so a
     * search for either name finds both.
     */
    public static final int b_c_view_media_player_layout = R.layout.b_c_view_media_player_layout;
    public static final int b_c_view_audio_player_layout = R.layout.b_c_view_audio_player_layout;
    public static final int b_c_view_video_controller = R.layout.b_c_view_video_controller;
    public static final int b_c_view_video_loading_layout = R.layout.b_c_view_video_loading_layout;
    public static final int activity_course_pdf_img = R.layout.activity_course_pdf_img;
    public static final int activity_course_ppt = R.layout.activity_course_ppt;
    public static final int activity_course_video = R.layout.activity_course_video;
    public static final int view_course_image_item_layout = R.layout.view_course_image_item_layout;
    public static final int view_video_speed_item = R.layout.view_video_speed_item;
    /**
     * ppt_item and ppt_thumb_item are distinct layouts, so restyling one does not change the
     * other.
     */
    public static final int view_classroom_course_ppt_item = R.layout.view_classroom_course_ppt_item;
    public static final int view_classroom_course_ppt_thumb_item = R.layout.view_classroom_course_ppt_thumb_item;
    /**
     * guide0 through guide4 are five separate layout files; adding a sixth takes both a new file
     * and a new constant here.
     */
    public static final int view_classroom_course_ppt_guide0 = R.layout.view_classroom_course_ppt_guide0;
    public static final int view_classroom_course_ppt_guide1 = R.layout.view_classroom_course_ppt_guide1;
    public static final int view_classroom_course_ppt_guide2 = R.layout.view_classroom_course_ppt_guide2;
    public static final int view_classroom_course_ppt_guide3 = R.layout.view_classroom_course_ppt_guide3;
    public static final int view_classroom_course_ppt_guide4 = R.layout.view_classroom_course_ppt_guide4;
    public static final int view_audio_anim_layout = R.layout.view_audio_anim_layout;
    // the courseware viewers' loading dialog is the app's shared loading layout
    public static final int view_classroom_course_loading_dialog_layout = R.layout.view_loading_dialog_layout;
}
