/*
 * Wraps a string-keyed map so it travels as one serializable object, stored and read back through
 * accessors.
 */
package com.jalroria.app.jigou.lib.common;

import java.io.Serializable;
import java.util.Map;

public final class SerializableMap implements Serializable {

    public Map<String, ? extends Object> values; //将map数据添加到该类中

    public final Map<String, Object> getValues() {
        // Unchecked cast: values come back typed as Object, whatever map was stored.
        return (Map<String, Object>)values;
    }

    public final void setValues(Map<String, ? extends Object> values) {
        // Keeps the caller's map reference, so later changes to that map show through.
        this.values = values;
    }
}
