package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * The styles the online-class and shared dialogs use.
 */
public final class AppStyle {
    public static final int CommonDialogStyle = R.style.CommonDialogStyle;

    private AppStyle() {
    }
}
