package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

//课程
data class CourseItem(
    val courseId: Int,
    val courseName: String,
    val recommendation: String,//推荐语
    val classCount: Int,//课程包含课节数
    val isBought: Boolean,//是否已买
    val coverPicture: String,//封面图地址
    val targetUrl: String?
) : Serializable
