package app.course;

import com.jalroria.app.jigou.R;

/**
 * Drawables of the courseware viewers read by number, taken from R.
 */
public final class CourseDrawables {
    public static final int img_classroom_placeholder = R.drawable.b_c_img_classroom_placeholder;
    public static final int gif_course_loading = R.drawable.loading;
}
