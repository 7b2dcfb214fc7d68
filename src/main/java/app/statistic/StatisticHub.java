/*
 * Holds one process-wide list of channels and hands each dispatched event to every registered
 * channel, in the order they were added.
 */
package app.statistic;

import com.jalroria.lib.statistic.Event;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 统计事件集线器
 * <p>
 * 接收事件，并负责将事件分发到不同的频道
 */
public final class StatisticHub {

    public static final StatisticHub INSTANCE = new StatisticHub();

    public static final List<StatisticChannel> channels = new ArrayList<StatisticChannel>();

    public final void addChannel(StatisticChannel statisticManager) {
        Intrinsics.checkParameterIsNotNull(statisticManager, "statisticManager");
        // Duplicates are not filtered, so a channel added twice tracks each event twice.
        channels.add(statisticManager);
    }

    public final void dispatch(Event event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        for (StatisticChannel statisticChannel : channels) {
            statisticChannel.track(event);
        }
    }
}
