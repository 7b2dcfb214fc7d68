package app.share2;

/**
 * Channel names shown on the share panel, read from R.
 */
public final class StringIds {
    public static final int channel_qq_friend = R.string.channel_qq_friend;
    public static final int channel_wx_session = R.string.channel_wx_session;
    public static final int channel_weibo = R.string.channel_weibo;
    public static final int channel_wx_timeline = R.string.channel_wx_timeline;
    public static final int channel_sms = R.string.channel_sms;
}
