/*
 * Describes one instrument file by its link, type, checksum and public flag.
 */
package com.jalroria.app.jigou.config

data class ScoreInstrumentBean(
    val isPublic: Int = 1,
    val fileUrl: String,
    val type:Int,
    val md5:String
)
