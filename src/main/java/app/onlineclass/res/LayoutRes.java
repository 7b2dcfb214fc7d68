package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * The layouts the online-class and shared dialogs inflate.
 */
public final class LayoutRes {
    public static final int view_loading_dialog_layout = R.layout.view_loading_dialog_layout;

    private LayoutRes() {
    }
}
