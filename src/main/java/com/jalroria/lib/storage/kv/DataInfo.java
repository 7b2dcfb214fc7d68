package com.jalroria.lib.storage.kv;

/**
 * What Serializer read back from a stored entry: the kind of value, the classes needed to rebuild
 * it, and its (encrypted) text.
 */
public final class DataInfo {
    public static final char TYPE_OBJECT = '0';
    public static final char TYPE_LIST = '1';
    public static final char TYPE_MAP = '2';
    public static final char TYPE_SET = '3';

    public final char dataType;
    public final String cipherText;
    /**
     * The class of the value, of the list or set elements, or of the map keys; null when the
     * collection was empty.
     */
    public final Class<?> keyClazz;
    /**
     * The class of the map values; null for the other kinds.
     */
    public final Class<?> valueClazz;

    public DataInfo(char dataType, String cipherText, Class<?> keyClazz, Class<?> valueClazz) {
        this.dataType = dataType;
        this.cipherText = cipherText;
        this.keyClazz = keyClazz;
        this.valueClazz = valueClazz;
    }
}
