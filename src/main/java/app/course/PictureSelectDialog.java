/*
 * Bottom sheet offering gallery, photo, video and cancel choices, which opens the media picker
 * library for the chosen one. A click first notifies the optional listener, then checks runtime
 * permissions, then dismisses the sheet. When permissions are missing, a tip view is shown and one
 * of the two nested callbacks later either launches the picker or sends the user to the app
 * settings page. Picker type codes 1 (video), 2 (photo) and 3 (gallery) pass from the click
 * handlers through requestPermissionsAndOpen and the callbacks into startPickerByType. The public
 * limit, crop and callback fields must be set before a click, because the picker reads them when
 * it opens and hands its results straight to resultCallback.
 */
package app.course;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalroria.app.jigou.R;
import com.jalroria.lib.biz.picture.PictureSelector;
import com.jalroria.lib.biz.picture.config.PictureMimeType;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.common.util.DialogHelper;
import app.homework.ViewIds;
import app.ui.PermissionTipView;
import app.util.ImageEngineProvider;

import java.util.List;

/**图片（视频）选择器对话框。*/
public final class PictureSelectDialog extends BottomSheetDialogFragment {

    /**
     * 功能回调。
     * */
    public PictureSelectListener listener;

    /**图片（视频）选择器的回调函数。*/
    public OnResultCallbackListener<LocalMedia>resultCallback;

    /**最大可选图片数量，默认数量为最大。*/
    public int maxImageNum=Integer.MAX_VALUE;

    /**最大可选视频数量，默认数量为最大。*/
    public int maxVideoNum=Integer.MAX_VALUE;

    /**是否显示拍摄视频选项，默认显示。*/
    public boolean showVideoOption=true;

    /**是否可以裁剪。设置为false则不裁剪，传入true才可以设置裁剪样式。*/
    public boolean enableCrop;

    /**裁剪模式。0代表矩形裁剪框，1代表圆形裁剪。开启enableCrop时才生效。*/
    public int cropMode;

    /**设置图片（视频）选择器的回调函数。*/
    public final PictureSelectDialog setResultCallback(OnResultCallbackListener<LocalMedia>onResultCallbackListener){
        // Results from any picker opened later go straight to this callback; while it is null,
        // clicks only notify the listener and close the sheet.
        resultCallback=onResultCallbackListener;
        return this;
    }

    /**设置最大可选图片数量。*/
    public final PictureSelectDialog setMaxImageNum(int max){
        // Zero or below blocks the photo camera and leaves only videos in the gallery filter.
        maxImageNum=max;
        return this;
    }

    /**设置最大可选视频数量。*/
    public final PictureSelectDialog setMaxVideoNum(int max){
        // Zero or below blocks video recording and leaves only images in the gallery; if both
        // limits are zero or below, the gallery does not open at all.
        maxVideoNum=max;
        return this;
    }

    /**点击“从相册选择”。*/
    public static final void onGalleryClick(PictureSelectDialog dialog, View view) {
        // The listener hears the choice before permissions are checked, so it is told even when
        // the picker never opens.
        final PictureSelectListener selectListener = dialog.listener;
        if (selectListener != null) {
            selectListener.onSelectFromGallery();
        }
        // Runs while the sheet is still attached, since requestPermissionsAndOpen reads its host
        // through requireActivity.
        dialog.requestPermissionsAndOpen(3);
        dialog.dismiss();
    }

    /**点击“拍照”。*/
    public static final void onTakePictureClick(PictureSelectDialog dialog, View view) {
        final PictureSelectListener selectListener = dialog.listener;
        if (selectListener != null) {
            selectListener.onTakePicture();
        }
        // Type 2 needs camera and storage permission and then opens the photo camera.
        dialog.requestPermissionsAndOpen(2);
        dialog.dismiss();
    }

    /**点击“拍摄视频”。*/
    public static final void onTakeVideoClick(PictureSelectDialog dialog, View view) {
        final PictureSelectListener selectListener = dialog.listener;
        if (selectListener != null) {
            selectListener.onTakeVideo();
        }
        // Type 1 goes through the same camera and storage check and then opens video recording.
        dialog.requestPermissionsAndOpen(1);
        dialog.dismiss();
    }

    /**点击“取消”。*/
    public static final void onCancelClick(PictureSelectDialog dialog, View view) {
        // Cancel only notifies and closes; no permission request or picker follows.
        final PictureSelectListener selectListener = dialog.listener;
        if (selectListener != null) {
            selectListener.onCancel();
        }
        dialog.dismiss();
    }

