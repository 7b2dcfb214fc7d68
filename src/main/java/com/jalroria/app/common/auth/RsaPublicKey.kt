/*
 * Wraps one nullable string field, rsaPublicKey, as an immutable data class.
 */
package com.jalroria.app.common.auth

data class RsaPublicKey(
    val rsaPublicKey: String?
)
