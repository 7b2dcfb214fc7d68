/*
 * Courseware details, where the name, cover and document URL list may each be null.
 */
package com.jalroria.app.jigou.course

import java.util.ArrayList

data class CoursewareDataBean(
    /**
     * 名字
     */
    val classwareName: String?,
    /**
     * 封面
     */
    val coverPicture: String?,
    /**
     * 文档
     */
    val classwareUrls: ArrayList<String>?
)
