/*
 * A whiteboard courseware group with an optional name and an optional list of BYPptPage entries.
 */
package com.evlevia.app.onlineClass.api

data class WhiteBoardClassSectionWare(
    val id: Int,
    val groupName: String?,
    val pptPageList: List<BYPptPage>?
)
