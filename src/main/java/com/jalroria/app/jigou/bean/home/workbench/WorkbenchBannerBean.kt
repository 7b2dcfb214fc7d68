/*
 * Workbench carousel banner entry whose three fields, id included, are all nullable.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class WorkbenchBannerBean(
    val id: Int?,
    val pictureUrl: String?,
    val targetUrl: String?
) : Serializable
