/*
 * Static helpers that build statistic events and hand them to StatisticHub.INSTANCE.dispatch. The
 * track and trackEvent overloads and whiteBoordEvent all end in trackEvent(String, Map), which
 * creates an event of type 0 with the params as its ext map. trackEventWithValue lets the caller
 * choose the event type and attaches ext only when it is non-null.
 */
package app.media.util;

import com.jalroria.lib.statistic.Event;

import app.statistic.StatisticHub;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

/**
 * 事件统计辅助类
 */
public final class EventTracker {

    public static final EventTracker instance = new EventTracker();
    public static final EventTracker INSTANCE = instance;

    // 默认参数版本：mask 含 2 时 params 取 null
    public static void trackEvent$default(EventTracker tracker, String eventId, Map params, int mask,
                                          Object marker) {
        // When bit 2 of mask is set, the given params are dropped and null is passed on. For
        // example, mask 3 drops them (3 & 2 = 2) while mask 1 keeps them.
        tracker.trackEvent(eventId, (mask & 2) != 0 ? null : params);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        // A null or empty map is replaced by the one-entry map defaultParam=0, so every event sent
        // through this method carries at least one ext entry.
        params = params == null || params.isEmpty() ? MapsKt.mapOf(TuplesKt.to("defaultParam", 0)) : params;
        Event event = new Event(eventId, 0);
        event.addExt(params);
        StatisticHub.INSTANCE.dispatch(event);
    }

    public static void track(String eventId) {
        trackEvent(eventId, null);
    }

    public static void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    /**
     * An event of the given Event type (count, page view, duration start or end) with its ext map.
     */
    public static void trackEventWithValue(String eventId, int eventType, Map<String, ?> ext) {
        Event event = new Event(eventId, eventType);
        if (ext != null) {
            event.addExt(ext);
        }
        StatisticHub.INSTANCE.dispatch(event);
    }

    public final void whiteBoordEvent(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }
}
