/*
 * Wraps one nullable string field, aeskey, as an immutable data class.
 */
package com.jalroria.app.common.auth

data class AesKeyBean(
    val aeskey: String?
)
