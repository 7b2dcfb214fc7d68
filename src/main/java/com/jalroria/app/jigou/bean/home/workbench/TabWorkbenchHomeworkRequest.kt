package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * 查询作业列表请求body
 */
data class TabWorkbenchHomeworkRequest(
    val startIndex: Int = 0,
    val limit: Int = 10,
    val homeworkStatus: Int = -1,// 批改状态：-1 所有（未批改+已批改未审核+已审核）；1 未批改；2 已批改未审核；3 已审核
) : Serializable
