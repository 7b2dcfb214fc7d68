package app.util;

import app.common.util.AppContextHolder;
import app.statistic.StatisticChannel;
import app.statistic.StatisticHub;

/**
 * Sets up where statistics events go: the Getui channel, with the default settings, once per process.
 */
public final class StatisticsInit {
    public static final StatisticsInit INSTANCE = new StatisticsInit();

    private boolean initialized;

    public final void initStatistics() {
        if (initialized) {
            return;
        }
        initialized = true;
        StatisticHub.INSTANCE.addChannel(StatisticChannel.Companion.createGeTui(AppContextHolder.getContext(), false, 0, 0));
    }
}
