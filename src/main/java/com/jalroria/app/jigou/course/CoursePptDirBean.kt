package com.jalroria.app.jigou.course

/**
 * 机构PC端-课程管理-绘本ppt列表-根据ppt ID获取ppt列表详情
 */

data class CoursePptDirBean(
    val pptSliceList: ArrayList<CoursePptCatalogueBean>,
    val pptDetail: CoursePptPageBean,
    val pptName: String,
)
