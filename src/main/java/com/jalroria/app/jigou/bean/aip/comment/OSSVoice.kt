/*
 * Serializable audio entry holding a Long duration and its URL string.
 */
package com.jalroria.app.jigou.bean.aip.comment

import java.io.Serializable

data class OSSVoice(
    val duration: Long,
    val audioUrl: String = ""
):Serializable
