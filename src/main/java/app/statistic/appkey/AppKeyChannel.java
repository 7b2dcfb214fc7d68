package app.statistic.appkey;

import android.content.Context;

import app.statistic.StatisticChannel;
import app.storage.LogUtil;

import com.jalroria.lib.statistic.Event;

/**
 * A statistics channel named by a channel name and an app key. No statistics service is bundled
 * for it, so events are only logged.
 */
public final class AppKeyChannel extends StatisticChannel {
    public final Context context;
    public final String channelName;
    public final String appKey;

    public AppKeyChannel(Context context, String channelName, String appKey) {
        this.context = context;
        this.channelName = channelName;
        this.appKey = appKey;
    }

    @Override
    public void track(Event event) {
        LogUtil.d(channelName, event.getEventId() + " " + event.getExtMap());
    }
}
