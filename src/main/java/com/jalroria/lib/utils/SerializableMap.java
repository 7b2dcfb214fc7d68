/*
 * Wraps a string-keyed map in a Serializable holder; getMap casts the wildcard type to Map<String,
 * Object>.
 */
package com.jalroria.lib.utils;

import java.io.Serializable;
import java.util.Map;

public final class SerializableMap implements Serializable {

    public Map<String, ? extends Object> map;

    public final Map<String, Object> getMap() {
        return (Map<String, Object>)map;
    }

    public final void setMap(Map<String, ? extends Object> map) {
        this.map = map;
    }

}
