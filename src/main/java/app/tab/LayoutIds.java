package app.tab;

/**
 * Layouts read by number, taken from R.
 */
public final class LayoutIds {
    public static final int common_view_score_countdown = R.layout.common_view_score_countdown;
}
