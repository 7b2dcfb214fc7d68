/*
 * Copies four R.string ids under their own names: one title and desc pair for camera with storage,
 * and another for storage alone.
 */
package app.core.feature.common;

import com.jalroria.app.jigou.R;

/**
 * Strings read by number, taken from R.
 */
public final class ResStrings {
    public static final int txt_common_camera_storage_title = R.string.txt_common_camera_storage_title;
    public static final int txt_common_camera_storage_desc = R.string.txt_common_camera_storage_desc;
    public static final int txt_common_storage_title = R.string.txt_common_storage_title;
    public static final int txt_common_storage_desc = R.string.txt_common_storage_desc;
}
