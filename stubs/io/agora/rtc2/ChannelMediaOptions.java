/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): what
 * a client publishes in a channel; null fields keep the engine's current choice.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean publishCameraTrack;
    public Boolean publishAudioTrack;
    public Integer clientRoleType;
    public Integer channelProfile;
}
