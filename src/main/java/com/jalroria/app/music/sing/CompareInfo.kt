/*
 * Pairs an origin entry with a user entry, which may be null.
 */
package com.jalroria.app.music.sing

data class CompareInfo(
    var origin: OriginInfo,
    var user: OriginInfo?
)
