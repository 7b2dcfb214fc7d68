package app.permission;

import java.util.List;

/**
 * Result of PermissionUtils.requestPermissions. Denied permissions come in two lists: those the
 * system will ask for again, and those it will not ask for any more (only the settings page can
 * grant them).
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions);

    void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions);
}
