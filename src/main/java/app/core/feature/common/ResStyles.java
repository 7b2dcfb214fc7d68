package app.core.feature.common;

import com.jalroria.app.jigou.R;

/**
 * Styles read by number, taken from R.
 */
public final class ResStyles {
    public static final int PictureWhiteStyle = R.style.PictureWhiteStyle;
    public static final int CommonDialogStyle = R.style.CommonDialogStyle;
}
