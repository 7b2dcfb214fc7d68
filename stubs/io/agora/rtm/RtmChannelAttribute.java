/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): one key and value of a channel's
 * shared attributes, with who wrote it last.
 */
package io.agora.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;
    private String lastUpdateUserId = "";
    private long lastUpdateTs;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLastUpdateUserId() {
        return lastUpdateUserId;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    RtmChannelAttribute stamped(String userId) {
        RtmChannelAttribute copy = new RtmChannelAttribute(key, value);
        copy.lastUpdateUserId = userId;
        copy.lastUpdateTs = System.currentTimeMillis();
        return copy;
    }

    @Override
    public String toString() {
        return "RtmChannelAttribute{key='" + key + "', value='" + value + "', lastUpdateUserId='"
                + lastUpdateUserId + "'}";
    }
}
