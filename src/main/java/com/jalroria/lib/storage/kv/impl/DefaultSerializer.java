/*
 * Wraps already-produced text in a header that records what kind of value it came from and which
 * classes its contents had, and turns such a string back into a DataInfo. serialize classifies the
 * value as list, set, map or other object, samples one element or entry for class names, and joins
 * them as type#keyClass#valueClass@text. deserialize cuts at the first '@', expects exactly three
 * '#'-separated fields with a one-character type, and resolves the names with Class.forName. A
 * malformed header gives a null DataInfo and an unknown name a null class, each reported through
 * the LogInterceptor.
 */
package com.jalroria.lib.storage.kv.impl;

import com.jalroria.lib.storage.kv.DataInfo;
import com.jalroria.lib.storage.kv.LogInterceptor;
import com.jalroria.lib.storage.kv.Serializer;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores "type#keyClass#valueClass@text": the kind of value (DataInfo.TYPE_*), the class names
 * needed to rebuild it (empty when unknown), then the text itself.
 */
public final class DefaultSerializer implements Serializer {
    private static final char INFO_DELIMITER = '#';
    /**
     * deserialize splits at the first '@', so '@' characters inside the stored text stay part of
     * it.
     */
    private static final char DELIMITER = '@';

    private final LogInterceptor logInterceptor;

    public DefaultSerializer(LogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    @Override
    public <T> String serialize(String cipherText, T value) {
        char dataType;
        String keyClassName = "";
        String valueClassName = "";
        // List is tested before Set and Map, so a value that is both a List and a Set is recorded
        // as a list. For collections the element class goes in the key slot and the value slot
        // stays empty: a List of "a" and "b" with text "abc" gives the TYPE_LIST character
        // followed by "#java.lang.String#@abc".
        if (value instanceof List) {
            dataType = DataInfo.TYPE_LIST;
            keyClassName = firstClassName((Collection<?>) value);
        } else if (value instanceof Set) {
            dataType = DataInfo.TYPE_SET;
            keyClassName = firstClassName((Collection<?>) value);
        } else if (value instanceof Map) {
            dataType = DataInfo.TYPE_MAP;
            Map<?, ?> map = (Map<?, ?>) value;
            if (!map.isEmpty()) {
                // Only the first entry in the map's iteration order is sampled; a null key or
                // value leaves that name empty, and an empty map leaves both empty.
                Map.Entry<?, ?> entry = map.entrySet().iterator().next();
                keyClassName = entry.getKey() == null ? "" : entry.getKey().getClass().getName();
                valueClassName = entry.getValue() == null ? "" : entry.getValue().getClass().getName();
            }
        } else {
            dataType = DataInfo.TYPE_OBJECT;
            // Any other value puts its own runtime class in the key slot, so an Integer gives
            // TYPE_OBJECT then "#java.lang.Integer#@" and the text.
            keyClassName = value.getClass().getName();
        }
        // Appending "" first turns the char into a String, so the following '+' operations
        // concatenate instead of adding the char codes of dataType and INFO_DELIMITER as numbers.
        return dataType + "" + INFO_DELIMITER + keyClassName + INFO_DELIMITER + valueClassName + DELIMITER + cipherText;
    }

    @Override
    public DataInfo deserialize(String serialized) {
        int index = serialized.indexOf(DELIMITER);
        if (index < 0) {
            logInterceptor.onLog("deserialize: no type info in " + serialized);
            return null;
        }
        // The limit of -1 keeps trailing empty fields: "X#java.lang.String#" splits into three
        // fields with the last empty, whereas the default split would drop it and the length check
        // would reject the header.
        String[] info = serialized.substring(0, index).split(String.valueOf(INFO_DELIMITER), -1);
        String cipherText = serialized.substring(index + 1);
        // Any single character passes as the type; it is not compared with the DataInfo.TYPE_*
        // constants here.
        if (info.length != 3 || info[0].length() != 1) {
            logInterceptor.onLog("deserialize: bad type info in " + serialized);
            return null;
        }
        return new DataInfo(info[0].charAt(0), cipherText, classOf(info[1]), classOf(info[2]));
    }

    private String firstClassName(Collection<?> collection) {
        if (collection.isEmpty()) {
            return "";
        }
        // The first element in iteration order stands for the whole collection; a null first
        // element gives an empty name, as an empty collection does.
        Object first = collection.iterator().next();
        return first == null ? "" : first.getClass().getName();
    }

    private Class<?> classOf(String className) {
        if (className.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            logInterceptor.onLog("deserialize: unknown class " + className);
            return null;
        }
    }
}
