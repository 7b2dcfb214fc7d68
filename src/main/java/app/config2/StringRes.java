package app.config2;

import com.jalroria.app.jigou.R;

/**
 * String resource ids read by the API error handlers.
 */
public final class StringRes {
    public static final int txt_unknown_network_error_message = R.string.txt_unknown_network_error_message;
    public static final int txt_account_abnormal = R.string.txt_account_abnormal;
    public static final int txt_logout_reason = R.string.txt_logout_reason;
    public static final int txt_ok = R.string.txt_ok;
}
