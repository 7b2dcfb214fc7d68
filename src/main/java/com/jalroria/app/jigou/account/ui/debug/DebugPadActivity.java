/*
 * Debug screen that shows build metadata and stored values and offers developer actions. It can
 * switch the stored network environment or encryption flag, each confirmed in a dialog and
 * followed by a process exit. It also opens route-test and QR-scanner flows, a date range picker,
 * fixed deep links into class detail pages, and a camera capture. onCreate sets the layout and
 * initViews wires each click handler, most of which are static methods that receive the activity.
 * Scanner and camera results come back through onActivityResult, keyed by
 * QrCodeScanner.REQUEST_CODE and 12345.
 */
package com.jalroria.app.jigou.account.ui.debug;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalroria.app.common.data.DateRangePickBottomDialog;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.tools.PictureFileUtils;
import com.jalroria.lib.storage.kv.StorageManager;

import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import core.platform.business.module.account.ResourceStrings;
import app.route.dialog.RouteParamDialog;
import app.router2.UriRouter;
import app.storage.AppMetaData;
import app.storage.FileHelper;
import app.common.lib.core.picker.CalendarUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.shared.lib.scanner.QrCodeScanner;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DebugPadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for every Log call on this screen; the anonymous listeners read it through getLogTag.
     */
    public final String logTag = "DebugPadActivityDebug";

    /**
     * Returns the absolute path of a freshly created empty file in the public Downloads directory,
     * or null if createNewFile throws IOException. Any existing file of that name is deleted first
     * and missing parent directories are created; the boolean results of delete, mkdirs and
     * createNewFile are not checked.
     */
    public final String createDownloadFilePath(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(externalStoragePublicDirectory + "/", fileName);
        if (file.exists()) {
            file.delete();
        }
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Reads each switch state once and captures it in the click lambdas, so the dialog offered
     * matches the value shown when the screen was built. Visibility 0 is View.VISIBLE; build
     * number and branch come from app metadata keys. The text label of each test button is set
     * here, next to the handler it triggers.
     */
    public final void initViews() {
        ((ImageView) findViewById(ResourceIds.btn_back)).setOnClickListener(this);
        ((ConstraintLayout) findViewById(ResourceIds.cl_switch_env)).setVisibility(0);
        // A missing key defaults to TEST, so an unset value counts as the test environment; any
        // stored string other than exactly TEST is treated as release.
        boolean isTestEnv = Intrinsics.areEqual("TEST", StorageManager.Companion.getInstance().get("key_debug_apk_net_environment", "TEST"));
        ((ConstraintLayout) findViewById(ResourceIds.cl_switch_env)).setOnClickListener(view -> onEnvSwitchClick(this, isTestEnv, view));
        ((TextView) findViewById(ResourceIds.tv_switch_env)).setText(isTestEnv ? getString(ResourceStrings.txt_current_env_test_clc_to_switch) : getString(ResourceStrings.txt_current_env_release_clc_to_switch));
        ((ConstraintLayout) findViewById(ResourceIds.cl_push_code)).setVisibility(0);
        ((TextView) findViewById(ResourceIds.tv_push_code)).setText(Intrinsics.stringPlus("pushCode: ", StorageManager.Companion.getInstance().get("regId", "unknow")));
        ((ConstraintLayout) findViewById(ResourceIds.cl_switch_encrypt_decrypt)).setVisibility(0);
        // A missing key defaults to OPEN; only the exact string CLOSE counts as closed, so any
        // other stored value shows as open.
        boolean isEncryptClosed = Intrinsics.areEqual("CLOSE", StorageManager.Companion.getInstance().get("key_debug_apk_network_encrypt_switcher", "OPEN"));
        ((ConstraintLayout) findViewById(ResourceIds.cl_switch_encrypt_decrypt)).setOnClickListener(view -> onEncryptSwitchClick(this, isEncryptClosed, view));
        ((TextView) findViewById(ResourceIds.tv_switch_encrypt_decrypt)).setText(isEncryptClosed ? getString(ResourceStrings.txt_current_net_encrypt_close_clc_to_switch) : getString(ResourceStrings.txt_current_net_encrypt_open_clc_to_switch));
        ((ConstraintLayout) findViewById(ResourceIds.cl_jenkins_build_number)).setVisibility(0);
        ((TextView) findViewById(ResourceIds.tv_jenkins_build_number)).setText(String.valueOf(AppMetaData.companion.getMetaInt("JENKINS_BUILD_NUMBER")));
        ((ConstraintLayout) findViewById(ResourceIds.cl_jenkins_build_git_branch)).setVisibility(0);
        ((TextView) findViewById(ResourceIds.tv_jenkins_build_git_branch)).setText(String.valueOf(AppMetaData.companion.getMetaString("JENKINS_BUILD_GIT_BRANCH")));
        ((ConstraintLayout) findViewById(ResourceIds.cl_router_test)).setOnClickListener(view -> onRouterTestClick(this, view));
        ((ConstraintLayout) findViewById(ResourceIds.cl_scanner_router_test)).setOnClickListener(view -> onScannerRouterTestClick(this, view));
        ((TextView) findViewById(ResourceIds.debug_test2_tv)).setText("日期选择");
        ((TextView) findViewById(ResourceIds.debug_test2_tv)).setOnClickListener(view -> onDateRangePickClick(this, view));
        ((TextView) findViewById(ResourceIds.debug_test3_tv)).setText("老师主");
        ((TextView) findViewById(ResourceIds.debug_test3_tv)).setOnClickListener(view -> onTeacherMasterClick(this, view));
        ((TextView) findViewById(ResourceIds.debug_test4_tv)).setText("老师副");
        ((TextView) findViewById(ResourceIds.debug_test4_tv)).setOnClickListener(view -> onTeacherAssistantClick(this, view));
        ((TextView) findViewById(ResourceIds.debug_test5_tv)).setText("学生主");
        ((TextView) findViewById(ResourceIds.debug_test5_tv)).setOnClickListener(view -> onStudentMasterClick(this, view));
        ((TextView) findViewById(ResourceIds.debug_test6_tv)).setText("学生副");
        ((TextView) findViewById(ResourceIds.debug_test6_tv)).setOnClickListener(view -> onCaptureImageClick(this, view));
    }

    /**
     * Called by onConfirmEnvSwitch before the new environment is stored.
     */
    public final void logoutUser() {
        UserManager.INSTANCE.logout();
    }

    /**
     * Launches image capture with request code 12345, which onActivityResult matches. It returns
     * without launching if no activity resolves the capture intent or the Downloads file cannot be
     * created.
     */
    public static final void onCaptureImageClick(DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(debugPadActivity.getPackageManager()) != null) {
            // The millisecond timestamp gives each click its own name, in the form
            // date_image_<millis>.jpg.
            String createDownloadFilePath = debugPadActivity.createDownloadFilePath("date_image_" + System.currentTimeMillis() + ".jpg");
            if (createDownloadFilePath == null) {
                return;
            }
            Uri parUri = PictureFileUtils.parUri(debugPadActivity, new File(createDownloadFilePath));
            debugPadActivity.getIntent().putExtra("output", parUri);
            debugPadActivity.startActivityForResult(intent, 12345);
        }
    }

    /**
     * Closing the dialog stores nothing, so the encryption state is unchanged.
     */
    public static final void onCancelEncryptSwitch(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closing the dialog stores nothing, so the environment is unchanged.
     */
    public static final void onCancelEnvSwitch(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the chosen state under the same key initViews reads, then ends the process with exit
     * code 0.
     */
    public static final void onConfirmEncryptSwitch(String stateSwitchTo, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(stateSwitchTo, "$stateSwitchTo");
        StorageManager.Companion.getInstance().put("key_debug_apk_network_encrypt_switcher", stateSwitchTo);
        System.exit(0);
    }

    /**
     * The order is logout, then store the new environment, then exit, so the user is logged out
     * before the process ends under the new setting.
     */
    public static final void onConfirmEnvSwitch(DebugPadActivity debugPadActivity, String envSwitchTo, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        Intrinsics.checkNotNullParameter(envSwitchTo, "$envSwitchTo");
        debugPadActivity.logoutUser();
        StorageManager.Companion.getInstance().put("key_debug_apk_net_environment", envSwitchTo);
        System.exit(0);
    }

    /**
     * Opens a range picker with the selection at now and passes one day before now (now minus
     * 86,400,000 ms) and null to setRange. The listener only shows a toast and logs values;
     * nothing is stored.
     */
    public static final void onDateRangePickClick(final DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        final long currentTimeMillis = System.currentTimeMillis();
        final long dayAgoMillis = System.currentTimeMillis() - 86400000L;
        DateRangePickBottomDialog dateRangePickBottomDialog = new DateRangePickBottomDialog(debugPadActivity);
        dateRangePickBottomDialog.setSelectedMillis(currentTimeMillis);
        dateRangePickBottomDialog.setRange(dayAgoMillis, null);
        dateRangePickBottomDialog.setSelectType(DateRangePickBottomDialog.SelectType.TYPE_RANGE);
        dateRangePickBottomDialog.setRangeListener(new DateRangePickBottomDialog.OnRangeSelectListener() {
            @Override
            public void onDismiss() {
                String logTag;
                logTag = getLogTag(debugPadActivity);
                Log.d(logTag, "onDismiss: ");
            }

            @Override
            public void onRangeSelected(long startMillis, long endMillis) {
                String logTag;
                // Shows the formatted start date; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(debugPadActivity, CalendarUtils.INSTANCE.getFormatDate(startMillis).toString(), 0).show();
                long dayMillis = 86400000;
                // Day boundaries shifted back by the 8-hour offset
                long selectedStart = (startMillis - (startMillis % dayMillis)) - 28800000;
                // For example, startMillis 100,000,000 leaves remainder 13,600,000, giving a floor
                // of 86,400,000 and a start of 57,600,000. The same endMillis gives 86,400,000 −
                // 28,800,000 + 86,400,000 − 1 = 143,999,999, the last millisecond of that shifted
                // day.
                long selectedEnd = (((endMillis - (endMillis % dayMillis)) - 28800000) + dayMillis) - 1;
                logTag = getLogTag(debugPadActivity);
                Log.d(logTag, "onConfirm: selectedDateStart  " + selectedStart + "  selectedDateEnd  " + selectedEnd);
                logTag = getLogTag(debugPadActivity);
                // Logs the raw picker values beside the adjusted ones for comparison.
                Log.d(logTag, "onConfirm: selectedDateStart  " + startMillis + "  selectedDateEnd  " + endMillis);
            }
        });
        dateRangePickBottomDialog.show();
    }

    /**
     * Receives the encryption state captured in initViews, not a fresh read from storage.
     */
    public static final void onEncryptSwitchClick(DebugPadActivity debugPadActivity, boolean isEncryptClosed, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        debugPadActivity.showEncryptSwitchDialog(isEncryptClosed);
    }

    /**
     * Receives the environment flag captured in initViews, not a fresh read from storage.
     */
    public static final void onEnvSwitchClick(DebugPadActivity debugPadActivity, boolean isTestEnv, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        debugPadActivity.showEnvSwitchDialog(isTestEnv);
    }

    /**
     * Opens the route dialog with no text; the scanner path opens it prefilled with decoded text
     * instead.
     */
    public static final void onRouterTestClick(DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        RouteParamDialog routeParamDialog = new RouteParamDialog(debugPadActivity);
        routeParamDialog.show();
    }

    /**
     * If CAMERA is already granted, scanning starts at once. Otherwise CAMERA and
     * READ_EXTERNAL_STORAGE are requested together, and the callbacks below decide whether to
     * scan.
     */
    public static final void onScannerRouterTestClick(final DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        if (permissionUtils.hasPermissionGroups(debugPadActivity, new String[][]{new String[]{"android.permission.CAMERA"}})) {
            debugPadActivity.startScanner();
            return;
        }
        PermissionUtils.requestPermissions(debugPadActivity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                // Starts scanning only when both requested permissions appear in the granted list;
                // if either is missing, this callback does nothing.
                if (permissions.contains("android.permission.CAMERA") && permissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                    debugPadActivity.startScanner();
                }
            }

            @Override
            public void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions) {
                Intrinsics.checkNotNullParameter(onceDeniedPermissions, "onceDeniedPermissions");
                Intrinsics.checkNotNullParameter(alwaysDeniedPermissions, "alwaysDeniedPermissions");
                // The scanner starts only when CAMERA is in neither denied list and
                // READ_EXTERNAL_STORAGE is not in the always-denied list. Every other case opens
                // this app's system settings page.
                if (!onceDeniedPermissions.contains("android.permission.CAMERA") && !alwaysDeniedPermissions.contains("android.permission.CAMERA") && !alwaysDeniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                    debugPadActivity.startScanner();
                } else {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", debugPadActivity.getPackageName(), null));
                    // A failure to open the settings page is caught and printed so the screen
                    // keeps running.
                    try {
                        debugPadActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fixed deep link with isMaster=1 to the student detail page. The teacher links differ only in
     * page and isMaster, where 1 opens the master role and 0 the assistant.
     */
    public static final void onStudentMasterClick(DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        UriRouter.INSTANCE.openUri(debugPadActivity, "jalroria-jigou://onlineclass/studentDetail?classSectionId=8186&studentId=1&isDebug=1&isSingle=0&isMaster=1");
    }

    public static final void onTeacherMasterClick(DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        UriRouter.INSTANCE.openUri(debugPadActivity, "jalroria-jigou://onlineclass/teacherDetail?classSectionId=39337&studentId=2363&isDebug=1&isSingle=0&isMaster=1");
    }

    public static final void onTeacherAssistantClick(DebugPadActivity debugPadActivity, View view) {
        Intrinsics.checkNotNullParameter(debugPadActivity, "this$0");
        UriRouter.INSTANCE.openUri(debugPadActivity, "jalroria-jigou://onlineclass/teacherDetail?classSectionId=39337&studentId=2363&isDebug=1&isSingle=0&isMaster=0");
    }

    /**
     * Offers the opposite of the current state: closed leads to OPEN, open leads to CLOSE. The
     * chosen value appears in the message and is passed to the confirm handler.
     */
    public final void showEncryptSwitchDialog(boolean isEncryptClosed) {
        String stateSwitchTo;
        if (isEncryptClosed) {
            stateSwitchTo = "OPEN";
        } else {
            stateSwitchTo = "CLOSE";
        }
        // An effectively final copy so the anonymous confirm listener can capture it.
        String finalStateSwitchTo = stateSwitchTo;
        new AlertDialog.Builder(this).setTitle(getString(ResourceStrings.txt_switch_network_encrypt_state)).setMessage("切换为" + stateSwitchTo + "状态并重启应用？").setNegativeButton(ResourceStrings.txt_cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                DebugPadActivity.onCancelEncryptSwitch(dialog, which);
            }
        }).setPositiveButton(ResourceStrings.txt_confirm, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                DebugPadActivity.onConfirmEncryptSwitch(finalStateSwitchTo, dialog, which);
            }
        }).show();
    }

    /**
     * Offers the opposite environment: TEST leads to RELEASE, anything else leads to TEST.
     * Confirming logs out, stores the value and exits.
     */
    public final void showEnvSwitchDialog(boolean isTestEnv) {
        String envSwitchTo;
        if (isTestEnv) {
            envSwitchTo = "RELEASE";
        } else {
            envSwitchTo = "TEST";
        }
        String finalEnvSwitchTo = envSwitchTo;
        new AlertDialog.Builder(this).setTitle(getString(ResourceStrings.txt_switch_network_env)).setMessage("切换为" + envSwitchTo + "环境并重启应用？").setNegativeButton(ResourceStrings.txt_cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                DebugPadActivity.onCancelEnvSwitch(dialog, which);
            }
        }).setPositiveButton(ResourceStrings.txt_confirm, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                DebugPadActivity.onConfirmEnvSwitch(DebugPadActivity.this, finalEnvSwitchTo, dialog, which);
            }
        }).show();
    }

    /**
     * Album picking and flashlight are hidden; the decoded result returns to onActivityResult
     * under QrCodeScanner.REQUEST_CODE.
     */
    public final void startScanner() {
        QrCodeScanner scanner = QrCodeScanner.with(this);
        scanner.setShowAlbum(false);
        scanner.setShowFlashLight(false);
        scanner.startScan(QrCodeScanner.REQUEST_CODE);
    }

    public static final String getLogTag(DebugPadActivity activity) {
        return activity.logTag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bundle bundle;
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK. Decoded text from the codedContent extra fills a new route dialog; a
        // null extra is only logged.
        if (requestCode == QrCodeScanner.REQUEST_CODE && resultCode == -1 && intent != null) {
            String stringExtra = intent.getStringExtra("codedContent");
            Log.d(this.logTag, Intrinsics.stringPlus("onActivityResult: ", stringExtra));
            if (stringExtra != null) {
                RouteParamDialog routeParamDialog = new RouteParamDialog(this);
                routeParamDialog.withText(stringExtra);
                routeParamDialog.show();
            }
        }
        // Handles the camera result started by onCaptureImageClick; intent and extras may each be
        // null, and either skips all work.
        if (requestCode == 12345 && resultCode == -1) {
            if (intent == null) {
                bundle = null;
            } else {
                bundle = intent.getExtras();
            }
            if (bundle != null) {
                // The data extra holds the captured bitmap; a missing one leaves savedPath null.
                Bitmap bitmap = (Bitmap) bundle.get("data");
                String fileName = "date_image_" + System.currentTimeMillis() + ".jpg";
                if (bitmap != null) {
                    bitmap.getByteCount();
                }
                String savedPath = null;
                if (bitmap != null) {
                    // Saves as JPEG at quality 10 under a new timestamp name, separate from the
                    // file created before capture.
                    savedPath = FileHelper.INSTANCE.saveBitmap(fileName, bitmap, Bitmap.CompressFormat.JPEG, 10);
                }
                // Proceeds only when saveBitmap returned a non-empty path.
                if (!(savedPath == null || savedPath.length() == 0)) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMimeType("image/jpeg");
                    localMedia.setPath(savedPath);
                    localMedia.setRealPath(savedPath);
                }
            }
        }
    }

    /**
     * Only the back button is registered with this listener; other ids fall through with no
     * action.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == ResourceIds.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before initViews, because each findViewById there needs the
        // inflated views.
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_debug);
        initViews();
    }
}
