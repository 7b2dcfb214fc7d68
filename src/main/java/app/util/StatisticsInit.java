package app.util;

import app.common.util.AppContextHolder;
import app.statistic.StatisticChannel;
import app.statistic.StatisticHub;

/**
 * Sets up where statistics events go: the Getui channel, with the default settings.
 */
public final class StatisticsInit {
    public static final StatisticsInit INSTANCE = new StatisticsInit();

    public final void initStatistics() {
        StatisticHub.INSTANCE.addChannel(StatisticChannel.Companion.createGeTui(AppContextHolder.getContext(), false, 0, 0));
    }
}
