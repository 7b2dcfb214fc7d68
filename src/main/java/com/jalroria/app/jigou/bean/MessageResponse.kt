/*
 * Carries a single non-null Int count and implements java.io.Serializable.
 */
package com.jalroria.app.jigou.bean

import java.io.Serializable

data class MessageResponse(
    val count:Int
): Serializable
