package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

//获取作业请求参数实体类
data class GetHomeworkRequestBean(
    val customerId: Int,
    val classSectionId: Int
) : Serializable
