/*
 * Message naming a script handler, an optional reply key and a payload.
 */
package com.jalroria.lib.wvsupport

data class JSRequest(
    val handlerName: String,
    val callbackId: String?,
    val data: Any?,
)
