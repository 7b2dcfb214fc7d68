package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * 获取首页模块数据 Body
 *
 * @property customerId Int  用户ID
 * @constructor
 */
data class TabWorkbenchRequest (
    // 用户ID
    val customerId: Int,
) : Serializable
