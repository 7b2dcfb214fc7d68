/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): the
 * size and mirroring of the video a client sends. Nothing is encoded.
 */
package io.agora.rtc2.video;

public class VideoEncoderConfiguration {
    public VideoDimensions dimensions = new VideoDimensions(640, 360);
    public MIRROR_MODE_TYPE mirrorMode = MIRROR_MODE_TYPE.MIRROR_MODE_AUTO;

    public enum MIRROR_MODE_TYPE {
        MIRROR_MODE_AUTO, MIRROR_MODE_ENABLED, MIRROR_MODE_DISABLED
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
