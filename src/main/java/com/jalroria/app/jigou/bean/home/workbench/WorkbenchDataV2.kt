package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * 工作台数据
 */
data class WorkbenchDataV2(
    val columns: List<KingDistrictBean>?,  // 分类栏目
    val banners: List<WorkbenchBannerBean>?,  // 轮播图
    val modules: List<TabWorkbenchModule>?  // 功能模块
) : Serializable
