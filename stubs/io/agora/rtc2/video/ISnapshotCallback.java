/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): the
 * answer to a snapshot request.
 */
package io.agora.rtc2.video;

public interface ISnapshotCallback {
    void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode);
}
