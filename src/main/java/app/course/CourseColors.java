package app.course;

import com.jalroria.app.jigou.R;

/**
 * Colours of the courseware viewers read by number, taken from R.
 */
public final class CourseColors {
    public static final int courseColorTransparent = R.color.transparent;
    public static final int courseColor00A58A = R.color.color00A58A;
    public static final int courseColorWhite = R.color.white;
}
