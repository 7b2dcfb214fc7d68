/*
 * Runtime permission requests for audio plus camera and for external storage, built on
 * PermissionX, plus a helper that opens this app's system settings page. Each request method first
 * checks the current grant with PermissionUtils and calls onPermissionGranted at once if it is
 * already granted. Otherwise it asks PermissionX, registers a rationale dialog for the explain
 * step, and sends the final result to a static handler. That handler calls exactly one of the two
 * callbacks, passing the still-denied permissions to onPermissionDenied.
 */
package app.media.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.permission.PermissionUtils;
import app.common.util.DialogHelper;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {

    public static final PermissionHelper instance = new PermissionHelper();

    /**
     * 音频和照相机权限请求
     */
    public final void requestAudioAndCamera(BaseActivity activity,
                                            Function0<Unit> onPermissionGranted,
                                            Function1<? super List<String>, Unit> onPermissionDenied) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
        Intrinsics.checkNotNullParameter(onPermissionDenied, "onPermissionDenied");
        // Both permissions are checked as one group, and if the group is not reported as granted,
        // both are requested again together.
        final boolean granted = PermissionUtils.INSTANCE.hasPermissionGroups(activity, new String[][]{
                {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}
        });
        if (granted) {
            // This granted path runs before the method returns, on the caller's thread; the other
            // path calls back only from the PermissionX result listener.
            onPermissionGranted.invoke();
        } else {
            PermissionBuilder request = PermissionX.init(activity)
                    .permissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
            // PermissionX calls this with an ExplainScope and the permissions for which it wants a
            // reason shown.
            request.onExplainRequestReason(PermissionHelper::showAudioCameraRationale);
            request.request((allGranted, grantedList, deniedList) -> {
                PermissionHelper.handleAudioCameraResult(onPermissionGranted, onPermissionDenied,
                        allGranted, grantedList, deniedList);
            });
        }
    }

    // 音频、照相机权限请求解释
    public static void showAudioCameraRationale(ExplainScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Shows the listed permissions with a generic "this feature needs these permissions"
        // message and OK and Cancel buttons.
        scope.showRequestReasonDialog(deniedList,
                "该功能需要您这些权限", "好的", "取消");
    }

    public static void handleAudioCameraResult(Function0 onPermissionGranted,
                                               Function1 onPermissionDenied,
                                               boolean allGranted,
                                               List grantedList,
                                               List deniedList) {
        // All four reference arguments must be non-null, or checkNotNullParameter throws
        // NullPointerException before any callback runs.
        Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
        Intrinsics.checkNotNullParameter(onPermissionDenied, "$onPermissionDenied");
        Intrinsics.checkNotNullParameter(grantedList, "$noName_1");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // allGranted alone decides the outcome. On a partial grant, for example audio granted but
        // camera denied, only onPermissionDenied runs, with deniedList holding the camera
        // permission.
        if (allGranted) {
            onPermissionGranted.invoke();
        } else {
            onPermissionDenied.invoke(deniedList);
        }
    }

    /**
     * 请求存储权限
     */
    public final void requestStoragePermission(BaseActivity activity,
                                               Function0<Unit> onPermissionGranted,
                                               Function1<? super List<String>, Unit> onPermissionDenied) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
        Intrinsics.checkNotNullParameter(onPermissionDenied, "onPermissionDenied");
        // Only this single permission is checked and, if missing, requested, following the same
        // flow as the audio and camera request.
        final boolean granted = PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (granted) {
            onPermissionGranted.invoke();
        } else {
            PermissionBuilder request = PermissionX.init(activity)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE");
            request.onExplainRequestReason(PermissionHelper::showStorageRationale);
            request.request((allGranted, grantedList, deniedList) -> {
                PermissionHelper.handleStorageResult(onPermissionGranted, onPermissionDenied,
                        allGranted, grantedList, deniedList);
            });

        }
    }

    // 存储权限请求解释
    public static void showStorageRationale(ExplainScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Same dialog shape as the audio and camera rationale, with a storage-specific message.
        scope.showRequestReasonDialog(deniedList,
                "该功能需要您的存储权限", "好的", "取消");
    }

    public static void handleStorageResult(Function0 onPermissionGranted,
                                           Function1 onPermissionDenied,
                                           boolean allGranted,
                                           List grantedList,
                                           List deniedList) {
        Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
        Intrinsics.checkNotNullParameter(onPermissionDenied, "$onPermissionDenied");
        Intrinsics.checkNotNullParameter(grantedList, "$noName_1");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // As in the audio and camera handler, any denial at all sends deniedList to
        // onPermissionDenied, and onPermissionGranted runs only when everything is granted.
        if (allGranted) {
            onPermissionGranted.invoke();
        } else {
            onPermissionDenied.invoke(deniedList);
        }
    }

    /**
     * 打开应用设置界面
     */
    public final void openAppSettings(Activity activity, String msg) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The message dialog is shown first, and then the settings screen is started on top of it.
        DialogHelper.INSTANCE.showMessage(activity, msg);
        // The package URI built from getPackageName() points the system app-details screen at this
        // app rather than at any other package.
        final Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
