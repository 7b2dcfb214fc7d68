/*
 * Applies video and audio changes to a running RTC engine through objects handed in at
 * construction. The encoder configuration and channel media options are mutated in place and then
 * sent whole to the engine. Any other changes made to the same objects therefore go along as well.
 */
package app.onlineclass.channelattr;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class RtcVideoSettings {
    public final ChannelMediaOptions channelOptions;
    public final int channelId;
    public final VideoEncoderConfiguration encoderConfiguration;
    public final RtcEngine rtcEngine;

    public RtcVideoSettings(
            RtcEngine mRtcEngine,
            int channelId,
            VideoEncoderConfiguration mVideoEncoderConfiguration,
            ChannelMediaOptions rtcChannelMediaOptions
    ) {
        Intrinsics.checkNotNullParameter(mRtcEngine, "mRtcEngine");
        Intrinsics.checkNotNullParameter(mVideoEncoderConfiguration, "mVideoEncoderConfiguration");
        Intrinsics.checkNotNullParameter(rtcChannelMediaOptions, "rtcChannelMediaOptions");

        this.rtcEngine = mRtcEngine;
        this.channelId = channelId;
        this.encoderConfiguration = mVideoEncoderConfiguration;
        this.channelOptions = rtcChannelMediaOptions;
    }

    public final void toggleMirrorMode() {
        // Any current value other than ENABLED counts as off, so the first toggle from any other
        // mode turns mirroring on.
        boolean enableMirror = this.encoderConfiguration.mirrorMode != VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
        // mirrorMode follows the new state: 1 when mirroring turns on, 2 when it turns off.
        int mirrorMode = !enableMirror ? 2 : 1;
        if (enableMirror) {
            this.encoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
        } else {
            this.encoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED;
        }
        this.rtcEngine.setLocalRenderMode(2, mirrorMode);
        // The stored channelId is passed as the first argument of setRemoteRenderMode, with the
        // same render mode and mirror value as the local view.
        this.rtcEngine.setRemoteRenderMode(this.channelId, 2, mirrorMode);
        // Re-sends the mutated configuration so the engine receives the new mirrorMode.
        this.rtcEngine.setVideoEncoderConfiguration(this.encoderConfiguration);
    }

    public final void muteLocalAudio(boolean publish) {
        // Inverted flag: publish true unmutes the local audio stream, and false mutes it.
        this.rtcEngine.muteLocalAudioStream(!publish);
    }

    public final void setPublishCamera(boolean publish) {
        this.channelOptions.publishCameraTrack = publish;
        // The whole shared options object is re-sent, so other fields set on it also take effect.
        this.rtcEngine.updateChannelMediaOptions(this.channelOptions);
    }
}
