/*
 * Carries a string-keyed map inside a serializable wrapper object.
 */
package com.jalroria.app.jigou;

import java.io.Serializable;
import java.util.Map;

public final class SerializableMap implements Serializable {
    public Map<String, ? extends Object> values;

    public final Map<String, Object> getValues() {
        // Unchecked cast widens the wildcard value type to Object.
        return (Map<String, Object>) values;
    }
}
