/*
 * Null-check helper shared through INSTANCE: checkNull("context", null) throws
 * NullPointerException with the message "context should not be null", while non-null objects pass
 * silently.
 */
package com.jalroria.lib.storage.kv;

import kotlin.jvm.internal.Intrinsics;

public final class Util {
    public static final Util INSTANCE = new Util();

    public final void checkNull(String message, Object obj) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (obj == null) {
            failNPE(message + " should not be null");
            // Never reached, because failNPE always throws.
            throw null;
        }
    }

    private final Void failNPE(String message) {
        throw new NullPointerException(message);
    }
}
