package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

//国王学区
data class KingDistrictBean(
    val pictureUrl: String?,
    val targetUrl: String?,
    val name: String?,
    val hasNewContent: Boolean?
) : Serializable {

}
