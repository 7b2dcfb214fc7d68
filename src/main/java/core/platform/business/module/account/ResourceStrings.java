package core.platform.business.module.account;

import com.jalroria.app.jigou.R;

/**
 * String resources of the account screens.
 */
public final class ResourceStrings {
    public static final int txt_enter_phone_error = R.string.txt_enter_phone_error;
    public static final int txt_fail_to_send_verify_code = R.string.txt_fail_to_send_verify_code;
    public static final int txt_verify_code_sent = R.string.txt_verify_code_sent;
    public static final int txt_verify_code_error = R.string.txt_verify_code_error;
    public static final int txt_jalroria_service_contact = R.string.txt_jalroria_service_contact;
    public static final int txt_jalroria_service_contact_add = R.string.txt_jalroria_service_contact_add;
}
