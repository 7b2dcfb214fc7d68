package app.tab;

/**
 * Drawables read by number, taken from R.
 */
public final class AppResources {
    public static final int ic_share_default = R.drawable.ic_share_default;
    public static final int mutil_photo_shape_bottom_corner = R.drawable.mutil_photo_shape_bottom_corner;
}
