/*
 * Turns values into JSON and back through the Parser. For reading, it builds a reflective Type
 * from the kind and classes in DataInfo. Lists and sets are parameterized by their element class
 * and maps by their key and value classes. Any other kind is read as the key class itself.
 */
package com.jalroria.lib.storage.kv.impl;

import com.google.gson.reflect.TypeToken;
import com.jalroria.lib.storage.kv.Converter;
import com.jalroria.lib.storage.kv.DataInfo;
import com.jalroria.lib.storage.kv.Parser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values are stored as JSON; dataInfo gives the type to read them back as, including the element
 * types of lists, sets and maps.
 */
public final class DefaultConverter implements Converter {
    private final Parser parser;

    public DefaultConverter(Parser parser) {
        this.parser = parser;
    }

    @Override
    public <T> String toString(T value) {
        return parser.toJsonString(value);
    }

    @Override
    public <T> T fromString(String value, DataInfo dataInfo) throws Exception {
        if (value == null) {
            return null;
        }
        // A missing class, as for an empty collection, falls back to Object, so an empty list
        // reads as List<Object>.
        Class<?> keyClazz = dataInfo.keyClazz == null ? Object.class : dataInfo.keyClazz;
        Class<?> valueClazz = dataInfo.valueClazz == null ? Object.class : dataInfo.valueClazz;
        Type type;
        switch (dataInfo.dataType) {
            case DataInfo.TYPE_LIST:
                type = TypeToken.getParameterized(List.class, keyClazz).getType();
                break;
            case DataInfo.TYPE_MAP:
                type = TypeToken.getParameterized(Map.class, keyClazz, valueClazz).getType();
                break;
            case DataInfo.TYPE_SET:
                type = TypeToken.getParameterized(Set.class, keyClazz).getType();
                break;
            // TYPE_OBJECT, and any unrecognized tag, is read as a single value of keyClazz.
            default:
                type = keyClazz;
        }
        return parser.fromJsonString(value, type);
    }
}
