package app.main.feature.module.account;

import com.jalroria.app.jigou.R;

/**
 * Colour resources of the account screens.
 */
public final class ColorRes {
    public static final int colorPrimaryBlue = R.color.colorPrimaryBlue;
    public static final int transparent = R.color.transparent;
}
