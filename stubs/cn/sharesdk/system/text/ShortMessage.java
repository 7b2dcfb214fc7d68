/*
 * Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage (not served): sharing by SMS, which
 * goes through the system's messaging app rather than a vendor client.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }

    @Override
    public boolean needsClient() {
        return false;
    }
}
