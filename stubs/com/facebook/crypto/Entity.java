package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Facebook Conceal's Entity: the name data is bound to, so it decrypts only under
 * the same name.
 */
public class Entity {
    private final byte[] bytes;

    private Entity(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Entity create(String name) {
        return new Entity(name.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getBytes() {
        return bytes;
    }
}
