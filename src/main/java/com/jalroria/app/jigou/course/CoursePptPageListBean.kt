/*
 * Pairs a list of PPT page beans with a hasMore paging flag.
 */
package com.jalroria.app.jigou.course

import java.util.ArrayList

data class CoursePptPageListBean(
    val dataList: ArrayList<CoursePptPageInfoBean>,
    val hasMore: Boolean
)
