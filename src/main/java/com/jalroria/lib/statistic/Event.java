/*
 * Represents an analytics event: an id, an integer type taken from the TYPE_ constants, and an
 * optional map of extra attributes. The map is created lazily on the first non-empty add. Until
 * then it stays null, and getValue returns null for any key.
 */
package com.jalroria.lib.statistic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class Event implements Serializable {
    public static final int TYPE_COUNT = 0;
    public static final int TYPE_PAGE_VIEW = 1;
    public static final int TYPE_TIME_DURATION_START = 2;
    public static final int TYPE_TIME_DURATION_END = 3;
    public static final String PARA_DURATION = "para_duration";
    public static final EventCompanion Companion = new EventCompanion((DefaultConstructorMarker) null);
    public final String eventId;
    public final int eventType;
    public Map<String, Object> extMap;

    public Event(String eventId, int eventType) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        this.eventId = eventId;
        this.eventType = eventType;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final int getEventType() {
        return this.eventType;
    }

    public final Map<String, Object> getExtMap() {
        return this.extMap;
    }

    public final void setExtMap(Map<String, Object> map) {
        this.extMap = map;
    }

    /**
     * Returns null both when no map exists yet and when the key is absent from it.
     */
    public final Object getValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Map<String, Object> map = this.extMap;
        if (map != null) {
            return map.get(key);
        }
        return null;
    }

    /**
     * An empty map is ignored entirely, so it never creates the extra-attribute map.
     */
    public final void addExt(Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        if (!map.isEmpty()) {
            addExtInternal(map);
        }
    }

    private final void addExtInternal(Map<String, ? extends Object> map) {
        initExtIfNecessary();
        Map<String, Object> extMap = this.extMap;
        if (extMap != null) {
            extMap.putAll(map);
        }
    }

    /**
     * A null map and an empty map are both replaced with a new HashMap, so an empty map passed to
     * setExtMap is dropped and later additions do not reach it. A non-empty map is kept and
     * written into.
     */
    private final void initExtIfNecessary() {
        Map<String, Object> map = this.extMap;
        if (map == null || map.isEmpty()) {
            this.extMap = new HashMap();
        }
    }

    /**
     * Key and value must both be non-null, and a repeated key overwrites the earlier value.
     */
    public final void addExt(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        initExtIfNecessary();
        Map<String, Object> map = this.extMap;
        if (map != null) {
            map.put(key, value);
        }
    }

    public static final class EventCompanion {
        public EventCompanion() {
        }

        public EventCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
