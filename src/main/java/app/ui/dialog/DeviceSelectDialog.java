/*
 * Lets the user pick one of a device's two video feeds, master or vice, from snapshot thumbnails.
 * onCreate asks the RTC engine to snapshot each feed's remote user into a new PNG file. One second
 * later it loads that file into the matching thumbnail if the file has grown past 100 bytes.
 * Tapping a thumbnail passes that feed's DeviceVideoInfo to the listener and dismisses, while the
 * close icon only dismisses. The snapshot callback only logs, so the thumbnails depend on the
 * timed load alone.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.image.loader.ImageLoader;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;
import app.storage.FileHelper;

import com.jalroria.lib.imageloader.framework.ImageRequest;
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;
import com.evlevia.app.onlineClass.rtm.RtmUser;
import com.evlevia.app.onlineClass.rtm.UserDevice;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.ISnapshotCallback;

import java.io.File;

public final class DeviceSelectDialog extends Dialog {


    /**
     * Channel whose streams the snapshots are taken from.
     */
    public final String channelName;
    public final RtcEngine rtcEngine;
    public final UserDevice userDevice;

    public DeviceSelectDialog(Context context, String channelName, RtcEngine rtcEngine, UserDevice userDevice) {
        super(context);

        this.channelName = channelName;
        this.rtcEngine = rtcEngine;
        this.userDevice = userDevice;
    }

    /**
     * Optional; when it is null, a thumbnail tap only dismisses the dialog.
     */
    public OnDeviceSelectListener listener;

    // Shows the snapshot once the file has been written with real content
    public static final void loadSnapshot(String filePath, DeviceSelectDialog deviceSelectDialog, ImageView imageView) {
        File file = new File(filePath);
        // A file of 100 bytes or less is skipped with no retry, leaving the thumbnail empty.
        if (file.length() > 100) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = deviceSelectDialog.getContext();
            ImageRequest.Builder builder = imageLoader.builder(context);
            builder.cacheToDisk();
            builder.file(file);
            builder.height(6);
            builder.into(imageView);
        }
    }

    public static final void onCloseClick(DeviceSelectDialog deviceSelectDialog, View view) {
        deviceSelectDialog.dismiss();
    }

    /**
     * Dismisses in every case, even when the device has no master feed or no listener is set.
     */
    public static final void onMasterClick(DeviceSelectDialog deviceSelectDialog, View view) {
        DeviceVideoInfo master = deviceSelectDialog.userDevice.getMasterDevice();
        if (master != null) {
            OnDeviceSelectListener listener2 = deviceSelectDialog.getListener();
            if (listener2 != null) {
                listener2.onDeviceSelected(master);
            }
        }
        deviceSelectDialog.dismiss();
    }

    public static final void onViceClick(DeviceSelectDialog deviceSelectDialog, View view) {
        DeviceVideoInfo vice = deviceSelectDialog.userDevice.getViceDevice();
        if (vice != null) {
            OnDeviceSelectListener listener2 = deviceSelectDialog.getListener();
            if (listener2 != null) {
                listener2.onDeviceSelected(vice);
            }
        }
        deviceSelectDialog.dismiss();
    }

    public final OnDeviceSelectListener getListener() {
        return this.listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back presses and outside touches cannot close it, so the close icon or a thumbnail tap
        // is the only way out.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own drawing shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(LayoutRes.dialog_student_multi_video_select);
        ((ImageView) findViewById(ViewIds.iv_dialog_student_multi_video_select)).setOnClickListener(view -> onCloseClick(this, view));
        DeviceVideoInfo master = this.userDevice.getMasterDevice();
        RtmUser rtmUser = null;
        // A missing master feed gives a null user, and takeSnapshot then leaves the thumbnail
        // empty.
        RtmUser rtmUser2 = master == null ? null : master.getRtmUser();
        ImageView imageView = (ImageView) findViewById(ViewIds.snapshot_master_video);
        takeSnapshot(rtmUser2, imageView);
        DeviceVideoInfo vice = this.userDevice.getViceDevice();
        if (vice != null) {
            rtmUser = vice.getRtmUser();
        }
        ImageView imageView2 = (ImageView) findViewById(ViewIds.snapshot_vice_video);
        // The vice feed follows the same path; a missing vice feed leaves its thumbnail empty.
        takeSnapshot(rtmUser, imageView2);
        ((ImageView) findViewById(ViewIds.snapshot_master_video)).setOnClickListener(view -> onMasterClick(this, view));
        ((ImageView) findViewById(ViewIds.snapshot_vice_video)).setOnClickListener(view -> onViceClick(this, view));
    }

    /**
     * Writes a snapshot of the given user's stream to a new file under "snapShot/", named with the
     * current time in milliseconds, so each call gets its own name unless two fall in the same
     * millisecond. Nothing happens for a null user or when the file cannot be created.
     */
    public final void takeSnapshot(RtmUser rtmUser, ImageView imageView) {
        if (rtmUser != null) {
            String filePath = FileHelper.INSTANCE.createFile("snapShot/", "example-" + System.currentTimeMillis() + ".png", false);
            if (filePath != null) {
                // The engine writes the file asynchronously, picking the stream by the user's RTC
                // id.
                this.rtcEngine.takeSnapshot(this.channelName, rtmUser.getRtcId(), filePath, new SnapshotCallback(imageView));
                // The load runs on the main thread after 1000 ms whether or not the callback has
                // fired, so a slower write yields no image.
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadSnapshot(filePath, this, imageView), 1000);
            }
        }
    }

    public final void setListener(OnDeviceSelectListener onDeviceSelectListener) {
        this.listener = onDeviceSelectListener;
    }
    /**
     * Engine callback for one snapshot: it logs the error code and posts an empty task to the
     * thumbnail view, and does not load the image.
     */
    public static final class SnapshotCallback implements ISnapshotCallback {
        public final ImageView view;

        public SnapshotCallback(ImageView imageView) {
            this.view = imageView;
        }

        public static final void doNothing() {
        }

        @Override
        public void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode) {
            Log.d("TAGTAGTAGTAG", "onSnapshotTaken: errCode " + errCode);
            this.view.post(SnapshotCallback::doNothing);
        }
    }

    /**
     * Receives the feed chosen by a thumbnail tap.
     */
    public interface OnDeviceSelectListener {
        void onDeviceSelected(DeviceVideoInfo deviceVideoInfo);
    }
}
