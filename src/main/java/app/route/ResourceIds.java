package app.route;

import com.jalroria.app.jigou.R;

/** View ids of the route tester. */
public final class ResourceIds {
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int et_url_input = R.id.et_url_input;
    public static final int tv_jump = R.id.tv_jump;
}
