package app.config2;

import com.jalroria.app.jigou.R;

/**
 * Layout resource ids of the app's common dialogs.
 */
public final class LayoutRes {
    public static final int view_jg_common_action_dialog_layout = R.layout.view_jg_common_action_dialog_layout;
}
