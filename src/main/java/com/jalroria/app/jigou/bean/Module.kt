/*
 * Describes one module by its ids, quantity limit, show type and nullable Content list.
 */
package com.jalroria.app.jigou.bean

import java.io.Serializable

data class Module(
    val id: Int?, // 模块ID
    val moduleId: Int?,
    val moduleDesc: String?, // 模块描述
    val quantityLimit: Int?,
    val showType: Int?,
    val contents: List<Content>?
): Serializable
