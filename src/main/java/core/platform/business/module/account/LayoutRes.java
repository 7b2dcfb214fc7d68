/*
 * Exposes the account screens' layout IDs under this package, each constant holding the same int
 * as the like-named R.layout field.
 */
package core.platform.business.module.account;

import com.jalroria.app.jigou.R;

/**
 * Layout resources of the account screens.
 */
public final class LayoutRes {
    public static final int activity_login = R.layout.activity_login;
    public static final int fragment_login = R.layout.fragment_login;
    public static final int activity_debug = R.layout.activity_debug;
    public static final int activity_reset_password = R.layout.activity_reset_password;
    public static final int activity_modify_password = R.layout.activity_modify_password;
    /**
     * SetPasswordHelper builds its dialog from this layout and then looks up two PasswordInput
     * fields, a cancel button and a confirm button in it by ID, so those views must stay in the
     * layout.
     */
    public static final int dialog_set_password = R.layout.dialog_set_password;
    public static final int activity_about_us = R.layout.activity_about_us;
    public static final int activity_cancel_account = R.layout.activity_cancel_account;
    public static final int dialog_cancel_account_confirm = R.layout.dialog_cancel_account_confirm;
    public static final int dialog_cancel_account_finish = R.layout.dialog_cancel_account_finish;
    public static final int dialog_cancel_account_tips = R.layout.dialog_cancel_account_tips;
}
