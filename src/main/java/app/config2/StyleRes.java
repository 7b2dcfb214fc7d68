package app.config2;

import com.jalroria.app.jigou.R;

/**
 * Style resource ids read by the API error handlers.
 */
public final class StyleRes {
    public static final int AlertDialogLibCommonB = R.style.AlertDialogLibCommonB;
    public static final int JGCommonDialogStyle = R.style.JGCommonDialogStyle;
}
