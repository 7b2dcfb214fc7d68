/*
 * Each constant copies the R.id of the same name, so an id removed from the resources breaks the
 * build here rather than a view lookup at runtime.
 */
package app.core.feature.common;

import com.jalroria.app.jigou.R;

/**
 * View ids read by number, taken from R.
 */
public final class ResIds {
    public static final int root = R.id.root;
    public static final int ll_item_album = R.id.ll_item_album;
    public static final int ll_item_take = R.id.ll_item_take;
    public static final int tv_album = R.id.tv_album;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_select_mode = R.id.tv_select_mode;
}
