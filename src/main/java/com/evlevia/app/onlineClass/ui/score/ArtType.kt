/*
 * Instrument category with an id, a name and an optional logo. The companion holds piano constants
 * and builds a piano entry with an empty logo.
 */
package com.evlevia.app.onlineClass.ui.score

data class ArtType(
    val id: Int, // 类别ID
    val artName: String, // 乐器名字
    val logoUrl: String?,
) {
    companion object {
        const val TYPE_VALID = -1
        const val TYPE_PIANO = 1
        const val NAME_PIANO = "钢琴"
        fun createPiano(): ArtType {
            return ArtType(TYPE_PIANO, NAME_PIANO, "")
        }

    }
}
