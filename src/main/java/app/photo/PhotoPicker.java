/*
 * Shows a dialog offering to take a photo or choose from the gallery, checks runtime permissions,
 * then launches the PictureSelector camera or gallery screen with settings held in static fields.
 * showPhotoSelectDialog must run first: it stores the crop, selection and compression settings
 * that openCamera3 and openGallery3 read later, and keeps the dialog in the static dialog field.
 * Row clicks go through checkPermissionAndOpen, which either opens the picker at once or shows a
 * tip view and requests permissions, opening on grant and sending the user to app settings on a
 * permanent denial. Results return to the activity under request code 188, and dismissing the
 * dialog finishes the activity.
 */
package app.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalroria.app.common.photo.ImageCompressEnum;
import com.jalroria.lib.biz.picture.PictureSelector;
import com.jalroria.lib.biz.picture.config.PictureMimeType;

import app.tab.AppResources;
import app.core.feature.common.ResIds;
import app.core.feature.common.ResLayouts;
import app.core.feature.common.ResStrings;
import app.core.feature.common.ResStyles;
import app.util.ImageEngineProvider;
import app.ui.PermissionTipView;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.common.util.DialogHelper;

import java.util.List;

public final class PhotoPicker {
    /**
     * Only the most recently shown dialog is kept, and every dismiss path below acts on this
     * field. It is null until showPhotoSelectDialog has run, and again once that dialog is dismissed.
     */
    public static Dialog dialog;
    /**
     * Holds all behaviour; the static fields above are the only state it shares between calls.
     */
    public static final Companion Companion = new Companion();
    /**
     * Defaults to the No quality, which keeps compression off, since the picker enables
     * compression only when this value is below the No quality.
     */
    public static int compressQuality = ImageCompressEnum.No.getQuality();
    /**
     * Read only by openGallery3; the camera always allows one image. It stays 0 until
     * showPhotoSelectDialog sets it.
     */
    public static int maxSelectNum;
    /**
     * Style 1 turns on the circular dimmed layer and style 0 shows the crop frame; any other value
     * gives neither. Defaults to 0.
     */
    public static int cropStyle;
    /**
     * Chooses between the cropping and non-cropping picker configurations.
     */
    public static boolean cropEnabled = true;

    public static final int getCompressQuality() {
        return compressQuality;
    }

    public static final int getCropStyle() {
        return cropStyle;
    }

    public static final Dialog getDialog() {
        return dialog;
    }

    public static final void setDialog(Dialog dialog) {
        PhotoPicker.dialog = dialog;
    }

    public static final int getMaxSelectNum() {
        return maxSelectNum;
    }

    public static final boolean getCropEnabled() {
        return cropEnabled;
    }

    public static final void setCompressQuality(int quality) {
        PhotoPicker.compressQuality = quality;
    }

    public static final void setCropStyle(int style) {
        PhotoPicker.cropStyle = style;
    }

    public static final void setMaxSelectNum(int num) {
        PhotoPicker.maxSelectNum = num;
    }

    public static final void setCropEnabled(boolean enabled) {
        PhotoPicker.cropEnabled = enabled;
    }

    public static final void setDisplayMode(int mode) {
        // The display mode is not kept; showPhotoSelectDialog uses its argument directly.
    }

    public static final class Companion {
        public final void dismissDialog() {
            // Does nothing when no dialog is currently kept.
            Dialog current = PhotoPicker.getDialog();
            if (current != null) {
                current.dismiss();
            }
        }

