/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served; a vendor share service): a
 * share target known by its name. ACTION_SHARE is the action code a share reports.
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_AUTHORIZING = 1;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Sign-in through the platform's client app: with no client app in this host it reports an error. */
    public void authorize() {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onError(this, ACTION_AUTHORIZING,
                    new IllegalStateException(name + " client is not installed")));
        }
    }

    /** Whether the platform needs its own client app (WeChat, QQ) to share. */
    public boolean needsClient() {
        return true;
    }
}
