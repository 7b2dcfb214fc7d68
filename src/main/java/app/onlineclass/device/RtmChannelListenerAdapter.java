package app.onlineclass.device;

import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

/**
 * Des:RTMChannelListener的适配器
 */
public class RtmChannelListenerAdapter implements RtmChannelListener {

    /**
     * No-op bodies, so subclasses override only the channel events they need.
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
}
