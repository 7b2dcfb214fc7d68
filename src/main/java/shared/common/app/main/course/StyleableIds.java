/*
 * Re-exports the VideoControllerView styleable array and its show_speed attribute index from R as
 * constants.
 */
package shared.common.app.main.course;

import com.jalroria.app.jigou.R;

/**
 * Styleable attributes, taken from R.
 */
public final class StyleableIds {
    public static final int[] VideoControllerView = R.styleable.VideoControllerView;
    public static final int VideoControllerView_show_speed = R.styleable.VideoControllerView_show_speed;
}
