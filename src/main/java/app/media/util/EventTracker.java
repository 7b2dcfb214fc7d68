package app.media.util;

import com.jalroria.lib.statistic.Event;

import app.statistic.StatisticHub;

import java.util.Map;

import m.l.y;
import m.q.c.i_2;

/**
 * 事件统计辅助类
 */
public final class EventTracker {

    public static final EventTracker instance = new EventTracker();

    // 默认参数版本：mask 含 2 时 params 取 null
    public static void trackEvent$default(EventTracker tracker, String eventId, Map params, int mask,
                                          Object marker) {
        // Bit 2 of mask stands for the params argument. The marker is ignored.
        tracker.trackEvent(eventId, (mask & 2) != 0 ? null : params);
    }

    public final void trackEvent(String eventId, Map<String, ?> params) {
        i_2.e(eventId, "eventId");
        // Null and empty params are treated the same way. Both are replaced by a map built from
        // defaultParam and 0, so the event never carries an empty map.
        params = params == null || params.isEmpty() ? y.e(m.i_2.a("defaultParam", 0)) : params;
        Event event = new Event(eventId, 0);
        event.addExt(params);
        StatisticHub.instance.report(event);
    }
}