        /**
         * Both branches build the same single-image camera request and differ only in
         * isEnableCrop. For example, with cropStyle 1 and a quality below the No quality, the shot
         * is cropped with a circular mask at a 1:1 ratio and compressed.
         */
        public final void openCamera3(Activity activity) {
            if (PhotoPicker.getCropEnabled()) {
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineProvider.INSTANCE.createEngine())
                        .theme(ResStyles.PictureWhiteStyle)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isCamera(true)
                        .isAndroidQTransform(false)
                        .isEnableCrop(true)
                        .circleDimmedLayer(PhotoPicker.getCropStyle() == 1)// 是否圆形裁剪
                        .minimumCompressSize(50)
                        .showCropFrame(PhotoPicker.getCropStyle() == 0)
                        .showCropGrid(false)
                        .isSingleDirectReturn(true)
                        .isCompress(PhotoPicker.getCompressQuality() < ImageCompressEnum.No.getQuality() ? true : false)// 是否压缩
                        .compressQuality(PhotoPicker.getCompressQuality())// 图片压缩后输出质量
                        .withAspectRatio(1, 1)// 比例
                        .setCircleDimmedBorderColor(Color.WHITE)
                        .forResult(188); //结果回调 requestCode 回调码  188
            } else {
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineProvider.INSTANCE.createEngine())
                        .theme(ResStyles.PictureWhiteStyle)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isCamera(true)
                        .isAndroidQTransform(false)
                        .isEnableCrop(false)
                        .circleDimmedLayer(PhotoPicker.getCropStyle() == 1)// 是否圆形裁剪
                        .minimumCompressSize(50)
                        .showCropFrame(PhotoPicker.getCropStyle() == 0)
                        .showCropGrid(false)
                        .isSingleDirectReturn(true)
                        .isCompress(PhotoPicker.getCompressQuality() < ImageCompressEnum.No.getQuality() ? true : false)// 是否压缩
                        .compressQuality(PhotoPicker.getCompressQuality())// 图片压缩后输出质量
                        .withAspectRatio(1, 1)// 比例
                        .setCircleDimmedBorderColor(Color.WHITE)
                        .forResult(188); //结果回调 requestCode 回调码
            }
        }

        /**
         * Without cropping a short gallery configuration is used, with no camera tile and up to
         * maxSelectNum images; with cropping the full configuration adds the camera tile, mode 1
         * selection, the white theme and the 1:1 crop settings.
         */
        public final void openGallery3(Activity activity) {
            if (PhotoPicker.getCropEnabled() == false) {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineProvider.INSTANCE.createEngine())
                        .maxSelectNum(PhotoPicker.getMaxSelectNum())
                        .isCamera(false)
                        .isCompress(PhotoPicker.getCompressQuality() < ImageCompressEnum.No.getQuality() ? true : false)// 是否压缩
                        .compressQuality(PhotoPicker.getCompressQuality())// 图片压缩后输出质量
                        .forResult(188); //结果回调 requestCode 回调码
            } else {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineProvider.INSTANCE.createEngine())
                        .theme(ResStyles.PictureWhiteStyle)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(PhotoPicker.getMaxSelectNum())
                        .selectionMode(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isCamera(true)
                        .isAndroidQTransform(false)
                        .isEnableCrop(true)
                        .circleDimmedLayer(PhotoPicker.getCropStyle() == 1)// 是否圆形裁剪
                        .minimumCompressSize(50)
                        .showCropFrame(PhotoPicker.getCropStyle() == 0)
                        .showCropGrid(false)
                        .isSingleDirectReturn(true)
                        .isCompress(PhotoPicker.getCompressQuality() < ImageCompressEnum.No.getQuality() ? true : false)// 是否压缩
                        .compressQuality(PhotoPicker.getCompressQuality())// 图片压缩后输出质量
                        .withAspectRatio(1, 1)// 比例
                        .setCircleDimmedBorderColor(Color.WHITE)
                        .forResult(188);
            }
        }

        /**
         * Taking a photo needs both CAMERA and WRITE_EXTERNAL_STORAGE, while the gallery needs
         * only storage; the tip view is placed in relativeLayout while the request is pending.
         */
        public final void checkPermissionAndOpen(RelativeLayout relativeLayout, boolean takePhoto, Activity activity) {
            if (takePhoto) {
                if (PermissionUtils.INSTANCE.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PhotoPicker.Companion.openCamera3(activity);
                } else {
                    PermissionTipView permissionTipView = new PermissionTipView();
                    String title = activity.getString(ResStrings.txt_common_camera_storage_title);
                    String desc = activity.getString(ResStrings.txt_common_camera_storage_desc);
                    permissionTipView.showInLayout(relativeLayout, title, desc);
                    PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions) {
                                    permissionTipView.remove();
                                    // The camera opens only if both permissions are in the granted
                                    // list; a partial grant just removes the tip.
                                    if (permissions.contains(Manifest.permission.CAMERA) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        PhotoPicker.Companion.openCamera3(activity);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions) {
                                    permissionTipView.remove();
                                    // A permanent camera denial is checked first, so only one
                                    // settings message is shown when both are always denied; a
                                    // denial that is not permanent only removes the tip.
                                    if (alwaysDeniedPermissions.contains(Manifest.permission.CAMERA)) {
                                        PhotoPicker.Companion.openAppSettings("该功能需要您的相机权限", activity);
                                    } else if (alwaysDeniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        PhotoPicker.Companion.openAppSettings("该功能需要您的存储权限", activity);
                                    }
                                }
                            });
                }
            } else if (PermissionUtils.INSTANCE.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PhotoPicker.Companion.openGallery3(activity);
            } else {
                PermissionTipView permissionTipView2 = new PermissionTipView();
                String title = activity.getString(ResStrings.txt_common_storage_title);
                String desc = activity.getString(ResStrings.txt_common_storage_desc);
                permissionTipView2.showInLayout(relativeLayout, title, desc);
                PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                permissionTipView2.remove();
                                // The gallery opens only if storage appears in the granted list.
                                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PhotoPicker.Companion.openGallery3(activity);
                                }
                            }

                            @Override
                            public void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions) {
                                permissionTipView2.remove();
                                // Only a permanent storage denial leads to the settings screen; a
                                // one-time denial only removes the tip.
                                if (alwaysDeniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PhotoPicker.Companion.openAppSettings("该功能需要您的存储权限", activity);
                                }
                            }
                        });
            }
        }

        /**
         * Click handler for the camera row; the clicked view is not used.
         */
        public static void onTakeClicked(RelativeLayout relativeLayout, Activity activity, View view) {
            PhotoPicker.Companion.checkPermissionAndOpen(relativeLayout, true, activity);
        }

        /**
         * Click handler for the album row; the clicked view is not used.
         */
        public static void onAlbumClicked(RelativeLayout relativeLayout, Activity activity, View view) {
            PhotoPicker.Companion.checkPermissionAndOpen(relativeLayout, false, activity);
        }

        public Companion() {
        }

        public static void onSelectModeClicked(View view) {
            // Consumes the click so it does not reach the outside-click handler.
        }

        /**
         * Dismissing runs the listener set in showPhotoSelectDialog, which clears the kept dialog
         * and finishes the activity.
         */
        public static void onOutsideClicked(View view) {
            PhotoPicker.getDialog().dismiss();
        }

        /**
         * The activity is finished both by the dismiss listener and by the direct finish call
         * here.
         */
        public static void onCancelClicked(Activity activity, View view) {
            PhotoPicker.getDialog().dismiss();
            activity.finish();
        }

        /**
         * Shows the message first, then opens this app's details page in system settings; if no
         * activity can start, the exception is printed and not rethrown.
         */
        public final void openAppSettings(String message, Activity activity) {
            DialogHelper.INSTANCE.showMessage(activity, message);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The setters run first because the camera and gallery launches read these static fields
         * later, not the arguments. A compressCode matching the High, Middle or Low code maps to
         * that entry's quality; any other code maps to the No quality, which leaves compression
         * off.
         */
        public final void showPhotoSelectDialog(Activity activity, boolean cropEnabled, int cropStyle, int displayMode, int maxSelectNum, int compressCode) {
            PhotoPicker.setCropEnabled(cropEnabled);
            PhotoPicker.setCropStyle(cropStyle);
            PhotoPicker.setDisplayMode(displayMode);
            PhotoPicker.setMaxSelectNum(maxSelectNum);
            PhotoPicker.setCompressQuality(compressCode == ImageCompressEnum.High.getCode() ? ImageCompressEnum.High.getQuality() : compressCode == ImageCompressEnum.Middle.getCode() ? ImageCompressEnum.Middle.getQuality() : compressCode == ImageCompressEnum.Low.getCode() ? ImageCompressEnum.Low.getQuality() : ImageCompressEnum.No.getQuality());
            View inflate = LayoutInflater.from(activity).inflate(ResLayouts.photo_select_dialog_layout, (ViewGroup) null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, ResStyles.CommonDialogStyle);
            builder.setView(inflate);
            AlertDialog alertDialog = builder.create();
            // Stored before the dismiss listener is attached, so onDismiss can compare the
            // dismissed dialog against this field.
            PhotoPicker.setDialog(alertDialog);
            PhotoPicker.getDialog().setCanceledOnTouchOutside(true);
            PhotoPicker.getDialog().setOnDismissListener(dialogInterface -> onDismiss(activity, dialogInterface));
            PhotoPicker.getDialog().show();
            Window window = PhotoPicker.getDialog().getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(ResIds.root);
            ((LinearLayout) inflate.findViewById(ResIds.ll_item_album)).setOnClickListener(v -> onAlbumClicked(relativeLayout, activity, v));
            ((LinearLayout) inflate.findViewById(ResIds.ll_item_take)).setOnClickListener(v -> onTakeClicked(relativeLayout, activity, v));
            // displayMode 1 sets the album row's visibility to 8 and 2 does the same for the
            // camera row while restyling the album text background; any other value leaves both
            // rows as inflated.
            if (displayMode == 1) {
                ((LinearLayout) inflate.findViewById(ResIds.ll_item_album)).setVisibility(8);
            }
            if (displayMode == 2) {// 不需要用户从手机拍摄
                ((LinearLayout) inflate.findViewById(ResIds.ll_item_take)).setVisibility(8);
                ((TextView) inflate.findViewById(ResIds.tv_album)).setBackgroundResource(AppResources.mutil_photo_shape_bottom_corner);
            }
            ((TextView) inflate.findViewById(ResIds.tv_cancel)).setOnClickListener(v -> onCancelClicked(activity, v));
            // Clicks on the root view dismiss the dialog; clicks on the rows, cancel text and
            // select-mode text are taken by their own listeners first.
            inflate.setOnClickListener(v -> onOutsideClicked(v));
            ((TextView) inflate.findViewById(ResIds.tv_select_mode)).setOnClickListener(v -> onSelectModeClicked(v));
        }

        /**
         * The field is cleared only when it still holds the dismissed dialog, so an older dialog's
         * dismissal cannot drop a newer one; the activity is finished in every case.
         */
        public static void onDismiss(Activity activity, DialogInterface dialogInterface) {
            if (PhotoPicker.getDialog() == dialogInterface) {
                PhotoPicker.setDialog(null);
            }
            activity.finish();
        }

    }
}
