package app.share2;

/**
 * Layouts of the share panel, read from R.
 */
public final class LayoutRes {
    public static final int dialog_default_panel = R.layout.dialog_default_panel;
    public static final int item_channel = R.layout.item_channel;
}
