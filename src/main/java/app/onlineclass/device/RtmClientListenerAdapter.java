/*
 * Implements RtmClientListener with bodies that only write a debug log line, so a subclass can
 * override just the client events it handles. Events that are not overridden leave a trace in the
 * log but no other effect.
 */
package app.onlineclass.device;

import android.util.Log;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.Map;

/**
 * Des:rtmClientListener的适配器
 */
public class RtmClientListenerAdapter implements RtmClientListener {
    /**
     * Kept within the 23-character limit that older Android versions put on log tags.
     */
    public final String tag = "RTMClientListenerAdapte";

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // State and reason are logged as raw integers, without translating them.
        Log.d(tag, "onConnectionStateChanged: state " + state + "  reason  " + reason);
    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
        Log.d(tag, "onFileMessageReceivedFromPeer: ");
    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
        Log.d(tag, "onImageMessageReceivedFromPeer: ");
    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
        Log.d(tag, "onMediaDownloadingProgress: ");
    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
        Log.d(tag, "onMediaUploadingProgress: ");
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
        // Logs the message object and then the sender's peer id, even though the label before the
        // peer id reads "message".
        Log.d(tag, "onMessageReceived: RtmMessage  " + rtmMessage + "  message  " + peerId);
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        Log.d(tag, "onPeersOnlineStatusChanged: ");
    }

    @Override
    public void onTokenExpired() {
        // An expired token is only logged here, and nothing renews it unless a subclass does.
        Log.d(tag, "onTokenExpired: ");
    }
}
