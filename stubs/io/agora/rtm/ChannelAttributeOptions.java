/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): whether a change of the channel
 * attributes is announced to the channel's members.
 */
package io.agora.rtm;

public class ChannelAttributeOptions {
    private boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    public boolean getEnableNotificationToChannelMembers() {
        return enableNotificationToChannelMembers;
    }
}
