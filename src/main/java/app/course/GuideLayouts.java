package app.course;

import com.jalroria.app.jigou.R;

/**
 * Layouts read by number, taken from R.
 */
public final class GuideLayouts {
    public static final int b_c_view_media_player_layout = R.layout.b_c_view_media_player_layout;
    public static final int b_c_view_audio_player_layout = R.layout.b_c_view_audio_player_layout;
    public static final int b_c_view_video_controller = R.layout.b_c_view_video_controller;
    public static final int b_c_view_video_loading_layout = R.layout.b_c_view_video_loading_layout;
}
