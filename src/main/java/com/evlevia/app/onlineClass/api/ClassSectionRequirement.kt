/*
 * Pairs an Int id with requirement text that may be null.
 */
package com.evlevia.app.onlineClass.api

data class ClassSectionRequirement(
    val id: Int,
    val requirement: String?
)
