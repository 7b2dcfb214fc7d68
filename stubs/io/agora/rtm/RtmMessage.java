/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): a text message.
 */
package io.agora.rtm;

public class RtmMessage {
    private String text = "";
    private long serverReceivedTs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    RtmMessage delivered() {
        RtmMessage copy = new RtmMessage();
        copy.text = text;
        copy.serverReceivedTs = System.currentTimeMillis();
        return copy;
    }

    @Override
    public String toString() {
        return "RtmMessage{text='" + text + "'}";
    }
}
