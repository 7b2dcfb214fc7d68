package shared.common.app.main.course;

import com.jalroria.app.jigou.R;

/**
 * Drawables read by number, taken from R.
 */
public final class DrawableResources {
    public static final int b_c_img_classroom_placeholder = R.drawable.b_c_img_classroom_placeholder;
}
