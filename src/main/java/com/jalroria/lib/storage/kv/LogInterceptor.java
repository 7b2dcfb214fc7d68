/*
 * Receives log messages from the storage components as plain strings.
 */
package com.jalroria.lib.storage.kv;

public interface LogInterceptor {
    void onLog(String message);
}
