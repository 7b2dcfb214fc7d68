package app.route;

import com.jalroria.app.jigou.R;

/** Layouts of the route tester. */
public final class LayoutRes {
    public static final int dialog_route_para_input = R.layout.dialog_route_para_input;
}
