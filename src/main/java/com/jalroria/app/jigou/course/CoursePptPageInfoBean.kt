/*
 * Holds one page of a sliced courseware PPT as a Serializable data class; width and height are
 * kept as strings rather than numbers.
 */
package com.jalroria.app.jigou.course

import java.io.Serializable
import java.util.ArrayList

data class CoursePptPageInfoBean(
    //课件DOC文档切片ID
    val sliceId: Int,
    //课件DOC切片PPT图片Id
    val slicePPTId: Int,
    //切片PPT背景地址
    val sliceMediaUrl: String,
    //切片PPT宽度
    val sliceWidth: String,
    //切片PPT高度
    val sliceHeight: String,
    //切片序号
    val sliceSort: Int,
    //是否公布
    val sliceIsPublish: Int,
    //切片PPT的教学元素列表
    val pptElementDTOList: ArrayList<CoursePptElementListBean>
): Serializable
