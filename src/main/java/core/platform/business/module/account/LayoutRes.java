package core.platform.business.module.account;

import com.jalroria.app.jigou.R;

/**
 * Layout resources of the account screens.
 */
public final class LayoutRes {
    public static final int activity_login = R.layout.activity_login;
    public static final int fragment_login = R.layout.fragment_login;
    public static final int activity_debug = R.layout.activity_debug;
}
