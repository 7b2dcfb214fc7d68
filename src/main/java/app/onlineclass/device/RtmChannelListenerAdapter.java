/*
 * Gives empty bodies for the RtmChannelListener callbacks, so a subclass overrides only the
 * channel events it needs. Any event it does not override is ignored.
 */
package app.onlineclass.device;

import java.util.List;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

/**
 * Des:RTMChannelListener的适配器
 */
public class RtmChannelListenerAdapter implements RtmChannelListener {

    /**
     * Member count updates are dropped unless a subclass overrides this.
     */
    @Override
    public void onMemberCountUpdated(int memberCount) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
    }

    /**
     * Channel attribute updates are ignored here as well.
     */
    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
    }
}