    /**供权限回调启动对应的选择器。*/
    public static final void launchPicker(PictureSelectDialog dialog, int type, Activity activity) {
        // Static bridge so the permission callbacks, which keep the dialog, activity and type, can
        // start the picker after the sheet is gone.
        dialog.startPickerByType(type, activity);
    }

    /**供权限回调引导前往设置页面。*/
    public static final void openSettingsForPermission(PictureSelectDialog dialog, String permissionTip, Activity activity) {
        // Static bridge used by the callbacks only after a permanent denial.
        dialog.openAppSettings(permissionTip, activity);
    }

    /**
     * 当用户手动关闭权限时引导前往设置页面。
     * */
    public final void openAppSettings(final String permissionTip,Activity activity){
        // The explanation is shown first, then the system details page for this app's own package
        // is requested so the user can grant the permission there.
        DialogHelper.INSTANCE.showMessage(activity, permissionTip);
        final Intent it=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri=Uri.fromParts("package", activity.getPackageName(), null);
        it.setData(uri);
        // If startActivity throws, for example when nothing handles the settings intent, the error
        // is only printed and the method returns normally.
        try{
            activity.startActivity(it);
        }catch(final Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 启动图片选择器。1为录像，2为拍照，3为相册。
     * */
    public final void startPickerByType(int type, Activity outerActivity) {
        // Any code other than 1, 2 or 3 matches no case, and nothing opens.
        switch (type) {
            case 1:
                openCamera4(true, outerActivity);
                break;
            case 2:
                openCamera4(false, outerActivity);
                break;
            case 3:
                openGallery4(outerActivity);
                break;
        }
    }

    /**
     * 打开相机拍照或录像。
     * */
    public final void openCamera4(final boolean isVideo, final Activity outerActivity) {
        final int type;
        // A limit of zero or below means nothing more of that kind may be added, so a toast is
        // shown and no camera opens; the default Integer.MAX_VALUE always passes.
        if(isVideo){
            if(maxVideoNum>0){
                type= PictureMimeType.ofVideo();
            }else{
                final String tip="最多可以选择上传5个视频";
                Toast.makeText(outerActivity,tip,Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else{
            if(maxImageNum>0){
                type= PictureMimeType.ofImage();
            }else{
                final String tip="最多可以选择上传20张图片";
                Toast.makeText(outerActivity,tip,Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Builds one camera session in single selection mode with direct return and a square crop
        // ratio. Crop follows enableCrop, and cropMode 1 gives a circular dimmed layer while 0
        // shows the rectangular frame. The result goes to resultCallback.
        PictureSelector.create(outerActivity)
                .openCamera(type)//类型
                .imageEngine(ImageEngineProvider.INSTANCE.createEngine())//图片加载引擎
                .theme(R.style.PictureWhiteStyle)//主题
                .maxSelectNum(maxImageNum)//最大可选条数
                .isMaxSelectEnabledMask(true)//选择到最大张数时是否开始蒙层效果
                .selectionMode(1)//多选or单选
                .recordVideoSecond(600)//视频录制最大秒数
                .imageSpanCount(4)//每行显示个数
                .isEnableCrop(enableCrop)//是否裁剪
                .circleDimmedLayer(cropMode==1)//圆形裁剪
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .showCropFrame(cropMode==0)//是否显示裁剪矩形边框
                .showCropGrid(false)//是否显示裁剪矩形网格
                .isSingleDirectReturn(true)//单选模式下是否直接返回
                .compressQuality(10)//图片压缩后输出质量
                .isReturnEmpty(false)//单选模式下 未选中点击完成按钮，true则完成按钮可点击
                .withAspectRatio(1,1)//裁剪比例
                .setCircleDimmedBorderColor(-1)//圆形裁剪边框色（白色）
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .isCamera(true)//是否显示拍照按钮
                .isAndroidQTransform(false)//Android Q 版本下 拍照时是否返回内部拷贝地址
                .forResult(resultCallback);
    }

    /**
     * 打开相册。
     * */
    public final void openGallery4(Activity outerActivity) {
        // The filter starts as all media and is narrowed below. For example, images 3 with videos
        // 0 gives images only, images 0 with videos 2 gives videos only, and both at 0 shows a
        // toast and opens nothing.
        int mimeType = PictureMimeType.ofAll();
        final int videoTotalSelectedNum;
        if (maxVideoNum <= 0) {
            if (maxImageNum <= 0) {
                String tip = "最多可以选择上传20张图片和5个视频";
                Toast.makeText(outerActivity, tip, Toast.LENGTH_SHORT).show();
                return;
            } else {
                mimeType = PictureMimeType.ofImage();
            }
        } else {
            if (maxImageNum <= 0) {
                mimeType = PictureMimeType.ofVideo();
            }else{
                mimeType = PictureMimeType.ofAll();
            }
        }
        // Limits of zero or below are raised to 1 so the selector always gets positive counts;
        // with maxVideoNum 0 and maxImageNum 3, the video limit passed is 1 while only images are
        // listed.
        int alreadyMaxImageNum = maxImageNum;
        if (alreadyMaxImageNum <= 0) {
            alreadyMaxImageNum = 1;
        }
        int alreadyMaxVideoNum = maxVideoNum;
        if (alreadyMaxVideoNum <= 0) {
            alreadyMaxVideoNum = 1;
        }
        // The overall cap follows the listed media: the video limit when only videos show,
        // otherwise the image limit. So images 20 and videos 5 give a cap of 20, with videos
        // separately capped at 5.
        if (mimeType == PictureMimeType.ofVideo()) {
            videoTotalSelectedNum = alreadyMaxVideoNum;
        } else {
            videoTotalSelectedNum = alreadyMaxImageNum;
        }
        // The gallery session lists videos up to five minutes long and files up to 500 MB, hides
        // the camera button and sends the chosen items to resultCallback.
        PictureSelector.create(outerActivity)
                .openGallery(mimeType)//全部•图片•视频•音频
                .imageEngine(ImageEngineProvider.INSTANCE.createEngine())//图片加载引擎
                .maxSelectNum(videoTotalSelectedNum)//最大图片选择数量
                .maxVideoSelectNum(alreadyMaxVideoNum)//视频最大选择数量
                .videoMaxSecond(5 * 60)//显示多少秒以内的视频
                .queryMaxFileSize(500.0F)//只查多少M以内的图片、视频、音频
                .isCamera(false)//是否显示拍照按钮
                .forResult(resultCallback);
    }

    /**
     * 检查权限，未授权时显示说明并申请权限，已授权则打开对应的选择器。
     * */
    public final void requestPermissionsAndOpen(final int pickerType) {
        // Without a result callback nothing is requested or opened, though the click handler has
        // already notified the listener.
        if(resultCallback==null){
            return ;
        }
        final FragmentActivity outerActivity = requireActivity();
        // The gallery needs only storage access; both camera modes need camera and storage
        // together.
        if (pickerType == 3) {
            boolean selfPermissionGranted = PermissionUtils.INSTANCE.hasPermissions(outerActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!selfPermissionGranted) {
                PermissionTipView tipView = new PermissionTipView();
                final String tipTitle = outerActivity.getString(R.string.txt_common_storage_title);
                final String tipHint = outerActivity.getString(R.string.txt_common_storage_desc);
                // The tip view is shown before the system request, and the callback removes it
                // whether the request is granted or denied.
                tipView.showInActivity(outerActivity, tipTitle, tipHint);
                // The callback keeps the tip view, this dialog, the activity and the type so it
                // can finish the flow after the sheet has been dismissed.
                PermissionUtils.requestPermissions(outerActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new StoragePermissionCallback(tipView, this, outerActivity, pickerType));
            } else {
                startPickerByType(pickerType, outerActivity);
            }

        } else {
            // Both permissions must already be held for the picker to open at once; otherwise both
            // are requested together.
            boolean selfPermissionGranted = PermissionUtils.INSTANCE.hasPermissions(outerActivity, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!selfPermissionGranted) {
                PermissionTipView tipView = new PermissionTipView();
                final String tipTitle = outerActivity.getString(R.string.txt_common_camera_storage_title);
                final String tipHint = outerActivity.getString(R.string.txt_common_camera_storage_desc);
                tipView.showInActivity(outerActivity, tipTitle, tipHint);
                PermissionUtils.requestPermissions(outerActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CameraPermissionCallback(tipView, this, outerActivity, pickerType));
            } else {
                startPickerByType(pickerType, outerActivity);
            }
        }
    }

    // 初始化 *********************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.CustomBottomSheetDialogTheme;
        // setStyle takes effect only when called before the dialog is built, which is why it is
        // called here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, theme); // STYLE_NORMAL 代表正常的对话框样式
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the option rows, the cancel row and the divider that onViewCreated
        // wires up.
        View view = inflater.inflate(R.layout.select_picture_bottom_dialog, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row forwards to a static handler with this same dialog instance, so the handlers
        // work the same when called directly.
        final PictureSelectDialog dialog = this;
        ((LinearLayout) getView().findViewById(ViewIds.ll_homework_picture_select_from_gallery)).setOnClickListener((v) -> {
            onGalleryClick(dialog, v);
        });
        ((LinearLayout) getView().findViewById(ViewIds.ll_homework_picture_take_picture)).setOnClickListener(v -> onTakePictureClick(this, v));
        ((LinearLayout) getView().findViewById(ViewIds.ll_homework_picture_take_video)).setOnClickListener(v -> onTakeVideoClick(this, v));
        ((LinearLayout) getView().findViewById(ViewIds.homework_picture_cancel_select)).setOnClickListener(v -> onCancelClick(this, v));
        // Hiding the video option also hides the divider after it, so no stray line remains.
        if (!showVideoOption) {
            getView().findViewById(ViewIds.ll_homework_picture_take_video).setVisibility(View.GONE);
            getView().findViewById(ViewIds.v_line).setVisibility(View.GONE); // 隐藏视频选项后的一条横线
        }
    }

    // 权限回调函数 *********************************************************************************************************

    /**
     * 存储权限申请回调。
     * */
    public static final class StoragePermissionCallback implements PermissionCallback {

        public final PermissionTipView permissionTip;

        public final PictureSelectDialog dialog;

        public final FragmentActivity activity;

        public final int requestType;

        public StoragePermissionCallback(PermissionTipView permissionTip, PictureSelectDialog dialog, FragmentActivity activity, int requestType) {
            this.permissionTip = permissionTip;
            this.dialog = dialog;
            this.activity = activity;
            this.requestType = requestType;
        }

        @Override
        public void onGranted(List<String> permissions) {
            // The tip is removed first, whatever the outcome.
            this.permissionTip.remove();
            // The picker opens only if storage appears in the granted list.
            if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureSelectDialog.launchPicker(dialog, this.requestType, this.activity);
            }
        }

        @Override
        public void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions) {
            // A one-time denial only clears the tip; only a permanent storage denial leads to the
            // settings page.
            this.permissionTip.remove();
            if (alwaysDeniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureSelectDialog.openSettingsForPermission(this.dialog,"该功能需要您的存储权限",this.activity);
            }
        }
    }

    /**
     * 相机及存储权限申请回调。
     * */
    public static final class CameraPermissionCallback implements PermissionCallback {

        public final PermissionTipView permissionTip;

        public final PictureSelectDialog dialog;

        public final FragmentActivity activity;

        public final int requestType;

        public CameraPermissionCallback(PermissionTipView permissionTip, PictureSelectDialog dialog, FragmentActivity activity, int requestType) {
            this.permissionTip = permissionTip;
            this.dialog = dialog;
            this.activity = activity;
            this.requestType = requestType;
        }

        @Override
        public void onGranted(List<String> permissions) {
            this.permissionTip.remove();
            // Both camera and storage must be in the granted list before the camera or gallery
            // opens.
            if (permissions.contains(Manifest.permission.CAMERA) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PictureSelectDialog.launchPicker(dialog, this.requestType, this.activity);
            }
        }

        @Override
        public void onDenied(List<String> onceDeniedPermissions, List<String> alwaysDeniedPermissions) {
            this.permissionTip.remove();
            // Camera is checked first, so when both are permanently denied, only the camera
            // message is shown.
            if (alwaysDeniedPermissions.contains(Manifest.permission.CAMERA)) {
                PictureSelectDialog.openSettingsForPermission(this.dialog,"该功能需要您的相机权限",this.activity);
            }else if(alwaysDeniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                PictureSelectDialog.openSettingsForPermission(this.dialog,"该功能需要您的存储权限",this.activity);
            }
        }
    }

    // 功能回调 *********************************************************************************************************

    /**
     * 操作回调。
     * */
    public interface PictureSelectListener{

        /**
         * Each listener method is called from its row's click handler before any permission check.
         */
        void onTakePicture();

        void onTakeVideo();

        void onSelectFromGallery();

        void onCancel();
    }
}
