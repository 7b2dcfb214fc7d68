/*
 * Video sizes and view setup for rendering with an RTC engine. The public dimension and
 * capture-format constants are exposed through getters. Each setup method creates a fresh
 * SurfaceView or TextureView, adds it to the given FrameLayout, and binds it to the engine as the
 * local or remote canvas for a uid. setupTextureVideo picks the local or remote texture variant by
 * a flag, and the $default variants substitute render mode 2 when the mask asks for it.
 */
package app.media.util;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视频界面相关辅助类
 */
public final class VideoCanvasHelper {

    public static final VideoCanvasHelper instance = new VideoCanvasHelper();

    // 小窗口尺寸
    public static final VideoEncoderConfiguration.VideoDimensions smallDimensions =
            new VideoEncoderConfiguration.VideoDimensions(360, 204);

    private static final VideoEncoderConfiguration.VideoDimensions smallDimensions2 =
            new VideoEncoderConfiguration.VideoDimensions(500, 500);

    private static final VideoEncoderConfiguration.VideoDimensions smallDimensions3 =
            new VideoEncoderConfiguration.VideoDimensions(800, 350);

    // 大窗口尺寸
    public static final VideoEncoderConfiguration.VideoDimensions largeDimensions =
            new VideoEncoderConfiguration.VideoDimensions(1280, 640);

    /**
     * Same 360 by 204 size as smallDimensions, with width and height swapped for an upright frame.
     */
    private static final VideoEncoderConfiguration.VideoDimensions portraitDimensions =
            new VideoEncoderConfiguration.VideoDimensions(204, 360);

    // 捕获分辨率
    public static final CameraCapturerConfiguration.CaptureFormat captureFormat =
            new CameraCapturerConfiguration.CaptureFormat(360, 204, 15);

    // 中等屏幕尺寸
    public static final VideoEncoderConfiguration.VideoDimensions mediumDimensions =
            new VideoEncoderConfiguration.VideoDimensions(720, 408);

    // 默认参数版本：mask 含 0x10 时渲染模式取默认值 2
    public static void setupLocalSurfaceVideo$default(VideoCanvasHelper helper, RtcEngine engine, int uid,
                                                      FrameLayout layout, Context context, int renderMode,
                                                      int mask, Object marker) {
        // Bit 0x10 of mask forces render mode 2 and discards the passed renderMode. For example,
        // mask 0x10 with renderMode 1 still uses 2, while mask 0 uses renderMode as given.
        helper.setupLocalSurfaceVideo(engine, uid, layout, context, (mask & 0x10) != 0 ? 2 : renderMode);
    }

    // 默认参数版本：mask 含 0x10 时渲染模式取默认值 2
    public static void setupRemoteSurfaceVideo$default(VideoCanvasHelper helper, RtcEngine engine, int uid,
                                                       FrameLayout layout, Context context, int renderMode,
                                                       int mask, Object marker) {
        // Uses the same 0x10 rule as the local variant, so the remote canvas gets mode 2 whenever
        // that bit is set.
        helper.setupRemoteSurfaceVideo(engine, uid, layout, context, (mask & 0x10) != 0 ? 2 : renderMode);
    }


    public final CameraCapturerConfiguration.CaptureFormat getCaptureFormat() {
        return captureFormat;
    }


    public final VideoEncoderConfiguration.VideoDimensions getLargeDimensions() {
        return largeDimensions;
    }


    public final VideoEncoderConfiguration.VideoDimensions getSmallDimensions() {
        return smallDimensions;
    }

    public final VideoEncoderConfiguration.VideoDimensions getMediumDimensions() {
        return mediumDimensions;
    }

    /**
     * 本地视频区域显示
     */
    public final void setupLocalSurfaceVideo(RtcEngine rtcEngine, int uid, FrameLayout view,
                                             Context context,
                                             int renderMode) {
        Intrinsics.checkNotNullParameter(rtcEngine, "rtcEngine");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        SurfaceView surface = new SurfaceView(context);
        // setZOrderMediaOverlay(true) places this surface above other SurfaceViews in the window
        // while keeping it behind the window's regular views.
        surface.setZOrderMediaOverlay(true);
        // Old children are not removed on each call. With 10 children, the new surface simply
        // becomes the 11th, and only the next call, seeing 11 (more than 10), clears the container
        // before adding. Earlier surfaces therefore stay attached until that point.
        boolean exceeded = view.getChildCount() > 10;
        if (exceeded) {
            view.removeAllViews();
        }
        view.addView(surface);
        // The canvas ties the new surface, the render mode and the uid together, and
        // setupLocalVideo makes this surface the local preview target.
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, renderMode, uid));
    }

    /**
     * 本地视频区域显示
     */
    public final void setupLocalTextureVideo(RtcEngine rtcEngine, int uid, FrameLayout view, Context context) {
        Intrinsics.checkNotNullParameter(rtcEngine, "rtcEngine");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        TextureView surface = new TextureView(context);
        boolean exceeded = view.getChildCount() > 10;
        if (exceeded) {
            view.removeAllViews();
        }
        view.addView(surface);
        // The texture variants fix render mode at 2 and skip the z-order call, since TextureView
        // has no setZOrderMediaOverlay.
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, 2, uid));
    }

    /**
     * 远端视频区域显示
     */
    public final void setupRemoteSurfaceVideo(RtcEngine rtcEngine, int uid, FrameLayout view,
                                              Context context,
                                              int renderMode) {
        Intrinsics.checkNotNullParameter(rtcEngine, "rtcEngine");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        SurfaceView surface = new SurfaceView(context);
        surface.setZOrderMediaOverlay(true);
        boolean exceeded = view.getChildCount() > 10;
        if (exceeded) {
            view.removeAllViews();
        }
        view.addView(surface);
        // Binds the surface to the remote stream of this uid, using the same clearing rule and
        // caller-chosen render mode as the local surface setup.
        rtcEngine.setupRemoteVideo(new VideoCanvas(surface, renderMode, uid));
    }

    /**
     * 远端视频区域显示
     */
    public final void setupRemoteTextureVideo(RtcEngine rtcEngine, int uid, FrameLayout view, Context context) {
        Intrinsics.checkNotNullParameter(rtcEngine, "rtcEngine");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        TextureView surface = new TextureView(context);
        boolean exceeded = view.getChildCount() > 10;
        if (exceeded) {
            view.removeAllViews();
        }
        view.addView(surface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 2, uid));
    }


    public final void setupTextureVideo(RtcEngine rtcEngine, int uid, FrameLayout view, Context context,
                                        boolean isLocal) {
        Intrinsics.checkNotNullParameter(rtcEngine, "rtcEngine");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        // When isLocal is true the local texture setup is used, otherwise the remote one; both use
        // render mode 2 and the same rule of clearing after more than 10 children.
        if (isLocal) {
            setupLocalTextureVideo(rtcEngine, uid, view, context);
        } else {
            setupRemoteTextureVideo(rtcEngine, uid, view, context);
        }
    }
}
