/*
 * Exposes the account screens' string resource IDs under this package, each constant holding the
 * same int as the like-named R.string field.
 */
package core.platform.business.module.account;

import com.jalroria.app.jigou.R;

/**
 * String resources of the account screens.
 */
public final class ResourceStrings {
    /**
     * These are resource IDs, not text; pass them to Context.getString or a TextView's
     * setText(int) to get the string for the current locale, since formatting the int itself only
     * prints a number.
     */
    public static final int txt_enter_phone_error = R.string.txt_enter_phone_error;
    public static final int txt_fail_to_send_verify_code = R.string.txt_fail_to_send_verify_code;
    public static final int txt_verify_code_sent = R.string.txt_verify_code_sent;
    public static final int txt_verify_code_error = R.string.txt_verify_code_error;
    public static final int txt_jalroria_service_contact = R.string.txt_jalroria_service_contact;
    public static final int txt_jalroria_service_contact_add = R.string.txt_jalroria_service_contact_add;
    public static final int txt_current_env_test_clc_to_switch = R.string.txt_current_env_test_clc_to_switch;
    public static final int txt_current_env_release_clc_to_switch = R.string.txt_current_env_release_clc_to_switch;
    public static final int txt_current_net_encrypt_open_clc_to_switch = R.string.txt_current_net_encrypt_open_clc_to_switch;
    public static final int txt_current_net_encrypt_close_clc_to_switch = R.string.txt_current_net_encrypt_close_clc_to_switch;
    public static final int txt_switch_network_env = R.string.txt_switch_network_env;
    public static final int txt_switch_network_encrypt_state = R.string.txt_switch_network_encrypt_state;
    /**
     * Resource IDs are assigned by the resource build and can change between builds, so persist
     * the text or resource name, not these ints.
     */
    public static final int txt_cancel = R.string.txt_cancel;
    public static final int txt_confirm = R.string.txt_confirm;
    public static final int txt_version_info = R.string.txt_version_info;
}
