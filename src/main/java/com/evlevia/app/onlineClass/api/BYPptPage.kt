/*
 * Pairs an integer id with a Herewhite SDK PptPage.
 */
package com.evlevia.app.onlineClass.api

import com.herewhite.sdk.domain.PptPage

data class BYPptPage(
    val id :Int,
    val pptPage: PptPage
)
