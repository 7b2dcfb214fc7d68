/*
 * Sorts a chord error into one of four kinds.
 */
package com.jalroria.app.lib.ai;

public enum ErrChordInfo$ErrChordType {
    ERR,
    BEFORE,
    AFTER,
    MISS
}
