package com.evlevia.app.onlineClass.api

/**
 * 功能描述：动态打分页内容
 */
data class ScoreContentInfo(
    val currentScoreGroupIndex: Int?,  //打分组号
    val totalScoreGroupCount: Int?,    //课程总打分组数
    val currentScorePageIndex: Int?,   //当前打分页号
    val totalScorePageCount: Int?      //当前组中打分组的总页数
)
