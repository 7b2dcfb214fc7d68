package app.core.feature.common;

import com.jalroria.app.jigou.R;

/**
 * Layouts read by number, taken from R.
 */
public final class ResLayouts {
    public static final int photo_select_dialog_layout = R.layout.photo_select_dialog_layout;
}
