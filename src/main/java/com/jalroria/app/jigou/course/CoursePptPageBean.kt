package com.jalroria.app.jigou.course

/**
 * 绘本ppt列表bean
 * 机构PC端-课程管理-绘本ppt列表
 */

data class CoursePptPageBean(
    val id: Int,
    val coverPicture: String,
    val sliceCount: Int,
    val pptSlicePageInfo: CoursePptPageListBean,
    val pptName: String,
)
