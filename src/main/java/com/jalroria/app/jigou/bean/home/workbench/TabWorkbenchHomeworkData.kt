/*
 * One page of homework items; dataList may be null, unlike the non-null hasMore.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class TabWorkbenchHomeworkData(
    val hasMore: Boolean,
    val dataList: List<TabWorkbenchHomeworkItemBean>?,

    ) : Serializable
