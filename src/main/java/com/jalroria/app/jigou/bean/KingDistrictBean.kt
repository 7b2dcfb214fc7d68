/*
 * Holds an icon URL, a target URL and a name, each nullable.
 */
package com.jalroria.app.jigou.bean

data class KingDistrictBean(
    val iconUrl: String?,
    val targetUrl: String?,
    val name: String?,
)
