/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): the
 * events an engine reports, each empty until the app overrides it.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    /** A remote user stopped (true) or resumed (false) sending audio. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /** A remote user stopped (true) or resumed (false) sending video. */
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    /** uid 0 is this client. */
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode) {
    }

    /** How long this client stayed in the channel it left. */
    public static class RtcStats {
        public int totalDuration;
    }
}
