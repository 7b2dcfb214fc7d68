/*
 * Copies five R.style ids. AlertDialogLibCommonB and CommonDialogStyle hold the same ids that
 * app.config2.StyleRes and ResStyles keep under those names, so an edit to either style shows in
 * both places.
 */
package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Style resource ids of the online class.
 */
public final class AppStyle {
    public static final int AlertDialogLibCommonB = R.style.AlertDialogLibCommonB;
    public static final int CommonDialogStyle = R.style.CommonDialogStyle;
    public static final int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;
    public static final int ScoreTabItemSelectedTheme = R.style.ScoreTabItemSelectedTheme;
    public static final int ScoreTabItemUnselectedTheme = R.style.ScoreTabItemUnselectedTheme;
}
